package com.soldelix.screens.MyPerformance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.database.DatabaseHelper;
import com.soldelix.screens.Video.PlayOfflineVideoActivity;
import com.soldelix.screens.Video.PlayVideoActivity;
import com.soldelix.util.CM;
import com.soldelix.util.CV;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPerformanceTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    static String text(Activity a, String id) {
        return ((TextView) TestApp.view(a, id)).getText().toString();
    }

    @Test
    public void watchedVideosPageInAndReplayOnlineOrOfflineWhenDownloaded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestApp.createUser("perf-videos@soldelix.test", "Secret123");
        TestApp.logIn("perf-videos@soldelix.test", "Secret123");
        String token = CM.getSp(app, CV.AUTHORIZATION_TOKEN, "").toString();
        for (int video : new int[]{5001, 5002, 5003, 5011, 5021})
            TestApp.call("POST", "/api/v3/pauseVideo", token, "id=" + video + "&duration=00:00:05&video_status=0");
        new DatabaseHelper(app).insertVideo(5011, "1", "Level 1", null, "Hello in English", null, null, "", "00:01:40",
                "", "/data/5011.enc", "key5011", "00:00:00", "2");

        Activity perf = TestApp.start(new Intent(app, MyPerformanceActivity.class));
        assertEquals("0", text(perf, "quizCount"));
        assertEquals("5", text(perf, "videoCount"));
        assertEquals("0%", text(perf, "totalAvg"));
        TestApp.view(perf, "btnVideoViewed").performClick();
        TestApp.settle();
        RecyclerView list = (RecyclerView) TestApp.view(perf, "recyclerView");
        list.scrollToPosition(2);
        TestApp.settle();
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        TestApp.settle();
        assertEquals("Adding up", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtTitle)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPlay).performClick();
        Intent play = shadowOf(perf).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("videoUrl").endsWith("/video/lesson.m3u8"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPlay).performClick();
        assertNull(shadowOf(perf).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnPlay).performClick();
        play = shadowOf(perf).getNextStartedActivity();
        assertEquals(PlayOfflineVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("/data/5011.enc", play.getStringExtra("videoPath"));
    }

    @Test
    public void playVideoPerformancePlaysTheMp4AndBackClosesIt() throws Exception {
        TestApp.createUser("perf-play@soldelix.test", "Secret123");
        TestApp.logIn("perf-play@soldelix.test", "Secret123");
        Activity a = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), PlayVideoPerformanceActivity.class)
                .putExtra("videoUrl", TestApp.start() + "/video/lesson.mp4"));
        Field f = PlayVideoPerformanceActivity.class.getDeclaredField("mExoPlayer");
        f.setAccessible(true);
        SimpleExoPlayer player = (SimpleExoPlayer) f.get(a);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getDuration() > 0);
        long at = player.getCurrentPosition();
        TestApp.settle();
        assertTrue(player.getCurrentPosition() > at);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
