/*
 * Lets a signed-in user change their password. Tapping Save runs local checks on the three fields,
 * then posts them with the stored bearer token. On a success status it saves the new password
 * locally and closes the screen. onCreate binds the layout and calls init, which sets up the
 * background, the back button, the fonts and the Save listener. isValidate copies the field texts
 * into three string properties that WebCallChangePassword and GetChangePasswordResponse read
 * later, so validation must run before the request.
 */
package com.soldelix.screens.MyAccount

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil

import com.soldelix.Models.ChangePassword
import com.soldelix.R
import com.soldelix.databinding.ActivityChangePasswordBinding
import com.soldelix.rest.APIParameters
import com.soldelix.screens.BaseActivity
import com.soldelix.util.AppLog
import com.soldelix.util.CM
import com.soldelix.util.CV
import com.soldelix.util.FileWriter

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordActivity : BaseActivity(), View.OnClickListener {


    /**
     * Null until onCreate binds the layout; every later use applies !!, so any method touching
     * views must run after setContentView.
     */
    private var mBinding: ActivityChangePasswordBinding? = null

    /**
     * Set in init and used as the context for the CM helpers, the loader and the toasts.
     */
    var thisActivity: Activity? = null


    private val TAG = "ChangePasswordActivity"

    /**
     * These three are filled by isValidate and read by the request and by the success handler,
     * which stores password.
     */
    var current_password = ""
    var password = ""
    var repassword = ""

    /**
     * Writes only the screen tag to the log file.
     */
    override fun provideLog() {
        FileWriter.getInstance().writeToFile(TAG)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {

        CM.setFullScreen(this)
        super.onCreate(savedInstanceState)

        // init depends on this assignment, since it dereferences mBinding right away.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chnage_password)

        init()

    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onSaveInstanceState(outState: Bundle) {
        // Language check runs on every state save, before the base class saves its state.
        checkLanguageInner()
        super.onSaveInstanceState(outState)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun init() {

        CM.setScreenAnalytics("ChangePassword", "Change password screen")
        thisActivity = this


        checkLanguageInner()

        //bg
        ChangeBackground(mBinding!!.imgBackground)

        //back button
        setBackPress(mBinding!!.imgBack, TAG)

        //customTypeface
        findViewById<EditText>(R.id.edtCurrentPwd).typeface =
            Typeface.createFromAsset(assets, "fonts/GothamRounded-Bold.ttf")

        findViewById<EditText>(R.id.edtNewPwd).typeface =
            Typeface.createFromAsset(assets, "fonts/GothamRounded-Bold.ttf")

        findViewById<EditText>(R.id.edtConfirmNewPwd).typeface =
            Typeface.createFromAsset(assets, "fonts/GothamRounded-Bold.ttf")

        // Only the current-password field is masked here; the two new-password fields keep
        // whatever the layout sets.
        findViewById<EditText>(R.id.edtCurrentPwd).transformationMethod = PasswordTransformationMethod()

        setClickListeners()
    }

    private fun setClickListeners() {
        mBinding!!.llSave.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // This log line is written for any clicked view before the id check, and v!! throws if the
        // view is null.
        FileWriter.getInstance().writeToFile(TAG + " ==> " + v!!.context.resources.getResourceEntryName(v.id) + " Clicked and WebCallChangePassword() method called.")

        // Matches the view against llSave, the only view that setClickListeners registers.
        if (v == findViewById<LinearLayout>(R.id.llSave)) {
            CM.HideKeyboard(thisActivity)
            if (isValidate()) {
                if (CM.isInternetAvailable(thisActivity)) {
                    WebCallChangePassword()
                } else {
                    // When offline no request is made and only the snackbar is shown.
                    CM.showSnackbar(thisActivity, mBinding!!.llSave, getResources().getString(R.string.msg_internet_unavailable_msg))
                }
            } else {
                // isValidate has already shown the snackbar for the failing field; this only
                // records the analytics event.
                setAnalyticsEvent("Validation_check", CM.getSp(thisActivity,"displayName","") as String + " clicked on Save button but did not filled all required field.", "ChangePassword")
            }

        }
    }

    /**
     * Runs the checks in a fixed order and returns at the first failure, showing one snackbar on
     * the related field. For example, current "abc12345" and new "abc12345" pass the first two
     * checks but fail the equality check before the new field's own checks run.
     */
    fun isValidate(): Boolean {

        current_password = mBinding!!.edtCurrentPwd.text.toString()
        password = mBinding!!.edtNewPwd.text.toString()
        repassword = mBinding!!.edtConfirmNewPwd.text.toString()

        if (current_password.length == 0) {
            CM.showSnackbar(
                thisActivity,
                mBinding!!.edtCurrentPwd,
                this.resources.getString(R.string.error_msg)
            )
            return false
        } else if (!CM.validatePassword(current_password)) {
            CM.showSnackbar(
                thisActivity,
                mBinding!!.edtCurrentPwd,
                this.resources.getString(R.string.error_valid_pwd)
            )
            return false
        } else if (current_password == password) {
            CM.showSnackbar(
                thisActivity,
                mBinding!!.edtConfirmNewPwd,
                this.resources.getString(R.string.error_valid_password)
            )
            return false
        } else if (password.length == 0) {
            CM.showSnackbar(
                thisActivity,
                mBinding!!.edtNewPwd,
                this.resources.getString(R.string.error_msg)
            )
            return false
        } else if (!CM.validatePassword(password)) {
            CM.showSnackbar(
                thisActivity,
                mBinding!!.edtNewPwd,
                this.resources.getString(R.string.error_valid_pwd)
            )
            return false
        } else if (repassword.length == 0) {
            CM.showSnackbar(
                thisActivity,
                mBinding!!.edtConfirmNewPwd,
                this.resources.getString(R.string.error_msg)
            )
            return false
        } else if (repassword != password) {
            CM.showSnackbar(
                thisActivity,
                mBinding!!.edtConfirmNewPwd,
                this.resources.getString(R.string.error_valid_c_password)
            )
            return false
        } else {
            return true
        }

    }

    fun WebCallChangePassword() {
        // The display name is used only in analytics text.
        var user = CM.getSp(thisActivity,"displayName","") as String

        // Token comes from shared preferences with an empty default and gets the CV.BEARER prefix.
        val AUTH = CV.BEARER + CM.getSp(thisActivity,CV.AUTHORIZATION_TOKEN,"")

        val mChangePassword = ChangePassword()

        mChangePassword.setCurrent_password(current_password)
        mChangePassword.setPassword(password)
        mChangePassword.setConfirm_password(repassword)


        var api_parameters = APIParameters(thisActivity, true, false)
        val responseChangePasswordCall = api_parameters.changePassword(AUTH, mChangePassword)
        // The safe call means that if changePassword returns null, nothing is enqueued and neither
        // callback runs.
        responseChangePasswordCall?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                api_parameters.DismissLoader()
                try {
                    AppLog.Log(TAG, "Response code :-> " + response.code())
                    // A non-null body with a code other than 200 does nothing. A null body sends
                    // the response to the errorBody branch.
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            val stringResponse = response.body()!!.string()
                            FileWriter.getInstance().writeToFile("$TAG Change Password Response ==>$stringResponse")
                            setAnalyticsEvent("ChangePassword_success",user + " has changed the password", "ChangePassword")
                            GetChangePasswordResponse(stringResponse)
                        }
                    } else {
                        val stringResponse = response.errorBody()!!.string()
                        FileWriter.getInstance().writeToFile("$TAG Change Password Response ==>$stringResponse")
                        // The server's message field is both logged to analytics and shown as a
                        // toast.
                        val msg = CM.getValueFromJson("message", stringResponse)
                        setAnalyticsEvent("ChangePassword_failure", "$user $msg", "ChangePassword")
                        Toast.makeText(thisActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A network failure closes the loader and writes a log line; nothing is shown to the
            // user.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                api_parameters.DismissLoader()
                FileWriter.getInstance().writeToFile("$TAG Change Password onFailure ==>${t.message}")
            }
        })
    }


    private fun GetChangePasswordResponse(strResponse: String) {
        AppLog.Log(TAG, " response ==>$strResponse")
        val strMessage = CM.getValueFromJson("message", strResponse)

        val strStatus = CM.getValueFromJson("status", strResponse)

        // Only status "1" counts as success. Any other status shows nothing and leaves the screen
        // open.
        if (strStatus.equals("1", ignoreCase = true)) {

            Toast.makeText(thisActivity, strMessage, Toast.LENGTH_SHORT).show()
            // Splash's silent login sends the stored password.
            CM.setSp(thisActivity, "password", password)

            // The screen closes only after the new password has been stored.
            CM.finishActivity(thisActivity)

        }

    }
}
