/*
 * Shows a pageable list of content items and handles everything a page offers. Items are told
 * apart by the type codes "1", "2" and "3", which the button labels tie to video, quiz and
 * worksheet. The item list arrives in the launching intent's "BUNDLE" extra and can later be
 * replaced by a local "UpdateList" broadcast. Arrows, adapter callbacks and the download button
 * all read the pager's current item, set the download button's label and background, then call
 * getContentDetails, whose response fills the quiz lists or the worksheet label. Download progress
 * arrives on an app-wide Rx subject and a DownloadManager completion broadcast; onCreate sets both
 * up and onDestroy releases them.
 */
package com.soldelix.screens.Details;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.soldelix.Models.ModelDownloadVideoData;
import com.soldelix.Models.Model_Dashboard;
import com.soldelix.Models.Model_Quiz;
import com.soldelix.Models.rx.ModelDashboardUpdate;
import com.soldelix.R;
import com.soldelix.SixCloudsApp;
import com.soldelix.database.DatabaseHelper;
import com.soldelix.databinding.ActivityContentDetailsBinding;
import com.soldelix.rest.APIParameters;
import com.soldelix.screens.BaseActivity;
import com.soldelix.screens.MyAccount.MyAccountActivity;
import com.soldelix.screens.Quiz.QuizNewActivity;
import com.soldelix.screens.Video.OnVideoViewClickListener;
import com.soldelix.screens.Video.PlayOfflineVideoActivity;
import com.soldelix.screens.Video.PlayVideoActivity;
import com.soldelix.service.DownloadService;
import com.soldelix.service.UpdateService;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.FileWriter;
import com.soldelix.util.MyPreference;
import com.soldelix.util.URLS;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentDetailsActivity extends BaseActivity {

    private static final String TAG = "ContentDetailsActivity";
    /**
     * Opened once per activity. It answers whether a video id already has a row in the "Videos"
     * table, and gives that row's stored path and key.
     */
    private  DatabaseHelper databaseHelper;
    ActivityContentDetailsBinding mBinding;
    /**
     * Items shown in the pager, indexed by pager position. The intent, the "UpdateList" broadcast
     * and onActivityResult each replace the whole list, so every handler re-reads entries from it
     * instead of keeping references.
     */
    ArrayList<Model_Dashboard> dashboardArrayList = new ArrayList<>();
    /**
     * Filled by GetContentDetailsResponse for a quiz page and handed to QuizNewActivity. Options
     * are kept as one flat list, not nested under their questions.
     */
    ArrayList<Model_Quiz.Quizquestion> quizArrayList;
    ArrayList<Model_Quiz.Quizquestionsoption> quizquestionsoptions;
    ArrayList<Model_Quiz.Quizquestionsoption> quizquestionsoptionsNew;
    Activity thisActivity;
    Model_Quiz.Data modelQuizData;
    String CatName , subCategory;
    /**
     * pos starts as the "position" extra and is reassigned to the pager's current item by the
     * action and download buttons; the download code reads the item at pos. purchaseStatus comes
     * from the intent, defaults to 0, and is compared with 2 when deciding whether to hide the
     * download button.
     */
    int pos , purchaseStatus;
    ContentDetailsAdapter viewPagerAdapter;
    private String downloadedVideoPath="";
    /**
     * Set only by startDownloadingIndicator. While it is true, the download button skips the video
     * branch.
     */
    private boolean isDownloading = false;
    private boolean isDownloadingPdf = false;
    /**
     * Id of the last entry in the "video_urls" array of the most recent type "1" details response.
     * downloadVideo copies it into downloadingVideoId when a download begins.
     */
    private int videoUrlId=0;
    private int downloadingVideoId =0;
    String downloadPdfPath;
    /**
     * Worksheet whose download was started last. The onComplete receiver does nothing while this
     * is null.
     */
    Model_Dashboard downloadingPdf;
    private BroadcastReceiver broadcastReceiver, onComplete;
    String resumeFrom=null;
    /**
     * Type code of the page last looked at. It is reassigned on every page change and button tap,
     * and GetContentDetailsResponse branches on its value at the time a response arrives.
     */
    public String contenttype="1";
    /**
     * Absolute path in the public Downloads folder where the last worksheet is expected;
     * downloadPdf sets it and open_File reads it.
     */
    String pdfUri;
    /**
     * Serves both as the Cipher transformation and as the algorithm name given to SecretKeySpec in
     * encodeFile.
     */
    public static String algorithm = "AES/CBC/PKCS5Padding";
    /**
     * Static, so all instances share it. Every generateKey call replaces it.
     */
    public static SecretKey yourKey;
    /**
     * File name for the encrypted copy written by saveFile. The download button regenerates it on
     * every tap.
     */
    String strRandom ="";
    /**
     * Progress state for downloadFile: total bytes reported by the server, bytes read so far, and
     * the resulting percentage in per.
     */
    int totalsize;
    int downloadedSize=0;
    float per=0;
    /**
     * Folder named after the app under the external storage root. CreateFolder creates it, and
     * onComplete uses it to build the path it logs.
     */
    File parentFolder;

    /**
     * Page index that getContentDetails uses to show or hide the previous and next arrows. Callers
     * set it before each call so the arrows match the page being loaded.
     */
    int newPosition=0;

    @Override
    public void provideLog() {
        // Adds only this screen's tag to the file log kept by FileWriter.
        FileWriter.Companion.getInstance().writeToFile(TAG);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever window settings it makes are
        // in place before the layout is inflated.
        CM.setFullScreen(ContentDetailsActivity.this);
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_content_details);
        databaseHelper = new DatabaseHelper(this);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Receives (video URL, percent) pairs from an app-wide subject. They are observed on the
        // main thread because onProgressUpdate changes views.
        SixCloudsApp.pairPublishSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<String, Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the field d so onDestroy can dispose it. Without that, the
                        // app-wide subject would keep calling into a destroyed activity.
                        ContentDetailsActivity.this.d = d;
                    }

                    @Override
                    public void onNext(Pair<String, Integer> downloadingVideoPair) {
                        try {
                            // Only progress for the video on the visible page reaches the button;
                            // URLs are compared ignoring case. A pair for any other URL is only
                            // logged, so after paging away the label stays unchanged until
                            // progress for the current page's URL arrives.
                            if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideo_oss_url()
                                    .equalsIgnoreCase(downloadingVideoPair.first)) {
                                // The log text uses the entry at pos, which can differ from the
                                // current page compared just above.
                                AppLog.Log(TAG, "Url >> Required "+
                                        dashboardArrayList.get(pos).getVideo_oss_url()+
                                        "   Found >>" + downloadingVideoPair.first);
                                onProgressUpdate(downloadingVideoPair.second);
                            }else {
                                AppLog.Log(TAG, "Miss match url >> Required "+
                                        dashboardArrayList.get(pos).getVideo_oss_url()+
                                        "   Found >>" + downloadingVideoPair.first);
                            }
                        } catch (Exception e) {
                            // Any exception, such as an empty list or a null URL, is passed to
                            // this observer's own onError, which only prints it. Calling it
                            // directly does not end the subscription, so later pairs still arrive.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Reads the intent, builds the pager and sends the first details request. The receivers
        // below are registered only after this returns.
        init();

        // Handles local "UpdateList" broadcasts: it takes the list from the broadcast's bundle,
        // pushes it into the adapter and reloads details for the current page. The list is cleared
        // first, so a broadcast without a bundle throws inside the try and leaves an empty list
        // behind.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    dashboardArrayList = new ArrayList<>();
                    Bundle args = intent.getBundleExtra("BUNDLE");

                    if (ContentDetailsActivity.this.mBinding.viewPager != null) {
                        dashboardArrayList = (ArrayList<Model_Dashboard>) args.getSerializable("ARRAYLIST");
                        if (viewPagerAdapter != null) {
                            viewPagerAdapter.updateList(dashboardArrayList);
                            if (ContentDetailsActivity.this.mBinding.viewPager != null) {
                                // The type is re-read because the new list may hold a different
                                // item at the current index.
                                contenttype = dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getContentType();
                                getContentDetails("" + dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId(), contenttype);
                            }
                        }
                    }

                } catch (Exception e) {
                    AppLog.Log(TAG, "Exception:- " + e.getMessage());
                    e.printStackTrace();
                }
            }

        };
        // Called for every DownloadManager completion, not just worksheets, so it acts only when
        // downloadingPdf is set. It ends the worksheet busy state, tells the server, republishes
        // the item as downloaded and opens the file.
        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (downloadingPdf == null)
                    return;
                isDownloadingPdf = false;
                mBinding.indicator.setVisibility(View.GONE);
                mBinding.btnDownloads.setText(R.string.alert_pdf_downloaded);
                // Reports the download to the server; on success that call reloads the page
                // details, which sets the label again from the server's record.
                WebCallWorksheetDownload(downloadingPdf.getId());
                Toast.makeText(thisActivity, getString(R.string.alert_pdf_downloaded), Toast.LENGTH_SHORT).show();
                Model_Dashboard modelDashboard = downloadingPdf;
                // modelDashboard is another reference to the same object, so the flag also changes
                // the entry held in dashboardArrayList before the update is published to other
                // subscribers.
                modelDashboard.setWorksheet_download(1);
                SixCloudsApp.modelDashboardUpdatePublishSubject.onNext(new ModelDashboardUpdate(ModelDashboardUpdate.Type.UPDATE,modelDashboard));
                String filePath = parentFolder+"/"+downloadPdfPath;
                AppLog.Log(TAG,filePath);
                String worksheetUrl = URLS.root("https://www.learning-portal.example/beta") + "/public/uploads/worksheet_files/"+modelDashboard.getOriginal_file_name();
                // Shows the worksheet at pdfUri, the Downloads path recorded by downloadPdf.
                open_File(filePath);
            }
        };
        // DownloadManager completions are system broadcasts and need registerReceiver, while
        // "UpdateList" is app-internal and goes through LocalBroadcastManager. onDestroy
        // unregisters both.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        IntentFilter intentFilter = new IntentFilter("UpdateList");
        LocalBroadcastManager.getInstance(ContentDetailsActivity.this).registerReceiver(broadcastReceiver, intentFilter);

    }
    /**
     * Opens the downloaded worksheet in a PDF viewer picked by the user. It returns at once when
     * no worksheet download has set pdfUri.
     */
    public void open_File(String filePath)
    {
        if (pdfUri == null)
            return;

        File file = new File(pdfUri);

        // Create the intent with action view
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A content URI from FileProvider, under authority "com.soldelix", lets another app read
        // the file. getUriForFile throws IllegalArgumentException when the file lies outside the
        // provider's configured paths.
        Uri uri =
                FileProvider.getUriForFile(ContentDetailsActivity.this, "com.soldelix", file);
        intent.setDataAndType(uri, "application/pdf");

        // setFlags replaces every flag, so the read grant has to be added with addFlags after it
        // or it would be lost.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // Create intent to show chooser
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Open With");

        // Try to invoke the intent.
        try {
            // When no activity can be started, the ActivityNotFoundException is swallowed and
            // nothing is shown.
            startActivity(chooser);
        } catch (ActivityNotFoundException e) {
        }

    }
    public void open_File1(final String path){
        Intent intent = new Intent(Intent.ACTION_VIEW);

        try {
            File files = null;
            Uri uri = Uri.fromFile(new File(path));
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                intent.setDataAndType(uri, "application/pdf");

            }else{
                Uri uri_one = Uri.parse(path);
                files = new File(uri_one.getPath());

                if (files.exists()){
                    Toast.makeText(thisActivity, files.toString(), Toast.LENGTH_SHORT).show();
                    uri = FileProvider.getUriForFile(thisActivity, "com.soldelix.provider", files);
                    intent.setDataAndType(uri, "application/pdf");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, "application/pdf");
                    // This setFlags call replaces any earlier flags; NO_HISTORY is added after it.
                    // When the file does not exist on N and later, the intent goes out with no
                    // data and no grant.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(thisActivity, R.string.pdf_not_found, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        checkLanguageInner();
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the launching intent, builds the pager, sets the download button for the starting page
     * and sends the first details request. The pager must be populated before the type lookups
     * below, which read its current item.
     */
    private void init() {
        CM.setScreenAnalytics("ContentDetails","Content Details screen");
        thisActivity = this;
        dashboardArrayList = new ArrayList<>();
        quizArrayList = new ArrayList<>();
        quizquestionsoptions = new ArrayList<>();
        quizquestionsoptionsNew = new ArrayList<>();
        modelQuizData = new Model_Quiz.Data();
        // Sub-category name from preferences; it is copied into the metadata of any video
        // download.
        subCategory = CM.getSp(thisActivity, "subCategory", "").toString();
        Intent intent = getIntent();
        Bundle args = intent.getBundleExtra("BUNDLE");
        // Without extras the screen starts at position 0 with purchaseStatus 0.
        pos = intent.getIntExtra("position", 0);
        CatName = intent.getStringExtra("CatName");
        purchaseStatus = intent.getIntExtra("purchaseStatus", 0);
        // A missing bundle or a value of the wrong type throws, and the list falls back to empty.
        try {
            dashboardArrayList = (ArrayList<Model_Dashboard>) args.getSerializable("ARRAYLIST");
        } catch (Exception e) {
            dashboardArrayList = new ArrayList<>();
        }
        // Matches the starting page so the first getContentDetails call sets the arrows for it.
        newPosition = pos;
        mBinding.txtHeading.setText(CatName);
        // Sits directly under the external storage root and is named by the app_name string
        // resource.
        parentFolder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        CreateFolder();
        checkLanguageInner();
        setProfileImage(mBinding.imgProfile, mBinding.txtUsername);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ChangeBackground(mBinding.imgBackground);
        }
        mBinding.viewPager.beginFakeDrag();
        // Sets the adapter and moves to pos, so getCurrentItem below returns the starting page.
        setUpImageViewPager();
        contenttype = dashboardArrayList.get(pos).getContentType();
        if (contenttype.equalsIgnoreCase("1")) {
            mBinding.buttonDownload.setVisibility(View.VISIBLE);
            // getVideoUrlId is compared with null, so the database lookup runs only when the item
            // carries a video id. When a stored copy exists the button starts in its delete state.
            if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideoUrlId()!=null) {
                boolean isAlreadyDownloadVideo = databaseHelper.isAlreadyDownloadVideo("Videos", dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideoUrlId());
                if (isAlreadyDownloadVideo) {
                    mBinding.btnDownloads.setText(R.string.delete_video);
                    mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.delete_btn));
                }
            }
        }
        if (contenttype.equalsIgnoreCase("2")) {
            mBinding.buttonDownload.setVisibility(View.GONE);
            mBinding.btnDownloads.setText(getString(R.string.download_quiz));
        }
        if (contenttype.equalsIgnoreCase("3")) {
            mBinding.buttonDownload.setVisibility(View.VISIBLE);
            mBinding.btnDownloads.setText(getString(R.string.download_workseet));
        }
        // The string concatenation turns the numeric id into the String the API call takes.
        getContentDetails("" + dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId(), contenttype);
        mBinding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileWriter.Companion.getInstance().writeToFile(TAG+"==>" + v.getContext().getResources().getResourceEntryName(v.getId()) + " clicked and onBackPressed() method called");
                onBackPressed();
            }
        });

        mBinding.imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileWriter.Companion.getInstance().writeToFile(TAG+"==>" + v.getContext().getResources().getResourceEntryName(v.getId()) + " clicked and MyAccountActivity screen will start");
                setAnalyticsEvent("user_profile","clicked on user profile photo","ContentDetail");
                Intent intent = new Intent(thisActivity, MyAccountActivity.class);
                Bundle args = new Bundle();
                args.putSerializable("ARRAYLIST", dashboardArrayList);
                intent.putExtra("BUNDLE",args);
                intent.putExtra("position",pos);
                intent.putExtra("purchaseStatus", purchaseStatus);
                // Request code 101. When the user comes back, onActivityResult rebuilds this
                // screen if CV.isLangChanged is set.
                CM.startActivityForResult(intent, 101, thisActivity);
            }
        });
    }

    /**
     * Returns the IMEI on Android O and later, or the legacy device id before it. Without
     * READ_PHONE_STATE on O and later it returns a single space instead of asking. The only caller
     * uses the value in a log line.
     */
    private String getTelephonyDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager ) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return " ";
            }
            deviceId = telephonyManager.getImei();
        } else {
            deviceId = telephonyManager.getDeviceId();
        }
        return deviceId;
    }

    /**
     * Builds the pager adapter and attaches the arrow and download button handlers. The adapter is
     * created only for a non-empty list, but the handlers are attached either way.
     */
    private void setUpImageViewPager() {
        // Read once and used only in analytics event text.
        String displayName = (String) CM.getSp(thisActivity, "displayName", "");
        if (dashboardArrayList.size() > 0) {
            try {
                viewPagerAdapter = new ContentDetailsAdapter(this, dashboardArrayList, purchaseStatus, new OnVideoViewClickListener() {
                    @Override
                    public void onItemClick(View view, String data, int position) {


                        contenttype = dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getContentType();
                        int id = dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId();
                        if (contenttype.equalsIgnoreCase("1")) {
                            // The button is hidden only when the item's video_status is 1 and
                            // purchaseStatus is 2; in every other case it is shown.
                            if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideo_status() == 1 && purchaseStatus == 2) {
                                mBinding.buttonDownload.setVisibility(View.INVISIBLE);
                            } else {
                                mBinding.buttonDownload.setVisibility(View.VISIBLE);
                            }
                            try {
                                // Without a video id the button falls back to the download label.
                                // An SQLiteException from the lookup is handled the same way.
                                if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideoUrlId()!=null) {
                                    boolean isAlreadyDownloadVideo = databaseHelper.isAlreadyDownloadVideo("Videos",
                                            dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideoUrlId());
                                    if (isAlreadyDownloadVideo) {
                                        mBinding.btnDownloads.setText(R.string.delete_video);
                                        mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.delete_btn));
                                    }
                                }else {
                                    mBinding.btnDownloads.setText(getString(R.string.download_video));
                                    mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                                }
                            }catch (SQLiteException e){
                                mBinding.btnDownloads.setText(getString(R.string.download_video));
                                mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                            }

                        }
                     if (contenttype.equalsIgnoreCase("2")) {
                            mBinding.buttonDownload.setVisibility(View.INVISIBLE);
                            mBinding.btnDownloads.setText(getString(R.string.download_quiz));
                           mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                        }
                      if (contenttype.equalsIgnoreCase("3")) {
                            if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getWorksheet_status() == 1 && purchaseStatus == 2) {
                                mBinding.buttonDownload.setVisibility(View.INVISIBLE);
                            } else {
                                mBinding.buttonDownload.setVisibility(View.VISIBLE);
                            }
                          mBinding.btnDownloads.setText(getString(R.string.download_workseet));
                          mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                        }
                        // The request is asynchronous, so the quiz lists used below still hold the
                        // previous completed response.
                        getContentDetails("" + dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId(), contenttype);
                        // findViewById searches the view and its descendants and returns the first
                        // match. The comparison is therefore true only when the clicked view
                        // itself has the llStartQuiz id.
                        if (view == view.findViewById(R.id.llStartQuiz)) {
                            if (CM.isInternetAvailable(thisActivity)) {
                                setAnalyticsEvent("start_quiz","\""+displayName+" starts the quiz "+"\""+modelQuizData.getTitle(),"ContentDetail");
                                Intent intent = new Intent(thisActivity, QuizNewActivity.class);
                                Bundle args = new Bundle();
                                // Each option carries the quiz_question_id set in
                                // GetContentDetailsResponse, which links it to its question in the
                                // flat list.
                                args.putParcelableArrayList("quizquestions", quizArrayList);
                                args.putParcelableArrayList("quizquestionsoptions", quizquestionsoptions);
                                intent.putExtra("bundle", args);
                                intent.putExtra("title", modelQuizData.getTitle());
                                intent.putExtra("no_of_attempt", modelQuizData.getAttemptsPerUser());
                                intent.putExtra("id", modelQuizData.getId());
                                intent.putExtra("quiz_status", modelQuizData.getQuizStatus());
                                intent.putExtra("no_of_attempt", modelQuizData.getAttemptsPerUser());
                                CM.startActivity(intent, thisActivity);
                            } else {
                                CM.showSnackbar(thisActivity, mBinding.viewPager, ContentDetailsActivity.this.getString(R.string.msg_internet_unavailable_msg));
                            }
                        }
                    }

                    @Override
                    public void onActionButtonClick(Model_Dashboard data) {
                        // Both indices are moved to the current page so later download code and
                        // arrow updates refer to the video being played.
                        newPosition = mBinding.viewPager.getCurrentItem();
                        AppLog.Log("onActionButtonClick: ", "Response code :-> " + data.getVideo_oss_url());
                        pos = mBinding.viewPager.getCurrentItem();
                        if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideoUrlId()!=null) {
                            boolean isAlreadyDownloadVideo = databaseHelper.isAlreadyDownloadVideo("Videos", dashboardArrayList.get(pos).getVideoUrlId());

                            if (isAlreadyDownloadVideo) {
                                String videoPath = databaseHelper.getDownloadVideoPath("Videos", dashboardArrayList.get(pos).getVideoUrlId());
                                String videoKey = databaseHelper.getDownloadVideoKey("Videos",  dashboardArrayList.get(pos).getVideoUrlId());
                                setAnalyticsEvent("play_button","\""+displayName+" playing the video "+"\""+ dashboardArrayList.get(pos).getTitle(),"ContentDetail");
                                Intent intent = new Intent(ContentDetailsActivity.this, PlayOfflineVideoActivity.class);
                                intent.putExtra("videourlID",dashboardArrayList.get(pos).getVideoUrlId());
                                intent.putExtra("videoPath",videoPath);
                                intent.putExtra("videoKey",videoKey);
                                startActivity(intent);

                            } else {
                                if (CM.isInternetAvailable(thisActivity)) {
                                    setAnalyticsEvent("play_button","\""+displayName+" playing the video "+"\""+ dashboardArrayList.get(pos).getTitle(),"ContentDetail");
                                    Intent intent = new Intent(ContentDetailsActivity.this, PlayVideoActivity.class);
                                    intent.putExtra("data", new Gson().toJson(dashboardArrayList.get(pos)));
                                    intent.putExtra("videoUrl", dashboardArrayList.get(pos).getVideo_oss_url());
                                    intent.putExtra("videoUrlId",dashboardArrayList.get(pos).getVideoUrlId());
                                    intent.putExtra("resumeFrom",dashboardArrayList.get(pos).getResumeFrom());
                                    startActivity(intent);

                                } else {
                                    CM.showSnackbar(thisActivity,mBinding.viewPager, getString(R.string.msg_internet_unavailable_msg));
                                }

                            }
                        }
                    }

                    @Override
                    public void onDownloadWorksheetButtonClick(Model_Dashboard data, int position) {
                        // The position comes from the adapter, so the arrows follow the page that
                        // started the worksheet download.
                        newPosition = position;
                        downloadPdf(data);
                    }
                });
                mBinding.viewPager.setAdapter(viewPagerAdapter);
                mBinding.viewPager.setCurrentItem(pos);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        // Moves to the next page and sets the download button for the page shown afterwards.
        // newPosition is computed from the page before the move.
        mBinding.imgNext.setOnClickListener(v -> {
            setAnalyticsEvent("Next_button",CatName+" Details clicked on Next from "+" \""+dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getTitle()+"\"","ContentDetail");
            FileWriter.Companion.getInstance().writeToFile(TAG+" ==> " + v.getContext().getResources().getResourceEntryName(v.getId()) + " clicked");
            newPosition = mBinding.viewPager.getCurrentItem() + 1;
            mBinding.viewPager.setCurrentItem(mBinding.viewPager.getCurrentItem() + 1);
            // Read after setCurrentItem, so from here on the current item is the page just moved
            // to.
            contenttype = dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getContentType();
            int id=   dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId();
            // The download label and background are set first, then switched to delete when a
            // stored copy exists, so a page never keeps the previous page's delete state.
            if (contenttype.equalsIgnoreCase("1")) {
                mBinding.btnDownloads.setText(getString(R.string.download_video));
                mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideoUrlId()!=null) {
                    boolean isAlreadyDownloadVideo = databaseHelper.isAlreadyDownloadVideo("Videos", dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideoUrlId());
                    if (isAlreadyDownloadVideo) {
                        mBinding.btnDownloads.setText(R.string.delete_video);
                        mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.delete_btn));
                    }
                }
                if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideo_status() == 1 && purchaseStatus == 2) {
                    mBinding.buttonDownload.setVisibility(View.INVISIBLE);
                } else {
                    mBinding.buttonDownload.setVisibility(View.VISIBLE);
                }
                getContentDetails("" + dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId(), contenttype);
            }
            // Quiz pages have nothing to download here, so the button and progress indicator are
            // hidden.
            if (contenttype.equalsIgnoreCase("2")) {
                mBinding.buttonDownload.setVisibility(View.INVISIBLE);
                mBinding.btnDownloads.setText(getString(R.string.download_quiz));
                mBinding.indicator.setVisibility(View.GONE);
                mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                getContentDetails("" + dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId(), contenttype);
            }
            // For worksheets only visibility is set here; the label is set by
            // GetContentDetailsResponse from the server's download record.
            if (contenttype.equalsIgnoreCase("3")) {
                if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getWorksheet_status() == 1 && purchaseStatus == 2) {
                    mBinding.buttonDownload.setVisibility(View.INVISIBLE);
                } else {
                    mBinding.buttonDownload.setVisibility(View.VISIBLE);
                    mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                }
                getContentDetails("" + dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId(), contenttype);
            }
        });

        // Same as the next arrow, moving one page back instead.
        mBinding.imgPrevious.setOnClickListener(v -> {
            setAnalyticsEvent("Previous_button",CatName+" Details clicked on Previous from "+ " \""+dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getTitle()+"\"","ContentDetail");
            FileWriter.Companion.getInstance().writeToFile(TAG+" ==> " + v.getContext().getResources().getResourceEntryName(v.getId()) + " clicked");
            newPosition = mBinding.viewPager.getCurrentItem() - 1;
            mBinding.viewPager.setCurrentItem(mBinding.viewPager.getCurrentItem() - 1);
            contenttype = dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getContentType();
            int id=   dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId();
            if (contenttype.equalsIgnoreCase("1")) {
                mBinding.btnDownloads.setText(getString(R.string.download_video));
                mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideoUrlId()!=null) {
                    boolean isAlreadyDownloadVideo = databaseHelper.isAlreadyDownloadVideo("Videos", dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideoUrlId());
                    if (isAlreadyDownloadVideo) {
                        mBinding.btnDownloads.setText(R.string.delete_video);
                        mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.delete_btn));
                    }
                }
                if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getVideo_status() == 1 && purchaseStatus == 2) {
                    mBinding.buttonDownload.setVisibility(View.INVISIBLE);
                } else {
                    mBinding.buttonDownload.setVisibility(View.VISIBLE);
                }
                getContentDetails("" + dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId(), contenttype);
            }
            if (contenttype.equalsIgnoreCase("2")) {
                mBinding.buttonDownload.setVisibility(View.INVISIBLE);
                mBinding.btnDownloads.setText(getString(R.string.download_quiz));
                mBinding.indicator.setVisibility(View.GONE);
                mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                getContentDetails("" + dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId(), contenttype);
            }
            if (contenttype.equalsIgnoreCase("3")) {
                if (dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getWorksheet_status() == 1 && purchaseStatus == 2) {
                    mBinding.buttonDownload.setVisibility(View.INVISIBLE);
                } else {
                    mBinding.buttonDownload.setVisibility(View.VISIBLE);
                    mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                }
                getContentDetails("" + dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId(), contenttype);
            }
        });

        // Starts a video or worksheet download for the current page, depending on its type.
        // Nothing happens without internet.
        mBinding.buttonDownload.setOnClickListener(v -> {
            FileWriter.Companion.getInstance().writeToFile(TAG+"==>" + v.getContext().getResources().getResourceEntryName(v.getId()) + " clicked and downloadVideo() method called");
            if (CM.isInternetAvailable(thisActivity)) {
                // A visible indicator means a download is showing progress. Taps are ignored until
                // onProgressUpdate, onComplete or a details response hides it.
                if(mBinding.indicator.getVisibility() == View.GONE){
                    // Regenerated on every tap, worksheets included.
                    strRandom = getSaltString();
                    if(!isDownloading){
                        pos = mBinding.viewPager.getCurrentItem();
                        contenttype = dashboardArrayList.get(pos).getContentType();
                        String url = dashboardArrayList.get(pos).getVideo_oss_url();
                        // The video branch needs type "1" and a video id; downloadVideo itself
                        // decides between downloading and deleting.
                        if (contenttype.equalsIgnoreCase("1") && dashboardArrayList.get(pos).getVideoUrlId() != null) {
                            setAnalyticsEvent("download_button","downloading the "+"\""+dashboardArrayList.get(pos).getTitle()+"\" Video","ContentDetail");
                            downloadVideo();
                        }
                    }
                    // Checked separately from the video branch and re-reads the current page; a
                    // worksheet download starts only while isDownloadingPdf is false.
                    int position = mBinding.viewPager.getCurrentItem();
                    contenttype = dashboardArrayList.get(position).getContentType();
                    if (contenttype.equalsIgnoreCase("3")) {
                        if(!isDownloadingPdf) {
                            downloadPdf(dashboardArrayList.get(position));
                        }
                    }
                }
            } else {
                CM.showSnackbar(thisActivity, v, getString(R.string.msg_internet_unavailable_msg));
            }
        });
    }

    /**
     * Toggles the video at pos: a stored copy goes to the delete dialog, otherwise the write
     * permission is requested and the download starts in permissionlistener. At most four stored
     * videos are allowed. With 3 stored, the toggle runs; with 4, only a page whose label is not
     * the download label, such as a stored video showing delete, gets through.
     */
    private void downloadVideo() {

        if (databaseHelper.getAllDowloadVideos().size() < 4) {

            // videoUrlId is the value parsed by the last type "1" details response. It is saved
            // with the whole item in preferences.
            downloadingVideoId = videoUrlId;
            MyPreference prefs = new MyPreference(this);
            prefs.saveDownloadingVideoId("downloadingVideoId", downloadingVideoId);
            prefs.saveDownloadingVideoObject("downloadingVideoObject", dashboardArrayList.get(pos));
            // getVideoUrlId is unboxed to int here; the button handler has already checked it is
            // not null.
            int videoId = dashboardArrayList.get(pos).getVideoUrlId();

            try {
                boolean isAlreadyDownloadVideo = databaseHelper.isAlreadyDownloadVideo("Videos", videoId);
                if (isAlreadyDownloadVideo) {
                    deleteVideoFromDatabase(videoId);
                } else {
                    // TedPermission asks for WRITE_EXTERNAL_STORAGE. The download itself starts in
                    // permissionlistener.onPermissionGranted, and a denial only shows the message.
                    TedPermission.with(thisActivity)
                            .setPermissionListener(permissionlistener)
                            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .check();
                }
            } catch (Exception e) {
                TedPermission.with(thisActivity)
                        .setPermissionListener(permissionlistener)
                        .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            }
        } else {

            // At the limit, a label reading the download text means the tap asks for a fifth
            // download, which is refused with a toast. Any other label lets the delete path run.
            if (mBinding.btnDownloads.getText().equals(getString(R.string.download_video))) {
                Toast.makeText(thisActivity, getString(R.string.str_download_video_upto_four), Toast.LENGTH_SHORT).show();
            } else {
                int videoId = dashboardArrayList.get(pos).getVideoUrlId();
                try {
                    boolean isAlreadyDownloadVideo = databaseHelper.isAlreadyDownloadVideo("Videos", videoId);
                    if (isAlreadyDownloadVideo) {
                        deleteVideoFromDatabase(videoId);
                    } else {
                        TedPermission.with(thisActivity)
                                .setPermissionListener(permissionlistener)
                                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .check();
                    }
                } catch (Exception e) {
                    TedPermission.with(thisActivity)
                            .setPermissionListener(permissionlistener)
                            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .check();
                }
            }

        }
    }

    /**
     * Scans the running services for one whose class name equals the given class's name.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Continues downloadVideo once storage permission is granted, for the item at pos as set by
     * the download button. The service starts only when no download is marked app-wide and
     * DownloadService is not running; otherwise a toast explains that only one download is
     * allowed.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            Model_Dashboard downloadingVideoData = dashboardArrayList.get(pos);
            String url = dashboardArrayList.get(pos).getVideo_oss_url();
            String urlEncoded = Uri.encode(url, "UTF-8");
            AppLog.Log(TAG, "urlEncoded ==> " + urlEncoded);
            int videoId = dashboardArrayList.get(pos).getId();

            String userId = CM.getSp(thisActivity, "buzzname", "").toString();

            // Metadata handed to DownloadService as JSON. The device id is left empty, and the
            // video id and status are sent as strings.
            ModelDownloadVideoData objDownloadVideoData = new ModelDownloadVideoData();
            objDownloadVideoData.setDeviceId("");
            objDownloadVideoData.setVideoUrlId(""+downloadingVideoData.getVideoUrlId());
            objDownloadVideoData.setVideoUrl(downloadingVideoData.getVideo_oss_url());
            objDownloadVideoData.setDescription(downloadingVideoData.getDescription());
            objDownloadVideoData.setContentType(downloadingVideoData.getContentType());
            objDownloadVideoData.setVideoCategory(CatName);
            objDownloadVideoData.setVideoSubCategory(subCategory);
            objDownloadVideoData.setThumbnail(downloadingVideoData.getThumbnail());
            objDownloadVideoData.setTitle(downloadingVideoData.getTitle());
            objDownloadVideoData.setTitle_chi(downloadingVideoData.getTitle_chi());
            objDownloadVideoData.setTitle_ru(downloadingVideoData.getTitle_ru());
            objDownloadVideoData.setDuration(downloadingVideoData.getVideo_duration());
            objDownloadVideoData.setResumeFrom(downloadingVideoData.getResumeFrom());
            objDownloadVideoData.setVideoStatus(""+downloadingVideoData.getVideo_status());

            // The single-download rule needs both the app-wide flag and the service check to be
            // clear.
            if (!SixCloudsApp.isIsDownload() && !isMyServiceRunning()) {

                Intent intent = new Intent(thisActivity, DownloadService.class);
                intent.putExtra("url", url);
                intent.putExtra("data", new Gson().toJson(objDownloadVideoData));
                startService(intent);

                onProgressUpdate(1);

            } else {
                Toast.makeText(thisActivity,
                        getString(R.string.str_validation_single_download), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

        }

    };

    /**
     * Starts a worksheet download unless any download is already marked app-wide. It records the
     * item and file name that onComplete needs, plus the Downloads path that open_File reads.
     */
    private void downloadPdf(Model_Dashboard data) {

        if(!SixCloudsApp.isIsDownload()) {
            setAnalyticsEvent("download_button","downloading the "+"\""+data.getFile_name()+"\" worksheet","ContentDetail");
            mBinding.indicator.setVisibility(View.VISIBLE);
            mBinding.indicator.show();
            mBinding.btnDownloads.setText(getString(R.string.str_downloading));

            // The server file is requested by its stored file_name, while the local copy is named
            // after original_file_name.
            Uri uri = Uri.parse(URLS.root("https://www.learning-portal.example/beta") + "/public/uploads/worksheet_files/" + data.getFile_name());
            String fileName = data.getOriginal_file_name();
            downloadPdfPath = fileName;
            downloadingPdf = data;
            // The extension is removed before the name is passed on; for example "unit1.pdf"
            // becomes "unit1".
            if (fileName.endsWith(".pdf")) {
                fileName = fileName.substring(0, fileName.length() - 4);
            }

            // Completion is handled by onComplete, which listens for DownloadManager's completion
            // broadcast.
            CM.DownloadPdfFile(thisActivity, uri, fileName);
            // ".pdf" is always appended, so "unit1.pdf" and "notes" become Downloads/unit1.pdf and
            // Downloads/notes.pdf in pdfUri.
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), fileName + ".pdf");
            pdfUri = file.getAbsolutePath();
        } else {
            Toast.makeText(thisActivity,
                    getString(R.string.str_validation_single_download), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation, then removes the stored video file and its database row and resets
     * the button to download. "No" only closes the dialog.
     */
    private void deleteVideoFromDatabase(int videoUrlId) {
        new AlertDialog.Builder(thisActivity, R.style.DialogTheme)
                .setTitle(getString(R.string.str_delete))
                .setMessage(getString(R.string.str_del_msg))
                .setPositiveButton(R.string.str_yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // continue with delete
                        String path = databaseHelper.getDownloadVideoPath("Videos", videoUrlId);

                        // Removes only the file at the stored path; File.delete removes files and
                        // empty folders only.
                        deleteTempFolder(path);
                        databaseHelper.deleteVideo("Videos", videoUrlId);
                        mBinding.btnDownloads.setText(R.string.download_video);
                        mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                    }
                })
                .setNegativeButton(R.string.str_no, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // do nothing
                        dialog.cancel();

                    }
                })
                .setIcon(R.drawable.delete)
                .show();
    }

    /**
     * Sets the download button from the database for the given video id and hides the indicator.
     * An SQLiteException falls back to the download label.
     */
    public void manageDownloadVideoButton(int videoId) {
        try {
            boolean isAlreadyDownloadVideo = databaseHelper.isAlreadyDownloadVideo("Videos", videoId);

            if (isAlreadyDownloadVideo) {
                mBinding.btnDownloads.setText(R.string.delete_video);
                mBinding.indicator.setVisibility(View.GONE);
                mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.delete_btn));
            } else {
                mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
                MyPreference prefs = new MyPreference(this);
                mBinding.btnDownloads.setText(getString(R.string.download_video));
                mBinding.indicator.setVisibility(View.GONE);
            }
        }catch (SQLiteException e){
            mBinding.btnDownloads.setText(getString(R.string.download_video));
            mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.btn_buzz_2));
        }
    }

    /**
     * Sets the previous and next arrows for newPosition, then requests details for one item. Type
     * "1" responses fill videoUrlId and resumeFrom; other types go to GetContentDetailsResponse.
     * With 5 items: newPosition 0 hides previous, 4 hides next, 2 shows both. With one item, 0
     * matches both of the first two checks and the second wins, hiding next.
     */
    private void getContentDetails(String contentId, String contentType) {
        if(newPosition==0)
        {
            mBinding.llPrevious.setVisibility(View.INVISIBLE);
            mBinding.llNext.setVisibility(View.VISIBLE);
        }

        if(newPosition==dashboardArrayList.size()-1)
        {
            mBinding.llPrevious.setVisibility(View.VISIBLE);
            mBinding.llNext.setVisibility(View.INVISIBLE);
        }

        if(newPosition>0 && newPosition<dashboardArrayList.size()-1)
        {
            mBinding.llPrevious.setVisibility(View.VISIBLE);
            mBinding.llNext.setVisibility(View.VISIBLE);
        }



        // The authorization header is CV.BEARER followed by the stored token, or just CV.BEARER
        // when no token is saved.
        String authToken = CV.BEARER + CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString();
        final APIParameters mApiParameters = new APIParameters(thisActivity, false, false);
        Call<ResponseBody> responseBodyCall = mApiParameters.contentDetails(authToken, contentId, contentType);
        // A null call means no request was built; the arrows are then the only change.
        if (responseBodyCall == null)
            return;

        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mApiParameters.DismissLoader();
                try {
                    AppLog.Log("getContentDetails: ", "Response code :-> " + response.code());
                    if (response.body() != null) {
                        // A body with any code other than 200 is ignored.
                        if (response.code() == 200) {
                            String responseString = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG+"==> contentDetails Response ==> " + responseString);
                            // Branches on the type the request was sent with, while
                            // GetContentDetailsResponse reads the contenttype field.
                            if(contentType.equalsIgnoreCase("1")) {
                                try {
                                    JSONObject objData = new JSONObject(responseString);
                                    JSONArray videoUrls = objData.getJSONObject("data").getJSONArray("video_urls");
                                    // Each entry overwrites videoUrlId and resumeFrom, so the last
                                    // one wins; entries with ids 7 and 9 leave videoUrlId at 9.
                                    for(int i=0; i<videoUrls.length(); i++) {
                                        JSONObject jsonObject = videoUrls.getJSONObject(i);
                                        videoUrlId = jsonObject.getInt("id");
                                        int video_status = jsonObject.optInt("video_status");
                                        // getJSONObject throws JSONException when "views_detail"
                                        // is absent; the catch below then stops the loop and keeps
                                        // values from earlier entries.
                                        JSONObject json_views_detail = jsonObject.getJSONObject("views_detail");
                                        if(json_views_detail!=null)
                                        {
                                            resumeFrom = json_views_detail.getString("resume_from");
                                        }
                                        int video_viewing_app_status_permanent= json_views_detail.optInt("video_viewing_app_status_permanent");
                                        AppLog.Log(TAG, "contentDetails Response : ===>"+responseString);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                // Hides the progress indicator whenever a quiz or worksheet
                                // details response arrives.
                                mBinding.indicator.setVisibility(View.GONE);
                                GetContentDetailsResponse(responseString);
                            }

                        }
                    } else {
                        // Retrofit leaves body null for unsuccessful codes, so the server's
                        // "message" field is read from errorBody and shown.
                        String responseString = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG+"==> contentDetails Response ==> " + responseString);
                        String msg = CM.getValueFromJson("message", responseString);
                        Toast.makeText(thisActivity, msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures are only logged; the arrows keep the state set above.
                mApiParameters.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG+"==> contentDetails onFailure ==> " + t.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        // startService on a running service only delivers another start command, so UpdateService
        // gets one on every resume.
        Intent intent = new Intent(this, UpdateService.class);
        startService(intent);
        super.onResume();
        // Update profile image from pref, if already set
        setProfileImage(mBinding.imgProfile, mBinding.txtUsername);
    }

    /**
     * Parses a quiz or worksheet details response. For quizzes it fills modelQuizData, the
     * questions and the flat option list. For worksheets it sets the download label from the
     * server's record.
     */
    private void GetContentDetailsResponse(String jsonResponse) {
        AppLog.Log(TAG, "contentDetails Response : ===>"+jsonResponse);
        CM.getValueFromJson("message", jsonResponse);
        CM.getValueFromJson("status", jsonResponse);
        // Quiz state is reset before parsing, so a worksheet page or a failed parse leaves empty
        // lists, never the previous page's questions.
        quizArrayList = new ArrayList<>();
        quizquestionsoptions.clear();
        quizquestionsoptions = new ArrayList<>();
        modelQuizData = new Model_Quiz.Data();
        try {
            JSONObject objData = new JSONObject(jsonResponse);
            JSONObject jsonData = objData.getJSONObject(CV.DATA);
            int id = jsonData.getInt("id");
            String title = jsonData.getString("title");
            if(contenttype.equalsIgnoreCase("2")) {
                int no_of_attempt = jsonData.getInt("no_of_attempt");
                int quiz_status = jsonData.getInt("quiz_status");
                modelQuizData.setId(id);
                modelQuizData.setTitle(title);
                modelQuizData.setAttemptsPerUser(no_of_attempt);
                modelQuizData.setQuizStatus(quiz_status);
                // Questions and their options are read in one pass. Options from all questions are
                // appended to the same list in response order.
                JSONArray jsonArray = jsonData.getJSONArray("quizquestions");
                quizArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Model_Quiz.Quizquestion model = new Model_Quiz.Quizquestion();
                    model.setId(jsonObject.optInt("id"));
                    model.setQuizId(jsonObject.optInt("quiz_id"));
                    model.setQuizquestionscorrectoptions_count(jsonObject.optInt("quizquestionscorrectoptions_count"));
                    if (jsonObject.optString("question_image") != null) {
                        model.setQuestionImage(jsonObject.optString("question_image"));
                    }
                    if (jsonObject.optString("question_audio") != null) {
                        model.setQuestionAudio(jsonObject.optString("question_audio"));
                    }
                    model.setQuestionTitle(jsonObject.optString("question_title"));
                    quizArrayList.add(model);
                    // optJSONArray returns null when "quizquestionsoptions" is absent; length()
                    // then throws and the outer catch ends parsing with the lists as filled so
                    // far.
                    JSONArray optionsArray = jsonObject.optJSONArray("quizquestionsoptions");
                    for (int j = 0; j < optionsArray.length(); j++) {
                        JSONObject optionObject = optionsArray.getJSONObject(j);
                        Model_Quiz.Quizquestionsoption option = new Model_Quiz.Quizquestionsoption();
                        option.setId(optionObject.optInt("id"));
                        option.setQuizQuestionId(optionObject.optInt("quiz_question_id"));
                        option.setAnswer(optionObject.optString("answer"));
                        option.setAnswerType(optionObject.optInt("answer_type"));
                        option.setCorrectAnswer(optionObject.optInt("correct_answer"));
                        quizquestionsoptions.add(option);
                    }
                }
            }

            // A worksheet_download value of 1 shows the downloaded label. Any other value, or a
            // missing "worksheet_downloads" object, shows the download label, since optInt
            // defaults to 0.
            if(contenttype.equalsIgnoreCase("3")) {

                 JSONObject jw = jsonData.optJSONObject("worksheet_downloads");
            if(jw != null) {
                int downloadedStatus = jw.optInt("worksheet_download");
                AppLog.Log(TAG, "downloadedStatus" + downloadedStatus);
                if (downloadedStatus == 1) {
                    mBinding.btnDownloads.setText(getString(R.string.alert_pdf_downloaded));
                } else {
                    mBinding.btnDownloads.setText(getString(R.string.download_workseet));
                }
            }else{
                mBinding.btnDownloads.setText(getString(R.string.download_workseet));

            }
           }

        } catch (Exception e) {

        }
    }

    private void getOptiosn() {

        for (int i = 0; i < quizArrayList.size(); i++) {
            int q_id = quizArrayList.get(i).getId();
            for (int j = 0; j < quizquestionsoptions.size(); j++) {
                int qouq_id = quizquestionsoptions.get(j).getQuizQuestionId();
            }
        }

    }

    /**
     * Returns RESULT_OK with the launching intent, so the caller gets back the extras it sent.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, getIntent());
        CM.finishActivity(thisActivity);
    }

    /**
     * When CV.isLangChanged is set, the screen restarts itself with the same list, position and
     * purchase status so it is rebuilt in the new language. Any exception is shown as a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (CV.isLangChanged) {
                Bundle args;
                Intent intent = getIntent();
                if (intent != null) {
                    args = intent.getBundleExtra("BUNDLE");
                    pos = intent.getIntExtra("position", 0);
                    purchaseStatus = intent.getIntExtra("purchaseStatus", 0);
                    // Taken from the original intent, so the restarted screen gets the list as
                    // first delivered rather than one from an "UpdateList" broadcast.
                    dashboardArrayList = (ArrayList<Model_Dashboard>) args.getSerializable("ARRAYLIST");
                }
                Intent restartIntent = new Intent(thisActivity, ContentDetailsActivity.class);
                Bundle restartArgs = new Bundle();
                restartArgs.putSerializable("ARRAYLIST", dashboardArrayList);
                restartIntent.putExtra("BUNDLE",restartArgs);
                restartIntent.putExtra("position",pos);
                restartIntent.putExtra("purchaseStatus",purchaseStatus);
                startActivity(restartIntent);
                finish();
                // Called right after startActivity and finish so the swap runs with no transition
                // animation.
                overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            Toast.makeText(thisActivity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps progress values to the download button. Above 1 the label shows the downloading text
     * plus the percent, for example "42%". At 100 it switches to the delete state, hides the
     * indicator and shows a toast. At -1 it returns to the download label. 0 and 1 change nothing.
     */
    public void onProgressUpdate(int progress) {
        if (progress > 1) {
            AppLog.Log(TAG, "Downloaded ==>" + progress);
            mBinding.btnDownloads.setText(getString(R.string.str_downloading) + progress + "%");
            if (progress == 100){
                mBinding.btnDownloads.setText(getString(R.string.str_downloading) + "100%");
                mBinding.btnDownloads.setText(R.string.delete_video);
                mBinding.buttonDownload.setBackground(getResources().getDrawable(R.drawable.delete_btn));
                mBinding.indicator.setVisibility(View.GONE);
                Toast.makeText(thisActivity, getString(R.string.alert_video_downloaded), Toast.LENGTH_SHORT).show();
            }
        } else if(progress == -1){
            mBinding.btnDownloads.setText(getString(R.string.download_video));
            mBinding.indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the file at path if it exists and logs the outcome.
     */
    private void deleteTempFolder(String path) {
        File folder = new File(path);
        if (folder.exists()) {

            if (folder.delete()) {
                System.out.println("file Deleted :" + path);
                AppLog.Log(TAG, "file Deleted => " + path);
            } else {
                System.out.println("file not Deleted :" + path);
                AppLog.Log(TAG, "file Deleted => " + path);
            }
        }
    }

    /**
     * Sends the downloadVideo API call for the given id with an empty device field. The response
     * is only logged, and an error body's message is shown as a toast.
     */
    private void downloadVideo(int id) {

        AppLog.Log("downloadVideo: ", "videoId :-> " + String.valueOf(id));
        AppLog.Log("IMEI: ", "DeviceId() :-> " + getTelephonyDeviceId());
        String authToken = CV.BEARER + CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString();
        final APIParameters mApiParameters = new APIParameters(thisActivity, true, false);
        Call<ResponseBody> responseBodyCall = mApiParameters.downloadVideo(authToken, id, "");
        if (responseBodyCall == null)
            return;


        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mApiParameters.DismissLoader();
                try {
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            String responseString = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG+" Response ==> " + responseString);
                            AppLog.Log("downloadVideo: ", "Response body :-> " + responseString);
                        }
                    } else {
                        String responseString = response.errorBody().string();
                        String msg = CM.getValueFromJson("message", responseString);
                        Toast.makeText(thisActivity, msg, Toast.LENGTH_SHORT).show();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mApiParameters.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG+" onFailure ==> " + t.getMessage());
            }
        });
    }

    public void onStartDownload(String videoUrl) {
        startDownloadingIndicator();
    }

    /**
     * Marks a video download as running and shows the indicator. Once it is visible, download
     * button taps are ignored.
     */
    public void startDownloadingIndicator() {
        isDownloading=true;
        mBinding.indicator.setVisibility(View.VISIBLE);
        mBinding.indicator.show();
        mBinding.btnDownloads.setText(getString(R.string.str_downloading));
    }

    /**
     * Checks whether DownloadService is running. From Android O on, getRunningServices lists only
     * the caller's own services, which include DownloadService.
     */
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DownloadService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates parentFolder when storage permission is present. From Android M on, when neither
     * read nor write is granted it requests both with code 100 and returns without creating the
     * folder.
     */
    private void CreateFolder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(thisActivity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {

                // No explanation needed, we can request the permission.

                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        100);

            } else {
                // mkdir creates only the last path segment; the storage root above it already
                // exists.
                if (!parentFolder.exists() && !parentFolder.isDirectory()) {
                    parentFolder.mkdir();
                }
            }
        } else {
            if (!parentFolder.exists() && !parentFolder.isDirectory()) {
                parentFolder.mkdir();
            }
        }
    }

    /**
     * Makes a new 256-bit AES key from SecureRandom, stores it in the static yourKey and returns
     * it.
     */
    public static SecretKey generateKey() throws NoSuchAlgorithmException {
        // Generate a 256-bit key
        final int outputKeyLength = 256;
        SecureRandom secureRandom = new SecureRandom();
        // Do *not* seed secureRandom! Automatically seeded from system entropy.
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(outputKeyLength, secureRandom);
        yourKey = keyGenerator.generateKey();
        return yourKey;
    }

    /**
     * Encrypts the whole buffer in one doFinal with the transformation in algorithm. PKCS5 padding
     * always adds 1 to 16 bytes, so 100 bytes give 112 and 112 bytes give 128.
     */
    public static byte[] encodeFile(SecretKey yourKey, byte[] fileData) throws Exception {
        byte[] data = yourKey.getEncoded();
        SecretKeySpec skeySpec = new SecretKeySpec(data, 0, data.length, algorithm);
        Cipher cipher = Cipher.getInstance(algorithm);
        IvParameterSpec ivspec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);

        byte[] encrypted = cipher.doFinal(fileData);
        return encrypted;
    }

    /**
     * Reads the file at downloadedVideoPath into memory and writes an encrypted copy named
     * strRandom in the app's private files folder. Any failure is only printed.
     */
    void saveFile() {
        try {
            File file = new File(downloadedVideoPath);
            // The length is cast to int, so the buffer covers files up to Integer.MAX_VALUE bytes.
            byte[] fileData = new byte[(int) file.length()];
            FileInputStream fis = new FileInputStream(file);
            fis.read(fileData);
            fis.close();
            // Create file
            File fileNew = new File(this.getFilesDir() + "/" + strRandom);
            BufferedOutputStream bos = null;
            bos = new BufferedOutputStream(new FileOutputStream(fileNew));
            // A new key is made on every call and kept only in the static yourKey field.
            yourKey = generateKey();
            bos.write(encodeFile(yourKey, fileData));
            // Clear resources
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an 18-character string from 36 lowercase letters and digits. nextFloat is in [0, 1),
     * so the index is always 0 to 35; 0.5 gives index 18, which is 's'.
     */
    protected String getSaltString() {
        String SALTCHARS = "abcdefghijklmnopqrstuvwxyz1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 18) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        String saltStr = salt.toString();
        return saltStr;

    }

    /**
     * Tells the server that a worksheet was downloaded. On a 200 response it reloads the current
     * page's details as type "3", so the label follows the server's record.
     */
    private void WebCallWorksheetDownload(int worksheetID) {
        String authToken = CV.BEARER + CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString();
        final APIParameters mApiParameters = new APIParameters(thisActivity, true, false);
        Call<ResponseBody> responseBodyCall = mApiParameters.downloadWorksheet(authToken, worksheetID);
        if (responseBodyCall == null)
            return;

        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mApiParameters.DismissLoader();
                try {
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            String responseString = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG+"==> DownloadWorksheet Response ==> " + responseString);
                            AppLog.Log(TAG, "Response body :-> " + responseString);
                                getContentDetails("" + dashboardArrayList.get(mBinding.viewPager.getCurrentItem()).getId(), "3");
                        }
                    } else {
                        String responseString = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG+"==> DownloadWorksheet Response ==> " + responseString);

                        String msg = CM.getValueFromJson("message", responseString);
                        AppLog.Log("downloadVideo: ", "message :-> " + msg);
                        Toast.makeText(thisActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mApiParameters.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG+" onFailure ==> " + t.getMessage());
            }
        });
    }

    /**
     * Subscription to pairPublishSubject, set in onSubscribe and disposed in onDestroy.
     */
    private Disposable d;

    @Override
    protected void onDestroy() {
        if(d!=null && !d.isDisposed())
        {
            d.dispose();
        }
        if (viewPagerAdapter != null) {
            viewPagerAdapter.disposables.dispose();
        }
        unregisterReceiver(onComplete);
        LocalBroadcastManager.getInstance(ContentDetailsActivity.this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    void downloadAndOpenPDF(final String download_file_url) {
        new Thread(new Runnable() {
            public void run() {
                Uri path = Uri.fromFile(downloadFile(download_file_url));

                try {
                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

                    pdfIntent.setDataAndType(path, "application/pdf");
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(thisActivity, R.string.pdf_not_found, Toast.LENGTH_SHORT).show();
                }

            }
        }).start();
    }

    /**
     * Fetches the URL into a new file under the external storage root and returns it. It returns
     * null when an exception occurs before the file object is made; later exceptions are swallowed
     * and the partly written file is returned.
     */
    File downloadFile(String dwnload_file_path) {
        File file = null;
        try {
            URL url = new URL(dwnload_file_path);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            Random generator = new Random();

            int n = 111;
            // nextInt can be any int, so the suffix can be negative: 5 gives "116" and -200 gives
            // "-89", appended to the app name.
            n = generator.nextInt() + n;
            file = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + n);
            FileOutputStream fileOutput = new FileOutputStream(file);

            // Stream used for reading the data from the internet
            InputStream inputStream = urlConnection.getInputStream();

            // this is the total size of the file which we are downloading
            totalsize = urlConnection.getContentLength();


            // create a buffer...
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0;

            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                // For example, 524288 bytes read of 2097152 gives per = 25.
                per = ((float) downloadedSize / totalsize) * 100;
            }
            // close the output stream when complete //
            fileOutput.close();

        } catch (final Exception e) {
        }
        return file;
    }

    private void checkDownloadbutton() {
    }
}
