/*
 * Runs the startup sequence: it switches the window to fullscreen, stores the Firebase device
 * token, applies the saved language and clears any saved download state. It then copies the app
 * log file on a background thread and continues on the main thread whether or not the copy worked.
 * If an auth token is stored, updateFile logs in again with the saved email and password, and
 * GetLoginResponse saves the returned profile. If no token is stored, it goes straight to
 * checkForUpdate. checkForUpdate either shows an update or error dialog or calls moveForward,
 * which opens the login, category-selection or home screen and finishes this one. Every network
 * failure leads back to checkForUpdate or moveForward, so startup never stops on an unhandled
 * error.
 */
package com.soldelix.screens.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.soldelix.R
import com.soldelix.rest.ApiClient
import com.soldelix.rest.ApiInterface
import com.soldelix.screens.CategorySelection.CategorySelectionActivity
import com.soldelix.screens.Home.HomeActivity
import com.soldelix.screens.Login.LoginActivity
import com.soldelix.screens.StoreListing.StoreActivity
import com.soldelix.util.AppLog
import com.soldelix.util.CM
import com.soldelix.util.CV
import com.soldelix.util.CopyFile
import com.soldelix.util.FileWriter
import com.soldelix.util.LocaleUtils
import com.soldelix.util.MyPreference

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Locale

import me.pushy.sdk.Pushy

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state between launches of its own; all routing decisions come from values saved through
 * CM.setSp and read back with CM.getSp.
 */
public class SplashActivity: AppCompatActivity() {
    var TAG = "SplashActivity"
    private var handler: Handler? = null
    /**
     * Saved language choice: 0 means English, 1 Chinese and 2 Russian. Any other value leaves the
     * locale as it is.
     */
    private var index = 0
    /**
     * Filled from the saved login flag in onCreate. moveForward reads the preference again, so a
     * login completed in GetLoginResponse still decides where the user goes.
     */
    var isLoggedin: Boolean? = false
    var eng: Int = 0

