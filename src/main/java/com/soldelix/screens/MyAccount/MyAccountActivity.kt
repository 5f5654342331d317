/*
 * Shows the account screen: a set of buttons that each open another screen after logging an
 * analytics event, plus a language picker that saves the chosen index and reloads this screen in
 * the new locale. Every click first writes the clicked view's resource name to the file log. init
 * reads the saved language and subscription values from shared preferences, shows or hides the
 * subscription block, labels the language button and wires the listeners. onConfigurationChanged
 * runs init again on Lollipop and later and then reloads each label. mBinding is set in onCreate
 * before init runs, and every later !! on it depends on that order.
 */
package com.soldelix.screens.MyAccount

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.soldelix.R
import com.soldelix.SixCloudsApp
import com.soldelix.databinding.ActivityAccountBinding
import com.soldelix.rest.WebServicesTags
import com.soldelix.screens.BaseActivity
import com.soldelix.screens.CategorySelection.CategorySelectionActivity
import com.soldelix.screens.Membership.SubscriptionActivity
import com.soldelix.screens.MyDownlodas.MyDownlodsActivity
import com.soldelix.screens.MyPerformance.MyPerformanceActivity
import com.soldelix.util.AppLog
import com.soldelix.util.CM
import com.soldelix.util.CV
import com.soldelix.util.FileWriter
import kotlinx.android.synthetic.main.activity_my_account.*
import java.util.Locale

class MyAccountActivity : BaseActivity(), View.OnClickListener {
    /**
     * Stays null until onCreate sets it; each use below dereferences it with !!, so nothing may
     * read it before setContentView.
     */
    private var mBinding: ActivityAccountBinding? = null

    var eng: Int = 0
    /**
     * Saved language index, where 0 is English, 1 Chinese and 2 Russian, matching the picker's
     * item order.
     */
    var index: Int = 0
    /**
     * A value of 1 shows the subscription layout; any other value, including the default 0, hides
     * it with INVISIBLE, so it keeps its space.
     */
    var isSubscription: Int = 0
    var thisActivity: Activity? = null


