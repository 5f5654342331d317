package com.soldelix.screens.Details;

import static com.soldelix.screens.Details.Details.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.Membership.SubscriptionActivity;
import com.soldelix.screens.Quiz.QuizNewActivity;
import com.soldelix.util.CM;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentDetailsTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @Test
    public void pagesItemsInTheUiLanguageAndOpensEachType() throws Exception {
        user("details1@soldelix.test");
        CM.setSp(RuntimeEnvironment.getApplication(), "language", 1); // Chinese, as the language dialog stores it
        CM.setSp(RuntimeEnvironment.getApplication(), "isSubscription", 1); // as Home stores GET userSubscription's answer
        ContentDetailsActivity d = open("details1@soldelix.test", 0);
        assertEquals("问候", text(page(d, "问候"), R.id.txtTitle));
        assertEquals("打招呼和道别。", text(page(d, "问候"), R.id.txtDesc));

        TestApp.view(d, "imgNext").performClick(); // "Numbers" is locked: Level 1 is not bought
        TestApp.settle();
        page(d, "数字").findViewById(R.id.btnLock).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        TestApp.view(d, "imgNext").performClick(); // the quiz, with its questions from GET contents/2001/type/2
        TestApp.settle();
        assertNotEquals(View.VISIBLE, TestApp.view(d, "buttonDownload").getVisibility()); // nothing to download
        page(d, "问候测验").findViewById(R.id.llStartQuiz).performClick();
        Intent quiz = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuizNewActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(2001, quiz.getIntExtra("id", 0));
        assertEquals(4, quiz.getBundleExtra("bundle").getParcelableArrayList("quizquestions").size());
    }

    @Test
    public void worksheetIsDownloadedRecordedAndOpened() throws Exception {
        // A device keeps the public Download folder on its external storage, and a new process starts
        // FileProvider without the roots that an earlier test's run cached.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        user("details2@soldelix.test");
        ContentDetailsActivity d = open("details2@soldelix.test", 3);
        assertEquals("Download worksheet", texts(TestApp.view(d, "buttonDownload")).replace("|", ""));

        TestApp.view(d, "buttonDownload").performClick();
        completeDownloads();

        assertTrue(TestApp.state("details2@soldelix.test").get("downloads").toString().contains("worksheet:3001"));
        assertEquals("Worksheet downloaded", texts(TestApp.view(d, "buttonDownload")).replace("|", ""));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        Uri pdf = open.getData();
        assertEquals("com.soldelix", pdf.getAuthority());
        assertTrue(new String(d.getContentResolver().openInputStream(pdf).readAllBytes()).startsWith("%PDF"));
    }

    @Test
    public void playWithoutNetworkSaysSo() throws Exception {
        user("details3@soldelix.test");
        ContentDetailsActivity d = open("details3@soldelix.test", 0);
        online(false);
        page(d, "Greetings").findViewById(R.id.btnAction).performClick();
        TestApp.settle();
        online(true);
        assertTrue(texts(d.getWindow().getDecorView()).contains("No internet connection"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
