/*
 * Gives the app's screens a shared base. On creation it calls the subclass's provideLog, builds a
 * CacheManager and records itself with SixCloudsApp as the current activity. On every resume it
 * subscribes to SixCloudsApp.logoutSubject, so a logout event, or a missing login flag outside the
 * sign-in screens, finishes all activities and opens LoginActivity. Helper methods wire shared
 * header views to back, profile and logout actions, fill views from saved preferences and switch
 * the locale. The logout dialog leads to webCallLogout, whose response and failure callbacks both
 * clear the stored session and open the login screen.
 */
package com.soldelix.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.soldelix.R
import com.soldelix.SixCloudsApp
import com.soldelix.rest.APIParameters
import com.soldelix.rest.WebServicesTags
import com.soldelix.screens.ForgotPassword.ForgotPasswordActivity
import com.soldelix.screens.Login.LoginActivity
import com.soldelix.screens.MyAccount.MyAccountActivity
import com.soldelix.screens.Signup.RegisterActivity
import com.soldelix.util.AppLog
import com.soldelix.util.CM
import com.soldelix.util.CV
import com.soldelix.util.CacheManager
import com.soldelix.util.FileWriter
import com.soldelix.util.URLS
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.Locale
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Abstract only so that each screen must supply provideLog; everything else is inherited as
 * written.
 */
abstract class BaseActivity : AppCompatActivity() {

    private val TAG = "BaseActivity"
    /**
     * Created in onCreate; the logout callbacks dereference it with !!, so they rely on onCreate
     * having run first.
     */
    private var cacheManager: CacheManager? = null
    /**
     * Holds the subscription made by the latest onResume, so onPause can end it.
     */
    private var disposable: Disposable? = null
    /**
     * Assigned only by startBeta, and being lateinit, reading either field before that call
     * throws.
     */
    lateinit var handlerBeta : Handler
    lateinit var runnableBeta : Runnable
    /**
     * Index read by checkLanguageInner: 0 English, 1 Chinese, 2 Russian; any other value leaves
     * the locale untouched.
     */
    var languageIndex :Int= 0


    //region AttachBaseContext
    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets Calligraphy apply its fonts to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    //region For BackPress
    fun setBackPress(imgBack: ImageView, screenName: String) {
        // The view must have a resource id, since getResourceEntryName throws for one it cannot
        // resolve; a log line looks like "Home ==> imgBack Clicked on back button".
        imgBack.setOnClickListener {
            CM.finishActivity(this)
            FileWriter.getInstance().writeToFile(screenName + " ==> " + imgBack.context.resources.getResourceEntryName(imgBack.id) + " Clicked on back button")
        }

    }


    //region For Logger
    abstract fun provideLog() //so subclasses will override this method
    //endregion

