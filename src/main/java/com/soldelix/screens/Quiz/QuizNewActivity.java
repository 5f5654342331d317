/*
 * Runs a quiz screen that shows the questions from the launch intent one at a time, records the
 * options the user taps, scores each question and uploads all attempts once the last question is
 * answered. setQuestions builds the current question's options and its list of correct ids. The
 * adapter's tap callback records picks and hands off to checkMultipleTextAns or checkImageAns,
 * which mark the option, call updateScore and, after a delay, enable Next or, on the last
 * question, send the attempts through WebCallEndQuiz. Next stores the current question's attempt
 * with setEndQuizData before pos advances; for the last question, updateScore's delayed step
 * stores it instead. score, isCorrect, binding and several answer lists are static, so they are
 * shared across instances and keep their values after the screen closes.
 */
package com.soldelix.screens.Quiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldelix.Models.EndQuiz;
import com.soldelix.Models.Model_Dashboard;
import com.soldelix.Models.Model_Quiz;
import com.soldelix.Models.rx.ModelDashboardUpdate;
import com.soldelix.R;
import com.soldelix.SixCloudsApp;
import com.soldelix.databinding.ActivityQuizBinding;
import com.soldelix.rest.APIParameters;
import com.soldelix.screens.BaseActivity;
import com.soldelix.screens.Home.OnItemClickListener;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.FileWriter;
import com.soldelix.util.URLS;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles taps on Next, End quiz and the question image itself; setonclickListeners registers it
 * for those three views.
 */
