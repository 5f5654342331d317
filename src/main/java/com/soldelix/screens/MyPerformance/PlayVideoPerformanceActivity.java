/*
 * Plays a single video URL passed in the launching intent, using ExoPlayer, and keeps the screen
 * on while the screen is shown. onCreate runs init, which reads the URL and finds the player view,
 * before initVideoView, which builds the player and calls playVideo; that order matters because
 * playVideo needs both the URL and the player. The pause and resume callbacks toggle
 * playWhenReady, onDestroy releases the player, and when a video finishes it is paused and rewound
 * to the start.
 */
package com.soldelix.screens.MyPerformance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.soldelix.R;
import com.soldelix.screens.BaseActivity;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.FileWriter;

public class PlayVideoPerformanceActivity extends BaseActivity {
    SimpleExoPlayerView videoView;

    /**
     * Replaced by the intent extra, which is null when the extra is missing; playVideo then does
     * nothing.
     */
    String videoUrl = " ";

    /**
     * Created in initVideoView and shared by the listener and the lifecycle callbacks, which check
     * it for null before use.
     */
    private SimpleExoPlayer mExoPlayer;

    @Override
    public void provideLog() {
        // Writes this screen's name to the app log file when BaseActivity calls this hook.
        FileWriter.Companion.getInstance().writeToFile("PlayVideoPerformanceActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        if (getWindow() != null) {
            // Prevents the display from sleeping during playback.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Must come first so that videoView and videoUrl are set before the player is built and
        // the source is prepared.
        init();
        initVideoView(videoView);
    }

    private void init() {
        CM.setScreenAnalytics("PlayVideoPerformance", "PlayVideoPerformance screen");

        videoView = findViewById(R.id.videoView);
        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("videoUrl");
            AppLog.Log("videoUrl", videoUrl);
        }

    }

    private void initVideoView(SimpleExoPlayerView videoView) {

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive selection lets the player switch between stream qualities based on the
        // bandwidth it measures.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        mExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        videoView.setPlayer(mExoPlayer);
        playVideo();
    }

    private void playVideo() {

        if (videoUrl != null) {
            String userName = (String) CM.getSp(this, "displayName", "");

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

            // Builds the HTTP or local data sources used by both kinds of media source below.
            DataSource.Factory dataSourceFactory =
                    new DefaultDataSourceFactory(this, Util.getUserAgent(this, "yourApplicationName"), bandwidthMeter);

            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();


            MediaSource videoSource = null;

            Uri uri = Uri.parse(videoUrl);

            // An HLS stream (its playlist ends in .m3u8) gets an HLS source, anything else an extractor source
            if (!videoUrl.contains(".m3u8")) {
                // Handles single progressive files, with the default extractors detecting the
                // container format.
                videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
            } else {
                videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            }


            // Of all the callbacks, only the end-of-playback state does anything.
            mExoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    switch (playbackState) {

                        case Player.STATE_IDLE:
                            break;

                        case Player.STATE_BUFFERING:
                            break;

                        case Player.STATE_READY:
                            break;

                        case Player.STATE_ENDED:
                            if (mExoPlayer != null) {
                                // Pausing first and then seeking to 0 leaves the video paused at
                                // its start, so pressing play replays it.
                                mExoPlayer.setPlayWhenReady(false);
                                mExoPlayer.seekTo(0);
                            }
                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }
            });

            // Preparing starts loading, and playWhenReady begins playback as soon as enough is
            // buffered.
            mExoPlayer.prepare(videoSource);
            mExoPlayer.setPlayWhenReady(true);

        }
    }

    @Override
    public void onResume() {
        // Resumes playback when the screen returns; on first launch playWhenReady is already true,
        // so this changes nothing.
        super.onResume();
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(true);
            mExoPlayer.getPlaybackState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mExoPlayer != null) {
            // Pauses without releasing the player, so playback continues from the same position on
            // resume.
            mExoPlayer.setPlayWhenReady(false);
            mExoPlayer.getPlaybackState();
        }
    }


    @Override
    public void onBackPressed() {
        // Back presses go through the CM helper instead of the default handling.
        CM.finishActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExoPlayer != null) {
            // Frees the player's decoders and network resources; the player must not be used after
            // this.
            mExoPlayer.release();
        }
    }
}
