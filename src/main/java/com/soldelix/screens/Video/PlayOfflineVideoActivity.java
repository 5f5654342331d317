/*
 * Plays a downloaded video that is stored encrypted. After the storage permission is granted, it
 * reads the whole file, decrypts it with an AES key passed in the intent, writes the result beside
 * the original as a ".mp4" file, and hands that path to an ExoPlayer. Decryption runs on an RxJava
 * io thread, so the player exists only after its success callback, and the lifecycle methods check
 * mExoPlayer for null. On pause, the current position and a finished flag go to the server, or to
 * the local database when offline. The decrypted copy is deleted on back press and on destroy.
 */
package com.soldelix.screens.Video;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.soldelix.R;
import com.soldelix.database.DatabaseHelper;
import com.soldelix.rest.APIParameters;
import com.soldelix.screens.BaseActivity;
import com.soldelix.screens.Details.ContentDetailsActivity;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.FileWriter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayOfflineVideoActivity extends BaseActivity {
    private static final String TAG = "PlayOfflineVideoActivity";
    /**
     * Path of the encrypted download from the "videoPath" extra; the decrypted copy is written to
     * this same path plus ".mp4".
     */
    String videoPath;
    SimpleExoPlayerView videoView;
    private SimpleExoPlayer mExoPlayer;
    /**
     * Video id from the "videourlID" extra, 0 when absent; it is sent with every saved resume
     * position, both to the server and to the local database.
     */
    int videourlID;
    VideoView vid;
    MediaController mediaController;
    /**
     * vpath stays null until decryption succeeds, so back press and destroy only try to delete a
     * decrypted copy after one has been written.
     */
    String vpath, strCatId;
    int position;
    /**
     * A separate control view, bound in playVideo to the same player as the player view.
     */
    PlaybackControlView controls;
    private DatabaseHelper databaseHelper;

    @Override
    public void provideLog() {
        FileWriter.Companion.getInstance().writeToFile("PlayOfflineVideoActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CM.setFullScreen(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_static_video);
        // Keeps the display from sleeping while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vid = findViewById(R.id.videoView);
        videoView = findViewById(R.id.videoview);
        controls = findViewById(R.id.controls);


        CM.setScreenAnalytics("OfflineVideoPlay", "OfflineVideoPlay screen");

        databaseHelper = new DatabaseHelper(this);


        Intent in = getIntent();
        videoPath = in.getStringExtra("videoPath");
        videourlID = in.getIntExtra("videourlID", 0);

        AppLog.Log("Video", "video Path : ===>" + videoPath);

        // Playback does not start here; it waits first for the permission result and then for
        // decryption.
        checkForPermission();
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE through TedPermission; the result arrives in
     * permissionlistener, which starts decryption when the permission is granted.
     */
    public void checkForPermission() {
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // An empty path means there is nothing to decrypt, so the screen stays without a
            // player.
            if (!videoPath.isEmpty()) {
                decodeFile();
            }
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            // On denial only a toast is shown and no player is created, so onResume and onPause
            // have nothing to act on.
            Toast.makeText(PlayOfflineVideoActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds a new SimpleExoPlayer with adaptive track selection and the default load control,
     * attaches it to the given view and starts playback; decodeFile calls it once, after
     * decryption succeeds.
     */
    private void initVideoView(SimpleExoPlayerView videoView, String path) {
        BandwidthMeter bandWidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelection = new AdaptiveTrackSelection.Factory(bandWidthMeter);

        mExoPlayer =
                ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelection), new DefaultLoadControl());
        videoView.setPlayer(mExoPlayer);
        playVideo(path);

    }

    private void playVideo(String path) {
        // A null path skips the whole setup and leaves the player without a source.
        if (path != null) {
            // Records an analytics event with the stored display name and the video id before the
            // source is built.
            setAnalyticsEvent("playVideo", "\"" + CM.getSp(this, "displayName", "") + "\" pause the video \"" + videourlID + "\"", "OfflineVideoPlay");
            // The path is a plain file path with no scheme; DefaultDataSource reads such URIs from
            // the local file system.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, "yourApplicationName"));
            ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(path));
            mExoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            break;
                        case Player.STATE_ENDED:
                            // When the video reaches its end, playback is switched off so the
                            // player stays stopped.
                            if (mExoPlayer != null) {
                                long milliDate = mExoPlayer.getCurrentPosition();
                                String hms = convertMilliToHms(milliDate);
                                mExoPlayer.setPlayWhenReady(false);

                            }

                            break;
                        case Player.STATE_IDLE:
                            break;
                        case Player.STATE_READY:

                            break;
                        default:
                            break;
                    }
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

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }
            });
            // prepare loads the source, setPlayWhenReady(true) starts playback once enough is
            // buffered, and the control view is bound to the same player.
            mExoPlayer.prepare(videoSource);

            mExoPlayer.setPlayWhenReady(true);
            controls.setPlayer(mExoPlayer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is created asynchronously after decryption, so on the first resume it is
        // still null; this branch only resumes playback on later returns to the screen.
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(true);
            mExoPlayer.getPlaybackState();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mExoPlayer != null) {
            // Worked example: a position of 3,725,000 ms is formatted as "01:02:05".
            String hms = convertMilliToHms(mExoPlayer.getCurrentPosition());
            // Positions under one second format as "00:00:00" and are not saved at all.
            if (!hms.equalsIgnoreCase("00:00:00")) {
                // Status 0 means playback stopped before the end and 1 means it reached the end.
                // While the duration is unknown, ExoPlayer returns C.TIME_UNSET, a negative value,
                // so this test fails and status 1 is used.
                if (mExoPlayer.getContentPosition() < mExoPlayer.getDuration()) {
                    // With a connection, the position goes to the server through pauseVideo;
                    // without one, it is stored locally with the same status given as a string.
                    if (CM.isInternetAvailable(this)) {
                        pauseVideo(videourlID, hms, 0);
                    } else {
                        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                        db.updateResumeDuration(videourlID, hms, "0");

                    }
                } else {
                    if (CM.isInternetAvailable(this)) {
                        pauseVideo(videourlID, hms, 1);
                    } else {
                        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                        db.updateResumeDuration(videourlID, hms, "1");
                    }
                }
            }
            // Playback is paused only after the position has been read, so the saved time matches
            // where the viewer left off.
            mExoPlayer.setPlayWhenReady(false);
            mExoPlayer.getPlaybackState();
        }
    }

    @Override
    public void onBackPressed() {
        // Deletes the decrypted copy before finishing. onDestroy tries again, which then does
        // nothing because deleteTempFolder first checks that the file exists.
        if (vpath != null) {
            deleteTempFolder(vpath);
        }
        CM.finishActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vpath != null) {
            deleteTempFolder(vpath);
        }
        // The player is still null here if decryption never finished; otherwise releasing it frees
        // its decoders and buffers.
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
    }

    // Decrypts the downloaded video into a temporary .mp4 next to it and starts playback
    public void decodeFile() {
        // The work runs on an io thread and the result arrives on the main thread, where the
        // player is created; the emitted empty string only signals completion.
        Single.create((SingleEmitter<String> e) -> {

            FileOutputStream fos = null;
            try {
                // The whole encrypted file and the whole decrypted result are held in memory at
                // the same time, so memory use is about twice the file size.
                byte[] decodedData = decodeFile(getSecretKey(), readFile());
                try {
                    // Writing to videoPath + ".mp4" overwrites any decrypted copy left from an
                    // earlier run for the same download.
                    fos = new FileOutputStream(videoPath + ".mp4");
                    fos.write(decodedData);
                    e.onSuccess("");
                } finally {
                    fos.close();
                }

            } catch (Exception e1) {
                e1.printStackTrace();
                // tryOnError passes the failure, such as a key or padding exception from doFinal,
                // on to onError; it does nothing if the Single has already been disposed.
                e.tryOnError(e1);
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(String widgetData) {
                        // vpath is set before the destroyed check so the copy is tracked for
                        // deletion on either path.
                        vpath = videoPath + ".mp4";
                        // The screen closed while decrypting: no player, and no decrypted copy left.
                        if (isDestroyed()) {
                            deleteTempFolder(vpath);
                            return;
                        }
                        initVideoView(videoView, vpath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the exception text is shown; vpath stays null and no
                        // player is created.
                        Toast.makeText(PlayOfflineVideoActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Reads the encrypted file into an array sized by file.length(). Open and read errors are
     * printed, not thrown, and the array is returned either way.
     */
    public byte[] readFile() {

        File file = new File(videoPath);
        byte[] bytes = new byte[(int) file.length()];

        BufferedInputStream buf;
        try {
            buf = new BufferedInputStream(new FileInputStream(file));
            try {
                buf.read(bytes);
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bytes;

    }

    public SecretKey getSecretKey() {
        // The key arrives Base64-encoded in the "videoKey" extra. All decoded bytes become the AES
        // key, so their count must be a valid AES key length of 16, 24 or 32 bytes.
        String secretKey = getIntent().getStringExtra("videoKey");
        byte[] decodedKey = Base64.decode(secretKey, Base64.NO_WRAP);
        SecretKey originalKey = new SecretKeySpec(decodedKey, 0, decodedKey.length, "AES");
        return originalKey;
    }

    /**
     * Decrypts the whole array in one doFinal call, using the transformation named by
     * ContentDetailsActivity.algorithm and an IV array one cipher block long. Data encrypted with
     * a different transformation or IV makes doFinal throw, and that exception reaches the
     * Single's onError.
     */
    public static byte[] decodeFile(SecretKey key, byte[] fileData) throws Exception {
        Cipher cipher = Cipher.getInstance(ContentDetailsActivity.algorithm);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        byte[] decryptedData = cipher.doFinal(fileData);
        return decryptedData;
    }

    /**
     * Deletes the file at path and logs whether that worked; a missing file is skipped without
     * logging, so repeated calls are harmless.
     */
    private void deleteTempFolder(String path) {
        boolean result;
        final File file = new File(path);
        if (file.exists()) {
            result = file.delete();
            if (result) {
                System.out.println("file Deleted :" + path);
                AppLog.Log("PlayOfflineVideo", "file Deleted => " + path);
            } else {
                System.out.println("file not Deleted :" + path);
                AppLog.Log("PlayOfflineVideo", "file not Deleted => " + path);
            }
        }
    }


    /**
     * Sends the resume position and the 0/1 status chosen in onPause to the server. Nothing is
     * sent for "00:00:00", and a null call from APIParameters ends the method without a request.
     */
    private void pauseVideo(int videoId, String duration, int status) {
        AppLog.Log("pauseVideo: ", "videoId :-> " + String.valueOf(videoId));
        AppLog.Log("pauseVideo: ", "duration :-> " + duration);
        AppLog.Log("pauseVideo: ", "videoId :-> " + String.valueOf(status));
        String user = (String) CM.getSp(this, "displayName", "");
        if (!duration.equalsIgnoreCase("00:00:00")) {
            // The authorization header is CV.BEARER followed by the stored token, or by an empty
            // string if no token is saved.
            String bearer = CV.BEARER + CM.getSp(this, CV.AUTHORIZATION_TOKEN, "").toString();
            final APIParameters con = new APIParameters(this, false, false);
            Call<ResponseBody> pauseVideoCall = con.pauseVideo(bearer, videoId, duration, status);
            if (pauseVideoCall == null) {
                return;
            }
            // enqueue runs the request asynchronously, so its callbacks arrive after onPause has
            // returned.
            pauseVideoCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    con.DismissLoader();
                    try {
                        AppLog.Log("pauseVideo: ", "Response code :-> " + response.code());
                        String responseString = "";
                        ResponseBody resData;
                        JSONObject result;
                        if (response.body() != null) {
                            // Success needs both HTTP 200 and a JSON "code" of 200. Only then is
                            // the local record updated through the one-argument
                            // updateResumeDuration for videourlID, and a "video_pause" local
                            // broadcast is sent for registered receivers.
                            if (response.code() == 200) {
                                responseString = response.body().string();
                                FileWriter.Companion.getInstance().writeToFile("PlayOfflineVideoActivity==> Pause video Response ==> " + responseString);
                                AppLog.Log("pauseVideo: ", "Response body :-> " + responseString);
                                result = new JSONObject(responseString);
                                if (result.has("code")) {
                                    final Integer code = result.getInt("code");
                                    if (code == 200) {
                                        AppLog.Log("pauseVideo: ", "Code :-> " + code);
                                        setAnalyticsEvent("pauseVideo", "\"" + user + "\" pause the video \"" + videourlID + "\"", "OfflineVideoPlay");
                                        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                                        db.updateResumeDuration(videourlID);

                                        Intent intentPause = new Intent("video_pause");
                                        LocalBroadcastManager.getInstance(PlayOfflineVideoActivity.this).sendBroadcast(intentPause);
                                    }
                                }
                            }
                        } else {
                            // When Retrofit gives no body, the response was not successful; the
                            // "message" field of the error JSON is shown as a toast.
                            resData = response.errorBody();
                            responseString = resData.string();
                            FileWriter.Companion.getInstance().writeToFile("PlayOfflineVideoActivity Response ==> " + responseString);
                            String errorMsg = CM.getValueFromJson("message", responseString);
                            Toast.makeText(PlayOfflineVideoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure is only written to the log file; this path stores nothing
                    // in the local database.
                    con.DismissLoader();
                    FileWriter.Companion.getInstance().writeToFile("PlayOfflineVideoActivity onFailure ==> " + t.getMessage());
                }
            });
        }
    }

    /**
     * Formats a millisecond position as HH:MM:SS. For 3,725,000 ms: 1 hour, 62 minutes % 60 = 2,
     * and 3725 seconds % 60 = 5, giving "01:02:05". Hours are not wrapped, so 100 hours prints as
     * "100:00:00".
     */
    private String convertMilliToHms(long milliDate) {
        String hms;

        hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliDate),
                TimeUnit.MILLISECONDS.toMinutes(milliDate) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliDate) % TimeUnit.MINUTES.toSeconds(1));

        return hms;
    }
}
