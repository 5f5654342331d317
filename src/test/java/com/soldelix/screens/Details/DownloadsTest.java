/*
 * Covers downloading a lesson video for offline use. The file is stored encrypted, listed in the
 * local database and recorded on the server. It is then played from My downloads through a
 * temporary decrypted copy that is removed afterwards. Failed downloads, damaged files and leaving
 * mid-decrypt must leave nothing behind. Progress watched offline is queued in the database and
 * cleared only once Home sends it and the reply is accepted.
 */
package com.soldelix.screens.Details;

import static com.soldelix.TestApp.steps;
import static com.soldelix.screens.Details.Details.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.soldelix.Models.Model_Dashboard;
import com.soldelix.TestApp;
import com.soldelix.database.DatabaseHelper;
import com.soldelix.screens.MyDownlodas.MyDownlodsActivity;
import com.soldelix.screens.Video.PlayOfflineVideoActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** A new user opens "Greetings" from Home and downloads it. */
    private static ContentDetailsActivity downloaded(String email) throws Exception {
        ContentDetailsActivity d = open(email, "Greetings");
        steps("buttonDownload");
        return d;
    }

    @Test
    public void downloadForOffline() throws Exception {
        String email = "down1@soldelix.test";
        ContentDetailsActivity d = downloaded(email);
        assertEquals("Delete video", button(d));
        assertEquals("Video downloaded", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.state(email).get("downloads").toString().contains("video:5001"));
        ArrayList<Model_Dashboard> rows = new DatabaseHelper(d).getAllDowloadVideos();
        assertEquals(1, rows.size());
        assertEquals("Greetings", rows.get(0).getTitle());
        byte[] mp4 = new URL(TestApp.start() + "/video/lesson.mp4").openStream().readAllBytes();
        byte[] stored = Files.readAllBytes(new File(rows.get(0).getVideo_oss_url()).toPath());
        // The MP4 header box name must not appear in the stored bytes, so the content was not kept
        // as plain MP4.
        assertFalse(new String(stored, "ISO-8859-1").contains("mvhd")); // stored encrypted
        // The stored length is the plain length padded up to the next multiple of 16, always
        // adding at least one byte: 1000 bytes are stored as 1008, and 1008 bytes as 1024.
        assertEquals(mp4.length + 16 - mp4.length % 16, stored.length);
    }

    @Test
    public void failedDownloadOffersItAgain() throws Exception {
        String email = "down2@soldelix.test";
        ContentDetailsActivity d = open(email, "Greetings");
        // Clicked directly rather than through steps, so the network can drop before the queued
        // download runs.
        TestApp.view(d, "buttonDownload").performClick();
        steps("[offline]", "[online]"); // the network drops before the download starts
        assertEquals("Download video", button(d));
        // The failure toast carries the error text, which names the server's address.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertEquals(0, new DatabaseHelper(d).getAllDowloadVideos().size());
        // Nothing is kept after the failure, neither locally nor on the server, so the button
        // offers the download again.
        assertEquals(0, TestApp.state(email).getAsJsonArray("downloads").size());
    }

    @Test
    public void aVideoThatCannotBeHadIsNotDownloaded() throws Exception {
        String email = "down5@soldelix.test";
        ContentDetailsActivity d = open(email, greetings("/video/missing.mp4"));
        steps("buttonDownload"); // the server has no such file
        // The 404 status reaches the user as a toast, and neither the database nor the server
        // keeps the item.
        assertTrue(ShadowToast.showedToast("HTTP 404 Not Found"));
        assertEquals("Download video", button(d));
        assertEquals(0, new DatabaseHelper(d).getAllDowloadVideos().size());
        assertEquals(0, TestApp.state(email).getAsJsonArray("downloads").size());

        d = details(greetings(null)); // a video with no video url yet
        steps("buttonDownload");
        // Tapping download on an item without a url leaves the button and the database as they
        // were.
        assertEquals("Download video", button(d));
        assertEquals(0, new DatabaseHelper(d).getAllDowloadVideos().size());
    }

    @Test
    public void myDownloadsPlaysDecryptedAndDeletes() throws Exception {
        String email = "down3@soldelix.test";
        downloaded(email);
        Activity m = steps("[back]", "imgProfile", "btnMyDownloads");
        assertEquals(MyDownlodsActivity.class, m.getClass());
        assertTrue(TestApp.texts(m.getWindow().getDecorView()).contains("|Greetings|Level 1|"));

        Activity play = steps("btnAction");
        assertEquals(PlayOfflineVideoActivity.class, play.getClass());
        String stored = play.getIntent().getStringExtra("videoPath");
        byte[] mp4 = new URL(TestApp.start() + "/video/lesson.mp4").openStream().readAllBytes();
        // Playing writes a decrypted copy next to the stored file, with .mp4 added to its path,
        // and it matches the server's file byte for byte.
        assertArrayEquals(mp4, Files.readAllBytes(new File(stored + ".mp4").toPath()));
        steps("[wait 3]", "[back]");
        // Leaving the player removes the decrypted copy.
        assertFalse(new File(stored + ".mp4").exists());
        JsonObject view = TestApp.state(email).getAsJsonObject("views").getAsJsonObject("5001");
        assertEquals("00:00:03", view.get("resumeFrom").getAsString()); // online: reported at once

        // Deleting after confirmation removes the list entry, the stored file and the database
        // row.
        steps("btnDelete", "Yes");
        assertFalse(TestApp.texts(m.getWindow().getDecorView()).contains("Greetings"));
        assertFalse(new File(stored).exists());
        assertEquals(0, new DatabaseHelper(m).getAllDowloadVideos().size());
    }

    @Test
    public void aStoredVideoThatCannotBeDecryptedSaysSo() throws Exception {
        ContentDetailsActivity d = downloaded("down7@soldelix.test");
        File stored = new File(new DatabaseHelper(d).getAllDowloadVideos().get(0).getVideo_oss_url());
        // Fifteen bytes is not a whole 16-byte block, so decrypting can't succeed; the player
        // still opens, and a toast names the exception.
        Files.write(stored.toPath(), new byte[15]); // the stored file got damaged
        assertEquals(PlayOfflineVideoActivity.class, steps("btnAction").getClass());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
    }

    @Test
    public void leavingWhileDecryptingLeavesNoPlainCopy() throws Exception {
        ContentDetailsActivity d = downloaded("down8@soldelix.test");
        String stored = new DatabaseHelper(d).getAllDowloadVideos().get(0).getVideo_oss_url();
        TestScheduler decrypting = new TestScheduler(); // a long video takes a while to decrypt
        // The io scheduler is replaced so that decryption waits until triggerActions runs. reset
        // in finally restores the real schedulers for the other tests.
        RxJavaPlugins.setIoSchedulerHandler(io -> decrypting);
        try {
            assertEquals(d, steps("btnAction", "[back]")); // the user leaves before it plays
            decrypting.triggerActions();
            TestApp.settle();
        } finally {
            RxJavaPlugins.reset();
        }
        // No decrypted copy may stay behind when the work finishes after the player is gone.
        assertFalse(new File(stored + ".mp4").exists());
    }

    @Test
    public void progressMadeOfflineIsSyncedWhenOnline() throws Exception {
        String email = "down4@soldelix.test";
        ContentDetailsActivity d = downloaded(email);
        assertEquals(PlayOfflineVideoActivity.class, steps("[offline]", "btnAction").getClass()); // downloaded: plays offline
        steps("[wait 5]", "[back]"); // the details screen's sync finds no server
        // With the server out of reach, the position is kept as one pending row.
        assertEquals(1, new DatabaseHelper(d).getListOfUpdate().size());

        steps("[online]");
        // Coming back online sends nothing by itself; only Home showing again does.
        assertEquals(0, TestApp.state(email).getAsJsonObject("views").size());
        steps("[back]"); // Home shows again and sends what is pending
        JsonObject view = TestApp.state(email).getAsJsonObject("views").getAsJsonObject("5001");
        assertEquals("00:00:05", view.get("resumeFrom").getAsString());
        assertEquals(2, view.get("status").getAsInt());
        assertEquals(0, new DatabaseHelper(d).getListOfUpdate().size());
    }

    @Test
    public void syncAnsweredWithAnotherSuccessKeepsTheProgressPending() throws Exception {
        ContentDetailsActivity d = downloaded("down6@soldelix.test");
        steps("[offline]", "btnAction", "[wait 5]", "[back]", "[online]");
        // Bound to port 0 so the system picks a free one; every path gets the same reply, whose
        // body reports success.
        HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // answers 201 Created
        created.createContext("/", ex -> {
            byte[] body = "{\"status\":1,\"message\":\"Synced\"}".getBytes();
            ex.sendResponseHeaders(201, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        created.start();
        // setProperty returns the previous server root, which the finally block puts back before
        // the server stops.
        String root = System.setProperty("soldelix.server", "http://127.0.0.1:" + created.getAddress().getPort() + "/beta");
        try {
            steps("[back]"); // Home shows again and sends what is pending
        } finally {
            System.setProperty("soldelix.server", root);
            created.stop(0);
        }
        // A 201 reply, even with a success body, does not clear the pending row.
        assertEquals(1, new DatabaseHelper(d).getListOfUpdate().size()); // sent again next time
    }
}