    override fun provideLog() {
        FileWriter.getInstance().writeToFile("MyAccountActivity")
    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        CM.setFullScreen(this)
        super.onCreate(savedInstanceState)
        // Must run before init, because init reads views through mBinding and synthetic lookups.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_account)

        init()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onSaveInstanceState(outState: Bundle) {
        checkLanguageInner()
        super.onSaveInstanceState(outState)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun init() {

        CM.setScreenAnalytics("MyAccount", "MyAccount screen")

        ChangeBackground(mBinding!!.imgBackground)
        thisActivity = this@MyAccountActivity

        checkLanguageInner()


        // Each preference read is cast to Int and defaults to 0 when the key is absent, so a fresh
        // install shows English and no subscription.
        index = CM.getSp(thisActivity, "language", 0) as Int
        eng = CM.getSp(thisActivity, "English", 0) as Int
        isSubscription = CM.getSp(thisActivity, "isSubscription", 0) as Int
        AppLog.Log("isSubscription ==> ", "" + isSubscription)

        if (isSubscription == 1) {
            llSubscription.visibility = View.VISIBLE
        } else {
            llSubscription.visibility = View.INVISIBLE
        }

        // For example, index 1 sets the label to the Chinese string; an index outside 0..2 matches
        // no branch and keeps the layout's text.
        when (index) {
            0 -> mBinding!!.btnLanguage.text = getString(R.string.english)
            1 -> mBinding!!.btnLanguage.text = getString(R.string.chinese)
            2 -> mBinding!!.btnLanguage.text = getString(R.string.russian)
        }

        Logout(mBinding!!.imgLogout)
        setClickListener()
    }

    override fun onBackPressed() {
        CM.finishActivity(thisActivity)
    }

    fun setClickListener() {
        btnUpdateProfile.setOnClickListener(this)
        btnMyDownloads.setOnClickListener(this)
        btnChangePwd.setOnClickListener(this)
        btnMyPerformance.setOnClickListener(this)
        btnMembership.setOnClickListener(this)
        btnLangSubTitle.setOnClickListener(this)

        mBinding!!.btnLanguage.setOnClickListener(this)
        mBinding!!.imgBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Logs the resource entry name of the clicked view, so each view given this listener needs
        // an id defined in resources.
        FileWriter.getInstance().writeToFile("MyAccountActivity ==> ${v!!.context.resources.getResourceEntryName(v.id)} Clicked ")

        if (v == btnChangePwd) {
            setAnalyticsEvent("ChangePassword", "Change Password Button Clicked.", "MyAccount")
            CM.startActivity(Intent(thisActivity, ChangePasswordActivity::class.java), thisActivity)

        }
        if (v == btnMembership) {
            setAnalyticsEvent("Membership", "Membership Button Clicked.", "MyAccount")
            CM.startActivity(Intent(thisActivity, SubscriptionActivity::class.java), thisActivity)
        }

        if (v == btnMyDownloads) {
            setAnalyticsEvent("MyDownloads", "MyDownloads Button Clicked.", "MyAccount")
            CM.startActivity(Intent(thisActivity, MyDownlodsActivity::class.java), thisActivity)
        }

        if (v == btnUpdateProfile)
        {
            setAnalyticsEvent("UpdateProfile", "UpdateProfile Button Clicked.", "MyAccount")
            CM.startActivity(Intent(thisActivity, UpdateProfileActivity::class.java), thisActivity)

        }
        if (v == btnMyPerformance)
        {
            setAnalyticsEvent("MyPerformance", "MyPerformance Button Clicked.", "MyAccount")
            CM.startActivity(Intent(thisActivity, MyPerformanceActivity::class.java), thisActivity)
        }
        if (v == btnLangSubTitle) {
            setAnalyticsEvent("LangSubTitle", "Language of SubTitle Button Clicked.", "MyAccount")
            // Sets two global flags before opening category selection; other code reads them.
            SixCloudsApp.IS_ALL_DATA_API = true
            WebServicesTags.Is_FROM_MY_ACC = true
            CM.startActivity(Intent(thisActivity, CategorySelectionActivity::class.java), thisActivity)
        }
        if (v == mBinding!!.imgBack)
            onBackPressed()
        if (v == btnLanguage) {
            // The flag is set as soon as the picker opens, before any choice, and it stays true if
            // the dialog is dismissed.
            CV.isLangChanged = true
            openLanguageSelectionDialog(btnLanguage)
        }
    }
    private fun openLanguageSelectionDialog(textView: TextView){


        // The order of these items must match the index stored under "language" and the when in
        // init.
        val items = arrayOf(getString(R.string.english),getString(R.string.chinese),getString(R.string.russian))
        val dialog: AlertDialog = AlertDialog.Builder(this,
            R.style.DialogTheme
        )
            .setItems(
                items,
                DialogInterface.OnClickListener { di, i ->

                    CM.setSp(thisActivity,"language",i)

                    // The index is saved before the locale changes, so the restarted screen's init
                    // reads it back and labels the button to match.
                    textView.text = "" + items[i]

                    // For example, choosing the second item stores 1 and calls changeLocale("zh").
                    when (i) {
                        0 -> {
                            changeLocale("en")
                        }
                        1 -> {
                            changeLocale("zh")
                        }
                        2 -> {
                            changeLocale("ru")
                        }

                    }
                })
            .create()

        dialog.show()
    }



    private fun changeLocale(lang: String) {
        setAnalyticsEvent("Language_button", "User has changed the language \"" + lang + "\"", "MyAccount")
        // The analytics event is logged before this guard, so an empty code is still reported;
        // this file never passes an empty code.
        if (lang.equals("", ignoreCase = true)) return
        val myLocale = Locale(lang)
        val res = resources
        val dm = res.displayMetrics
        val conf =
            res.configuration
        // Changes the resources' configuration object in place and applies it with
        // updateConfiguration, so strings loaded afterwards use the new locale.
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
        // Starts a fresh copy of this screen and finishes the current one, and
        // overridePendingTransition(0, 0) makes the swap without animation.
        val refresh = Intent(this, MyAccountActivity::class.java)
        startActivity(refresh)
        finish()
        overridePendingTransition(0, 0)
    }

    /**--------------------------------------------------------------------------------------------
     * Config change Listener
     ---------------------------------------------------------------------------------------------*/
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // init is annotated for Lollipop, so it runs only from that version up; on older versions
        // only the labels below are refreshed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            init()
        }

        // Each label is reloaded from resources so the text follows the locale in the new
        // configuration.
        btnUpdateProfile.text=getString(R.string.update_profile)
        btnChangePwd.text=getString(R.string.chnage_pwd)
        btnMembership.text=getString(R.string.my_membership)
        btnMyDownloads.text=getString(R.string.my_downloads)
        btnMyPerformance.text=getString(R.string.my_performance)
        mBinding!!.txtBack.text=getString(R.string.go_back)
        txtLogout.text=getString(R.string.log_out)
        txtHeading.text=getString(R.string.my_account)
    }
}
