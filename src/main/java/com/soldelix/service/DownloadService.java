/*
 * Downloads one .mp4 in the background, writes it to the cache directory, has it encrypted and
 * recorded in the local database, then reports the video id to the server. onHandleIntent starts
 * the work and initDownload fetches the response on the worker thread. downloadFile streams it to
 * disk while sendNotification updates the shared notification with id 0 and publishes (video URL,
 * percent) pairs on SixCloudsApp.pairPublishSubject. onDownloadComplete hands the finished file to
 * sendIntent, which encrypts on an RxJava io thread, stores the row and key, then calls
 * downloadVideo, whose callbacks call stopSelf. A percent of -1 is published when fetching or
 * encrypting fails.
 */
package com.soldelix.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;
import android.util.Pair;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.soldelix.Models.ModelDownloadVideoData;
import com.soldelix.R;
import com.soldelix.SixCloudsApp;
import com.soldelix.database.DatabaseHelper;
import com.soldelix.rest.APIParameters;
import com.soldelix.rest.ApiInterface;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.FileWriter;
import com.soldelix.util.SaveEncryptedVideoFile;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKey;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Handles each start intent in turn on the IntentService worker thread; the intent must carry the
 * string extras "url" and "data", the latter a JSON ModelDownloadVideoData.
 */
public class DownloadService extends IntentService {

    /**
     * Built once per intent in onHandleIntent and reused by every later update, so each update
     * replaces the same notification.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Total size in whole megabytes, recomputed on each pass of the read loop; e.g. 52,428,800
     * bytes gives 50.
     */
    private int totalFileSize;

