/*
 * Static helpers shared by the screens, with no state of their own beyond the preference file name
 * and the image size limit. Preference reads and writes both go through prefs, which falls back to
 * the application's static context when given null, so getSp and setSp always reach the same file.
 * The navigation helpers pair each start or finish with the same slide animation, and
 * startActivity1 builds on startActivity. The image helpers scale a bitmap down, write it to the
 * cache folder, or load a URL into a view with Glide.
 */
package com.soldelix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.soldelix.R;
import com.soldelix.SixCloudsApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Common helpers used by every screen: preferences, navigation, messages, analytics, images.
 */
public class CM {
    private static final String PREFS = "soldelix_prefs";
    private static final int MAX_IMAGE_SIZE = 1024;

    /**
     * A null context is replaced by the application's static context, so callers that hold no
     * Activity still reach the same private preference file.
     */
    private static SharedPreferences prefs(Context context) {
        if (context == null)
            context = SixCloudsApp.mContext;
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value as stored (Integer, Boolean or String), or def when the key is absent.
     */
    public static Object getSp(Context context, String key, Object def) {
        // getAll hands back the stored object, so a caller's cast must match what setSp wrote: an
        // Integer comes back as Integer, while a Long that was written earlier comes back as a
        // String.
        Object value = prefs(context).getAll().get(key);
        return value == null ? def : value;
    }

    public static void setSp(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // The runtime type of value picks the editor method. Integer and Boolean keep their type,
        // and anything else is stored through toString, so 5L becomes "5". A null goes to
        // putString as null, which the platform treats as removing the key, so getSp then returns
        // def.
        if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else
            editor.putString(key, value == null ? null : value.toString());
        // commit blocks until the write reaches disk, so the value survives even if the process
        // ends right after this call.
        editor.commit();
    }

    public static void showSnackbar(Context context, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The top-level value of key as text, or "" when the JSON or the key is missing.
     */
    public static String getValueFromJson(String key, String json) {
        // optString gives "" for a missing key and the value's text otherwise, so key "id" in
        // {"id":5} gives "5". Null or unparsable json ends in the catch and also gives "".
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isInternetAvailable(Context context) {
        // With no active network, or one that is not yet connected, the device counts as offline.
        if (context == null)
            context = SixCloudsApp.mContext;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void startActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
        // The animation call must come right after the start so that it applies to this
        // transition.
        activity.overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right);
    }

    /**
     * Back navigation: opens the screen and closes the current one.
     */
    public static void startActivity1(Intent intent, Activity activity) {
        startActivity(intent, activity);
        // Finishing after the start removes the current screen from the back stack, so Back on the
        // new screen does not return here.
        activity.finish();
    }

    public static void startActivityForResult(Intent intent, int requestCode, Activity activity) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_right);
    }

    public static void setFullScreen(Activity activity) {
        // The platform accepts requestWindowFeature only before the content view is set, so
        // callers must run this early in onCreate.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setScreenAnalytics(String screenName, String screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", screenClass);
        // While analytics has not been set up on the application, events are dropped without an
        // error.
        if (SixCloudsApp.mFirebaseAnalytics != null)
            SixCloudsApp.mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

    public static void setCustomEventsAnalytics(String key, String eventName, String eventType) {
        Bundle bundle = new Bundle();
        // The event is logged under eventName, with eventType as the value of the given key.
        bundle.putString(key, eventType);
        if (SixCloudsApp.mFirebaseAnalytics != null)
            SixCloudsApp.mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public static String pad(int value) {
        // Pads to two digits using US digits whatever the device locale, so 7 becomes "07" and 123
        // stays "123".
        return String.format(Locale.US, "%02d", value);
    }

    public static boolean validatePassword(String password) {
        // A null password fails instead of throwing, and matches requires the whole string to fit
        // the pattern.
        return password != null && password.matches(CV.PASSWORD_PATTERN);
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static Bitmap getResizedBitmap(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // An image within 1024 on both sides comes back as the same object, not a scaled copy.
        if (width <= MAX_IMAGE_SIZE && height <= MAX_IMAGE_SIZE)
            return image;
        // The longer side becomes 1024 and the other side keeps the aspect ratio. For example,
        // 4000x3000 has ratio 1.333 and gives 1024x768, and 3000x4000 gives 768x1024. A square
        // image takes the else branch and becomes 1024x1024.
        float ratio = (float) width / height;
        if (ratio > 1) {
            width = MAX_IMAGE_SIZE;
            height = (int) (width / ratio);
        } else {
            height = MAX_IMAGE_SIZE;
            width = (int) (height * ratio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Saves the bitmap as a JPEG in the cache folder and returns its path.
     */
    public static String storeImage(Bitmap image, Context context) {
        // The millisecond timestamp gives each call its own file name in the cache folder.
        File file = new File(context.getCacheDir(), "profile_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compresses as JPEG at quality 90 of 100 into the file that was just opened.
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static void setImageWithGlide(String url, ImageView imageView, Context context) {
        // The profile drawable shows while the URL loads.
        Glide.with(context).load(url).placeholder(R.drawable.profile).into(imageView);
    }

    /**
     * "1" is the default background; anything else is the chosen category's picture.
     */
    public static void setBackground(Activity activity, String buzz, ImageView imageView) {
        // The text "null" is treated the same as a missing value, and both clear the image.
        if (buzz == null || buzz.equals("1") || buzz.equals("null"))
            imageView.setImageDrawable(null);
        else
            Glide.with(activity).load(buzz).into(imageView);
    }

    @SuppressWarnings("unchecked")
    public static <T> T JsonParse(T model, String json) throws IOException, XmlPullParserException {
        // Only the runtime class of model is used: Gson builds and returns a new instance, and
        // model itself is not filled. Callers must still catch the declared checked exceptions.
        return (T) new Gson().fromJson(json, model.getClass());
    }

    public static boolean isTablet(Context context) {
        // The smallest width does not change when the device rotates, so a device keeps the same
        // answer in both orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void HideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new view is created so that getWindowToken has something to be
        // called on.
        if (view == null)
            view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void userExitDialog(Activity activity) {
        // The Yes button calls finishAffinity, which closes this activity and the ones below it in
        // the same task. No simply closes the dialog.
        new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setTitle(R.string.app_name)
                .setMessage(R.string.str_exit_app)
                .setPositiveButton(R.string.str_yes, (dialog, which) -> activity.finishAffinity())
                .setNegativeButton(R.string.str_no, null)
                .show();
    }

    /**
     * Saves the file to Download/fileName.pdf through the platform's download manager.
     */
    public static void DownloadPdfFile(Activity activity, Uri url, String fileName) {
        // enqueue returns at once and the platform service runs the download. Its notification
        // stays after completion, and the file is stored as fileName plus ".pdf".
        DownloadManager.Request request = new DownloadManager.Request(url);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".pdf");
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