public class QuizNewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "QuizNewActivity";
    Activity thisActivity;
    /**
     * Set in onCreate; being static, it points at the views of the most recently created
     * QuizNewActivity.
     */
    public static ActivityQuizBinding binding;
    /**
     * Running count of fully correct questions, raised only in updateScore; being static, it is
     * set back to 0 in onCreate for each new quiz. It goes into every attempt record and to the
     * result screen.
     */
    public static int score;
    EndQuiz endQuiz;
    ArrayList<EndQuiz.quizattempts> quizattemptsArrayList;
    ArrayList<EndQuiz> endQuizArrayList;
    RecyclerView.LayoutManager mLayoutManager;
    ArrayList<Model_Quiz.Quizquestion> quizArrayList;
    ArrayList<Model_Quiz.Quizquestionsoption> quizquestionsoptions;
    ArrayList<Model_Quiz.Quizquestionsoption> quizquestionsoptionsNew;
    AdptQuizOptions adptQuizOptions;
    /**
     * Filled by setPreviousQueData, whose appends land in these shared lists.
     */
    public static ArrayList<Model_StoreQuizAns.AttemptedAns> attemptedAnsArrayList;
    public static ArrayList<Model_StoreQuizAns.CorrectAns> correctAnsArrayList;
    public static ArrayList<Model_StoreQuizAns> storeQuizAnsArrayList;

    /**
     * Option ids picked for the current question only; setQuestions replaces it with an empty
     * list, and comparing its size with correctAnsArray decides when a question is complete.
     */
    public static ArrayList<Integer> attemptedAnsArray;
    /**
     * Ids picked on single-answer questions across the whole quiz; the multi-answer path adds only
     * to attemptedAnsArray. Only init replaces it.
     */
    public static ArrayList<Integer> attemptedMainAnsArray;
    /**
     * Ids of the current question's options whose correctAnswer is 1; replaced in setQuestions.
     */
    public static ArrayList<Integer> correctAnsArray;
    /**
     * Collects correct ids from every question shown; setQuestions adds to it without clearing it.
     */
    ArrayList<Integer> correctMainAnsArray;

    /**
     * Result for the latest completed question: 1 when every pick was correct, 2 otherwise. It
     * starts at 2 and is written into each attempt record.
     */
    public static int isCorrect = 2;
    public ArrayList<Integer> scoreArray;
    /**
     * Locks a single-answer question after its first accepted tap; reset per question.
     */
    boolean isClicked = false;
    String id;
    String title;
    /**
     * Quiz id from the "id" extra, used for the dashboard update after the upload.
     */
    int quizId = 0;
    /**
     * Index into quizArrayList of the question on screen; only the Next handler advances it.
     */
    int pos = 0;
    /**
     * Taken from the "no_of_attempt" extra and sent unchanged in every attempt record.
     */
    int attempt_per_user = 0;
    /**
     * Correct-option count reported by the question model; 1 selects the single-answer path in the
     * tap callback, and any other value selects the multi-answer path.
     */
    int correctAnsCount = 0;
    /**
     * Counts every option tap over the whole quiz, refused taps included, and is never reset here.
     * On the last question the upload goes ahead only once it is at least the number of questions.
     */
    int validationCount = 0;
    int multipleCount = 1;
    /**
     * Outcome of updateScore's comparison for the current question; cleared in setQuestions.
     */
    boolean isIncreased = false;
    /**
     * Raised each time the last question's picks become complete.
     */
    int totalAttemptcount = 0;

    @Override
    public void provideLog() {
        // Writes the screen tag to the app's log file through the FileWriter singleton.
        FileWriter.Companion.getInstance().writeToFile(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CM.setFullScreen(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quiz);
        // Keeps the display on while the quiz window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A permitAll policy makes StrictMode report nothing for this thread, so disk and network
        // work on the main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Reads the "buzz" preference as a string, with "1" as the default.
        id = CM.getSp(this, "buzz", "1").toString();
        score = 0;
        // init must run before setQuestions, which reads the lists and intent data that init sets
        // up; pos is still 0, so the first question shows.
        init();
        setQuestions(pos);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        checkLanguageInner();
        super.onSaveInstanceState(outState);
    }

    private void init() {
        CM.setScreenAnalytics("Quiz", "Quiz screen");
        thisActivity = this;
        // Every list is created anew, so the static ones hold no picks from an earlier instance.
        attemptedAnsArrayList = new ArrayList<>();
        correctAnsArrayList = new ArrayList<>();
        quizquestionsoptionsNew = new ArrayList<>();
        quizattemptsArrayList = new ArrayList<>();
        storeQuizAnsArrayList = new ArrayList<>();
        endQuizArrayList = new ArrayList<>();
        scoreArray = new ArrayList<>();
        correctAnsArray = new ArrayList<>();
        attemptedAnsArray = new ArrayList<>();
        attemptedMainAnsArray = new ArrayList<>();
        correctMainAnsArray = new ArrayList<>();

        Intent intent = getIntent();
        // The launching intent must carry a "bundle" extra holding both parcelable lists; they are
        // read without checks, and options are later matched to questions by question id.
        Bundle args = intent.getBundleExtra("bundle");
        quizArrayList = args.getParcelableArrayList("quizquestions");
        quizquestionsoptions = args.getParcelableArrayList("quizquestionsoptions");
        title = intent.getStringExtra("title");
        quizId = intent.getIntExtra("id", 0);
        attempt_per_user = intent.getIntExtra("no_of_attempt", 0);
        // ChangeBackground is applied only on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ChangeBackground(binding.imgBackground);
        }
        setonclickListeners();
    }

    private void setQuestions(final int pos) {
        // Per-question state is reset first, so picks, the single-answer lock and the score flag
        // from the previous question do not carry over.
        isIncreased = false;
        correctAnsArray.clear();
        attemptedAnsArray.clear();
        correctAnsArray = new ArrayList<>();
        attemptedAnsArray = new ArrayList<>();
        isClicked = false;
        binding.txtQuestion.setText(quizArrayList.get(pos).getQuestionTitle());
        binding.txtHeading.setText(title);

        correctAnsCount = quizArrayList.get(pos).getQuizquestionscorrectoptions_count();
        if (correctAnsCount > 1) {
            binding.txtNotes.setVisibility(View.VISIBLE);
            // For a count of 3, the note reads "3" followed directly by the str_correct_ans text.
            binding.txtNotes.setText(correctAnsCount + getString(R.string.str_correct_ans));
        } else {
            binding.txtNotes.setVisibility(View.GONE);
        }
        // Shows a one-based position: pos 2 of 10 questions gives the str_que text, a space, then
        // "3/10".
        binding.txtNoQuestions.setText(getString(R.string.str_que) + " " + (pos + 1) + "/" + quizArrayList.size());
        // An image path that is null or the literal text "null" hides the image; otherwise the
        // path is appended to the URLS.root value and loaded with Glide.
        if (quizArrayList.get(pos).getQuestionImage() != null && !quizArrayList.get(pos).getQuestionImage().equalsIgnoreCase("null")) {
            binding.imgQue.setVisibility(View.VISIBLE);
            CM.setImageWithGlide(URLS.root("https://www.learning-portal.example/beta") + quizArrayList.get(pos).getQuestionImage(), binding.imgQue, thisActivity);
        } else {
            binding.imgQue.setVisibility(View.GONE);
        }
        if (quizArrayList.get(pos).getQuestionAudio() != null && !quizArrayList.get(pos).getQuestionAudio().equalsIgnoreCase("null")) {
            binding.llAudio.setVisibility(View.VISIBLE);
        } else {
            binding.llAudio.setVisibility(View.GONE);
        }

        // On the last question Next stays disabled, because finishing that question starts the
        // upload instead.
        if (pos == quizArrayList.size() - 1) {
            binding.imgNext.setColorFilter(getResources().getColor(R.color.colorAlpha));
            binding.imgNext.setClickable(false);
        }

        // attemptedAnsArray was just replaced with an empty list, so this always takes the first
        // branch: Next begins dimmed and disabled until a completed pick turns it on.
        if (attemptedAnsArray.size() == 0) {
            binding.imgNext.setColorFilter(getResources().getColor(R.color.colorAlpha));
            binding.imgNext.setClickable(false);
        } else {
            binding.imgNext.setClickable(true);
            binding.imgNext.setColorFilter(null);
        }

        // Collect the options belonging to the current question
        int questionId = quizArrayList.get(pos).getId();
        quizquestionsoptionsNew.clear();
        quizquestionsoptionsNew = new ArrayList<>();
        // Copies into fresh objects only the options whose question id matches the current
        // question, keeping their order from the intent.
        for (int i = 0; i < quizquestionsoptions.size(); i++) {
            if (questionId == quizquestionsoptions.get(i).getQuizQuestionId()) {
                Model_Quiz.Quizquestionsoption option = new Model_Quiz.Quizquestionsoption();
                option.setId(quizquestionsoptions.get(i).getId());
                option.setAnswerType(quizquestionsoptions.get(i).getAnswerType());
                option.setAnswer(quizquestionsoptions.get(i).getAnswer());
                option.setCorrectAnswer(quizquestionsoptions.get(i).getCorrectAnswer());
                option.setQuizQuestionId(quizquestionsoptions.get(i).getQuizQuestionId());
                if (!quizquestionsoptionsNew.contains(quizquestionsoptions.get(i).getId())) {
                    quizquestionsoptionsNew.add(option);
                }
            }
        }
        // Only options with correctAnswer equal to 1 count as correct; with two such options, the
        // multi-answer path accepts at most two picks.
        for (int i = 0; i < quizquestionsoptionsNew.size(); i++) {
            if (quizquestionsoptionsNew.get(i).getCorrectAnswer() == 1) {
                correctMainAnsArray.add(quizquestionsoptionsNew.get(i).getId());
                correctAnsArray.add(quizquestionsoptionsNew.get(i).getId());
            }
        }

        // A new adapter is built for every question and bound to its options; the callback gets
        // the tapped view and the option's position in quizquestionsoptionsNew.
        adptQuizOptions = new AdptQuizOptions(this, quizquestionsoptionsNew, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, String correctAnswer, final int position) {
                FileWriter.Companion.getInstance().writeToFile(TAG + "==>" + view.getContext().getResources().getResourceEntryName(view.getId()));
                TextView txtOptions = (TextView) view.findViewById(R.id.txtoptions);
                ImageView check1 = (ImageView) view.findViewById(R.id.check1);
                ImageView audioCheck = (ImageView) view.findViewById(R.id.audioCheck);

                Integer.parseInt(correctAnswer);
                // findViewById on a view returns the view itself when its own id matches, so this
                // tests whether the tapped view is the option text; the two checks below do the
                // same for the image and audio marks.
                if (view == view.findViewById(R.id.txtoptions)) {
                    validationCount++;
                    // Single-answer path: the first tap is recorded in both pick lists and marked,
                    // and any later tap only shows a toast until the next question resets
                    // isClicked.
                    if (correctAnsCount == 1) {
                        if (isClicked) {
                            Toast.makeText(thisActivity, getString(R.string.str_can_not_select_multiple_ans), Toast.LENGTH_SHORT).show();
                        } else {
                            isClicked = true;
                            attemptedAnsArray.add(quizquestionsoptionsNew.get(position).getId());
                            attemptedMainAnsArray.add(quizquestionsoptionsNew.get(position).getId());
                            checkMultipleTextAns(txtOptions);
                        }

                    } else if (!attemptedAnsArray.contains(quizquestionsoptionsNew.get(position).getId())) {
                        // An option already picked is not taken again. The id is added before the
                        // limit check; a tap past the correct-option count takes it out again and
                        // only shows the toast.
                        attemptedAnsArray.add(quizquestionsoptionsNew.get(position).getId());
                        if (attemptedAnsArray.size() <= correctAnsArray.size()) {
                            checkMultipleTextAns(txtOptions);
                        } else if (attemptedAnsArray.size() >= correctAnsArray.size()) {
                            attemptedAnsArray.remove(attemptedAnsArray.size() - 1);
                            Toast.makeText(thisActivity, getString(R.string.str_can_not_select_more_ans), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                // Same rules as the text branch, but the pick is shown by swapping the image mark.
                if (view == view.findViewById(R.id.check1)) {
                    validationCount++;
                    if (correctAnsCount == 1) {
                        if (isClicked) {
                            Toast.makeText(thisActivity, getString(R.string.str_can_not_select_multiple_ans), Toast.LENGTH_SHORT).show();
                        } else {
                            isClicked = true;
                            attemptedAnsArray.add(quizquestionsoptionsNew.get(position).getId());
                            attemptedMainAnsArray.add(quizquestionsoptionsNew.get(position).getId());
                            checkImageAns(check1);
                        }

                    } else if (!attemptedAnsArray.contains(quizquestionsoptionsNew.get(position).getId())) {
                        attemptedAnsArray.add(quizquestionsoptionsNew.get(position).getId());
                        if (attemptedAnsArray.size() <= correctAnsArray.size()) {
                            checkImageAns(check1);
                        } else if (attemptedAnsArray.size() >= correctAnsArray.size()) {
                            attemptedAnsArray.remove(attemptedAnsArray.size() - 1);
                            Toast.makeText(thisActivity, getString(R.string.str_can_not_select_more_ans), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                // Same rules again, for the audio option's mark.
                if (view == view.findViewById(R.id.audioCheck)) {
                    validationCount++;
                    if (correctAnsCount == 1) {
                        if (isClicked) {
                            Toast.makeText(thisActivity, getString(R.string.str_can_not_select_multiple_ans), Toast.LENGTH_SHORT).show();
                        } else {
                            isClicked = true;
                            attemptedAnsArray.add(quizquestionsoptionsNew.get(position).getId());
                            attemptedMainAnsArray.add(quizquestionsoptionsNew.get(position).getId());
                            checkImageAns(audioCheck);
                        }

                    } else if (!attemptedAnsArray.contains(quizquestionsoptionsNew.get(position).getId())) {
                        attemptedAnsArray.add(quizquestionsoptionsNew.get(position).getId());
                        if (attemptedAnsArray.size() <= correctAnsArray.size()) {
                            checkImageAns(audioCheck);
                        } else if (attemptedAnsArray.size() >= correctAnsArray.size()) {
                            attemptedAnsArray.remove(attemptedAnsArray.size() - 1);
                            Toast.makeText(thisActivity, getString(R.string.str_can_not_select_more_ans), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Both branches build a two-column grid, so options show two per row whatever their answer
        // type.
        for (int i = 0; i < quizquestionsoptionsNew.size(); i++) {
            if (quizquestionsoptionsNew.get(i).getAnswerType() == 2) {
                mLayoutManager = new GridLayoutManager(thisActivity, 2);
            } else {
                mLayoutManager = new GridLayoutManager(thisActivity, 2);
            }
        }
        AppLog.Log(TAG, "quizquestionsoptionsNew ===> " + quizquestionsoptionsNew.size());
        binding.optionArrayList.setLayoutManager(mLayoutManager);
        binding.optionArrayList.setItemAnimator(new DefaultItemAnimator());
        binding.optionArrayList.setAdapter(adptQuizOptions);
        binding.optionArrayList.setNestedScrollingEnabled(false);
    }

    /**
     * Marks a text option as picked and moves the screen on 2 s later; updateScore runs at once,
     * before the delayed step.
     */
    private void checkMultipleTextAns(TextView txtoptions) {
        txtoptions.setBackground(getResources().getDrawable(R.drawable.blue_qz));
        // The picks so far, taken now: only the pick that completes the answer ends the quiz.
        final int picks = attemptedAnsArray.size();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rebinds all rows only once the picks are complete; the pick count is read when
                // the delayed code runs, not when it was posted.
                if (attemptedAnsArray.size() == correctAnsArray.size()) {
                    adptQuizOptions.notifyDataSetChanged();
                }
                // On the last question, Next is disabled and the upload check runs 1 s later. With
                // two correct options, the first pick's step has picks 1 and does nothing, while
                // the second has picks 2 and uploads if enough taps were counted.
                if (pos == quizArrayList.size() - 1) {
                    binding.imgNext.setClickable(false);
                    binding.imgNext.setColorFilter(getResources().getColor(R.color.colorAlpha));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (validationCount >= quizArrayList.size()) {
                                if (picks == correctAnsArray.size()) {
                                    WebCallEndQuiz();
                                }
                            } else {
                                Toast.makeText(thisActivity, R.string.str_attemp_all_que, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 1000);
                } else {
                    // On other questions, Next becomes usable only once the question's picks are
                    // complete.
                    if (attemptedAnsArray.size() == correctAnsArray.size()) {
                        binding.imgNext.setClickable(true);
                        binding.imgNext.setColorFilter(null);
                    }
                }

            }
        }, 2000);
        // Runs before the posted step, so score and isCorrect are already set when the delayed
        // code fires.
        updateScore();

    }

    /**
     * Image and audio counterpart of checkMultipleTextAns, with the same timing and last-question
     * rules.
     */
    private void checkImageAns(ImageView check1) {
        check1.setImageResource(R.drawable.blue_2);
        final int picks = attemptedAnsArray.size();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (attemptedAnsArray.size() == correctAnsArray.size()) {
                    adptQuizOptions.notifyDataSetChanged();
                }
                if (pos == quizArrayList.size() - 1) {
                    binding.imgNext.setClickable(false);
                    binding.imgNext.setColorFilter(getResources().getColor(R.color.colorAlpha));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (validationCount >= quizArrayList.size()) {
                                if (picks == correctAnsArray.size()) {
                                    WebCallEndQuiz();
                                }
                            } else {
                                Toast.makeText(thisActivity, R.string.str_attemp_all_que, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 1000);
                } else {
                    // Unlike the text path, this enables Next after any accepted pick, whether or
                    // not the question's picks are complete.
                    binding.imgNext.setClickable(true);
                    binding.imgNext.setColorFilter(null);
                }
            }
        }, 2000);
        updateScore();
    }

    @Override
    public void onClick(View v) {
        FileWriter.Companion.getInstance().writeToFile(TAG + "==>" + v.getContext().getResources().getResourceEntryName(v.getId()));
        // setEndQuizData must run before pos is raised, because it reads the question at the
        // current pos.
        if (v == binding.imgNext) {
            setEndQuizData();
            pos = pos + 1;
            setQuestions(pos);
        }
        if (v == binding.imgEndQuiz) {
            showPopup();
        }
        if (v == binding.imgQue) {
            // Tapping the question image opens it full size in a dialog.
            showImagePopup(URLS.root("https://www.learning-portal.example/beta") + quizArrayList.get(pos).getQuestionImage());
        }
    }

    private void setonclickListeners() {
        binding.imgNext.setOnClickListener(this);
        binding.imgEndQuiz.setOnClickListener(this);
        binding.imgQue.setOnClickListener(this);
    }

    /**
     * Confirmation dialog: yes logs an analytics event with the stored display name and the quiz
     * id, then closes the screen without uploading; no only dismisses the dialog.
     */
    private void showPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity, R.style.DialogTheme);
        builder.setTitle(getString(R.string.end_quiz));
        builder.setMessage(getString(R.string.str_quit_quiz));
        builder.setIcon(R.drawable.end_quiz);

        builder.setPositiveButton(getString(R.string.str_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String displayName = (String) CM.getSp(thisActivity, "displayName", "");
                setAnalyticsEvent("end_quiz", "\"" + displayName + "\" ended the quiz " + quizArrayList.get(pos).getQuizId(), "EndQuiz");
                dialog.cancel();
                CM.finishActivity(thisActivity);
            }
        });

        builder.setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Image preview built as an AlertDialog with a custom view; the close icon dismisses it.
     */
    public void alert(final String imgUrl) {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(this, R.style.DialogTheme);
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.dialog_image_preview, null);
        alertadd.setView(view);

        ImageView imgPreview = (ImageView) view.findViewById(R.id.imgPreview);
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        CM.setImageWithGlide(imgUrl,imgPreview,this);

        final AlertDialog dialog = alertadd.create();
        // The no-title feature is requested after create but before show, since window features
        // must be requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Image preview as a plain Dialog without a title; the close icon in dialog_image_preview
     * dismisses it.
     */
    private void showImagePopup(final String imgUrl) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_preview);
        ImageView imgPreview = (ImageView) dialog.findViewById(R.id.imgPreview);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        CM.setImageWithGlide(imgUrl,imgPreview,this);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a stored-answer record for the question at pos from correctAnsArray and
     * attemptedMainAnsArray, adds it to storeQuizAnsArrayList and rebinds the option rows.
     */
    private void setPreviousQueData(int pos) {
        Model_StoreQuizAns quizAns = new Model_StoreQuizAns();
        quizAns.setQueId(quizArrayList.get(pos).getId());
        // correctAnsArrayList and attemptedAnsArrayList are fields, so each call appends to them
        // and every stored record refers to the same two lists.
        for (int i = 0; i < correctAnsArray.size(); i++) {
            Model_StoreQuizAns.CorrectAns ans = new Model_StoreQuizAns.CorrectAns();
            ans.setCorrectAnsId(correctAnsArray.get(i));
            correctAnsArrayList.add(ans);
        }

        for (int i = 0; i < attemptedMainAnsArray.size(); i++) {
            Model_StoreQuizAns.AttemptedAns ans = new Model_StoreQuizAns.AttemptedAns();
            ans.setAttemptedid(attemptedMainAnsArray.get(i));
            attemptedAnsArrayList.add(ans);
        }

        quizAns.setAttemptedAnsArrayList(attemptedAnsArrayList);
        quizAns.setCorrectAnsArrayList(correctAnsArrayList);

        storeQuizAnsArrayList.add(quizAns);
        adptQuizOptions.notifyDataSetChanged();
        AppLog.Log(TAG, "correctAnsArrayList ==>" + correctAnsArrayList.size());
        AppLog.Log(TAG, "attemptedAnsArrayList ==>" + attemptedAnsArrayList.size());
        AppLog.Log(TAG, "storeQuizAnsArrayList ==>" + storeQuizAnsArrayList.size());
    }

    /**
     * Turns the current question's picks into one attempt record and rebuilds endQuiz around the
     * growing list of records. It runs on Next and, for the last question, from updateScore's
     * delayed step.
     */
    private void setEndQuizData() {
        // Picks are joined with commas in the order they were tapped: ids 12 and 15 give "12,15",
        // and no picks give an empty string.
        String attemptedAns = TextUtils.join(",", attemptedAnsArray);
        EndQuiz.quizattempts quizattempts = new EndQuiz.quizattempts();
        quizattempts.setQuestion_id(quizArrayList.get(pos).getId());
        quizattempts.setQuiz_id(quizArrayList.get(pos).getQuizId());
        quizattempts.setPlatform(Integer.parseInt(CV.DEVICE_TYPE));
        quizattempts.setQuiz_completed_status(1);
        quizattempts.setAttempted_answer(attemptedAns);
        // isCorrect holds the result that updateScore found for this question's picks.
        quizattempts.setIs_correct(isCorrect);
        quizattempts.setNo_of_attempt(attempt_per_user);
        // This is the running score at the time of the record, not the points for this question
        // alone.
        quizattempts.setNo_of_score(score);
        quizattemptsArrayList.add(quizattempts);

        AppLog.Log(TAG, "quizattemptsArrayList ==>" + quizattemptsArrayList.size());
        setAnalyticsEvent("Next_button", " Selected answers \"" + attemptedAns + "\" with Question \"" +
                quizArrayList.get(pos).getId() + "\"", "Quiz");
        // The new EndQuiz holds the whole list, so the upload sends every question's record in one
        // request.
        endQuiz = new EndQuiz();
        endQuiz.setQuizattemptsArrayList(quizattemptsArrayList);
    }

    /**
     * Sends endQuiz with the stored bearer token. The call runs asynchronously, and the screen
     * moves to the result only after a 200 reply.
     */
    private void WebCallEndQuiz() {
        String token = CV.BEARER + CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString();
        final APIParameters requestInterface = new APIParameters(thisActivity, true, false);
        Call<ResponseBody> resultCall = null;
        resultCall = requestInterface.endQuiz(token, endQuiz);
        // A null call from APIParameters ends the upload with nothing sent.
        if (resultCall == null) {
            return;
        }
        resultCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                requestInterface.DismissLoader();
                String jsonResponse = null;
                try {
                    // Retrofit fills body() only for successful replies, so any 2xx code other
                    // than 200 ends quietly; otherwise the error branch reads errorBody() and
                    // shows its "message" value.
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            jsonResponse = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG + " ==> EndQuiz Response ==> " + jsonResponse);
                            GetEndQuizResponse(jsonResponse);
                        }
                    } else {
                        String errorJson = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG + " Response ==> " + errorJson);
                        String message = CM.getValueFromJson("message", errorJson);
                        Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    // Read or parse failures show up as a toast with the exception message.
                    e.printStackTrace();
                    Toast.makeText(thisActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(thisActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                requestInterface.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG + " onFailure ==> " + t.getMessage());
            }
        });
    }

    /**
     * Scores the current question once its pick count equals its correct count. The question
     * counts as right only when every pick is among the correct ids, in any order.
     */
    private void updateScore() {
        if (attemptedAnsArray.size() == correctAnsArray.size()) {
            // With correct ids {4, 7}, picks [7, 4] set isIncreased to true and add 1 to score,
            // while picks [4, 9] stop at 9 with isIncreased false.
            for (int i = 0; i < attemptedAnsArray.size(); i++) {
                if (!correctAnsArray.contains(attemptedAnsArray.get(i))) {
                    isIncreased = false;
                    break;
                } else {
                    isIncreased = true;
                }
            }
            if (isIncreased) {
                // Further picks are refused once the count is reached, so this runs at most once
                // per question.
                score++;
            }
            // This question's result, for its attempt record: on the last question the record is
            // taken before the options are marked again.
            isCorrect = isIncreased ? 1 : 2;
            // On the last question, the marking method posts its 2 s step first and this one is
            // posted right after with the same delay, so it runs just after. It adds the final
            // record before the upload, which fires at about 3 s.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.txtScore.setText("" + score);
                    if (pos == quizArrayList.size() - 1) {
                        totalAttemptcount++;
                        setEndQuizData();
                    }
                }
            }, 2000);
        }
    }


    /**
     * Publishes a dashboard update that marks this quiz completed, then opens the result screen
     * with score and question total, passing on this quiz's extras for Try again. finish() only
     * schedules teardown, so thisActivity is still usable as a context for the start call.
     */
    private void GetEndQuizResponse(String jsonResponse) {
        // Marks this quiz completed in the dashboard model published to subscribers.
        Model_Dashboard modelDashboard = new Model_Dashboard();
        modelDashboard.setId(quizId);
        modelDashboard.setContentType("2");
        modelDashboard.setQuiz_completed_status(1);
        // Emitted as an UPDATE through the app's quiz-completed subject.
        SixCloudsApp.quizCompletedPublishSubject.onNext(new ModelDashboardUpdate(ModelDashboardUpdate.Type.UPDATE, modelDashboard));
        AppLog.Log(TAG, "EndQuiz Response :-> " + jsonResponse);
        finish();
        Intent intent = new Intent(thisActivity, EndQuizActivity.class).putExtras(getIntent());
        intent.putExtra("score", score);
        intent.putExtra("total", quizArrayList.size());
        intent.putExtra("title", title);
        // With SINGLE_TOP, an EndQuizActivity already at the top of the task receives this intent
        // instead of a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CM.startActivity(intent, thisActivity);

    }
}