    //region onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the cache manager exists and before super.onCreate, so overrides must not
        // depend on either or on any views.
        provideLog()
        cacheManager = CacheManager(this)
        SixCloudsApp.setCurrantActivity(this)
        super.onCreate(savedInstanceState)
    }
    //endregion

    //region For Change Background
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun ChangeBackground(imgBackground: ImageView){
        // Uses the saved "buzz" preference, falling back to "1", passed on as a string.
        CM.setBackground(this, CM.getSp(imgBackground.context, "buzz", "1").toString(), imgBackground)
    }
    //endregion

    //region For Goto My Account Screen
    fun setProfileClick(imgProfile: ImageView){
        imgProfile.setOnClickListener {
            // Starts MyAccountActivity through CM.startActivity rather than directly.
            val mIntent = Intent(this@BaseActivity, MyAccountActivity::class.java)
            CM.startActivity(mIntent, this)
        }

    }

    override fun onResume() {
        super.onResume()
        // Because onSubscribe runs the login check, that check repeats each time a screen returns
        // to the front.
        ResgisterOberserver()
    }


    private fun startBeta(){
        // Each call makes a new handler; the runnable shows the beta badge toast at top-left and
        // reposts itself every 3000 ms until its callbacks are removed.
        handlerBeta = Handler()
        runnableBeta = Runnable {
            val imageView = AppCompatImageView(this)
            imageView.layoutParams = ViewGroup.LayoutParams(resources.getDimensionPixelSize(R.dimen._50sdp), resources.getDimensionPixelSize(R.dimen._50sdp))
            imageView.setImageResource(R.drawable.beta)
            val toast = Toast(applicationContext)
            toast.setGravity(Gravity.TOP or Gravity.LEFT, 0, 0)
            toast.duration = Toast.LENGTH_LONG
            toast.view = imageView
            toast.show()
            // Removing before reposting keeps at most one pending copy of the runnable queued.
            handlerBeta.removeCallbacks(runnableBeta)
            handlerBeta.postDelayed(runnableBeta, 3000)
        }
        handlerBeta.post(runnableBeta)
    }

    override fun onPause() {
        super.onPause()
        // onResume subscribes again, so only the screen in front follows logout events.
        disposable?.dispose()
    }

    //region For Change Language
    fun checkLanguageInner(){
        // The cast throws ClassCastException if the stored value is not an Int.
        languageIndex = CM.getSp(this, "language", 0) as Int
        if (languageIndex == 0)
        {
            val myLocale = Locale("en")
            Locale.setDefault(myLocale)
            val config = Configuration()
            config.locale = myLocale
            resources.updateConfiguration(config, resources.getDisplayMetrics())
        } else if (languageIndex == 1) {
            val myLocale = Locale("zh")
            Locale.setDefault(myLocale)
            val config = Configuration()
            config.locale = myLocale
            resources.updateConfiguration(config, resources
                .getDisplayMetrics())
        } else if (languageIndex == 2) {
            val myLocale = Locale("ru")
            Locale.setDefault(myLocale)
            val config = Configuration()
            config.locale = myLocale
            resources.updateConfiguration(config, resources
                .getDisplayMetrics())
        }

    }
    //endregion

    //region For Resgister
    fun ResgisterOberserver(){

        // onSubscribe runs as soon as subscribe is called, so the login check happens immediately
        // on resume.
        SixCloudsApp.logoutSubject.subscribe(object : Observer<String> {
            public override fun onSubscribe(d: Disposable) {
                disposable = d


                val isLoggedIn = CM.getSp(this@BaseActivity, CV.IS_LOGGEDIN, false) as Boolean
                // The sign-in screens are exempt so they never redirect to themselves; any other
                // screen with IS_LOGGEDIN false clears the stack and opens login.
                if (!isLoggedIn && this@BaseActivity !is LoginActivity && this@BaseActivity !is RegisterActivity && this@BaseActivity !is ForgotPasswordActivity) {
                    WebServicesTags.Is_FROM_MY_ACC = false
                    val mIntent = Intent(this@BaseActivity, LoginActivity::class.java)
                    mIntent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP // clear activities above an existing login screen
                    // The result is set before finishing, so a caller that started this screen for
                    // a result receives RESULT_OK.
                    setResult(Activity.RESULT_OK, mIntent)

                    SixCloudsApp.finishedAllActivity()
                    CM.startActivity(mIntent, this@BaseActivity)
                }

            }

            // Any emitted string triggers the redirect; its value is ignored.
            public override fun onNext(t: String) {
                try {
                    val mIntent = Intent(this@BaseActivity, LoginActivity::class.java)
                    mIntent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP // clear activities above an existing login screen
                    setResult(Activity.RESULT_OK, mIntent)

                    SixCloudsApp.finishedAllActivity()
                    CM.startActivity(mIntent, this@BaseActivity)
                } catch (e: Exception) {
                    // onError has an empty body, so an exception here leaves the current screen as
                    // it is.
                    onError(e)
                }

            }

            public override fun onError(e: Throwable) {
            }

            public override fun onComplete() {
            }
        })


    }
    //endregion

    //region For Logout
    fun Logout(imgLogout: ImageView){
        imgLogout.setOnClickListener {

            // Only the Yes button reaches webCallLogout; No just dismisses the dialog.
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.log_out))
            builder.setMessage(getString(R.string.str_logout_popup))

            builder.setPositiveButton(getString(R.string.str_yes)) { dialog, which ->
                webCallLogout()
            }


            builder.setNegativeButton(getString(R.string.str_no)) {
                    dialog, which -> dialog.dismiss()
            }


            val alertDialog = builder.create()
            alertDialog.show()
        }
    }
    //endregion

    //region  For Web Call Logout
    internal fun webCallLogout() {
        // The header is CV.BEARER followed by the stored token, which defaults to an empty string.
        var token: String = CV.BEARER + CM.getSp(this, CV.AUTHORIZATION_TOKEN, "") as String

        val mApiParameters = APIParameters(this@BaseActivity, true, false)
        // Sends the stored "device_token" with CV.DEVICE_TYPE; if logout returns null, no request
        // is made and the session stays stored.
        val responseBodyCall = mApiParameters.logout(token, CM.getSp(this, "device_token", "").toString(), CV.DEVICE_TYPE)
        if (responseBodyCall != null) {
            responseBodyCall.enqueue(object : Callback<ResponseBody> {
                public override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // The loader is dismissed first in both callbacks.
                    mApiParameters.DismissLoader()
                    try {
                        // Every HTTP status arrives here, so an error response still clears the
                        // local session just as a success does.
                        CM.setCustomEventsAnalytics("Logout", getString(R.string.str_logout_success) ,"Logout");

                        FileWriter.getInstance().writeToFile("Logout ==> " + response.code())
                        AppLog.Log(TAG, "Response code :-> " + response.code())
                        Toast.makeText(
                            this@BaseActivity,
                            getString(R.string.str_logout_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Resets the language index to 0 and "English" to 1, clears the login flag
                        // and token, then reinitialises the cache before opening login.
                        CM.setSp(this@BaseActivity, "language", 0)
                        CM.setSp(this@BaseActivity, "English", 1)
                        CM.setSp(this@BaseActivity, CV.IS_LOGGEDIN, false)
                        CM.setSp(this@BaseActivity, CV.AUTHORIZATION_TOKEN, "") //clear token
                        cacheManager!!.initializeCache(this@BaseActivity)
                        WebServicesTags.Is_FROM_MY_ACC = false
                        val mIntent = Intent(this@BaseActivity, LoginActivity::class.java)
                        setResult(Activity.RESULT_OK, mIntent)
                        CM.startActivity(mIntent, this@BaseActivity)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // A network failure gets the same toast and the same local reset, so the user
                // always ends up logged out on the device.
                public override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    mApiParameters.DismissLoader()
                    Toast.makeText(
                        this@BaseActivity,
                        getString(R.string.str_logout_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    CM.setSp(this@BaseActivity, "language", 0)
                    CM.setSp(this@BaseActivity, "English", 1)
                    CM.setSp(this@BaseActivity, CV.IS_LOGGEDIN, false)
                    CM.setSp(this@BaseActivity, CV.AUTHORIZATION_TOKEN, "") //clear token
                    cacheManager!!.initializeCache(this@BaseActivity)
                    WebServicesTags.Is_FROM_MY_ACC = false
                    val mIntent = Intent(this@BaseActivity, LoginActivity::class.java)
                    setResult(Activity.RESULT_OK, mIntent)
                    CM.startActivity(mIntent, this@BaseActivity)

                }


            })
        }
    }
    //endregion

    //region For Set profile Image
    fun setProfileImage(imgProfile: ImageView, textView: TextView){

        // Only the literal "NULL" selects the placeholder drawable; any other stored value,
        // including the default, is appended to the service root and loaded with Glide.
        val PATH = CM.getSp(this@BaseActivity, "image", "").toString()
        val Names = CM.getSp(this@BaseActivity, "displayName", "")
        if (PATH == "NULL")
        {
            imgProfile.setImageResource(R.drawable.profile)
        } else {
            CM.setImageWithGlide(URLS.root("https://www.service.example/beta") + PATH, imgProfile, this@BaseActivity)
        }
        // The stored display name is shown through toString whatever its saved type.
        textView.text = Names.toString()
    }
    //endregion

    //region For Select Language
    fun openLanguageSelectionDialog1(textView:TextView) {
        val languages = arrayOf(
            getString(R.string.english),
            getString(R.string.chinese),
            getString(R.string.russian)
        )
        // The tapped position is saved under "language" at once; list order matches
        // checkLanguageInner's indexes.
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
            .setItems(languages) { dialog, which ->

                CM.setSp(applicationContext, "language", which)
                textView.text = "" + languages[which]

                @Suppress("DEPRECATION") val handler = Handler()
                // The locale switch waits 1000 ms; picking Russian gives which = 2, which maps to
                // "ru".
                handler.postDelayed({
                    when (which) {
                        0 -> changeLocale("en")
                        1 -> changeLocale("zh")
                        2 -> changeLocale("ru")
                    }
                }, 1000)
            }
        val dialog = builder.create()
        dialog.show()
    }

    private fun changeLocale(lang: String) {
        // An empty code returns early, so the screen is not restarted.
        if (lang.equals("", ignoreCase = true))
            return
        val locale = Locale(lang)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        // Changes the current configuration object in place, while checkLanguageInner builds a new
        // one.
        conf.locale = locale
        res.updateConfiguration(conf, dm)
        // Finishing and starting the same class recreates the screen with the new locale, faded in
        // and out.
        finish()
        // restart the current screen so the new locale is applied
        startActivity(Intent(this, javaClass))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
    //endregion

    //region For Analytics Events
    fun setAnalyticsEvent(key: String, eventName: String, eventType: String){
        // Passes the three values straight to CM.setCustomEventsAnalytics in the same order.
        CM.setCustomEventsAnalytics(key, eventName, eventType);
    }
    //endregion

}
