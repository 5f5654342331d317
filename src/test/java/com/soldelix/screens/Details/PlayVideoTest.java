package com.soldelix.screens.Details;

import static com.soldelix.screens.Details.Details.*;
import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.Video.PlayVideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** Plays "Greetings" (a 10 s HLS lesson) from the details screen for a while, then leaves the player. */
    private static void watch(ContentDetailsActivity d, long ms) throws Exception {
        page(d, "Greetings").findViewById(R.id.btnAction).performClick();
        ActivityController<PlayVideoActivity> play = next(PlayVideoActivity.class);
        idle(ms);
        leave(play);
    }

    @Test
    public void watchOnlineResumesAndReportsProgress() throws Exception {
        String email = "video1@soldelix.test";
        user(email);
        ContentDetailsActivity d = open(email, 0);
        watch(d, 4000);
        JsonObject view = TestApp.state(email).getAsJsonObject("views").getAsJsonObject("5001");
        assertEquals("00:00:04", view.get("resumeFrom").getAsString());
        assertEquals("Resume", text(page(d, "Greetings"), R.id.txtStatus));

        d = open(email, 0); // the list now carries views_detail.resume_from: playing on from 4 s reaches the end
        watch(d, 6500);
        view = TestApp.state(email).getAsJsonObject("views").getAsJsonObject("5001");
        assertEquals("00:00:10", view.get("resumeFrom").getAsString());
        assertEquals(1, view.get("status").getAsInt());
        assertEquals("Watch again", text(page(d, "Greetings"), R.id.txtStatus));
    }
}