    public DownloadService() {
        super("Download Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Raised here and cleared in onDestroy.
        SixCloudsApp.setIsDownload(true);

        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String NOTIFICATION_CHANNEL_ID = "main_chanel";
        // Notification channels are required only from API 26 (Android 8.0); on older versions
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Main chanel";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_audio_play)
                .setContentTitle("Download")
                .setContentText("Downloading File")
                .setAutoCancel(true);
        // Id 0 is used by every notify and cancel in this class, so later updates replace this
        // notification.
        notificationManager.notify(0, notificationBuilder.build());

        // Only URLs ending in .mp4 are fetched; anything else stops the service with nothing
        // published. A missing "url" extra makes endsWith throw NullPointerException.
        if(intent.getStringExtra("url").endsWith(".mp4")) {
            initDownload(intent.getStringExtra("url"), intent.getStringExtra("data"));
        }else{
            stopSelf();
        }
    }

    private void initDownload(String url, String data) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // A read or connect that stalls past five minutes raises a SocketTimeoutException, an
        // IOException handled below.
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.connectTimeout(5, TimeUnit.MINUTES);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.googlr.com/")
                .client(httpClient.build())
                .build();

        ApiInterface retrofitInterface = retrofit.create(ApiInterface.class);

        // Only builds the call; nothing is sent until execute runs.
        Call<ResponseBody> request = retrofitInterface.downloadFile(url);
        try {
            // execute() blocks, which is allowed here because onHandleIntent runs off the main
            // thread. A reply that is not a success has no body and fails like a lost network.
            Response<ResponseBody> response = request.execute();
            if (response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            downloadFile(response.body(), data);

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            // Failures are published under the raw fetched URL, while progress reports use
            // getVideoUrl from the data JSON.
            SixCloudsApp.pairPublishSubject.onNext(Pair.create(url, -1));
            notificationManager.cancel(0);
        }
    }

    /**
     * Streams the body into a new cache file named from the current time in milliseconds plus
     * "file.mp4", so repeated downloads get separate files. IOException from reading or writing
     * propagates to initDownload.
     */
    private void downloadFile(ResponseBody body, String data) throws IOException {

        int count;
        byte[] buffer = new byte[4096];
        // Length in bytes from the response's Content-Length.
        long fileSize = body.contentLength();
        InputStream inputStream = new BufferedInputStream(body.byteStream(), 8192);
        File outputFile = new File(getCacheDir(), System.currentTimeMillis() + "file.mp4");
        OutputStream outputStream = new FileOutputStream(outputFile);
        long total = 0;
        long startTime = System.currentTimeMillis();
        // Counts one-second marks: a report is due once the elapsed time passes timeCount seconds.
        int timeCount = 1;
        while ((count = inputStream.read(buffer)) != -1) {

            total += count;
            totalFileSize = (int) (fileSize / (Math.pow(1024, 2)));
            // Whole megabytes received so far, rounded; e.g. 3,145,728 bytes gives 3.
            double current = Math.round(total / (Math.pow(1024, 2)));

            // Multiplying before dividing keeps the percent exact in long arithmetic; e.g.
            // 26,214,400 of 52,428,800 bytes gives 50. It reaches 100 only once every byte has
            // arrived.
            int progress = (int) ((total * 100) / fileSize);

            long currentTime = System.currentTimeMillis() - startTime;

            Download download = new Download();
            download.setTotalFileSize(totalFileSize);

            // Report progress at most once per second. 100 is left to onDownloadComplete, which
            // runs once the whole file is written.
            if (currentTime > 1000 * timeCount && progress < 100) {

                download.setCurrentFileSize((int) current);
                download.setProgress(progress);
                sendNotification(download, outputFile.getAbsolutePath(), data);
                // timeCount advances by one per report, so after a stall reports come on
                // successive reads until it catches up; e.g. a first report at 3,500 ms is
                // followed by one on the next read, since 3,500 > 2,000.
                timeCount++;
            }

            // The chunk is counted before it is written, so a report may run one buffer ahead of
            // what is on disk.
            outputStream.write(buffer, 0, count);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
        // The one 100% report: the file is complete and closed, so it is encrypted and stored once.
        onDownloadComplete(outputFile.getAbsolutePath(), data);
    }


    /**
     * Shows the bar and a "Downloaded (x/y) MB" text, then publishes the percent.
     */
    private void sendNotification(Download download, String outputFile, String data) {

        sendIntent(download, outputFile, data);

        notificationBuilder.setProgress(100, download.getProgress(), false);
        notificationBuilder.setContentText(String.format("Downloaded (%d/%d) MB", download.getCurrentFileSize(), download.getTotalFileSize()));
        notificationManager.notify(0, notificationBuilder.build());
        // Progress is keyed by getVideoUrl from the JSON, not by the URL that was fetched.
        ModelDownloadVideoData modelDownloadVideoData = new Gson().fromJson(data, ModelDownloadVideoData.class);
        SixCloudsApp.pairPublishSubject.onNext(Pair.create(modelDownloadVideoData.getVideoUrl(), download.getProgress()));
    }


    /**
     * Acts only for a progress of 100, as onDownloadComplete sets: encrypts the finished file,
     * stores it, publishes 100 and reports to the server. subscribe returns at once, so the caller
     * continues before encryption ends.
     */
    private void sendIntent(Download download, String oututFile, String data) {

        if (download.getProgress() == 100) {

            // saveFile yields a pair: first, a string stored with the row; second, the key used.
            // An exception thrown inside the lambda reaches onError.
            Single.create((SingleOnSubscribe<Pair<String, SecretKey>>) emitter -> emitter.onSuccess(SaveEncryptedVideoFile.getInstance().saveFile(getApplicationContext(), oututFile))).subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<Pair<String, SecretKey>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(Pair<String, SecretKey> encryptedFile) {

                            ModelDownloadVideoData modelDownloadVideoData = new Gson().fromJson(data, ModelDownloadVideoData.class);
                            DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());

                            // The row is inserted only when isAlreadyDownloadVideo reports false
                            // for this numeric id; parseInt throws NumberFormatException for a
                            // non-numeric id.
                            if (!databaseHelper.isAlreadyDownloadVideo("Videos", Integer.parseInt(modelDownloadVideoData.getVideoUrlId()))) {
                                // The key is stored as Base64 text produced by saveSecretKey.
                                databaseHelper.insertVideo(Integer.parseInt(modelDownloadVideoData.getVideoUrlId()), modelDownloadVideoData.getContentType(),modelDownloadVideoData.getVideoCategory(),modelDownloadVideoData.getVideoSubCategory(),modelDownloadVideoData.getTitle(),modelDownloadVideoData.getTitle_chi(),modelDownloadVideoData.getTitle_ru(),modelDownloadVideoData.getDescription(),modelDownloadVideoData.getDuration(), modelDownloadVideoData.getThumbnail(), encryptedFile.first, saveSecretKey(encryptedFile.second), modelDownloadVideoData.getResumeFrom(), modelDownloadVideoData.getVideoStatus());
                            }
                            SixCloudsApp.pairPublishSubject.onNext(Pair.create(modelDownloadVideoData.getVideoUrl(), download.getProgress()));
                            // With no observeOn, this runs on the io thread that did the
                            // encryption; downloadVideo only enqueues and returns.
                            downloadVideo(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Nothing was stored: the screen offers the download again.
                            SixCloudsApp.pairPublishSubject.onNext(Pair.create(new Gson().fromJson(data, ModelDownloadVideoData.class).getVideoUrl(), -1));
                        }
                    });


        }

    }


