/*
 * Checks MyPerformanceActivity's counts and its paged list of watched videos, replayed online or
 * from a download, and PlayVideoPerformanceActivity's player. The first test builds the history
 * itself by watching three videos across subjects, downloading one of them on the way. It then
 * reads the counts and pages through the list. Pseudo-steps such as [wait 2], [offline] and
 * [online] let time pass and switch the network, so a test that goes offline must end online
 * again.
 */
package com.soldelix.screens.MyPerformance;

import static com.soldelix.TestApp.steps;
import static com.soldelix.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.database.DatabaseHelper;
import com.soldelix.screens.Video.PlayOfflineVideoActivity;
import com.soldelix.screens.Video.PlayVideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h400dp") // a first page of videos runs past the screen's end
public class MyPerformanceTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the list is
     * scrolled to the row before it is read.
     */
    private static View row(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void watchedVideosPageInAndReplayOnlineOrOfflineWhenDownloaded() throws Exception {
        TestApp.home("perf-videos@soldelix.test", "Maths", "Arithmetic");
        // Each watch opens a tile, starts it with btnAction, lets two seconds play, then backs out
        // twice to Home.
        steps("Adding up", "btnAction", "[wait 2]", "[back]", "[back]");
        steps("imgProfile", "btnLangSubTitle", "English", "fab", "中文", "fab");
        // buttonDownload before playing stores this video on the device, which the offline replay
        // below uses.
        steps("Hello in English", "buttonDownload", "btnAction", "[wait 2]", "[back]", "[back]");
        steps("imgProfile", "btnLangSubTitle", "English", "fab", "English", "fab");
        steps("Greetings", "btnAction", "[wait 2]", "[back]", "[back]");

        Activity perf = steps("imgProfile", "btnMyPerformance");
        assertEquals(MyPerformanceActivity.class, perf.getClass());
        // No quizzes taken and three videos watched, so the average is 0%.
        assertEquals("0", text(perf, "quizCount"));
        assertEquals("3", text(perf, "videoCount"));
        assertEquals("0%", text(perf, "totalAvg"));
        RecyclerView list = (RecyclerView) TestApp.view(steps("btnVideoViewed"), "recyclerView");
        assertEquals(2, list.getAdapter().getItemCount()); // a page
        list.scrollBy(0, 1000); // to the end: the next page comes
        TestApp.settle();
        assertEquals(3, list.getAdapter().getItemCount());
        // Back at the top, row 0 is the most recently watched video, Greetings.
        list.scrollToPosition(0);
        TestApp.settle();
        assertEquals("Greetings", ((TextView) row(list, 0, R.id.txtTitle)).getText().toString());

        Activity play = steps("btnPlay");
        assertEquals(PlayVideoActivity.class, play.getClass());
        assertTrue(play.getIntent().getStringExtra("videoUrl").endsWith("/video/lesson.m3u8"));
        assertEquals(perf, steps("[back]", "[offline]", "btnPlay")); // not downloaded: needs the network
        // Row 1, the downloaded video, plays offline from its stored path; TestApp.follow(perf)
        // gets the screen the click opened.
        row(list, 1, R.id.btnPlay).performClick();
        play = TestApp.follow(perf);
        assertEquals(PlayOfflineVideoActivity.class, play.getClass());
        // The expected path comes from the local database's download record for that video's id.
        assertEquals(new DatabaseHelper(perf).getDownloadVideoPath("Videos", 5011), play.getIntent().getStringExtra("videoPath"));
        // Back online, so the tests that follow are unaffected.
        steps("[back]", "[online]");
    }

    @Test
    public void aTabTappedWhenNoDataCameShowsAnEmptyList() throws Exception {
        TestApp.home("perf-offline@soldelix.test", "English", "English");
        // My performance opens while offline, so no data arrives; the tab tapped after
        // reconnecting must show an empty list.
        Activity perf = steps("imgProfile", "[offline]", "btnMyPerformance", "[online]", "btnVideoViewed");
        assertEquals(MyPerformanceActivity.class, perf.getClass());
        assertEquals(0, ((RecyclerView) TestApp.view(perf, "recyclerView")).getAdapter().getItemCount());
    }

    @Test
    public void playVideoPerformancePlaysAnHlsStream() throws Exception {
        TestApp.createUser("perf-hls@soldelix.test", TestApp.PASSWORD);
        TestApp.logIn("perf-hls@soldelix.test", TestApp.PASSWORD);
        Activity a = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), PlayVideoPerformanceActivity.class)
                .putExtra("videoUrl", TestApp.start() + "/video/lesson.m3u8"));
        steps("[wait 1]");
        // mExoPlayer is private, so it is read by reflection; a ready state and a 10000 ms, that
        // is 10 second, duration show the HLS stream was loaded and parsed.
        SimpleExoPlayer player = ReflectionHelpers.getField(a, "mExoPlayer");
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertEquals(10000, player.getDuration());
    }

    @Test
    public void playVideoPerformanceShowsThePlayerAndBackClosesIt() throws Exception {
        TestApp.createUser("perf-play@soldelix.test", TestApp.PASSWORD);
        TestApp.logIn("perf-play@soldelix.test", TestApp.PASSWORD);
        Activity a = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), PlayVideoPerformanceActivity.class)
                .putExtra("videoUrl", TestApp.start() + "/video/lesson.mp4")); // no screen opens it
        // An MP4 URL is shown in the video view, and back finishes the activity.
        assertTrue(TestApp.view(a, "videoView").isShown());
        steps("[back]");
        assertTrue(a.isFinishing());
    }
}
