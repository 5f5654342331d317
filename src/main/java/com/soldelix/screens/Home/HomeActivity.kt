/*
 * Shows one subject's content tiles in a horizontal list, with a second row for picking a category
 * or a subcategory. Content arrives as a categories-with-contents response: getData parses it,
 * writes it to alldata.json and passes it to setAllData, while initFromCache reads that same file
 * back and falls back to a background fetch when nothing is cached. setAllData picks the language
 * entry from the stored selectedId and langId indexes and decides which row to show. It then turns
 * that entry's content into Model_Dashboard tiles and installs them through setAdapterUpdated. Row
 * taps write selctedCategory, strCatName, purchaseStatus and sometimes allDataArrayList, then call
 * initFromCache, so setAllData reads those fields on the next pass. A local "video_pause"
 * broadcast triggers a refetch in the background.
 */
package com.soldelix.screens.Home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mikhaellopez.circularimageview.CircularImageView
import com.soldelix.Models.Model_Category
import com.soldelix.Models.Model_Dashboard
import com.soldelix.R
import com.soldelix.databinding.ActivityHomeBinding
import com.soldelix.rest.APIParameters
import com.soldelix.screens.BaseActivity
import com.soldelix.screens.CategorySelection.CategorySelectionActivity
import com.soldelix.screens.CategorySelection.Fragments.AdptSubCategory
import com.soldelix.screens.CategorySelection.Fragments.AdptSubCategory1
import com.soldelix.screens.CategorySelection.Modals.AllDataItem
import com.soldelix.screens.CategorySelection.Modals.CategoriesItem
import com.soldelix.screens.CategorySelection.Modals.CategorySelectionModal
import com.soldelix.screens.CategorySelection.Modals.DataItem
import com.soldelix.screens.CategorySelection.Modals.LangaugeItem
import com.soldelix.screens.CategorySelection.Modals.Subcategories
import com.soldelix.screens.CategorySelection.onItemClick
import com.soldelix.screens.Membership.Modal.SubjectData
import com.soldelix.screens.MyAccount.MyAccountActivity
import com.soldelix.service.UpdateService
import com.soldelix.util.AppLog
import com.soldelix.util.BottomOffsetDecoration
import com.soldelix.util.CM
import com.soldelix.util.CV
import com.soldelix.util.CacheManager
import com.soldelix.util.FileWriter

import java.io.File
import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Implements View.OnClickListener so that setClickListener can register the activity itself as the
 * listener for the buzz views and the profile image, all of which arrive in onClick.
 */
class HomeActivity : BaseActivity(), View.OnClickListener {
    private val TAG = "HomeActivity"
    /**
     * Stays null until onCreate binds the layout, and every later use forces it with !!, so any
     * method that touches views must run after that binding.
     */
    private var mBinding: ActivityHomeBinding? = null
    /**
     * Set to this in onCreate and passed as the context to helpers, API calls and adapters.
     */
    var thisActivity: Activity? = null
    var strBuzz = ""
    internal var catId: Int = 0
    /**
     * subCatId, langId and selectedId are used as list indexes in setAllData, not as ids:
     * selectedId picks the subject entry, langId its language entry, and subCatId the category
     * whose subcategories fill the row.
     */
    internal var subCatId: Int = 0
    internal var langId: Int = 0
    var selectedId: Int = 0
    internal var subjectId: Int = 0
    var catArray: ArrayList<Model_Category>? = null
    /**
     * The flattened tile list, rebuilt from scratch on every setAllData pass.
     */
    var contentArrayList =
        ArrayList<Model_Dashboard>()


