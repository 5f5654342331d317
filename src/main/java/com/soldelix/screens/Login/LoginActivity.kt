/*
 * Runs the sign-in screen: it reads the email and password from the layout, checks that both are
 * filled, and sends them with a device token through APIParameters.login using a Retrofit
 * callback. A 200 reply with a body goes to GetLoginResponse, which passes the token and user
 * fields to CM.setSp, then finishes this screen and opens either category selection or home. The
 * language dialog records the chosen index, changes the resources locale and restarts this
 * activity, and init reads that index back to label the language button. Every tap goes through
 * one onClick, which compares the clicked view with each button in turn.
 */
package com.soldelix.screens.Login

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil

import com.soldelix.R
import com.soldelix.databinding.ActivityLoginBinding
import com.soldelix.rest.APIParameters
import com.soldelix.screens.BaseActivity
import com.soldelix.screens.CategorySelection.CategorySelectionActivity
import com.soldelix.screens.ForgotPassword.ForgotPasswordActivity
import com.soldelix.screens.Home.HomeActivity
import com.soldelix.screens.OtpDialog
import com.soldelix.screens.Signup.RegisterActivity
import com.soldelix.util.AppLog
import com.soldelix.util.CM
import com.soldelix.util.CV
import com.soldelix.util.FileWriter

import java.io.IOException
import java.util.Locale

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the click listener for its own buttons, so setClickListeners, called from init, must
 * run before any tap reaches onClick.
 */
class LoginActivity : BaseActivity(),View.OnClickListener {
    private val TAG : String = "LoginActivity"
    /**
     * Set to this in init and used as the context for CM calls and toasts, so it stays null until
     * init has run.
     */
    var thisActivity :Activity?=null
    /**
     * Assigned in onCreate, and every !! use elsewhere relies on that having happened first.
     */
    private var mBinding: ActivityLoginBinding?=null
    /**
     * Language index read in init, where 0, 1 and 2 pick the English, Chinese or Russian label;
     * any other value leaves the button text from the layout.
     */
    private  var index:Int=0
    var eng:Int=0
    /**
     * email and password are filled by isUserValidate and read by WebCallLogin, so validation must
     * run before the request is built.
     */
    var email:String=""
    var password:String=""
    /**
     * phoneCode and contact are overwritten from the user object in the login reply.
     */
    var phoneCode: String = ""
    var contact: String = ""
    internal var userJson: JSONObject? = null
    internal var authorization_token: String? = null
    internal var otpDialog : OtpDialog? = null
    override fun provideLog() {
        FileWriter.getInstance().writeToFile("LoginActivity")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flags are set before super.onCreate and setContentView, so the window is
        // set up before content is attached.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView<ActivityLoginBinding>(this, R.layout.activity_login)

        // The permission request is asynchronous, so init runs at once without waiting for the
        // user's answer; 21 is only the request code.
        ActivityCompat.requestPermissions(this,
            arrayOf(Manifest.permission.RECEIVE_SMS),
            21)
        init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Re-runs init, which reads the language index again and reattaches the click listeners,
        // before the state is saved.
        init()
        super.onSaveInstanceState(outState)
    }

    fun init() {
        CM.setScreenAnalytics("Login","Login screen")
        thisActivity = this
        // The as Int cast throws ClassCastException if CM.getSp returns anything other than an
        // Int.
        index =CM.getSp(thisActivity,"language",0) as Int
        eng =CM.getSp(thisActivity,"English",0) as Int
        if(index==0) {
            mBinding!!.btnLanguage.text =getString(R.string.english)
        }
        else if(index==1) {
            mBinding!!.btnLanguage.text =getString(R.string.chinese)
        }
        else if(index==2) {
            mBinding!!.btnLanguage.text =getString(R.string.russian)
        }
        setClickListeners()
    }

