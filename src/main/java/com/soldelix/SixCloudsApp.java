/*
 * Prepares process-wide services when the app starts and holds static state shared by the rest of
 * the app. onCreate wires crash reporting, analytics, the database helper, the default font, two
 * ApiInterface services and the locale, and assigns the singleton returned by getInstance. Static
 * RxJava subjects serve as an app-wide event bus, and a static activity list lets every open
 * screen be finished at once. Media downloads use a lazily built chain of storage directory, then
 * a cache inside it, then a DownloadManager and DownloadTracker over that cache, while playback
 * factories read the same cache before the network.
 */
package com.soldelix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Pair;

import androidx.lifecycle.LifecycleObserver;
import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soldelix.Models.Model_Dashboard;
import com.soldelix.Models.rx.ModelDashboardUpdate;
import com.soldelix.database.DatabaseHelper;
import com.soldelix.hls.DownloadTracker;
import com.soldelix.rest.ApiClient;
import com.soldelix.rest.ApiInterface;
import com.soldelix.util.LocaleUtils;

import io.fabric.sdk.android.Fabric;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SixCloudsApp extends Application implements LifecycleObserver {
    /**
     * Names under the download directory: media goes into "downloads", and the manager and tracker
     * keep their action files in "actions" and "tracked_actions".
     */
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    private static final String DOWNLOAD_ACTION_FILE = "actions";
    private static final String DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions";
    /**
     * Handed to DownloadManager as its limit on downloads running at the same time.
     */
    private static final int MAX_SIMULTANEOUS_DOWNLOADS = 2;


    /**
     * Set only in onCreate, so HTTP data source factories need to be built after startup to carry
     * the app user agent.
     */
    protected String userAgent;

    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;
    /**
     * Assigned in onCreate; before that getInstance returns null and hasNetwork throws
     * NullPointerException.
     */
    private static SixCloudsApp   instance;
   public static Context mContext;
    /**
     * Read and written only through the static accessors below, which do no locking.
     */
    private static boolean isDownload = false;

    private File downloadDirectory;
    private Cache downloadCache;
    /**
     * Both are built in onCreate from ApiClient's two different clients and are null until then.
     */
    public static ApiInterface apiService,apiService1;
    /**
     * A PublishSubject delivers each event only to observers subscribed at that moment and replays
     * nothing, so a screen must subscribe before the events it needs are emitted.
     */
    public static PublishSubject<ModelDashboardUpdate> modelDashboardUpdatePublishSubject = PublishSubject.create();
    public static PublishSubject<ModelDashboardUpdate> quizCompletedPublishSubject = PublishSubject.create();
    public static PublishSubject<ModelDashboardUpdate> modelDashboardUpdatePublishSubject2 = PublishSubject.create();
    public static PublishSubject<Model_Dashboard> modelDashboardUpdatePublishSubject3 = PublishSubject.create();
    public static PublishSubject<Model_Dashboard> modelDashboardUpdatePublishSubject4 = PublishSubject.create();
    public static PublishSubject<Model_Dashboard> modelDashboardUpdatePublishSubject5 = PublishSubject.create();
    public static PublishSubject<Model_Dashboard> modelDashboardUpdatePublishSubject6 = PublishSubject.create();
    public static PublishSubject<Pair<String,Integer>> pairPublishSubject = PublishSubject.create();
    public static Boolean IS_ALL_DATA_API = false;
    public static PublishSubject<String> logoutSubject = PublishSubject.create();

    public static boolean isIsDownload() {
        return isDownload;
    }

    public static void setIsDownload(boolean isDownload) {
        SixCloudsApp.isDownload = isDownload;
    }

    /**
     * setCurrantActivity appends on every call, including repeats of the same activity, and first
     * drops the activities already destroyed.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;private static Activity currantActivity;  private static List<Activity> activityList = new ArrayList<>();

    public void onCreate() {
        super.onCreate();
        // Set up the application-wide user-agent.
        userAgent = Util.getUserAgent(this, "Six Clouds");
        Fabric.with(this, new Crashlytics());
         mContext = getApplicationContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The DatabaseHelper is built and not kept; an exception here is printed and startup goes
        // on.
        try {
            new DatabaseHelper(getApplicationContext());
        }catch (Exception e){
            e.printStackTrace();
        }
        // From this point getInstance and hasNetwork work; calls made earlier in startup see a
        // null instance.
        instance = this;
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/GothamRounded-Bold.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        apiService = ApiClient.getClient(this).create(ApiInterface.class);
        apiService1 = ApiClient.getClientSubScription(this).create(ApiInterface.class);
       LocaleUtils.updateConfig(this, getBaseContext().getResources().getConfiguration());


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes outside the main dex
        // can load during startup.
        MultiDex.install(this);



    }
    public static SixCloudsApp getInstance() {
        return instance;
    }

    public static boolean hasNetwork() {
        return instance.checkIfHasNetwork();
    }

    public boolean checkIfHasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public static void setCurrantActivity(Activity currantActivity) {
        SixCloudsApp.currantActivity = currantActivity;
        // Iterator.remove prunes during the loop without the ConcurrentModificationException that
        // removing through the list would throw.
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext(); ) {
            if (it.next().isDestroyed()) it.remove();
        }
        activityList.add(currantActivity);
    }

    /**
     * Finishes every tracked activity not already destroyed; the list itself is not cleared, and
     * destroyed entries are dropped on the next setCurrantActivity.
     */
    public static void finishedAllActivity() {
        for (Activity activity: activityList) {
            try {
                // isDestroyed exists only from API 17, so older devices finish every entry
                // unchecked; an exception from one activity is swallowed so the loop goes on with
                // the rest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity != null) {
                        if (!activity.isDestroyed()) {
                            activity.finish();
                        }
                    }
                }else {
                    activity.finish();
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Runs the lazy download setup first, so the tracker exists when this returns unless that
     * setup threw.
     */
    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    /**
     * Each call builds a new chain: an HTTP factory with the app user agent, wrapped by
     * DefaultDataSourceFactory, then by a read-only view of the shared download cache.
     */
    public DataSource.Factory buildDataSourceFactory() {
        DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(this, buildHttpDataSourceFactory());
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    public boolean useExtensionRenderers() {
        return false;
    }

    public DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }

    /**
     * Synchronized so concurrent first calls create a single manager and tracker; once
     * downloadManager is set, later calls return at once.
     */
    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            DownloaderConstructorHelper downloaderConstructorHelper =
                    new DownloaderConstructorHelper(getDownloadCache(), buildHttpDataSourceFactory());
            downloadManager =
                    new DownloadManager(
                            downloaderConstructorHelper,
                            MAX_SIMULTANEOUS_DOWNLOADS,
                            /* maxMinRetryCount= */ 5,
                            new File(getDownloadDirectory(), DOWNLOAD_ACTION_FILE));
            downloadTracker =
                    new DownloadTracker(
                            /* context= */ this,
                            buildDataSourceFactory(),
                            new File(getDownloadDirectory(), DOWNLOAD_TRACKER_ACTION_FILE));
            // Registering the tracker as a listener lets it follow each download state change the
            // manager makes.
            downloadManager.addListener(downloadTracker);
        }
    }

    /**
     * One SimpleCache is created and reused, so downloads and playback work on the same directory;
     * NoOpCacheEvictor never evicts, so content stays until removed explicitly.
     */
    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
        }
        return downloadCache;
    }

    /**
     * Prefers app-specific external storage and falls back to internal files when
     * getExternalFilesDir returns null, as it does when shared storage is unavailable. Called only
     * from the synchronized methods above, which serialize its lazy assignment.
     */
    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            downloadDirectory = getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = getFilesDir();
            }
        }
        return downloadDirectory;
    }

    /**
     * Read-only: with a null write sink, data fetched from upstream is not written to the cache,
     * so only what the download manager stored is served from it, and FLAG_IGNORE_CACHE_ON_ERROR
     * switches to upstream when a cache read fails.
     */
    private static CacheDataSourceFactory buildReadOnlyCacheDataSource(
            DefaultDataSourceFactory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                new FileDataSourceFactory(),
                /* cacheWriteDataSinkFactory= */ null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                /* eventListener= */ null);
    }
}