    /**
     * Replaced by a new AdptDashboard each time a set method runs; the search box always filters
     * whichever instance is current.
     */
    var adapter: AdptDashboard? = null
    val strResponse = ""
    var strCatId = "1"
    var contentType = ""
    /**
     * Passed into each new AdptDashboard; written by setAllData and by both row tap handlers.
     */
    var strCatName = ""
    var subCatName = ""
    var categoryArrayList: ArrayList<CategoriesItem>? = null
    var subcategoryArrayList: ArrayList<Subcategories>? = null
    var allDataArrayList: ArrayList<AllDataItem>? = null
    private var cacheManager: CacheManager? = null
    internal var subjectArrayList: ArrayList<DataItem>? = null
    /**
     * Index of the tapped item in whichever row is showing. In category mode it indexes
     * categoriesItems. In subcategory mode setAllData only checks whether it is 0, which resets to
     * the first subcategory.
     */
    var selctedCategory = 0
    /**
     * Purchase status of the current category or subcategory, handed to AdptDashboard with the
     * tiles.
     */
    var purchaseStatus = 0
    var adptSubCategory: AdptSubCategory? = null
    var adptSubCategory1: AdptSubCategory1? = null
    var isAdapterSet = false
    var isFromSplash = false
    /**
     * Assigned in onCreate just before it is registered; onDestroy unregisters it, so onCreate
     * must have run first.
     */
    private lateinit var mMessageReceiver: BroadcastReceiver
    /**
     * Hook from BaseActivity; passes this screen's tag to the FileWriter singleton.
     */
    override fun provideLog() {
        FileWriter.getInstance().writeToFile(TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag is applied to the window before super.onCreate and before any
        // content view is set.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)

        // The binding has to exist before init(), which writes to views through mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        thisActivity = this
        cacheManager = CacheManager(this)
        // Passes the stored email and name values to FileWriter on every create; first and last
        // name are joined with no separator.
        FileWriter.getInstance()
            .writeToFile(
                "User Details ==> " + "Email : " + CM.getSp(
                    thisActivity,
                    "email_address",
                    ""
                ) + ", Name : " + CM.getSp(
                    thisActivity,
                    "first_name",
                    ""
                ) + CM.getSp(thisActivity, "last_name", "")
            )

        init()

        // Reloads the content when playback is paused elsewhere
        mMessageReceiver = object : BroadcastReceiver() {
            // Refetches through callApiBackgroud when CM.isInternetAvailable returns true;
            // otherwise shows a message anchored on rlBuzz1. Any exception is logged and
            // swallowed, so a broadcast cannot crash the screen.
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    if (CM.isInternetAvailable(thisActivity)) {
                        callApiBackgroud()
                    } else CM.showSnackbar(
                        thisActivity,
                        mBinding!!.rlBuzz1,
                        getString(R.string.msg_internet_unavailable_msg)
                    )
                } catch (e: Exception) {
                    AppLog.Log(TAG, "Exception:- " + e.message)
                    e.printStackTrace()
                }
            }
        }
        // LocalBroadcastManager only delivers intents sent inside this app process, and only those
        // with the action "video_pause" reach this receiver.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mMessageReceiver, IntentFilter("video_pause"))
    }

    /**
     * Unregisters the receiver registered in onCreate before the activity is torn down.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        // Detaching the tiles' adapter ends its update subscriptions.
        mBinding!!.recyclerView.adapter = null
        super.onDestroy()
    }

    /**
     * Wraps the base context with Calligraphy before super, so views inflated later go through
     * that library's font handling.
     */
    override fun attachBaseContext(newBase: Context) {

        super.attachBaseContext(
            CalligraphyContextWrapper.wrap(
                newBase
            )
        )
    }

    /**
     * Runs checkLanguageInner, which init also calls, every time instance state is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        checkLanguageInner()
        super.onSaveInstanceState(outState)
    }

    /**
     * Order matters here. The stored indexes are read before initFromCache, because setAllData
     * uses them to index into the cached data, and the highlight statics are reset before any row
     * adapter is built.
     */
    @SuppressLint("WrongConstant")
    fun init() {
        val mContext = this
        // Language values 0, 1 and 2 each set a fixed back label; any other value leaves the
        // layout's own text.
        val language = CM.getSp(mContext, "language", 0) as Int
        when (language) {
            0 -> {
                mBinding!!.txtBack!!.text = "Back"
            }
            1 -> {
                mBinding!!.txtBack!!.text = "退回"
            }
            2 -> {
                mBinding!!.txtBack!!.text = "Назад"
            }
        }

        categoryArrayList = ArrayList<CategoriesItem>()
        subcategoryArrayList = ArrayList<Subcategories>()
        allDataArrayList = ArrayList<AllDataItem>()
        contentArrayList =
            ArrayList<Model_Dashboard>()
        subjectArrayList = ArrayList<DataItem>()

        // Defaults to false when the launching intent has no such extra.
        isFromSplash = intent.getBooleanExtra("isFromSplash", false)
        // A new Home shows the first category's tiles, so the shared highlights start there too.
        AdptSubCategory.selectedPosition = 0
        AdptSubCategory1.selectedSubPosition = 0

        // The casts to Int throw if a stored value has another type. The first failure skips the
        // remaining reads, so those fields stay at 0, and the exception is only printed.
        try {
            selectedId = CM.getSp(thisActivity, "selectedId", 0) as Int
            subjectId = CM.getSp(thisActivity, "subjectId", 0) as Int
            langId = CM.getSp(thisActivity, "langId", 0) as Int
            subCatId = CM.getSp(thisActivity, "subCatId", 0) as Int
            AppLog.Log(" ==<> selectedId  <> ", "" + selectedId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Coming from splash with no cache file, the fetch runs in the foreground with the loader.
        // With a cache file, a background refresh starts and the cached data is rendered at once,
        // so the fresh response later replaces what is on screen.
        if (isFromSplash) {
            mBinding!!.llBack!!.visibility = View.VISIBLE
            // Checks for alldata.json in the app's cache directory; this is the same name
            // initFromCache reads and getData writes.
            val file = File(thisActivity!!.cacheDir, "alldata.json")
            if (!file.exists()) getCategoriesWithContents(true) else {
                callApiBackgroud()
                initFromCache()
            }
        } else {
            mBinding!!.llBack!!.visibility = View.VISIBLE
            initFromCache()
        }

        mBinding!!.imgBack!!.setOnClickListener { onBackPressed() }
        // The tile list scrolls horizontally.
        mBinding!!.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        catArray = ArrayList()

        AppLog.Log(TAG, "email" + CM.getSp(thisActivity, "email_address", ""))
        checkLanguageInner()
        setClickListener()
        mBinding!!.edtSearch.hint = resources.getString(R.string.hint_search)
        mBinding!!.txtUsername.text = resources.getString(R.string.dummy_name)
        mBinding!!.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only afterTextChanged acts: it passes the whole current text to the adapter's
            // filter. The safe calls mean typing before any adapter exists does nothing.
            override fun afterTextChanged(s: Editable?) {
                adapter?.filter?.filter(s)
            }
        })
        // saveLanguage and userSubscription each enqueue a network call without a loader every
        // time init runs.
        saveLanguage()
        setProfileImage(
            mBinding!!.imgProfile,
            mBinding!!.txtUsername
        )
        userSubscription()
    }

    /**
     * When cached data is present, setAllData runs right away on the calling thread; when it is
     * absent, only a background fetch starts and the tiles wait for its response. Row taps call
     * this as well, so each tap rebuilds the tiles from the file rather than from memory.
     */
    private fun initFromCache() {
        val cachedResponseData = cacheManager!!.readJson(
            object : TypeToken<ArrayList<DataItem>>() {}.type, "alldata.json"
        ) as ArrayList<DataItem>?
        if (cachedResponseData != null) {
            AppLog.Log("initFromCache", cachedResponseData.size.toString() + "")
            val model = CategorySelectionModal()
            model.setData(cachedResponseData)
            setAllData(cachedResponseData)
        } else {
            callApiBackgroud()
        }
    }

    /**
     * The runnable only builds and enqueues the request with showLoader false, so no loader is
     * shown for background refreshes.
     */
    private fun callApiBackgroud() {
        AsyncTask.execute(object : Runnable {
            override fun run() {
                getCategoriesWithContents(false)
            }
        })
    }

    /**
     * Starts UpdateService on every resume; starting a service that is already running delivers
     * another start command to it. The profile image and name are also refreshed here, on top of
     * init.
     */
    override fun onResume() {
        super.onResume()
        CM.setScreenAnalytics(
            "Landing",
            "Landing screen"
        )
        startService(Intent(thisActivity, UpdateService::class.java))
        setProfileImage(
            mBinding!!.imgProfile, mBinding!!
                .txtUsername
        )
    }

    /**
     * All seven views use the activity as their listener, so every tap goes through onClick.
     */
    fun setClickListener() {
        mBinding!!.rlBuzz1.setOnClickListener(this)
        mBinding!!.rlBuzz2.setOnClickListener(this)
        mBinding!!.rlBuzz3.setOnClickListener(this)
        mBinding!!.rlBuzz11.setOnClickListener(this)
        mBinding!!.rlBuzz22.setOnClickListener(this)
        mBinding!!.rlBuzz33.setOnClickListener(this)
        mBinding!!.imgProfile.setOnClickListener(this)
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    override fun onClick(view: View?) {

        FileWriter.getInstance()
            .writeToFile(TAG + "==> " + resources.getResourceEntryName(view!!.id) + " Clicked and getVideos method called.")
        when (view) {
            findViewById<CircularImageView>(R.id.imgProfile) -> {
                setAnalyticsEvent(
                    "user_profile",
                    "clicked on user profile photo",
                    "Landing"
                )
                CM.startActivityForResult(
                    Intent(
                        thisActivity,
                        MyAccountActivity::class.java
                    ), 101, thisActivity
                )
            }
        }
    }

    /**
     * Builds a dashboard adapter with SetAdapterItemClickListener. The bottom offset is added only
     * when the list has no decoration yet, so swapping adapters does not stack offsets.
     */
    fun setAdapter(tempArrayList: ArrayList<Model_Dashboard>) {
        adapter = AdptDashboard(
            thisActivity,
            tempArrayList, strCatName, purchaseStatus,
            SetAdapterItemClickListener
        )
        mBinding!!.recyclerView.adapter = adapter
        val dimOffset = resources.getDimension(R.dimen.margin_16dp)
        val bottomOffset = BottomOffsetDecoration(dimOffset.toInt())
        if (mBinding!!.recyclerView.itemDecorationCount == 0) mBinding!!.recyclerView.addItemDecoration(bottomOffset)
    }

    /**
     * Broadcasts the tile list as action "UpdateList", with the list stored as a Serializable
     * under "ARRAYLIST" inside a Bundle under "BUNDLE". It then installs a new adapter with
     * SetAdapterUpdatedItemClickListener and the same single-decoration rule as setAdapter.
     */
    fun setAdapterUpdated(tempArrayList: ArrayList<Model_Dashboard>) {

        val intent = Intent("UpdateList")
        val args = Bundle()
        args.putSerializable("ARRAYLIST", tempArrayList)
        intent.putExtra("BUNDLE", args)

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        adapter = AdptDashboard(
            thisActivity,
            tempArrayList, strCatName, purchaseStatus,
            SetAdapterUpdatedItemClickListener
        )
        mBinding!!.recyclerView.adapter = adapter
        val dimOffset = resources.getDimension(R.dimen.margin_16dp)
        val bottomOffset = BottomOffsetDecoration(dimOffset.toInt())
        if (mBinding!!.recyclerView.itemDecorationCount == 0) mBinding!!.recyclerView.addItemDecoration(bottomOffset)
    }

    /**
     * When CV.isLangChanged is true, the screen relaunches itself and finishes with no transition
     * animation, so every view is rebuilt. Any exception is shown as a toast with its text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (CV.isLangChanged) {
                CM.getSp(
                    thisActivity,
                    "buzz",
                    ""
                ).toString()
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
                overridePendingTransition(0, 0)
            }
        } catch (e: Exception) {
            Toast.makeText(thisActivity, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The header value is CV.BEARER followed by the stored token string. The loader, when
     * requested, is dismissed on both success and failure. Only a 200 response with a body reaches
     * getData; other codes are logged and dropped.
     */
    private fun getCategoriesWithContents(showLoader: Boolean) {
        val headerToken = CV.BEARER + CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString()
        val apiParameters = APIParameters(thisActivity, showLoader, false)
        val call = apiParameters.getCategoriesWithContents(headerToken)

        call?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                apiParameters.DismissLoader()
                try {
                    AppLog.Log(
                        "getCategoriesWithContents: ",
                        "Response code :-> " + response.code()
                    )
                    if (response.body() != null && response.code() == 200) {
                        // A ResponseBody can be read only once, so the string is read into a local
                        // and passed on.
                        val strResponse = response.body()!!.string()

                        AppLog.Log(
                            "getCategoriesWithContents",
                            strResponse
                        )
                        getData(strResponse)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                apiParameters.DismissLoader()
            }
        })
    }

    /**
     * Works in three stages: it saves a subject summary, chooses the category or subcategory row
     * from the language entry, and flattens the chosen content into tiles. Example: selectedId 1
     * and langId 0 use subjectArrayList[1].categories[0]. Nothing here checks bounds, so a stored
     * index past the end of its list throws.
     */
    private fun setAllData(subjectArrayList: ArrayList<DataItem>) {

        // Saves one id/name pair per subject, in list order, as Gson JSON under
        // "subjectDataArrayList".
        val subjectDataList = ArrayList<SubjectData>()
        for (i in subjectArrayList.indices) {
            val subjectData = SubjectData()
            subjectData.subjectId = subjectArrayList[i].id
            subjectData.subjectName = subjectArrayList[i].subject_display_name
            subjectDataList.add(subjectData)
        }
        val gson = Gson()
        val subjectDataArrayList = gson.toJson(subjectDataList)
        CM.setSp(thisActivity, "subjectDataArrayList", subjectDataArrayList)
        contentArrayList.clear()
        contentArrayList =
            ArrayList<Model_Dashboard>()
        var mModel_dashboard = Model_Dashboard()
        AppLog.Log(TAG, "subCatId ==> $subCatId")
        val languageItem =
            subjectArrayList[selectedId].categories[langId] as LangaugeItem
        if (languageItem != null) {
            val categoryList = languageItem.categoriesItems

            val tempcategoryArrayList: ArrayList<CategoriesItem> =
                ArrayList<CategoriesItem>()
            subcategoryArrayList =
                ArrayList<Subcategories>()
            // True when the last category of the language has subcategories
            var hasSubcategories = false
            for (i in categoryList.indices) {
                var subcat = categoryList[i].subcategories
                if ((subcat as ArrayList<Subcategories>).size == 0)
                    hasSubcategories = false
                else {
                    hasSubcategories = true
                    AppLog.Log(TAG, categoryList[i].purchaseStatus.toString() + "")
                }
                AppLog.Log("category_name ===> ", subcat.size.toString() + "")
            }

            val oldCatId = CM.getSp(thisActivity, "category_id", 0) as Int
            // This branch indexes categoriesItems[selctedCategory], so selctedCategory must be
            // within the language's categories. With an empty category list, hasSubcategories stays false
            // and this lookup throws.
            if (!hasSubcategories) {
                // Category mode: the row lists every category of the language, and the tiles come
                // from categoriesItems[selctedCategory]. Example: selctedCategory 2 takes the
                // third category's purchase status, name and content. "subCategory" is cleared to
                // an empty string.
                categoryArrayList =
                    subjectArrayList[selectedId].categories[langId].categoriesItems
                setCategoryAdapter()
                purchaseStatus =
                    subjectArrayList[selectedId].categories[langId].categoriesItems[selctedCategory].purchaseStatus
                strCatName =
                    subjectArrayList[selectedId].categories[langId].categoriesItems[selctedCategory].categoryName
                CM.setSp(thisActivity, "subCategory", "")
                AppLog.Log(TAG, "purchaseStatus ==> $purchaseStatus")
                allDataArrayList =
                    subjectArrayList[selectedId].categories[langId].categoriesItems[selctedCategory].allData as ArrayList<AllDataItem>?
            } else {
                // Subcategory mode: subCatId chooses which category's subcategories fill the row.
                // While selctedCategory is 0, the first subcategory's status, name and content are
                // used, and the parent category's name is stored under "subCategory". Otherwise
                // the values left by the subcategory tap handler are kept. Example: tapping
                // position 3 leaves subcategory 3's content in allDataArrayList for this pass.
                subcategoryArrayList =
                    subjectArrayList[selectedId].categories[langId].categoriesItems[subCatId].subcategories as ArrayList<Subcategories>?
                if (selctedCategory == 0) {
                    purchaseStatus =
                        subjectArrayList[selectedId].categories[langId].categoriesItems[subCatId].subcategories[0].purchaseStatus
                    strCatName =
                        subjectArrayList[selectedId].categories[langId].categoriesItems[subCatId]
                            .subcategories[0].subcategory_name
                    subCatName =
                        subjectArrayList[selectedId].categories[langId].categoriesItems[subCatId].categoryName
                    CM.setSp(thisActivity, "subCategory", subCatName)
                    AppLog.Log(TAG, "SubCatName ==> $subCatName")
                    allDataArrayList =
                        subjectArrayList[selectedId].categories[langId].categoriesItems[subCatId].subcategories[0].allData as ArrayList<AllDataItem>?
                }
                setCategoryAdapter1()
            }
        }

        // Relies on a branch above, or an earlier tap, to have set allDataArrayList; a null value
        // here throws.
        for (i in allDataArrayList!!.indices) {
            // Only content types "1", "2" and "3" add a tile, one per item, and any other type is
            // skipped. Example: items typed "1", "4" and "2" produce two tiles.
            mModel_dashboard = Model_Dashboard()
            mModel_dashboard.id = allDataArrayList!![i].id
            mModel_dashboard.title = allDataArrayList!![i].title
            mModel_dashboard.title_chi = allDataArrayList!![i].title_chi
            mModel_dashboard.title_ru = allDataArrayList!![i].title_ru
            mModel_dashboard.description = allDataArrayList!![i].description
            mModel_dashboard.description_chi = allDataArrayList!![i].description_chi
            mModel_dashboard.description_ru = allDataArrayList!![i].description_ru
            mModel_dashboard.contentType = allDataArrayList!![i].contentType

            if (allDataArrayList!![i].contentType == "1") {
                mModel_dashboard.title_chi = allDataArrayList!![i].title_chi
                allDataArrayList!![i].videoCategoryId
                mModel_dashboard.video_status = allDataArrayList!![i].videoStatus
                mModel_dashboard.worksheet_status = allDataArrayList!![i].worksheet_status

                // Video fields are copied only when present, so absent ones keep the model's
                // defaults. When viewsDetail exists, its videoUrlId replaces the videoUrl id set
                // just above.
                mModel_dashboard.thumbnail = allDataArrayList!![i].thumbnail16090
                if (allDataArrayList!![i].videoUrl != null) {
                    mModel_dashboard.videoUrlId = allDataArrayList!![i].videoUrl!!.id
                    allDataArrayList!![i].videoUrl!!.videoId

                    if (allDataArrayList!![i].videoUrl!!.videoDuration != null) {
                        mModel_dashboard.video_duration = allDataArrayList!![i].videoUrl!!.videoDuration
                    }
                    if (allDataArrayList!![i].videoUrl!!.videoOssUrlMp4 != null) {
                        mModel_dashboard.video_oss_url = allDataArrayList!![i].videoUrl!!.videoOssUrlMp4
                    }
                    if (allDataArrayList!![i].videoUrl!!.videoOssUrl != null) {
                        mModel_dashboard.video_oss_url_m3u8 = allDataArrayList!![i].videoUrl!!.videoOssUrl
                    }
                    if (allDataArrayList!![i].videoUrl!!.viewsDetail != null) {
                        mModel_dashboard.videoUrlId = allDataArrayList!![i].videoUrl!!.viewsDetail!!.videoUrlId
                        allDataArrayList!![i].videoUrl!!.viewsDetail!!.viewStatus
                        mModel_dashboard.videoViewStatus = allDataArrayList!![i].videoUrl!!.viewsDetail!!.viewStatus
                        if (allDataArrayList!![i].videoUrl!!.viewsDetail!!.resumeFrom != null) {
                            // The cast throws if resumeFrom holds anything other than a String.
                            mModel_dashboard.resumeFrom = allDataArrayList!![i].videoUrl!!.viewsDetail!!.resumeFrom as String
                        }
                        allDataArrayList!![i].videoUrl!!.viewsDetail!!.videoViewingAppStatusPermanent
                        mModel_dashboard.video_viewing_app_status_permanent =
                            allDataArrayList!![i].videoUrl!!.viewsDetail!!.videoViewingAppStatusPermanent
                    }
                }
                contentArrayList.add(mModel_dashboard)
            }

            if (allDataArrayList!![i].contentType == "2") { //quiz
                allDataArrayList!![i].category_id
                // Quiz tiles also carry the quiz status, the question count and the original file
                // name.
                mModel_dashboard.quiz_status = allDataArrayList!![i].quiz_status
                mModel_dashboard.title_chi = allDataArrayList!![i].title_chi
                mModel_dashboard.title_ru = allDataArrayList!![i].title_ru
                mModel_dashboard.description = allDataArrayList!![i].description
                mModel_dashboard.description_chi = allDataArrayList!![i].description_chi
                mModel_dashboard.description_ru = allDataArrayList!![i].description_ru
                mModel_dashboard.quizquestionsCount = allDataArrayList!![i].quizquestions_count
                mModel_dashboard.original_file_name = allDataArrayList!![i].original_file_name
                contentArrayList.add(mModel_dashboard)
            }

            if (allDataArrayList!![i].contentType == "3") { //worksheet
                mModel_dashboard.title_chi = allDataArrayList!![i].title_chi
                mModel_dashboard.title_ru = allDataArrayList!![i].title_ru
                mModel_dashboard.description = allDataArrayList!![i].description
                mModel_dashboard.description_chi = allDataArrayList!![i].description_chi

                allDataArrayList!![i].worksheet_category_id
                // Worksheet tiles also carry their status, worksheet category id and both file
                // names.
                mModel_dashboard.worksheet_status = allDataArrayList!![i].worksheet_status

                mModel_dashboard.worksheetCategoryId = allDataArrayList!![i].worksheet_category_id
                mModel_dashboard.file_name = allDataArrayList!![i].file_name
                mModel_dashboard.original_file_name = allDataArrayList!![i].original_file_name

                contentArrayList.add(mModel_dashboard)
            }
        }
        // Every pass installs a fresh adapter and broadcasts the new list.
        setAdapterUpdated(contentArrayList)
    }

    private fun getData(strResponse: String) {
        val message = CM.getValueFromJson("message", strResponse)
        val status = CM.getValueFromJson("status", strResponse)
        try {
            var mModel = CategorySelectionModal()
            // The parsed list is cached before it is rendered, so a later initFromCache, for
            // example after a row tap, reads the same data now on screen.
            mModel = CM.JsonParse(mModel, strResponse)

            cacheManager!!.writeJson(
                mModel.data,
                object : TypeToken<ArrayList<DataItem>>() {}.type,
                "alldata.json"
            )

            setAllData(mModel.data)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        }
    }

    /**
     * Does not call super. The system back action and the on-screen back button both open
     * CategorySelectionActivity through CM.startActivity1 instead of just finishing.
     */
    override fun onBackPressed() {
        CM.startActivity1(
            Intent(
                thisActivity,
                CategorySelectionActivity::class.java
            ), thisActivity
        )
    }

    /**
     * A tap stores the index, name and purchase status, saves the item's gif url under "buzz" and
     * updates the background. It then calls initFromCache, whose setAllData pass reads
     * selctedCategory to pick that category's content.
     */
    private fun setCategoryAdapter() {
        adptSubCategory = AdptSubCategory(
            categoryArrayList,
            thisActivity,
            object : onItemClick {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                override fun onItemClick(position: Int, code: Int) {
                    selctedCategory = position
                    strCatName = categoryArrayList!![position].categoryName
                    purchaseStatus = categoryArrayList!![position].purchaseStatus

                    CM.setSp(
                        thisActivity, "buzz", categoryArrayList!![position]
                            .category_gif_url
                    )
                    ChangeBackground(mBinding!!.imgBackground)
                    setAnalyticsEvent(
                        "CategoryName",
                        "Selected category \" $strCatName \" ",
                        "Category"
                    )
                    initFromCache()
                }

                override fun onClick(position: Int) {}
            })
        val layoutManager = LinearLayoutManager(
            thisActivity,
            LinearLayoutManager.HORIZONTAL, false
        )
        // The binding exposes this list as nullable, so these safe calls do nothing when the view
        // is absent.
        mBinding!!.subCategoryList?.layoutManager = layoutManager
        mBinding!!.subCategoryList?.itemAnimator = DefaultItemAnimator()
        mBinding!!.subCategoryList?.adapter = adptSubCategory
        isAdapterSet = true
    }

    /**
     * Unlike the category handler, this one writes allDataArrayList itself, because setAllData
     * keeps that list whenever selctedCategory is not 0.
     */
    private fun setCategoryAdapter1() {
        adptSubCategory1 = AdptSubCategory1(
            subcategoryArrayList,
            thisActivity,
            object : onItemClick {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                override fun onItemClick(position: Int, code: Int) {
                    selctedCategory = position
                    strCatName = subcategoryArrayList!![position].subcategory_name
                    purchaseStatus = subcategoryArrayList!![position].purchaseStatus
                    allDataArrayList = subcategoryArrayList!![position].allData as ArrayList<AllDataItem>?

                    CM.setSp(
                        thisActivity, "buzz", subcategoryArrayList!![position]
                            .category_gif_url
                    )
                    ChangeBackground(mBinding!!.imgBackground)
                    setAnalyticsEvent(
                        "CategoryName",
                        "Selected category \" $strCatName \" ",
                        "Category"
                    )
                    initFromCache()
                }

                override fun onClick(position: Int) {}
            })
        val layoutManager = LinearLayoutManager(
            thisActivity,
            LinearLayoutManager.HORIZONTAL, false
        )
        mBinding!!.subCategoryList?.layoutManager = layoutManager
        mBinding!!.subCategoryList?.itemAnimator = DefaultItemAnimator()
        mBinding!!.subCategoryList?.adapter = adptSubCategory1
        isAdapterSet = true
    }

    /**
     * Sends the stored language_id, subject_id and category_id as strings. These keys are separate
     * from the index keys init reads. The response is ignored apart from dismissing the loader.
     */
    private fun saveLanguage() {

        val languageId = CM.getSp(thisActivity, "language_id", 0).toString()
        val subjectId = CM.getSp(thisActivity, "subject_id", 0).toString()
        val categoryId = CM.getSp(thisActivity, "category_id", 0).toString()
        val headerToken = CV.BEARER + CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString()
        val apiParameters = APIParameters(thisActivity, false, false)
        val call = apiParameters.saveLanguage(
            headerToken,
            subjectId,
            languageId,
            categoryId
        )

        call?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                apiParameters.DismissLoader()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                apiParameters.DismissLoader()
            }
        })
    }

    /**
     * On a 200 response, reads is_subscription from the data object and stores it as
     * "isSubscription". optInt gives 0 when the field is missing, and a malformed body is caught
     * and printed without storing anything.
     */
    private fun userSubscription() {
        val headerToken = CV.BEARER + CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString()
        val apiParameters = APIParameters(thisActivity, false, false)
        val call = apiParameters.userSubscription(headerToken)

        call?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                apiParameters.DismissLoader()
                try {
                    AppLog.Log(
                        "getCategoriesWithContents: ",
                        "Response code :-> " + response.code()
                    )
                    if (response.body() != null && response.code() == 200) {
                        val strResponse = response.body()!!.string()
                        try {
                            val object1 = JSONObject(strResponse).getJSONObject(CV.DATA)
                            val isSubscription  = object1.optInt("is_subscription")
                            CM.setSp(thisActivity, "isSubscription", isSubscription)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                apiParameters.DismissLoader()
            }
        })
    }
}