    /**
     * Sends the numeric video id to the downloadVideo API with the stored bearer token. The reply
     * is only logged, and both callbacks end the service.
     */
    private void downloadVideo(String videoData) {

        ModelDownloadVideoData modelDownloadVideoData = new Gson().fromJson(videoData, ModelDownloadVideoData.class);

        AppLog.Log("downloadVideo: ", "videoId :-> " + modelDownloadVideoData.getVideoUrlId());
        AppLog.Log("IMEI: ", "DeviceId() :-> " + modelDownloadVideoData.getDeviceId());

        // CV.BEARER ends in a space, so the token follows it directly.
        String sAuthorization = CV.BEARER + CM.getSp(getApplicationContext(), CV.AUTHORIZATION_TOKEN, "").toString();
        APIParameters apiParameters = new APIParameters(true, false);
        Call<ResponseBody> responseBodyCall = apiParameters.downloadVideo(sAuthorization, Integer.parseInt(modelDownloadVideoData.getVideoUrlId()), "");

        // Nothing is sent when APIParameters returns no call.
        if (responseBodyCall != null) {

            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    apiParameters.DismissLoader();
                    try {
                        if (response.body() != null) {
                            if (response.code() == 200) {

                                // string() consumes the body, so it is read once and reused for
                                // both logs.
                                String responseString = response.body().string();

                                FileWriter.Companion.getInstance().writeToFile("DownloadService downloadVideo Response ==> " + responseString);

                                AppLog.Log("downloadVideo: ", "Response body :-> " + responseString);
                            }
                        } else {
                            // Error replies are only logged, through their "message" field.
                            AppLog.Log("downloadVideo: ", "message :-> " + CM.getValueFromJson("message", response.errorBody().string()));
                        }

                        stopSelf();

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    apiParameters.DismissLoader();

                    stopSelf();
                }
            });

        }

    }


    /**
     * Sends the single 100 report, then swaps the bar for a finished notification: cancel and
     * notify re-post id 0, and setProgress(0, 0, false) removes the bar. The text appears before
     * encryption in sendIntent finishes.
     */
    private void onDownloadComplete(String outputFile, String data) {
        Download download = new Download();
        download.setProgress(100);

        sendIntent(download, outputFile, data);

        notificationManager.cancel(0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("File Downloaded");
        notificationManager.notify(0, notificationBuilder.build());


    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removes the notification when the app's task is removed.
        notificationManager.cancel(0);
    }

    @Override
    public void onDestroy() {
        // Pairs with setIsDownload(true) in onHandleIntent.
        SixCloudsApp.setIsDownload(false);
        AppLog.Log("Service", "onDestroy==>" + SixCloudsApp.isIsDownload());
        super.onDestroy();
    }

    /**
     * Encodes the key's raw bytes as single-line Base64 for storing as text; e.g. a 16-byte key
     * becomes 24 characters.
     */
    public String saveSecretKey(SecretKey secretKey) {

        return Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP);

    }



}
