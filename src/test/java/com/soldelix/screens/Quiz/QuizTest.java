package com.soldelix.screens.Quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soldelix.Models.Model_Quiz;
import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.MyPerformance.MyPerformanceActivity;
import com.soldelix.util.CM;
import com.soldelix.util.CV;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Quizzes taken from the intent ContentDetailsActivity builds out of GET contents/{id}/type/2. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** Logs a new user in and builds the quiz intent as ContentDetailsActivity does (425-435, 894-942). */
    static Intent quizIntent(String email, int quizId) throws Exception {
        TestApp.createUser(email, "Secret123");
        TestApp.logIn(email, "Secret123");
        String token = CM.getSp(RuntimeEnvironment.getApplication(), CV.AUTHORIZATION_TOKEN, "").toString();
        JsonObject d = TestApp.call("GET", "/api/v3/contents/" + quizId + "/type/2", token, null).getAsJsonObject("data");
        ArrayList<Model_Quiz.Quizquestion> questions = new ArrayList<>();
        ArrayList<Model_Quiz.Quizquestionsoption> options = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("quizquestions")) {
            JsonObject q = e.getAsJsonObject();
            Model_Quiz.Quizquestion m = new Model_Quiz.Quizquestion();
            m.setId(q.get("id").getAsInt());
            m.setQuizId(q.get("quiz_id").getAsInt());
            m.setQuizquestionscorrectoptions_count(q.get("quizquestionscorrectoptions_count").getAsInt());
            m.setQuestionImage(q.get("question_image").isJsonNull() ? "null" : q.get("question_image").getAsString());
            m.setQuestionAudio(q.get("question_audio").isJsonNull() ? "null" : q.get("question_audio").getAsString());
            m.setQuestionTitle(q.get("question_title").getAsString());
            questions.add(m);
            for (JsonElement oe : q.getAsJsonArray("quizquestionsoptions")) {
                JsonObject o = oe.getAsJsonObject();
                Model_Quiz.Quizquestionsoption op = new Model_Quiz.Quizquestionsoption();
                op.setId(o.get("id").getAsInt());
                op.setQuizQuestionId(o.get("quiz_question_id").getAsInt());
                op.setAnswer(o.get("answer").getAsString());
                op.setAnswerType(o.get("answer_type").getAsInt());
                op.setCorrectAnswer(o.get("correct_answer").getAsInt());
                options.add(op);
            }
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("quizquestions", questions);
        args.putParcelableArrayList("quizquestionsoptions", options);
        return new Intent(RuntimeEnvironment.getApplication(), QuizNewActivity.class).putExtra("bundle", args)
                .putExtra("title", d.get("title").getAsString()).putExtra("no_of_attempt", d.get("no_of_attempt").getAsInt())
                .putExtra("id", d.get("id").getAsInt()).putExtra("quiz_status", d.get("quiz_status").getAsInt());
    }

    static View option(Activity quiz, int row, int id) {
        RecyclerView list = (RecyclerView) TestApp.view(quiz, "optionArrayList");
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** Taps a part of an option row and lets the 2 s (+1 s on the last question) of marking pass. */
    static Activity answer(Activity quiz, int row, int id) throws Exception {
        option(quiz, row, id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return TestApp.follow(quiz);
    }

    static void next(Activity quiz) throws Exception {
        TestApp.view(quiz, "imgNext").performClick();
        TestApp.settle();
    }

    static String text(Activity a, String id) {
        return ((TextView) TestApp.view(a, id)).getText().toString();
    }

    static int drawn(View v) {
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    static JsonObject lastAttempt(String email) {
        var all = TestApp.state(email).getAsJsonArray("attempts");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void quizTakenToItsEndIsScoredRecordedAndListed() throws Exception {
        Activity quiz = TestApp.start(quizIntent("quiz-end@soldelix.test", 2001));
        assertEquals("Greetings quiz", text(quiz, "txtHeading"));
        assertEquals(quiz.getString(R.string.str_que) + " 1/4", text(quiz, "txtNoQuestions"));
        assertEquals("Hello", ((TextView) option(quiz, 0, R.id.txtoptions)).getText().toString());
        answer(quiz, 0, R.id.txtoptions);
        assertEquals(R.drawable.green_qz, drawn(option(quiz, 0, R.id.txtoptions)));
        assertEquals("1", text(quiz, "txtScore"));
        next(quiz);

        assertEquals(View.VISIBLE, TestApp.view(quiz, "imgQue").getVisibility());
        assertEquals(View.VISIBLE, option(quiz, 0, R.id.llimg).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) option(quiz, 0, R.id.img1)).getDrawable()).getBitmap();
        assertEquals(32 / 18f, shown.getWidth() / (float) shown.getHeight(), 0.05f); // the stand-in's 32x18 yellow.png
        TestApp.view(quiz, "imgQue").performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.imgPreview).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.imgClose).performClick();
        answer(quiz, 0, R.id.check1);
        assertEquals(R.drawable.right, drawn(option(quiz, 0, R.id.check1)));
        next(quiz);

        assertEquals("2" + quiz.getString(R.string.str_correct_ans), text(quiz, "txtNotes"));
        answer(quiz, 0, R.id.txtoptions);
        answer(quiz, 1, R.id.txtoptions);
        assertEquals("3", text(quiz, "txtScore"));
        next(quiz);

        assertEquals(quiz.getString(R.string.str_que) + " 4/4", text(quiz, "txtNoQuestions"));
        assertEquals(View.VISIBLE, option(quiz, 0, R.id.ll_audio).getVisibility());
        option(quiz, 0, R.id.btnPlay).performClick();
        MediaPlayer sound = ((AdptQuizOptions) ((RecyclerView) TestApp.view(quiz, "optionArrayList")).getAdapter()).mediaPlayer;
        assertEquals(DataSource.toDataSource(TestApp.start() + "/audio/beep.wav"), shadowOf(sound).getDataSource());
        assertTrue(sound.isPlaying());
        Activity end = answer(quiz, 0, R.id.audioCheck);
        assertEquals(EndQuizActivity.class, end.getClass());
        assertEquals("4/4", text(end, "txtTotalScore"));
        JsonObject attempt = lastAttempt("quiz-end@soldelix.test");
        assertEquals(4, attempt.get("correct").getAsInt());
        assertEquals(4, attempt.get("total").getAsInt());

        Activity perf = TestApp.start(new Intent(end, MyPerformanceActivity.class));
        assertEquals("1", text(perf, "quizCount"));
        assertEquals("100%", text(perf, "totalAvg"));
        View row = ((RecyclerView) TestApp.view(perf, "recyclerView")).getChildAt(0);
        assertEquals("Greetings quiz", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txtScore)).getText().toString().contains("4/4"));
    }

    @Test
    public void tryAgainRetakesTheSameQuizAndAWrongAnswerScoresNothing() throws Exception {
        Activity end = answer(TestApp.start(quizIntent("quiz-again@soldelix.test", 2021)), 0, R.id.txtoptions);
        assertEquals("1/1", text(end, "txtTotalScore"));
        TestApp.view(end, "btnTryAgain").performClick();
        Activity quiz = TestApp.follow(end);
        assertTrue(end.isFinishing());
        assertEquals("Addition quiz", text(quiz, "txtHeading"));
        assertEquals(quiz.getString(R.string.str_que) + " 1/1", text(quiz, "txtNoQuestions"));

        end = answer(quiz, 1, R.id.txtoptions);
        assertEquals(R.drawable.red_qz, drawn(option(quiz, 1, R.id.txtoptions)));
        assertEquals(R.drawable.green_qz, drawn(option(quiz, 0, R.id.txtoptions)));
        assertEquals("0/1", text(end, "txtTotalScore"));
        JsonObject attempt = lastAttempt("quiz-again@soldelix.test");
        assertEquals(2, attempt.get("number").getAsInt());
        assertEquals(0, attempt.get("correct").getAsInt());
    }

    @Test
    public void oneAnswerOnlyNextLockedAndEndingAsksFirstAndSendsNothing() throws Exception {
        Activity quiz = TestApp.start(quizIntent("quiz-quit@soldelix.test", 2001));
        assertTrue(!TestApp.view(quiz, "imgNext").isClickable());
        option(quiz, 0, R.id.txtoptions).performClick();
        option(quiz, 1, R.id.txtoptions).performClick();
        assertEquals(quiz.getString(R.string.str_can_not_select_multiple_ans), ShadowToast.getTextOfLatestToast());

        TestApp.view(quiz, "imgEndQuiz").performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.str_quit_quiz), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(!quiz.isFinishing());
        TestApp.view(quiz, "imgEndQuiz").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertTrue(quiz.isFinishing());
        assertEquals(0, TestApp.state("quiz-quit@soldelix.test").getAsJsonArray("attempts").size());
    }
}
