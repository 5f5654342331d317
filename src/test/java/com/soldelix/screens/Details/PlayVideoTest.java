/*
 * Plays the Greetings lesson online twice and checks the reported progress. Stopping after 4 s
 * saves 00:00:04, and the page offers Resume. Reopening from Home resumes there, and 7 s more pass
 * the 10 s end, saving 00:00:10 with status 1 and Watch again.
 */
package com.soldelix.screens.Details;

import static com.soldelix.TestApp.steps;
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

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @Test
    public void watchOnlineResumesAndReportsProgress() throws Exception {
        String email = "video1@soldelix.test";
        ContentDetailsActivity d = open(email, "Greetings"); // a 10 s HLS lesson
        assertEquals(PlayVideoActivity.class, steps("btnAction").getClass());
        steps("[wait 4]", "[back]");
        JsonObject view = TestApp.state(email).getAsJsonObject("views").getAsJsonObject("5001");
        assertEquals("00:00:04", view.get("resumeFrom").getAsString());
        assertEquals("Resume", text(page(d, "Greetings"), R.id.txtStatus));

        // d now points at the new details screen opened from Home, whose page is read below.
        d = (ContentDetailsActivity) steps("[back]", "Greetings"); // Home's tile now resumes from 4 s: playing on reaches the end
        steps("btnAction", "[wait 7]", "[back]");
        view = TestApp.state(email).getAsJsonObject("views").getAsJsonObject("5001");
        // 4 s resumed plus 7 s watched exceeds the 10 s length, so the position stops at the end.
        assertEquals("00:00:10", view.get("resumeFrom").getAsString());
        assertEquals(1, view.get("status").getAsInt());
        assertEquals("Watch again", text(page(d, "Greetings"), R.id.txtStatus));
    }
}
