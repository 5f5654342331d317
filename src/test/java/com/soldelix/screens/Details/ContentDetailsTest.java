/*
 * Covers the content details pager opened from Home tiles. Its texts follow the interface
 * language, locked items lead to the subscription screen, quizzes open the quiz screen, and
 * worksheets download and open as PDFs. Each test signs up a fresh user through the Details
 * helpers, and downloads are checked on the server's record of the user as well as on screen.
 */
package com.soldelix.screens.Details;

import static com.soldelix.TestApp.PASSWORD;
import static com.soldelix.TestApp.steps;
import static com.soldelix.screens.Details.Details.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.Membership.SubscriptionActivity;
import com.soldelix.screens.Quiz.QuizNewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentDetailsTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @Test
    public void pagesItemsInTheUiLanguageAndOpensEachType() throws Exception {
        TestApp.createUser("details1@soldelix.test", PASSWORD);
        TestApp.launch();
        // The interface language is switched to 中文 on the Login screen before signing in, while
        // the content chosen is still English; titles and descriptions then show in Chinese.
        steps("btnLanguage", "中文", "edtEmail=details1@soldelix.test", "edtPassword=" + PASSWORD, "btnLogin",
                "English", "fab", "English", "fab");
        ContentDetailsActivity d = (ContentDetailsActivity) steps("问候");
        assertEquals("打招呼和道别。", text(page(d, "问候"), R.id.txtDesc));

        steps("imgNext"); // "Numbers" is locked: Level 1 is not bought
        assertEquals(View.VISIBLE, page(d, "数字").findViewById(R.id.btnLock).getVisibility());
        // The lock button opens the subscription screen instead of the item.
        assertEquals(SubscriptionActivity.class, steps("btnLock").getClass());

        steps("[back]", "imgNext"); // the quiz, with its questions from GET contents/2001/type/2
        assertNotEquals(View.VISIBLE, TestApp.view(d, "buttonDownload").getVisibility()); // nothing to download
        Activity quiz = steps("llStartQuiz");
        assertEquals(QuizNewActivity.class, quiz.getClass());
        // The counter ends with 1/4: the first of the quiz's four questions.
        assertTrue(TestApp.text(quiz, "txtNoQuestions").endsWith(" 1/4"));
        assertEquals(3, ((ViewGroup) TestApp.view(quiz, "optionArrayList")).getChildCount());
    }

    @Test
    public void worksheetIsDownloadedRecordedAndOpened() throws Exception {
        ContentDetailsActivity d = open("details2@soldelix.test", "Alphabet sheet");
        assertEquals("Download worksheet", button(d));

        steps("buttonDownload"); // the platform's download manager fetches it
        assertTrue(TestApp.state("details2@soldelix.test").get("downloads").toString().contains("worksheet:3001"));
        assertEquals("Worksheet downloaded", button(d));
        // The last intent the screen started carries the viewer intent inside EXTRA_INTENT, so the
        // PDF is opened through a wrapper rather than directly.
        Intent open = TestApp.left().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        Uri pdf = open.getData();
        // The file is handed over as a Uri under the app's own authority and must read back as a
        // PDF.
        assertEquals("com.soldelix", pdf.getAuthority());
        assertTrue(new String(d.getContentResolver().openInputStream(pdf).readAllBytes()).startsWith("%PDF"));
    }

    @Test
    public void aClosedDetailsScreenHearsNoMore() throws Exception {
        String email = "details4@soldelix.test";
        ContentDetailsActivity closed = open(email, "Greetings");
        // The first screen is closed before another one plays the video, so any update the closed
        // screen still received would show in its own list.
        steps("[back]", "Greetings", "btnAction", "[wait 11]", "[back]", "[back]"); // watched to the end from a second details screen
        assertEquals("Watch again", text(page(TestApp.step("Greetings"), "Greetings"), R.id.txtStatus));
        assertNull(closed.dashboardArrayList.get(0).getVideoViewStatus()); // the closed screen's items were left as they were

        ContentDetailsActivity d = (ContentDetailsActivity) steps("[back]", "Alphabet sheet", "buttonDownload");
        assertEquals("Worksheet downloaded", button(d));
        assertFalse(ShadowToast.showedToast("Worksheet not found")); // no closed screen reported its own item
        // Exactly one entry: the download is recorded once, not once for each details screen that
        // was opened.
        assertEquals("[\"worksheet:3001\"]", TestApp.state(email).get("downloads").toString());
    }

    @Test
    public void playWithoutNetworkSaysSo() throws Exception {
        ContentDetailsActivity d = open("details3@soldelix.test", "Greetings");
        // With no network, tapping play keeps the details screen in front.
        assertEquals(d, steps("[offline]", "btnAction"));
        steps("[online]");
        // The message is read once the network is back, from the details screen's own views.
        assertTrue(TestApp.texts(d.getWindow().getDecorView()).contains("|No internet connection|"));
    }
}