    /**
     * Calls Pushy.register off the main thread and returns any exception instead of throwing it,
     * so onPostExecute can report the failure on the UI thread.
     */
    private inner class RegisterForPushNotificationsAsync : AsyncTask<Void?, Void?, Exception?>() {
        protected override fun doInBackground(vararg params: Void?): Exception? {
            try {
                // Assign a unique token to this device
                val deviceToken = Pushy.register(applicationContext)

                // Log it for debugging purposes
                Log.e("MyApp", "Pushy device token: $deviceToken")

            } catch (exc: Exception) {
                // Return exc to onPostExecute
                return exc
            }

            // A null result means registration succeeded and no message is shown.
            return null
        }

        /**
         * Runs on the UI thread, so it can show a Toast directly; the message appears only when
         * doInBackground returned an exception.
         */
        protected override fun onPostExecute(exc: Exception?) {
            if (exc != null) {
                Toast.makeText(applicationContext, getString(R.string.msg_internet_unavailable_msg), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and fullscreen flags are set before setContentView, because Android
        // rejects requestWindowFeature once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Lets Pushy start listening for notifications from this activity.
        Pushy.listen(this)

        CM.setScreenAnalytics("Splash", "Splash screen")
        try {
            // The !! throws when Firebase has no token yet. The catch then leaves any earlier
            // device_token in place, and updateFile skips the re-login while that value is empty.
            val refreshedToken = FirebaseInstanceId.getInstance().token!!
            Log.e(TAG, "refreshedToken: $refreshedToken")
            CM.setSp(applicationContext, "device_token", refreshedToken)
        } catch (e: Exception) {
            e.stackTrace
        }


        isLoggedin = CM.getSp(this, CV.IS_LOGGEDIN!!, false) as Boolean?
        index = CM.getSp(this@SplashActivity, "language", 0) as Int
        when (index) {
            0 -> {
                LocaleUtils.setLocale(Locale("en"))
                LocaleUtils.updateConfig(application, baseContext.resources.configuration)
            }
            1 -> {
                LocaleUtils.setLocale(Locale("zh"))
                LocaleUtils.updateConfig(application, baseContext.resources.configuration)
            }
            2 -> {
                LocaleUtils.setLocale(Locale("ru"))
                LocaleUtils.updateConfig(application, baseContext.resources.configuration)
            }
        }

        val pref = MyPreference(this)
        // Resets both download keys to id 0 and a null object, so no download counts as in
        // progress at launch.
        pref.saveDownloadingVideoId("downloadingVideoId", 0)
        pref.saveDownloadingVideoObject("downloadingVideoObject", null)

        // Snapshots appLog.txt into appLogCop.txt, which startFileUploading later sends as the
        // upload file. The emitted empty string is never read; only success or failure matters.
        Single.create<String> { emitter ->
                    try {
                        val filePath = "" + getFilesDir().absolutePath + "/appLog.txt"
                        val sourceFile = File(filePath)
                        val filePathCopy = "" + getFilesDir().absolutePath + "/appLogCop.txt"
                        val destFile = File(filePathCopy)
                        CopyFile.copy(sourceFile, destFile)
                        emitter.onSuccess("")
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(t: String) {
                        // Authval is non-empty exactly when a token is stored. For example, a
                        // token "abc" becomes CV.BEARER + "abc", which selects a re-login instead
                        // of the version check.
                        val Authstr = CM.getSp(this@SplashActivity, CV.AUTHORIZATION_TOKEN, "") as String
                        var Authval = ""
                        if (!Authstr.isEmpty()) {
                            Authval = CV.BEARER + Authstr
                        }
                        if (!Authval.isEmpty()) {
                            updateFile()
                        }  else {
                            checkForUpdate()
                        }
                    }

                    // A failed copy, for example when appLog.txt does not exist yet, takes the
                    // same branch as success, so a log problem never blocks startup.
                    override fun onError(e: Throwable) {
                        val id = CM.getSp(this@SplashActivity, CV.LOG_FILE_ID, "") as String
                        var Authstr = CM.getSp(this@SplashActivity, CV.AUTHORIZATION_TOKEN, "") as String
                        var Authval = ""
                        if (!Authstr.isEmpty()) {
                            Authval = CV.BEARER + Authstr
                        }

                        if (!Authval.isEmpty()) {
                            updateFile()
                        }  else {
                            checkForUpdate()
                        }
                    }
                })
    }

    /**
     * Uploads the copied log as a multipart request with three parts: an optional "id" from
     * LOG_FILE_ID, "take_user_id" set to "1" when an auth token exists and "0" otherwise, and the
     * file under "file_name". The first upload sends no id. A reply such as {"data":"57"} saves
     * "57", so every later upload sends id 57.
     */
    private fun startFileUploading() {
        val id = CM.getSp(this, CV.LOG_FILE_ID, "") as String
        var Authstr = CM.getSp(this, CV.AUTHORIZATION_TOKEN, "") as String
        var Authval = ""

        if (!Authstr.isEmpty()) {
            Authval = CV.BEARER + Authstr

        }
        // A LinkedHashMap keeps the text parts in insertion order, with "id" before
        // "take_user_id".
        val map: MutableMap<String, RequestBody> = LinkedHashMap()
        if (id.isNotEmpty()) {
            val requestid = RequestBody.create(MediaType.parse("text/plain"), id)
            map.put("id", requestid)
        }
        val take_user_id = RequestBody.create(MediaType.parse("text/plain"),
                if (Authval.isEmpty()) {
                    "0"
                } else {
                    "1"
                }
        )
        map.put("take_user_id", take_user_id)
        val apiInterface = ApiClient.getClientWithoutLog().create(ApiInterface::class.java)
        val fBody = RequestBody.create(MediaType.parse("application/image"), File("" + getFilesDir().absolutePath + "/appLogCop.txt"))
        val logFilePart = MultipartBody.Part.createFormData("file_name", "appLogCop.txt", fBody)
        val uploadAppLog: Call<ResponseBody> = apiInterface.uploadAppLog(Authval, map, logFilePart)
        uploadAppLog.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.body() != null) {
                    val body = response.body()!!.string()
                    AppLog.Log(TAG, "==>$body")
                    FileWriter.getInstance().writeToFile(TAG + " Response ==> " + body)
                    // A body that is not JSON or has no "data" field is only logged, and the
                    // stored LOG_FILE_ID stays unchanged.
                    try {
                        val jsonObject = JSONObject(body)
                        CM.setSp(this@SplashActivity, CV.LOG_FILE_ID, "" + jsonObject.getString("data"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    assert(response.errorBody() != null)
                    // For non-success replies only the "message" field of the error body is
                    // logged; nothing is saved.
                    val responseBody = response.errorBody()!!.string()
                    AppLog.Log("downloadVideo: ", "message :-> " + CM.getValueFromJson("message", responseBody))
                }
            }

            // Transport failures are only logged, and the activity's navigation does not depend on
            // this call.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                AppLog.Log(TAG, "==>$t")
            }
        })
    }

    /**
     * Without a connection it calls moveForward immediately. Otherwise it reads the outer "status"
     * and then the "status" inside "data": "0" continues, "1" offers an optional update with a
     * continue button, and "2" forces either an update or an exit. An outer status other than "1",
     * an error body or an empty body shows a message whose OK button closes the screen.
     */
    private fun checkForUpdate() {
        if (!CM.isInternetAvailable(this)) {
            moveForward()
            return
        }

        ApiClient.getClient().create(ApiInterface::class.java).versionUpdate().enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.body() != null) {
                    val jsonString = response.body()!!.string()
                    // A body that cannot be parsed as JSON is treated as "no update needed" and
                    // startup continues.
                    val resobj = try { JSONObject(jsonString) } catch (e: Exception) { moveForward(); return }
                    // The outer status is compared ignoring case. The inner status inside "data"
                    // must match the strings in the when exactly.
                    if (resobj.optString("status").equals("1", true)) {
                        val jsonObject = resobj.getJSONObject("data")
                        AppLog.Log(TAG, "Status ==> " + jsonObject.getString("status"))
                        val link = jsonObject.optString("play_store_link")
                        AppLog.Log(TAG, "LInk =====> $link")
                        when (jsonObject.getString("status")) {
                            "0" -> {
                                moveForward()
                                return
                            }
                            "1" -> {
                                val alertDialog = AlertDialog.Builder(this@SplashActivity)
                                alertDialog.setTitle(R.string.app_name)
                                alertDialog.setMessage("" + jsonObject.getString("message"))
                                alertDialog.setPositiveButton(getString(R.string.update)) { dialog, id ->
                                    try {
                                        // The splash screen is finished before StoreActivity
                                        // opens. If starting it throws, the user sees a Toast and
                                        // moveForward runs instead.
                                        finish()
                                        CM.startActivity(Intent(this@SplashActivity, StoreActivity::class.java), this@SplashActivity)
                                    } catch (e: Exception) {
                                        Toast.makeText(applicationContext, "Unable to Connect Try Again...", Toast.LENGTH_LONG).show()
                                        e.printStackTrace()
                                        moveForward()
                                    }
                                }
                                alertDialog.setNegativeButton(R.string.continues) { dialog, id -> moveForward() }
                                // Not cancelable, so the user must pick update or continue and
                                // cannot close the dialog with back.
                                alertDialog.setCancelable(false)
                                alertDialog.show()
                                return
                            }
                            "2" -> {
                                val alertDialog = AlertDialog.Builder(this@SplashActivity)
                                alertDialog.setTitle(R.string.app_name)
                                alertDialog.setMessage("" + jsonObject.getString("message"))
                                alertDialog.setPositiveButton(R.string.update) { dialog, id ->
                                    try {
                                        finish()
                                        CM.startActivity(Intent(this@SplashActivity, StoreActivity::class.java), this@SplashActivity)
                                    } catch (e: Exception) {
                                        Toast.makeText(applicationContext, "Unable to Connect Try Again...", Toast.LENGTH_LONG).show()
                                        e.printStackTrace()
                                        moveForward()
                                    }
                                }
                                // For the forced case the only choices are to update or to close
                                // the app.
                                alertDialog.setNegativeButton(getString(R.string.exit)) { dialog, id -> finish() }
                                alertDialog.setCancelable(false)
                                alertDialog.show()
                                return
                            }
                        }
                    } else {
                        val alertDialog = AlertDialog.Builder(this@SplashActivity)
                        alertDialog.setTitle(R.string.app_name)
                        alertDialog.setMessage(resobj.optString("message"))
                        alertDialog.setPositiveButton(R.string.common_ok) { dialog, id -> finish() }
                        alertDialog.show()
                        return
                    }
                    // Reached only when data.status matched none of "0", "1" or "2", for example
                    // "3", and startup then continues as if no update existed.
                    moveForward()
                } else if (response.errorBody() != null) {
                    val jsonString = response.errorBody()!!.string()
                    val alertDialog = AlertDialog.Builder(this@SplashActivity)
                    alertDialog.setTitle(R.string.app_name)
                    alertDialog.setMessage(
                            "" + CM.getValueFromJson("message", jsonString))
                    alertDialog.setPositiveButton(R.string.common_ok) { dialog, id -> finish() }
                    alertDialog.show()
                } else {
                    val alertDialog = AlertDialog.Builder(this@SplashActivity)
                    alertDialog.setTitle(R.string.app_name)
                    alertDialog.setMessage("" + response.message())
                    alertDialog.setPositiveButton(R.string.common_ok) { dialog, id -> finish() }
                    alertDialog.show()
                }
            }

