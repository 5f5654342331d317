/*
 * Plays a video full screen from a URL passed in the launching Intent, can resume from an
 * "hh:mm:ss" position, and reports where playback stopped to a server when the screen is paused.
 * onCreate calls init, which reads the extras (a JSON "data" extra overrides the URL and title).
 * init then calls initVideoView, which builds the player, and playVideo, which builds an HLS
 * source for ".m3u8" URLs, starts playback and seeks. onPause formats the current position and
 * calls pauseVideo, whose response can publish an updated dashboard model and send a local
 * "video_pause" broadcast. The single player field is shared by every lifecycle method and
 * released in onDestroy.
 */
package com.soldelix.screens.Video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.soldelix.Models.Model_Dashboard;
import com.soldelix.R;
import com.soldelix.SixCloudsApp;
import com.soldelix.database.DatabaseHelper;
import com.soldelix.rest.APIParameters;
import com.soldelix.screens.BaseActivity;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.FileWriter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclass of BaseActivity; provideLog is one of its overrides and only writes the tag to the log
 * file.
 */
public class PlayVideoActivity extends BaseActivity {

    private static final String TAG = "PlayVideoActivity";
    /**
     * Created once in initVideoView and released in onDestroy; the lifecycle methods check for
     * null before touching it.
     */
    private SimpleExoPlayer mExoPlayer;
    SimpleExoPlayerView videoView;
    DatabaseHelper databaseHelper;
    /**
     * These field defaults are overwritten in init; getStringExtra returns null for a missing
     * extra, so videoUrl and resumeFrom can end up null, which playVideo checks.
     */
    String videoUrl = " ";
    String videoTitle = " ";
    /**
     * Falls back to 0 when the Intent has no "videoUrlId"; it is sent to the server as the video
     * id and put on the published dashboard model.
     */
    int videoUrlId = 0;
    String resumeFrom = " ";
    Model_Dashboard modelDashboard;

