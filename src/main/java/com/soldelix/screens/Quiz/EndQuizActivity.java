/*
 * Shows the end of a quiz attempt, with the score both as score/total and as a bare number under
 * the quiz title. onCreate sets the layout through data binding before init, which wires the
 * buttons, reads the intent extras and fills the text views, so the binding must exist before init
 * runs. Try Again relaunches QuizNewActivity with every extra of this screen's intent, and back
 * finishes the screen.
 */
package com.soldelix.screens.Quiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.soldelix.R;
import com.soldelix.databinding.ActivityEndQuizBinding;
import com.soldelix.screens.BaseActivity;
import com.soldelix.util.CM;
import com.soldelix.util.FileWriter;

/**
 * Score screen. Reads score, total and title from the launching intent, and Try Again starts the
 * same quiz again.
 */
public class EndQuizActivity extends BaseActivity implements View.OnClickListener {
    ActivityEndQuizBinding binding;
    Activity thisActivity;
    String title;
    int score, total;

    @Override
    public void provideLog() {
        FileWriter.Companion.getInstance().writeToFile("EndQuizActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CM.setFullScreen(this);
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_end_quiz);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        checkLanguageInner();

        super.onSaveInstanceState(outState);
    }

    private void init() {
        CM.setScreenAnalytics("Score", "score screen");

        thisActivity = this;

        checkLanguageInner();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ChangeBackground(binding.imgBackground);
        }

        setBackPress(binding.imgBack, "EndQuizActivity");

        binding.btnTryAgain.setOnClickListener(this);
        binding.btnNextVideo.setOnClickListener(this);

        Intent intent = getIntent();
        // Without these extras score and total fall back to 0 and title to null, so the screen
        // shows 0/0.
        if (intent != null) {
            score = intent.getIntExtra("score", 0);
            total = intent.getIntExtra("total", 0);
            title = intent.getStringExtra("title");
        }

        // A score of 7 out of 10 shows 7/10 and 7; the empty-string prefix makes a String, since
        // TextView.setText with a bare int looks up a string resource.
        binding.txtTotalScore.setText(score + "/" + total);
        binding.txtScore.setText("" + score);
        binding.txtHeading.setText(title);

    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnTryAgain) {
            // Starts the same quiz again with the extras it was given, as the next attempt.
            Intent intent = new Intent(thisActivity, QuizNewActivity.class).putExtras(getIntent());
            // A missing count is read as 0, so the next launch carries 1; a launch that carried 2
            // passes on 3.
            intent.putExtra("no_of_attempt", getIntent().getIntExtra("no_of_attempt", 0) + 1);
            CM.startActivity(intent, thisActivity);
        } else if (view == binding.btnNextVideo) {

        }
    }

    @Override
    public void onBackPressed() {
        CM.finishActivity(this);
    }
}