            // A network failure is handled like being offline: startup continues without a version
            // check.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                moveForward()
            }
        })
    }

    private fun redirectPlaystore(url: String) {
        val appPackageName = packageName // package name of the app
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Reads the saved login flag again. A logged-in user whose language_id and subject_id are both
     * 0 goes to category selection. Any other pair, such as 3 and 0, goes to Home with
     * isFromSplash set. A user who is not logged in goes to Login. Each branch finishes the splash
     * screen, so back does not return to it.
     */
    internal fun moveForward() {
        if (CM.getSp(this, CV.IS_LOGGEDIN!!, false) as Boolean) {
            val Language_id = CM.getSp(this, "language_id", 0)
            val Subject_id = CM.getSp(this, "subject_id", 0)

            if (Language_id == 0 && Subject_id == 0) {
                val intent = Intent(this@SplashActivity, CategorySelectionActivity::class.java)
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right)
            } else {
                val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                intent.putExtra("isFromSplash", true)
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right)
            }
        } else {
            val intent = Intent(this@SplashActivity, LoginActivity::class.java)
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right)
        }
    }

    /**
     * Logs in again with the saved email, password and device token, and does nothing when no
     * device token was ever stored. A 200 with a body saves the profile. A 401 or 303 shows the
     * server message and sends the user to Login. Any other code calls moveForward, and exceptions
     * or network failures fall back to checkForUpdate.
     */
    private fun updateFile() {
        val deviceToken = CM.getSp(this, "device_token", "").toString()
        if (deviceToken.isEmpty()) {
            moveForward()
            return
        }

        val apiInterface = ApiClient.getClient().create(ApiInterface::class.java)
        val email = CM.getSp(this, "email", "") as String
        val pwd = CM.getSp(this, "password", "") as String
        val responseBodyCall: Call<ResponseBody> = apiInterface.login(email, pwd, deviceToken, CV.DEVICE_TYPE)
        responseBodyCall.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>?, response: Response<ResponseBody?>?) {
                try {
                    // The body check comes first, so a 200 with no body falls through to the
                    // status-code branches and finally to moveForward.
                    if (response!!.body() != null && response!!.code() == 200) {
                        val strResponse = response.body()!!.string()
                        GetLoginResponse(strResponse)
                    } else if (response!!.code() == 401) {
                        val strResponse = response.errorBody()!!.string()
                        FileWriter.getInstance().writeToFile(TAG + " Response ==> " + strResponse)
                        val msg = CM.getValueFromJson("message", strResponse)
                        Toast.makeText(this@SplashActivity, msg, Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right)
                    } else if (response.code() == 303) {
                        val strResponse = response.errorBody()!!.string()
                        FileWriter.getInstance().writeToFile(TAG + " Response ==> " + strResponse)
                        val msg = CM.getValueFromJson("message", strResponse)
                        Toast.makeText(this@SplashActivity, msg, Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right)
                    } else {
                        moveForward()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    checkForUpdate()
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkForUpdate()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>?, t: Throwable?) {
                AppLog.Log("Splash Repo onFailure", ">>>>>>>>>>>>>>>>>>>>>" + t!!.message)
                checkForUpdate()
            }
        })
    }

    /**
     * Reads the "data" object and its nested "user" object, saves the auth token and profile
     * fields, marks the user logged in and then runs the version check. optInt returns 0 for a
     * missing id, so a user without language_id and subject_id is sent to category selection. Any
     * exception is shown as a Toast, and checkForUpdate still runs.
     */
    private fun GetLoginResponse(strResponse: String) {
        CM.getValueFromJson("status", strResponse)
        try {
            var jsonObject = JSONObject(strResponse)

            jsonObject = jsonObject.optJSONObject(CV.DATA);

            val authToken = jsonObject.optString(CV.AUTHORIZATION_TOKEN)
            val userobj = jsonObject.optJSONObject("user")

            val email_address = userobj.optString("email_address")
            val Language_id = userobj.optInt("language_id")
            val Subject_id = userobj.optInt("subject_id")
            val Category_id = userobj.optInt("category_id")
            val first_name = userobj.optString("first_name")
            val last_name = userobj.optString("last_name")
            // Joined with one space. For example, "A" and "B" give "A B", and two missing names
            // give a single space.
            val displayName = first_name+" "+last_name
            val image = userobj.optString("image")
            val country_id = userobj.optInt("country_id")
            val city_id = userobj.optInt("city_id")
            val provience_id = userobj.optInt("provience_id")
            val dob = userobj.optString("dob")

            CM.setSp(this, CV.AUTHORIZATION_TOKEN, authToken)
            CM.setSp(this, "email_address", email_address)
            CM.setSp(this, "language_id", Language_id)
            CM.setSp(this, "subject_id", Subject_id)
            CM.setSp(this, "category_id", Category_id)
            CM.setSp(this, "first_name", first_name)
            CM.setSp(this, "last_name", last_name)
            CM.setSp(this, "displayName", displayName)
            CM.setSp(this, "image", image)
            CM.setSp(this, "contact", userobj.optString("contact"))
            CM.setSp(this, "phonecode", userobj.optString("phonecode"))
            CM.setSp(this, "country_id", country_id)
            CM.setSp(this, "city_id", city_id)
            CM.setSp(this, "provience_id", provience_id)
            CM.setSp(this, "dob", dob)


            // Set only after every profile field is written, so moveForward never sees a logged-in
            // user without the saved ids.
            CM.setSp(this, CV.IS_LOGGEDIN!!, true)
            checkForUpdate()
        } catch (e: Exception) {
            Toast.makeText(this@SplashActivity, e.message, Toast.LENGTH_SHORT).show()
            checkForUpdate()
        }
    }

}

/**
 * The empty body makes every call resolving here a no-op.
 */
private fun FirebaseAnalytics.setCurrentScreen(screenName: String?, screenClass: String?, value: String?) {
}