    @Override
    public void provideLog() {
        FileWriter.Companion.getInstance().writeToFile(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the full-screen setup is in place
        // before any layout is inflated.
        CM.setFullScreen(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_video);
        if (getWindow() != null) {
            // Keeps the display awake for as long as this window is shown, so a long video is not
            // cut off by the screen timeout.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        init();

    }


    private void init() {
        CM.setScreenAnalytics("OnlineVideoPlay", "OnlineVideoPlay screen");
        databaseHelper = new DatabaseHelper(this);
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoUrl");
        videoUrlId = intent.getIntExtra("videoUrlId", 0);
        resumeFrom = intent.getStringExtra("resumeFrom");
        // When a "data" extra is present it is parsed with Gson as a dashboard model, and its m3u8
        // URL and title replace the plain extras; otherwise videoTitle stays " ".
        if (intent.hasExtra("data")){
            modelDashboard = new Gson().fromJson(intent.getStringExtra("data"), Model_Dashboard.class);
            videoUrl = modelDashboard.getVideo_oss_url_m3u8();
            videoTitle = modelDashboard.getTitle();
        }

        // Must run after setContentView, since the view is looked up in the inflated layout.
        videoView = findViewById(R.id.videoView);
        initVideoView(videoView);
    }


    private void initVideoView(SimpleExoPlayerView playerView) {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Adaptive selection lets the player switch between video renditions based on the
        // bandwidth the meter measures.
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // Create the player
        mExoPlayer =
                ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        // Binds the view to the player before playVideo prepares it, so the first frames render
        // into this view.
        playerView.setPlayer(mExoPlayer);
        playVideo();
    }

    // Converts "hh:mm:ss" to milliseconds
    private long hmsToMilli(String hms){
        // Expects exactly three colon-separated integer fields; for example "01:02:03" gives 3600
        // + 120 + 3 = 3723 seconds, returned as 3723000 ms. Fewer fields throw
        // ArrayIndexOutOfBoundsException and non-numeric fields throw NumberFormatException.
        String[] hmsArray = hms.split(":");
        int seconds = 0;
        seconds += Integer.parseInt(hmsArray[0]) * 3600;
        seconds += Integer.parseInt(hmsArray[1]) * 60;
        seconds += Integer.parseInt(hmsArray[2]);
        return TimeUnit.MILLISECONDS.convert(seconds, TimeUnit.SECONDS);
    }


    private void playVideo() {
        if (videoUrl != null) {
            // Records an analytics event with the display name stored in shared preferences, the
            // video title and the resume position text.
            setAnalyticsEvent("play_video", "\"" + (String) CM.getSp(this, "displayName", "") + "\" play the video \"" + videoTitle + "\" with duration \"" + resumeFrom + "\"", "OnlineVideoPlay");
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // The data source factory gets its own bandwidth meter, so downloads through it report
            // transfer measurements.
            DataSource.Factory dataSourceFactory =
                    new DefaultDataSourceFactory(this, Util.getUserAgent(this, "yourApplicationName"), bandwidthMeter);
            // Produces Extractor instances for parsing the media data.
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // This is the MediaSource representing the media to be played.
            MediaSource videoSource= null;
            Uri uri = Uri.parse(videoUrl);
            // the content is HLS
            if (videoUrl.contains(".m3u8")) {
                // The playlist parser receives the stream keys the app's download tracker holds
                // for this URI, which restricts the parsed playlist to those renditions.
                videoSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            }
            // Of all the listener callbacks, only the playback-state change acts, and only on
            // STATE_ENDED.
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
                        case com.google.android.exoplayer2.Player.STATE_BUFFERING:
                            break;
                        case com.google.android.exoplayer2.Player.STATE_READY:
                            break;
                        case com.google.android.exoplayer2.Player.STATE_ENDED:
                            if (mExoPlayer!=null){
                                long time =mExoPlayer.getCurrentPosition();
                                String finalTime =convertMilliToHms(time);
                                // At the end of the media, play-when-ready is switched off so the
                                // player stays stopped instead of remaining armed to play.
                                mExoPlayer.setPlayWhenReady(false);
                            }
                            break;
                        case com.google.android.exoplayer2.Player.STATE_IDLE:
                            break;
                        default:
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
            // The player is prepared before seeking, so the seek applies to the loaded source; for
            // example resumeFrom "00:05:30" seeks to 330000 ms.
            mExoPlayer.prepare(videoSource);
            mExoPlayer.setPlayWhenReady(true);
            // The literal text "null" is treated like a missing value, so no seek is made and
            // playback starts from the beginning.
            if (resumeFrom!=null && !resumeFrom.equalsIgnoreCase("null")){
                mExoPlayer.seekTo(hmsToMilli(resumeFrom));
            }
        }
    }

    private List<StreamKey> getOfflineStreamKeys(Uri uri) {
        // Casts the Application to the app class to reach its download tracker, which supplies the
        // keys for this URI.
        return ((SixCloudsApp) getApplication()).getDownloadTracker().getOfflineStreamKeys(uri);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mExoPlayer != null) {
            // Restarts playback when the screen returns to the foreground; onPause turned
            // play-when-ready off.
            mExoPlayer.setPlayWhenReady(true);
            mExoPlayer.getPlaybackState();
        }
    }


    /**
     * Reports the stop position for a video; videoStatus is 0 or 1 as chosen in onPause.
     */
    private void pauseVideo(int videoId, String duration, int videoStatus) {
        AppLog.Log("pauseVideo: ", "videoId :-> " + String.valueOf(videoId));
        AppLog.Log("pauseVideo: ", "duration :-> " + duration);
        AppLog.Log("pauseVideo: ", "videoId :-> " + String.valueOf(videoStatus));
        String name = (String) CM.getSp(this, "displayName", "");

        // A zero position is never sent; onPause filters it too, so this guards direct callers.
        if (!duration.equalsIgnoreCase("00:00:00")){
            // The request is authorized with the stored token behind the bearer prefix; an empty
            // token is still sent.
            String authorization = CV.BEARER + CM.getSp(this, CV.AUTHORIZATION_TOKEN, "").toString();
            APIParameters ap = new APIParameters(PlayVideoActivity.this, false, false);
            Call<ResponseBody> callPauseVideo = ap.pauseVideo(authorization, videoId, duration, videoStatus);
            // A null call means no request was built, so nothing is sent and no callback runs.
            if (callPauseVideo == null) {
                return;
            }

            callPauseVideo.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The loader is dismissed in both onResponse and onFailure, so it closes on
                    // every outcome.
                    ap.DismissLoader();
                    try {
                        AppLog.Log("pauseVideo: ", "Response code :-> " + response.code());
                        if (response.body() != null) {
                            // Only HTTP 200 with a body is parsed; the "data" field holds the view
                            // status and the JSON "code" selects the handling.
                            if (response.code()==200){
                                String json = response.body().string();
                                String status = CM.getValueFromJson("data",json);
                                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> pauseVideo Response ==> " + json);
                                AppLog.Log("pauseVideo: ", "Response body :-> " + json);
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.has("code")) {

                                    Integer resultCode = jsonObject.getInt("code");
                                    switch (resultCode) {

                                        // On code 200, status 1 publishes a model with view status
                                        // 1 on the third subject and status 2 publishes view
                                        // status 2 on the fourth; both carry content type "1" and
                                        // this videoUrlId, and both are followed by a
                                        // "video_pause" broadcast so local listeners can refresh.
                                        case 200:
                                            setAnalyticsEvent("pause_video", "\"" + name + "\" pause the video \"" + videoTitle + "\" with duration \"" + duration + "\"", "OnlineVideoPlay");
                                            AppLog.Log(TAG, "Video Status ==> "+status);
                                            if (Integer.valueOf(status)==1) {
                                                Model_Dashboard model = new Model_Dashboard();
                                                model.setContentType("1");
                                                model.setVideoViewStatus(1);
                                                model.setVideoUrlId(videoUrlId);
                                                SixCloudsApp.modelDashboardUpdatePublishSubject3.onNext(model);
                                                Intent localIntent = new Intent("video_pause");
                                                LocalBroadcastManager.getInstance(PlayVideoActivity.this).sendBroadcast(localIntent);

                                            }else if (Integer.valueOf(status)==2) {
                                                Model_Dashboard model = new Model_Dashboard();
                                                model.setContentType("1");
                                                model.setVideoViewStatus(2);
                                                model.setVideoUrlId(videoUrlId);
                                                SixCloudsApp.modelDashboardUpdatePublishSubject4.onNext(model);
                                                Intent localIntent = new Intent("video_pause");
                                                LocalBroadcastManager.getInstance(PlayVideoActivity.this).sendBroadcast(localIntent);
                                            }
                                            break;


                                    }
                                }

                            }
                        } else {
                            // When Retrofit returns no body, the server message is read from the
                            // error body and shown as a toast.
                            String responseStatus = response.errorBody().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG + "Response ==> " + responseStatus);
                            String message = CM.getValueFromJson("message", responseStatus);
                            Toast.makeText(PlayVideoActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure is only written to the log file; the position is not
                    // retried.
                    ap.DismissLoader();
                    FileWriter.Companion.getInstance().writeToFile(TAG + " onFailure ==> " + t.getMessage());
                }
            });
        }
    }
    private String convertMilliToHms(long milliSeconds){
        // Hours are not wrapped at 24, minutes and seconds are taken modulo 60, and the
        // milliseconds are dropped; for example 3723456 ms formats as "01:02:03".
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) % TimeUnit.MINUTES.toSeconds(1));

    }
    @Override
    public void onPause() {
        super.onPause();
        if (mExoPlayer != null) {

            long time =mExoPlayer.getCurrentPosition();
            String finalTime =convertMilliToHms(time);
            // A position under one second formats as "00:00:00". In that case nothing is reported,
            // but the player is still paused.
            if (!finalTime.equalsIgnoreCase("00:00:00")) {
                // A content position still below the duration reports status 0 (stopped partway);
                // reaching the duration reports status 1.
                if (mExoPlayer.getContentPosition() < mExoPlayer.getDuration()) {
                    pauseVideo(videoUrlId, finalTime, 0);
                } else {
                    pauseVideo(videoUrlId, finalTime, 1);
                }
            }
            // Pauses playback whether or not a position was reported.
            mExoPlayer.setPlayWhenReady(false);
            mExoPlayer.getPlaybackState();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handed to the shared CM helper instead of the default back handling.
        CM.finishActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mExoPlayer != null) {
            // Frees the player's decoders and network resources; the released instance is not used
            // again.
            mExoPlayer.release();
        }
    }
}
