/*
 * This screen lets a user ask for a password reset by email and switch the app language. onCreate
 * inflates the layout and calls init, which reads the stored language index to label the language
 * button and wires the click handlers. Submitting checks the email field and, if it passes,
 * enqueues the forgot-password request. The callback dismisses the loader and shows the server's
 * "message" as a toast for both success and error bodies. Picking a language stores its index,
 * updates the resource configuration and restarts the screen.
 */
package com.soldelix.screens.ForgotPassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.soldelix.R
import com.soldelix.databinding.ActivityForgotPwdBinding
import com.soldelix.rest.APIParameters
import com.soldelix.screens.BaseActivity
import com.soldelix.util.CM
import com.soldelix.util.FileWriter

import java.io.IOException
import java.util.Locale

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordActivity : BaseActivity(), View.OnClickListener {

    var thisActivity: Activity? = null
    private var mBinding: ActivityForgotPwdBinding? = null
    /**
     * Prefix for every FileWriter line this screen writes from onClick and forgotPassword.
     */
    private val TAG = "ViewLoginActivity"
    /**
     * Stored "language" preference, defaulting to 0; only 0, 1 and 2 map to labels, matching the
     * dialog order.
     */
    var index: Int = 0
    var eng: Int = 0


    override fun provideLog() {
        FileWriter.getInstance().writeToFile("ForgotPasswordActivity")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        CM.setFullScreen(this@ForgotPasswordActivity)
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this@ForgotPasswordActivity, R.layout.activity_forgot_password)
        CM.setScreenAnalytics("ForgotPassword", "Forgot password screen")
        init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // init runs again here, re-reading preferences, re-hiding txtForgotPwd and rebinding
        // listeners; mBinding is already set by onCreate.
        init()
        super.onSaveInstanceState(outState)
    }

    fun init() {

        mBinding!!.txtForgotPwd.visibility = View.GONE
        thisActivity = this@ForgotPasswordActivity
        // CM.getSp returns an untyped value, so the Int cast throws if the stored value is some
        // other type. For example, a stored 1 labels the button Chinese, and any value outside 0
        // to 2 leaves the layout's own text.
        index = CM.getSp(thisActivity, "language", 0) as Int
        eng = CM.getSp(thisActivity, "English", 0) as Int
        if (index == 0) {
            mBinding!!.btnLanguage.text = getString(R.string.english)
        } else if (index == 1) {
            mBinding!!.btnLanguage.text = getString(R.string.chinese)
        } else if (index == 2) {
            mBinding!!.btnLanguage.text = getString(R.string.russian)
        }
        setClickListeners()
    }

    override fun onBackPressed() {
        val intent = Intent()
        // The caller receives RESULT_OK with an empty intent before the screen is finished through
        // CM.finishActivity.
        setResult(RESULT_OK, intent)
        CM.finishActivity(thisActivity)
    }

    private fun openLanguageSelectionDialog(mBtn: TextView) {
        val languages = arrayOf(getString(R.string.english), getString(R.string.chinese), getString(R.string.russian))
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
                .setItems(languages) { di, i ->
                    CM.setSp(thisActivity, "language", i)
                    mBtn.text = languages[i]
                    // Positions must match languages and the labels in init(): 0 English, 1
                    // Chinese, 2 Russian.
                    when (i) {
                        0 -> changeLocale("en")
                        1 -> changeLocale("zh")
                        2 -> changeLocale("ru")
                    }
                }
        val alert = builder.create()
        alert.show()
    }

    private fun changeLocale(lang: String) {
        setAnalyticsEvent("Language_button", "User has changed the language \"$lang\"", "ForgotPassword")
        if (lang.equals("", ignoreCase = true)) return
        val locale = Locale(lang)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        // Views that are already inflated keep the old strings, which is why changeLocale then
        // starts a fresh instance of this screen and finishes the current one.
        conf.locale = locale
        res.updateConfiguration(conf, dm)

        // Restart this screen so the new locale is applied
        val refresh = Intent(this, ForgotPasswordActivity::class.java)
        startActivity(refresh)
        finish()
        // Passing zero animations makes the restart look like an in-place refresh.
        overridePendingTransition(0, 0)
    }


    private fun setClickListeners() {

        mBinding!!.btnLanguage.setOnClickListener(this)
        mBinding!!.btnSubmit.setOnClickListener(this)

        // The back image goes through onBackPressed, so it also sets RESULT_OK.
        mBinding!!.imgBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }


    override fun onClick(v: View?) {
        // Views are matched by identity against the binding fields, so a null view matches neither
        // branch and nothing happens.
        if (v === mBinding!!.btnLanguage) {
            if (v != null) {
                FileWriter.getInstance().writeToFile(TAG + " ==> " + v.context.resources.getResourceEntryName(v.id) + " clicked")
            }
            openLanguageSelectionDialog(mBinding!!.btnLanguage)
        }
        if (v === mBinding!!.btnSubmit) {
            if (v != null) {
                FileWriter.getInstance().writeToFile(TAG + " ==> " + v.context.resources.getResourceEntryName(v.id) + " clicked and forgotPassword() method called")
            }
            // isUserValidate shows its own snackbar for the first failing check, so the else
            // branch only records analytics.
            if (isUserValidate) forgotPassword()
            else setAnalyticsEvent("Validation_check", "User clicked on submit button but did not filled all required field.", "ForgotPassword")

        }
    }

    /**
     * Checks run in order and stop at the first failure. For example, "" shows error_msg, and
     * "abc" fails CM.isEmailValid and shows error_valid_email.
     */
    private val isUserValidate: Boolean
        get() {
            if (mBinding!!.edtEmail.text.toString().length == 0) {
                CM.showSnackbar(thisActivity, mBinding!!.edtEmail, getString(R.string.error_msg))
                return false
            }
            if (!CM.isEmailValid(mBinding!!.edtEmail.text.toString())) {
                CM.showSnackbar(thisActivity, mBinding!!.edtEmail, getString(R.string.error_valid_email))
                return false
            }
            return true
        }

    /**
     * Four checks run in order: password empty, CM.validatePassword, retype empty, then an exact
     * string match. The first failure puts a snackbar on the offending field.
     */
    private val isPasswordValidate: Boolean
        get() {
            if (mBinding!!.edtPassword.text.toString().length == 0) {
                CM.showSnackbar(thisActivity, mBinding!!.edtPassword, getString(R.string.error_msg))
                return false
            }

            if (!CM.validatePassword(mBinding!!.edtPassword.text.toString())) {
                CM.showSnackbar(thisActivity, mBinding!!.edtPassword, getString(R.string.error_valid_pwd))
                return false
            }
            if (mBinding!!.edtRetype.text.toString().length == 0) {
                CM.showSnackbar(thisActivity, mBinding!!.edtRetype, getString(R.string.error_msg))
                return false
            }

            if (mBinding!!.edtRetype.text.toString() != mBinding!!.edtPassword.text.toString()) {
                CM.showSnackbar(thisActivity, mBinding!!.edtRetype, getString(R.string.error_valid_c_password))
                return false
            }
            return true
        }

    /* Hit api*/
    fun forgotPassword() {
        // apiParameters owns the loader that both callbacks dismiss before doing anything else.
        val apiParameters = APIParameters(thisActivity, true, false)
        val call = apiParameters.forgotPassword(mBinding!!.edtEmail.getText().toString())
        // When forgotPassword returns null, no request is sent and the user sees no feedback.
        if (call != null) {
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    apiParameters.DismissLoader()
                    try {
                        // Retrofit fills body() only for successful responses, so a successful
                        // code other than 200 shows nothing.
                        if (response.body() != null) {
                            if (response.code() == 200) {
                                // string() consumes the body stream, so it is read once into
                                // responseJson and reused for parsing and logging.
                                val responseJson = response.body()!!.string()
                                val success = CM.getValueFromJson("message", responseJson)
                                setAnalyticsEvent("forgotPassword_success", success, "ForgotPassword")
                                FileWriter.getInstance().writeToFile("$TAG ==> forgotPassword Response ==> $responseJson")
                                Toast.makeText(thisActivity, success, Toast.LENGTH_SHORT).show()

                            }
                        } else {
                            // A null error body makes !! throw inside the try, and the Exception
                            // handler ends the call with no toast.
                            val responseJsonFail = response.errorBody()!!.string()
                            FileWriter.getInstance().writeToFile("$TAG Response ==> $responseJsonFail")
                            val resultFail = CM.getValueFromJson("message", responseJsonFail)
                            setAnalyticsEvent("forgotPassword_failure", resultFail, "ForgotPassword")
                            Toast.makeText(thisActivity, resultFail, Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // Transport failures are only logged; the user gets no message once the loader
                // closes.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    apiParameters.DismissLoader()
                    FileWriter.getInstance().writeToFile(TAG + " onFailure ==> " + t.message)
                }
            })
        }
    }
}