    override fun onClick(v: View?) {
        // Each branch compares the clicked view with the view found by id, so the order of the
        // branches does not matter.
        if (v == findViewById<TextView>(R.id.btnLogin)) {
            FileWriter.getInstance().writeToFile(TAG+" ==> "+resources.getResourceEntryName(v!!.id)+" Clicked and Called WebCallLogin method. ")
            // Validation comes first, then the connectivity check, and only then the network call.
            if (isUserValidate()) {
                if (CM.isInternetAvailable(thisActivity)) {
                    WebCallLogin()
                } else {
                    setAnalyticsEvent("Internet_check","User Internet is off.","Login")
                    CM.showSnackbar(thisActivity,mBinding!!.btnLogin, getString(R.string.msg_internet_unavailable_msg))
                }
            } else {
                // isUserValidate has already shown the snackbar for the empty field, so this
                // branch only records the event.
                setAnalyticsEvent("Validation_check","User clicked on Login button but did not filled all required field.","Login")
            }
        } else if (v == findViewById<TextView>(R.id.btnSignup)) {
            setAnalyticsEvent("signup","User clicked on signup text.","Login")
            FileWriter.getInstance().writeToFile(TAG+" ==> "+resources.getResourceEntryName(v!!.id)+" Clicked and start RegisterActivity ")
            CM.startActivity(Intent(thisActivity, RegisterActivity::class.java), thisActivity)
        } else if (v == findViewById<TextView>(R.id.btnLanguage)) {
            FileWriter.getInstance().writeToFile(TAG+" ==> "+resources.getResourceEntryName(v!!.id)+" Clicked and changed the language.")
            openLanguageSelectionDialog(mBinding!!.btnLanguage)
        } else if (v == findViewById<TextView>(R.id.txtForgotPwd)) {
            setAnalyticsEvent("forgot_password","User clicked on forgot_password text.","Login")
            FileWriter.getInstance().writeToFile(TAG+" ==> "+resources.getResourceEntryName(v!!.id)+" Clicked and start ForgotPasswordActivity ")
            // Whatever ForgotPasswordActivity returns, onActivityResult ignores request code 101
            // and the result and recreates this screen.
            CM.startActivityForResult(Intent(thisActivity, ForgotPasswordActivity::class.java), 101, thisActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            // Rebuilds the activity for any request and any result code, so it is inflated again
            // under the current configuration; an exception here is shown as a toast.
            recreate()
        } catch (e: Exception) {
            Toast.makeText(thisActivity,e.toString(),Toast.LENGTH_SHORT).show()
        }

    }

    private fun setClickListeners() {
        findViewById<TextView>(R.id.btnLogin).setOnClickListener(this)
        findViewById<TextView>(R.id.btnWechat).setOnClickListener(this)
        findViewById<TextView>(R.id.btnSignup).setOnClickListener(this)
        findViewById<TextView>(R.id.btnLanguage).setOnClickListener(this)
        findViewById<TextView>(R.id.txtForgotPwd).setOnClickListener(this)
    }

    /**
     * Email is checked before password, so when both are empty only the email field gets a
     * snackbar; whitespace counts as filled because isEmpty does not trim.
     */
    private fun isUserValidate(): Boolean {
        email = findViewById<EditText>(R.id.edtEmail).text.toString()
        password = findViewById<EditText>(R.id.edtPassword).text.toString()

        if (email.isEmpty()) {
            CM.showSnackbar(thisActivity, findViewById<EditText>(R.id.edtEmail), getString(R.string.error_msg))
            return false
        } else if (password.isEmpty()) {
            CM.showSnackbar(thisActivity, findViewById<EditText>(R.id.edtPassword), getString(R.string.error_msg))
            return false
        }

        return true
    }

    private fun openLanguageSelectionDialog(textView: TextView) {
        // The item order must match the index mapping in init and in the when below: 0 English, 1
        // Chinese, 2 Russian.
        val items = arrayOf(getString(R.string.english), getString(R.string.chinese), getString(R.string.russian))

        AlertDialog.Builder(this,R.style.DialogTheme)
            .setItems(items){dialog,which ->
                CM.setSp(thisActivity,"language",which)
                // Picking index 1 sets the button to the Chinese label, then changeLocale("zh")
                // restarts the screen.
                textView.text = items[which].toString()
                when (which) {
                    0 -> changeLocale("en")
                    1 -> changeLocale("zh")
                    2 -> changeLocale("ru")
                }
            }.create().show()
    }

    /**
     * Updates the shared Resources configuration, then finishes and starts a new LoginActivity, so
     * the layout is inflated again with strings for the new locale.
     */
    private fun changeLocale(lang: String) {
        setAnalyticsEvent("Language_button","User has changed the language \"$lang\"","Login")

        // The analytics event above is sent before this guard, so an empty code is still recorded.
        if (lang.equals("", true)) return
        val myLocale = Locale(lang)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
        finish()
        startActivity(Intent(this, LoginActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Applies the locale the same way as changeLocale but does not restart, so views already
     * inflated keep their text until they are recreated.
     */
    private fun changeLocaleNew(lang: String) {
        if (lang.equals("", true)) return
        val myLocale = Locale(lang)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
    }

    private fun WebCallLogin() {
        // Both callbacks call DismissLoader first, so the loader ends on every outcome that
        // reaches a callback.
        val apiParameters = APIParameters(thisActivity, true, false)
        val deviceToken = CM.getSp(thisActivity,"device_token","test").toString()
        AppLog.Log(TAG, "deviceToken :-> $deviceToken")

        // Email and password are passed to CM.setSp before the request is sent, so this happens
        // whether or not login succeeds.
        CM.setSp(thisActivity,"email",email)
        CM.setSp(thisActivity,"password",password)
        val callLogin = apiParameters.login(deviceToken,CV.DEVICE_TYPE,email,password)
        // If login returns null, no request is sent and neither callback runs.
        callLogin?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                apiParameters.DismissLoader()
                try {
                    AppLog.Log(TAG, "Response code :-> "+response.code())
                    // Retrofit gives a non-null body only for 2xx codes, so a 2xx code other than
                    // 200 falls through and nothing happens.
                    if (response.body() != null) {
                        if (response.code()==200) {
                            var strResponse:String? = response.body()!!.string()
                            // The response carries the authorization token, so its body is not logged
                            FileWriter.getInstance().writeToFile("$TAG ==> Login Response received")
                            GetLoginResponse(strResponse!!)
                        }
                    } else {
                        // Only the message value from the JSON error body is shown as a toast; any
                        // parse or I/O exception is caught below and only printed.
                        val strErrorResponse = response.errorBody()!!.string()
                        val message = CM.getValueFromJson("message",strErrorResponse)
                        setAnalyticsEvent("login_failure",message,"Login")
                        FileWriter.getInstance().writeToFile("$TAG ==> Login Response ==>$strErrorResponse")
                        Toast.makeText(thisActivity,message, Toast.LENGTH_SHORT).show()
                    }

                } catch (e: IOException) {
                    e.printStackTrace()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Runs on transport failures such as timeouts, and it always shows the no-internet
            // message whatever the cause.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                apiParameters.DismissLoader()
                FileWriter.getInstance().writeToFile("$TAG ==> Login onFailure ==>"+t.message)
                Toast.makeText(thisActivity,getString(R.string.msg_internet_unavailable_msg), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Needs a data object holding the token and a user object; if either is absent, optJSONObject
     * gives null, the next call throws, and the catch shows the message as a toast without logging
     * in.
     */
    private fun GetLoginResponse(strResponse:String){
        AppLog.Log(TAG, "Login response received")
        var strMessage:String? = CM.getValueFromJson("message",strResponse);
        var strStatus  = CM.getValueFromJson("status",strResponse);
        try {
            val dataJson = JSONObject(strResponse).optJSONObject(CV.DATA)
            val token =  dataJson.optString(CV.AUTHORIZATION_TOKEN)
            val jsonObject = dataJson.optJSONObject("user")
            val email_address = jsonObject.optString("email_address")
            // optInt returns 0 for a missing or non-numeric field, and that feeds the routing
            // check below.
            val language_id = jsonObject.optInt("language_id")
            val subject_id = jsonObject.optInt("subject_id")
            val category_id = jsonObject.optInt("category_id")
            val first_name = jsonObject.optString("first_name")
            val last_name = jsonObject.optString("last_name")
            // first_name A with an empty last_name gives the display name "A " with a trailing
            // space.
            val name = "$first_name $last_name"
            val image = jsonObject.optString("image")
            contact = jsonObject.optString("contact")
            phoneCode = jsonObject.optString("phonecode")
            val country_id = jsonObject.optInt("country_id")
            val city_id = jsonObject.optInt("city_id")
            val provience_id = jsonObject.optInt("provience_id")
            val dob = jsonObject.optString("dob")

            setAnalyticsEvent("login_success","\"$name\" logged in successfully.","Login")

            CM.setSp(thisActivity, CV.AUTHORIZATION_TOKEN,token)
            CM.setSp(thisActivity, "language_id",language_id)
            CM.setSp(thisActivity, "subject_id",subject_id)
            CM.setSp(thisActivity, "category_id",category_id)
            CM.setSp(thisActivity, "email_address",email_address)
            CM.setSp(thisActivity, "first_name",first_name)
            CM.setSp(thisActivity, "last_name",last_name)
            CM.setSp(thisActivity, "displayName",name)
            CM.setSp(thisActivity, "image",image)
            CM.setSp(thisActivity, "contact",contact)
            CM.setSp(thisActivity, "phonecode",phoneCode)
            CM.setSp(thisActivity, "country_id",country_id)
            CM.setSp(thisActivity, "city_id",city_id)
            CM.setSp(thisActivity, "provience_id",provience_id)
            CM.setSp(thisActivity, "dob",dob)
            // The logged-in flag is written last, so it is set only after every field above was
            // parsed without an exception.
            CM.setSp(thisActivity, CV.IS_LOGGEDIN,true)
            // finish only marks this activity to close, so startActivity still works afterwards.
            finish()
            // Both ids 0, including when they are missing, opens category selection; for example,
            // language_id 2 with subject_id 0 opens HomeActivity with isFromSplash set to true.
            if (language_id==0&&subject_id==0){
                startActivity(Intent(thisActivity,CategorySelectionActivity::class.java))
                finish()
                overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right)
            } else {
                val intent = Intent(thisActivity, HomeActivity::class.java)
                intent.putExtra("isFromSplash", true)
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right)
            }

        } catch (e: Exception) {
            Toast.makeText(thisActivity,e.message, Toast.LENGTH_SHORT).show()
            AppLog.Log(TAG, "Exception ==>"+e.message)
        }
    }

    /**
     * Closes this screen directly without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

}
