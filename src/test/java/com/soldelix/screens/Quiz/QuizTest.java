/*
 * Drives the quiz screens under Robolectric: each test brings a new user to Home through TestApp,
 * opens a quiz from its tile, answers by tapping rows of the options RecyclerView, and checks the
 * screen, the EndQuiz payload the activity built and the attempts TestApp.state reports for that
 * user. The helpers build on each other: quiz yields a QuizNewActivity, option finds a view inside
 * a bound row, answer taps it and waits out the marking, and firstTwoAnswered brings a quiz to its
 * third question. Each test uses its own email, so the attempts one test reads cannot include
 * another test's.
 */
package com.soldelix.screens.Quiz;

import static com.soldelix.TestApp.steps;
import static com.soldelix.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soldelix.Models.EndQuiz;
import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.MyPerformance.MyPerformanceActivity;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Quizzes started from their Home tile's details screen (questions from GET contents/{id}/type/2). */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @BeforeClass
    public static void server() {
        // Its return value is the server's base URL, which the audio test reuses to build the
        // expected data source.
        TestApp.start();
    }

    /** A new user who chose the subject and language or category taps the quiz's tile, then Start quiz. */
    static Activity quiz(String email, String subject, String next, String title) throws Exception {
        TestApp.home(email, subject, next);
        // The tile is tapped by its title, then the llStartQuiz view, and the activity in front
        // afterwards is returned.
        Activity quiz = steps(title, "llStartQuiz");
        // Fails at once if Start quiz led anywhere other than the quiz screen.
        assertEquals(QuizNewActivity.class, quiz.getClass());
        return quiz;
    }

    static View option(Activity quiz, int row, int id) {
        RecyclerView list = (RecyclerView) TestApp.view(quiz, "optionArrayList");
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so a row
        // past the visible ones ends in a NullPointerException here.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** Taps a part of an option row and lets the 2 s (+1 s on the last question) of marking pass. */
    static Activity answer(Activity quiz, int row, int id) throws Exception {
        option(quiz, row, id).performClick();
        // Four seconds covers the 3 s marking of the last question with a second to spare; after
        // the last answer the returned activity is EndQuizActivity.
        return steps("[wait 4]");
    }

    /** Answers the one-answer text and image questions right and goes on to the two-answer one. */
    static void firstTwoAnswered(Activity quiz) throws Exception {
        // Row 0 is the right answer on both questions: the text option on the first, the image
        // option's check on the second.
        answer(quiz, 0, R.id.txtoptions);
        steps("imgNext");
        answer(quiz, 0, R.id.check1);
        // After the second imgNext the quiz shows question 3 of 4, the two-answer one.
        steps("imgNext");
    }

    static int drawn(View v) {
        // getCreatedFromResId gives the resource id the drawable was inflated from, so results
        // compare directly with ids such as R.drawable.green_qz.
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    static MediaPlayer player(Activity quiz) {
        // Reads the adapter's mediaPlayer field at call time, so after a replay it must be called
        // again to get the new player.
        return ((AdptQuizOptions) ((RecyclerView) TestApp.view(quiz, "optionArrayList")).getAdapter()).mediaPlayer;
    }

    /** The last question's record in what the quiz sent with POST endQuiz. */
    static EndQuiz.quizattempts sent(Activity quiz) {
        // endQuiz holds one record per question; the tests read 1 in is_correct for a right answer
        // and 2 for a wrong one.
        var all = ((QuizNewActivity) quiz).endQuiz.getQuizattemptsArrayList();
        return all.get(all.size() - 1);
    }

    static JsonObject lastAttempt(String email) {
        // The newest attempt is the last element; the tests read its number, correct and total.
        var all = TestApp.state(email).getAsJsonArray("attempts");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void quizTakenToItsEndIsScoredRecordedAndListed() throws Exception {
        Activity quiz = quiz("quiz-end@soldelix.test", "English", "English", "Greetings quiz");
        assertEquals("Greetings quiz", text(quiz, "txtHeading"));
        // The counter is the str_que text, a space, then position/total, so 1/4 means four
        // questions.
        assertEquals(quiz.getString(R.string.str_que) + " 1/4", text(quiz, "txtNoQuestions"));
        assertEquals("Hello", ((TextView) option(quiz, 0, R.id.txtoptions)).getText().toString());
        answer(quiz, 0, R.id.txtoptions);
        // A right text option shows green_qz once the marking wait is over.
        assertEquals(R.drawable.green_qz, drawn(option(quiz, 0, R.id.txtoptions)));
        assertEquals("1", text(quiz, "txtScore"));
        steps("imgNext");

        // The second question carries an image in its header and image options in its rows.
        assertEquals(View.VISIBLE, TestApp.view(quiz, "imgQue").getVisibility());
        assertEquals(View.VISIBLE, option(quiz, 0, R.id.llimg).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) option(quiz, 0, R.id.img1)).getDrawable()).getBitmap();
        // Only the ratio is compared, within 0.05, so any scaling of the bitmap on decode still
        // passes.
        assertEquals(32 / 18f, shown.getWidth() / (float) shown.getHeight(), 0.05f); // the stand-in's 32x18 yellow.png
        // Tapping the question image opens a preview, and imgClose must shut it before the option
        // can be answered.
        assertTrue(TestApp.view(steps("imgQue"), "imgPreview").isShown());
        steps("imgClose");
        answer(quiz, 0, R.id.check1);
        // An image option is marked on its check box with right, not with a green background.
        assertEquals(R.drawable.right, drawn(option(quiz, 0, R.id.check1)));
        steps("imgNext");

        // The notes say the third question needs 2 correct answers.
        assertEquals("2" + quiz.getString(R.string.str_correct_ans), text(quiz, "txtNotes"));
        answer(quiz, 0, R.id.txtoptions);
        answer(quiz, 1, R.id.txtoptions);
        // The question earns one point, not one per pick: the score goes from 2 to 3 only once
        // both right picks are made.
        assertEquals("3", text(quiz, "txtScore"));
        steps("imgNext");

        assertEquals(quiz.getString(R.string.str_que) + " 4/4", text(quiz, "txtNoQuestions"));
        // The last question's options are audio rows.
        assertEquals(View.VISIBLE, option(quiz, 0, R.id.ll_audio).getVisibility());
        steps("btnPlay");
        MediaPlayer sound = player(quiz);
        // The audio is fetched from the server's /audio/beep.wav, so the URL is built on the same
        // base that start returns.
        assertEquals(DataSource.toDataSource(TestApp.start() + "/audio/beep.wav"), shadowOf(sound).getDataSource());
        assertTrue(sound.isPlaying());
        // Answering the last question ends the quiz; the wait brings EndQuizActivity to the front.
        Activity end = answer(quiz, 0, R.id.audioCheck);
        assertEquals(EndQuizActivity.class, end.getClass());
        assertEquals("4/4", text(end, "txtTotalScore"));
        // The server stored the finished attempt as 4 right out of 4.
        JsonObject attempt = lastAttempt("quiz-end@soldelix.test");
        assertEquals(4, attempt.get("correct").getAsInt());
        assertEquals(4, attempt.get("total").getAsInt());

        // Back out of the end screen to Home, then through the profile to My performance.
        Activity perf = steps("imgBack", "[back]", "imgProfile", "btnMyPerformance");
        assertEquals(MyPerformanceActivity.class, perf.getClass());
        assertEquals("1", text(perf, "quizCount"));
        assertEquals("100%", text(perf, "totalAvg"));
        // getChildAt(0) is the first laid-out row, the only attempt since quizCount is 1.
        View row = ((RecyclerView) TestApp.view(perf, "recyclerView")).getChildAt(0);
        assertEquals("Greetings quiz", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txtScore)).getText().toString().contains("4/4"));
    }

    @Test
    public void tryAgainRetakesTheSameQuizAndAWrongAnswerScoresNothing() throws Exception {
        // The Addition quiz has one question, so the first answer ends it.
        Activity first = quiz("quiz-again@soldelix.test", "Maths", "Arithmetic", "Addition quiz");
        Activity end = answer(first, 0, R.id.txtoptions);
        assertEquals("1/1", text(end, "txtTotalScore"));
        assertEquals(1, sent(first).getIs_correct());
        // Try again starts the same quiz over from question 1.
        Activity quiz = steps("btnTryAgain");
        assertEquals("Addition quiz", text(quiz, "txtHeading"));
        assertEquals(quiz.getString(R.string.str_que) + " 1/1", text(quiz, "txtNoQuestions"));

        // Row 1 is wrong: it turns red_qz while the right row 0 is shown green_qz.
        end = answer(quiz, 1, R.id.txtoptions);
        assertEquals(R.drawable.red_qz, drawn(option(quiz, 1, R.id.txtoptions)));
        assertEquals(R.drawable.green_qz, drawn(option(quiz, 0, R.id.txtoptions)));
        assertEquals("0/1", text(end, "txtTotalScore"));
        // A wrong answer is sent with is_correct 2.
        assertEquals(2, sent(quiz).getIs_correct());
        JsonObject attempt = lastAttempt("quiz-again@soldelix.test");
        // number counts this user's attempts, so the retake is attempt 2.
        assertEquals(2, attempt.get("number").getAsInt());
        assertEquals(0, attempt.get("correct").getAsInt());
    }

    @Test
    public void oneAnswerOnlyNextLockedAndEndingAsksFirstAndSendsNothing() throws Exception {
        Activity quiz = quiz("quiz-quit@soldelix.test", "English", "English", "Greetings quiz");
        // Next cannot be tapped before the question is answered.
        assertTrue(!TestApp.view(quiz, "imgNext").isClickable());
        // Two taps with no wait between: the second, on another row of a one-answer question,
        // brings a toast instead of a second pick.
        option(quiz, 0, R.id.txtoptions).performClick();
        option(quiz, 1, R.id.txtoptions).performClick();
        assertEquals(quiz.getString(R.string.str_can_not_select_multiple_ans), ShadowToast.getTextOfLatestToast());

        steps("imgEndQuiz");
        assertTrue(TestApp.texts(TestApp.touchable(quiz)).contains("|" + quiz.getString(R.string.str_quit_quiz) + "|"));
        // No closes the dialog and leaves the same quiz in front.
        assertEquals(quiz, steps(quiz.getString(R.string.str_no)));
        steps("imgEndQuiz", quiz.getString(R.string.str_yes));
        assertTrue(quiz.isFinishing());
        // No attempt was stored, since quitting sends no POST endQuiz.
        assertEquals(0, TestApp.state("quiz-quit@soldelix.test").getAsJsonArray("attempts").size());
    }

    @Test
    public void aTwoAnswerQuestionTakesTwoDifferentPicksAndNoMore() throws Exception {
        Activity quiz = quiz("quiz-picks@soldelix.test", "English", "English", "Greetings quiz");
        firstTwoAnswered(quiz);

        answer(quiz, 0, R.id.txtoptions);
        answer(quiz, 0, R.id.txtoptions); // Hi again is still one of the two answers
        assertEquals("2", text(quiz, "txtScore"));
        // With one distinct pick of the two needed, Next stays locked even after the repeat tap.
        assertTrue(!TestApp.view(quiz, "imgNext").isClickable());
        // No wait here, so the third tap below comes while two picks are already made.
        option(quiz, 1, R.id.txtoptions).performClick();
        answer(quiz, 2, R.id.txtoptions); // Chair, a third pick: refused
        assertEquals(quiz.getString(R.string.str_can_not_select_more_ans), ShadowToast.getTextOfLatestToast());
        // 3 shows the second right pick counted and the refused third did not.
        assertEquals("3", text(quiz, "txtScore"));
        steps("imgNext");

        // An audio option can be marked right without being played.
        Activity end = answer(quiz, 0, R.id.audioCheck);
        assertEquals("4/4", text(end, "txtTotalScore"));
        assertEquals(4, lastAttempt("quiz-picks@soldelix.test").get("correct").getAsInt());
    }

    @Test
    public void anAudioOptionLoadsWhileTheScreenRunsOnAndEachPlayerIsReleased() throws Exception {
        Activity quiz = quiz("quiz-audio@soldelix.test", "English", "English", "Greetings quiz");
        firstTwoAnswered(quiz);
        // The third question's two right picks, rows 0 and 1, with the wait after the second.
        option(quiz, 0, R.id.txtoptions).performClick();
        answer(quiz, 1, R.id.txtoptions);
        steps("imgNext");

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 3000)); // a slow network: 3 s to load a 1 s clip
        long tapped = SystemClock.uptimeMillis();
        option(quiz, 0, R.id.btnPlay).performClick();
        assertTrue(SystemClock.uptimeMillis() - tapped < 1000); // the tap did not wait for the load
        // Three seconds lets the simulated load finish so the first player starts.
        steps("[wait 3]");
        MediaPlayer first = player(quiz);
        assertTrue(first.isPlaying());

        // Pause then Play again does not resume the first player but replaces it.
        option(quiz, 0, R.id.btnPause).performClick();
        option(quiz, 0, R.id.btnPlay).performClick();
        // END is the state a MediaPlayer reaches after release, so the first player was released
        // when replaced.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = player(quiz);
        // Five seconds covers the second player's 3 s load and its 1 s clip.
        steps("[wait 5]");
        assertEquals(View.VISIBLE, option(quiz, 0, R.id.btnPlay).getVisibility());
        assertEquals(View.GONE, option(quiz, 0, R.id.btnPause).getVisibility());
        // When the clip ends the row shows Play again and the second player is released as well.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }
}
