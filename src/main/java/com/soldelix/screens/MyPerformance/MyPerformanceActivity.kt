/*
 * Shows the user's performance screen: quiz and video counts, an average quiz score capped at
 * 100%, and a list that switches between attempted quizzes and viewed videos. init wires the
 * views, builds the adapter, requests page 0 and selects the quiz tab. Each successful response
 * goes to getData, which fills the counters and hands both lists to the adapter. The tab state
 * lives in index, which changeTab flips on every call, while page, isDataLoading and isCompleted
 * decide when the scroll listener may ask for another page.
 */
package com.soldelix.screens.MyPerformance

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.soldelix.Models.Model_Performance
import com.soldelix.R
import com.soldelix.databinding.ActivityPerformanceBinding
import com.soldelix.rest.APIParameters
import com.soldelix.screens.BaseActivity
import com.soldelix.util.AppLog
import com.soldelix.util.CM
import com.soldelix.util.CV
import com.soldelix.util.FileWriter

import java.io.IOException
import java.text.NumberFormat

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyPerformanceActivity : BaseActivity(), View.OnClickListener {
    private var mBinding: ActivityPerformanceBinding? = null
    var thisActivity: Activity? = null
    var layoutManager: LinearLayoutManager? = null
    /**
     * Flipped by every changeTab call: 2 while the quiz tab is selected, 1 while the video tab is.
     * It is still 1 when setAdapter runs, so the adapter is built with 1.
     */
    var index = 1
    var adapter: AdptMyPerformance? = null
    /**
     * Holds only the most recent parsed response; each page replaces it, so onClick works from the
     * latest page's lists.
     */
    var modelPerformance: Model_Performance? = null
    /**
     * Once set it is never reset, so paging stops for the rest of the activity's life.
     */
    var isCompleted = false
    /**
     * Starts true so scrolling cannot fire a request before the first response is applied; only
     * getData clears it, so a failed or rejected request stops any further paging.
     */
    var isDataLoading = true
    /**
     * Page number sent as the request path; init requests 0 and each scroll load adds one.
     */
    var page = 0
    override fun provideLog() {
        FileWriter.getInstance().writeToFile("MyPerformanceActivity")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the full-screen setting is in place
        // before the layout is inflated.
        CM.setFullScreen(this@MyPerformanceActivity)
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this@MyPerformanceActivity, R.layout.activity_my_performance)
        init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        checkLanguageInner()
        super.onSaveInstanceState(outState)
    }

    fun init() {
        CM.setScreenAnalytics("MyPerformance","MyPerformance screen")
        thisActivity = this
        checkLanguageInner()
        setBackPress(mBinding!!.imgBack, "MyPerformanceActivity")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ChangeBackground(mBinding!!.imgBackground)
        }
        findViewById<TextView>(R.id.btnQuizAttempted).setOnClickListener(this)
        findViewById<TextView>(R.id.btnVideoViewed).setOnClickListener(this)
        // setAdapter must run before the first request, because getData dereferences the adapter
        // with !! when the response arrives.
        setAdapter()
        getPerformanceData("0")
        // With index still 1 this selects the quiz tab and leaves index at 2.
        changeTab(findViewById(R.id.btnQuizAttempted), findViewById(R.id.btnVideoViewed))
    }

    fun setAdapter() {
        layoutManager = LinearLayoutManager(thisActivity, RecyclerView.VERTICAL, false)
        mBinding!!.recyclerView.layoutManager = layoutManager
        adapter = AdptMyPerformance(thisActivity, index)
        mBinding!!.recyclerView.adapter = adapter
        mBinding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Matches when the last item is fully visible, e.g. with 10 items when position 9
                // is shown completely; an empty list also matches, since both sides are then -1.
                if (layoutManager!!.findLastCompletelyVisibleItemPosition() == adapter!!.itemCount - 1) {
                    // Loads only while the adapter's index is 2, no request is pending and the
                    // last page has not been reached.
                    if (adapter!!.index == 2 && !isDataLoading && !isCompleted) {
                        isDataLoading = true
                        AppLog.Log("Tag", "Need to load more data >>>>>>>>>>>>>>>>>>>>>>>>>>>>")
                        // isDataLoading is set above before page is bumped, so repeated scroll
                        // callbacks do not request a page twice; the new number is sent as the
                        // path.
                        page++
                        getPerformanceData(page.toString() + "")
                    }
                }
            }
        })
    }

    fun changeTab(quizTab: TextView, videoTab: TextView) {
        // Selects the quiz tab when index is 1 and the video tab otherwise, swapping the two
        // backgrounds and text colours and making the selected tab unclickable.
        if (index == 1) {
            setAnalyticsEvent("Tab","\""+quizTab.text+"\" tab selected","MyPerformance")
            videoTab.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_bg))
            videoTab.setTextColor(resources.getColor(R.color.colorWhite))
            quizTab.setBackgroundDrawable(resources.getDrawable(R.drawable.white_bg))
            quizTab.setTextColor(resources.getColor(R.color.colorBlack))
            quizTab.isClickable = false
            videoTab.isClickable = true
            index = 2
        } else {
            setAnalyticsEvent("Tab","\""+videoTab.text+"\" tab selected","MyPerformance")
            quizTab.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_bg))
            quizTab.setTextColor(resources.getColor(R.color.colorWhite))
            videoTab.setBackgroundDrawable(resources.getDrawable(R.drawable.white_bg))
            videoTab.setTextColor(resources.getColor(R.color.colorBlack))
            index = 1
            videoTab.isClickable = false
            quizTab.isClickable = true
        }
    }

    /**
     * Builds the bearer token from the stored authorization token, or from an empty value when
     * none is saved; the result arrives later on the callback, not from this call.
     */
    fun getPerformanceData(path: String) {
        val token = CV.BEARER+CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString()
        // The second argument is true only for the first page.
        val parameters = APIParameters(thisActivity, page == 0, false)
        val responseBodyCall = parameters.getAllPerformanceData(token, path)
        responseBodyCall?.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                // The loader is dismissed first in both callbacks, whatever the outcome.
                parameters.DismissLoader()
                try {
                    // Only a non-null body with code 200 is read; any other response is dropped
                    // without touching the screen or isDataLoading.
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            // string() consumes the body, so it is read once and the text is
                            // reused for logging and parsing.
                            val strResponse = response.body()!!.string()
                            FileWriter.getInstance().writeToFile("MyPerformanceActivity ==> getPerformanceData Response ==> $strResponse")
                            getData(strResponse)
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                parameters.DismissLoader()
                // Failures are only logged; isDataLoading stays true, so scrolling asks for no
                // further page.
                FileWriter.getInstance().writeToFile("MyPerformanceActivity onFailure ==> "+t.message)
            }
        })
    }

    /**
     * Only the unselected tab is clickable, so a click always switches: a quiz click moves index
     * from 1 to 2, a video click from 2 to 1.
     */
    override fun onClick(v: View?) {
        FileWriter.getInstance().writeToFile("MyPerformanceActivity ==> "+v!!.context.resources.getResourceEntryName(v.id)+" clicked and  changeTab & updateList method called ")
        // Both branches call changeTab with the same arguments, because the flip itself decides
        // which tab gets highlighted. The lists came with the responses (updateList appends the
        // videos), so a tab only switches the mode; before any response it shows an empty list.
        if (v == findViewById<TextView>(R.id.btnQuizAttempted)) {
            changeTab(findViewById(R.id.btnQuizAttempted), findViewById(R.id.btnVideoViewed))
            // Without a connection only a snackbar appears, though changeTab has already switched
            // the highlighted tab.
            if (CM.isInternetAvailable(thisActivity)) adapter!!.updateList(1, modelPerformance?.data?.attemptedQuizList ?: ArrayList(), ArrayList()) else CM.showSnackbar(thisActivity, findViewById<TextView>(R.id.btnQuizAttempted), getString(R.string.msg_internet_unavailable_msg))
        } else {
            changeTab(findViewById(R.id.btnQuizAttempted), findViewById(R.id.btnVideoViewed))
            // Mode 2 gets the latest quiz list and an empty second list; the snackbar is anchored
            // to the quiz button in both branches.
            if (CM.isInternetAvailable(thisActivity)) adapter!!.updateList(2, modelPerformance?.data?.attemptedQuizList ?: ArrayList(), ArrayList()) else CM.showSnackbar(thisActivity, findViewById<TextView>(R.id.btnQuizAttempted), getString(R.string.msg_internet_unavailable_msg))
        }
    }

    /**
     * Acts only when the status field equals "1". Any exception after that is swallowed, leaving
     * the rest of the update and the isDataLoading reset undone.
     */
    private fun getData(strResponse: String?) {
        CM.getValueFromJson("message", strResponse)
        val status = CM.getValueFromJson("status", strResponse)
        if (status == "1") {
            try {
                val gson = Gson()
                modelPerformance = gson.fromJson(strResponse, Model_Performance::class.java)
                AppLog.Log("modelPerformance", "Response code :-> $strResponse")
                // Both counts go through toInt before display, so they show as whole numbers.
                findViewById<TextView>(R.id.quizCount)!!.text = modelPerformance!!.data.quizCount.toInt().toString()
                findViewById<TextView>(R.id.videoCount)!!.text = modelPerformance!!.data.videoCount.toInt().toString()
                val mFloatValue = modelPerformance!!.data.averageQuizPerformance
                // A formatter with no fraction digits rounds the average to a whole number, e.g.
                // 87.6 becomes "88".
                val formatter = NumberFormat.getNumberInstance()
                formatter.minimumFractionDigits = 0
                formatter.maximumFractionDigits = 0
                val resultFloat = formatter.format(mFloatValue).toString()
                // Averages above 100 show as 100%, e.g. 104.2 formats to "104" and is capped.
                if (resultFloat.toInt() > 100) findViewById<TextView>(R.id.totalAvg)!!.text = "100%" else findViewById<TextView>(R.id.totalAvg)!!.text = "$resultFloat%"
                // Both lists of the new page go to the adapter with its current mode, so the
                // visible tab does not change.
                adapter!!.updateList(adapter!!.index, modelPerformance!!.data.attemptedQuizList, modelPerformance!!.data.viewedVideosList)
                // Cleared only after the lists are applied, which lets the scroll listener request
                // the next page.
                isDataLoading = false
                // No more pages once a page comes back empty or the server reports no more videos
                if (modelPerformance!!.data.viewedVideosList.size == 0) isCompleted = true else if (modelPerformance!!.data.moreVideos == 0) isCompleted = true
            } catch (e: Exception) {
            }
        }
    }
}
