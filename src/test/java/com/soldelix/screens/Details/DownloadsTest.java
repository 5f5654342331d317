package com.soldelix.screens.Details;

import static com.soldelix.screens.Details.Details.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soldelix.Models.Model_Dashboard;
import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.database.DatabaseHelper;
import com.soldelix.screens.MyDownlodas.MyDownlodsActivity;
import com.soldelix.screens.Video.PlayOfflineVideoActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** Logs a new user in, opens "Greetings" and downloads it. */
    private static ContentDetailsActivity downloaded(String email) throws Exception {
        user(email);
        ContentDetailsActivity d = open(email, 0);
        TestApp.view(d, "buttonDownload").performClick();
        runServices();
        return d;
    }

    @Test
    public void downloadForOffline() throws Exception {
        String email = "down1@soldelix.test";
        ContentDetailsActivity d = downloaded(email);
        assertEquals("Delete video", texts(TestApp.view(d, "buttonDownload")).replace("|", ""));
        assertEquals("Video downloaded", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.state(email).get("downloads").toString().contains("video:5001"));
        ArrayList<Model_Dashboard> rows = new DatabaseHelper(d).getAllDowloadVideos();
        assertEquals(1, rows.size());
        assertEquals("Greetings", rows.get(0).getTitle());
        byte[] mp4 = new URL(TestApp.start() + "/video/lesson.mp4").openStream().readAllBytes();
        byte[] stored = Files.readAllBytes(new File(rows.get(0).getVideo_oss_url()).toPath());
        assertFalse(new String(stored, "ISO-8859-1").contains("mvhd")); // stored encrypted
        assertEquals(mp4.length + 16 - mp4.length % 16, stored.length);
    }

    @Test
    public void failedDownloadOffersItAgain() throws Exception {
        String email = "down2@soldelix.test";
        user(email);
        Intent intent = intent(email, 0);
        @SuppressWarnings("unchecked")
        ArrayList<Model_Dashboard> items = (ArrayList<Model_Dashboard>) intent.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        items.get(0).setVideo_oss_url("http://127.0.0.1:1/video/lesson.mp4"); // a media host that can't be reached
        ContentDetailsActivity d = TestApp.start(intent);
        TestApp.view(d, "buttonDownload").performClick();
        runServices();
        assertEquals("Download video", texts(TestApp.view(d, "buttonDownload")).replace("|", ""));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));
        assertEquals(0, new DatabaseHelper(d).getAllDowloadVideos().size());
        assertEquals(0, TestApp.state(email).getAsJsonArray("downloads").size());
    }

    @Test
    public void myDownloadsPlaysDecryptedAndDeletes() throws Exception {
        String email = "down3@soldelix.test";
        ContentDetailsActivity d = downloaded(email);
        MyDownlodsActivity m = TestApp.start(new Intent(d, MyDownlodsActivity.class)); // as My account opens it
        assertTrue(texts(m.getWindow().getDecorView()).contains("Greetings|Level 1|"));

        TestApp.view(m, "btnAction").performClick();
        ActivityController<PlayOfflineVideoActivity> play = next(PlayOfflineVideoActivity.class);
        String stored = play.getIntent().getStringExtra("videoPath");
        byte[] mp4 = new URL(TestApp.start() + "/video/lesson.mp4").openStream().readAllBytes();
        assertArrayEquals(mp4, Files.readAllBytes(new File(stored + ".mp4").toPath()));
        idle(3000);
        leave(play);
        assertFalse(new File(stored + ".mp4").exists());
        JsonObject view = TestApp.state(email).getAsJsonObject("views").getAsJsonObject("5001");
        assertEquals("00:00:03", view.get("resumeFrom").getAsString()); // online: reported at once

        TestApp.view(m, "btnDelete").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertFalse(texts(m.getWindow().getDecorView()).contains("Greetings"));
        assertFalse(new File(stored).exists());
        assertEquals(0, new DatabaseHelper(d).getAllDowloadVideos().size());
    }

    @Test
    public void progressMadeOfflineIsSyncedWhenOnline() throws Exception {
        String email = "down4@soldelix.test";
        ContentDetailsActivity d = downloaded(email);
        online(false);
        page(d, "Greetings").findViewById(R.id.btnAction).performClick(); // downloaded: plays offline
        ActivityController<PlayOfflineVideoActivity> play = next(PlayOfflineVideoActivity.class);
        idle(5000);
        leave(play);
        assertEquals(1, new DatabaseHelper(d).getListOfUpdate().size());
        assertEquals(0, TestApp.state(email).getAsJsonObject("views").size());

        online(true);
        open(email, 0); // the details screen starts UpdateService when it shows
        runServices();
        JsonObject view = TestApp.state(email).getAsJsonObject("views").getAsJsonObject("5001");
        assertEquals("00:00:05", view.get("resumeFrom").getAsString());
        assertEquals(2, view.get("status").getAsInt());
        assertEquals(0, new DatabaseHelper(d).getListOfUpdate().size());
    }
}
