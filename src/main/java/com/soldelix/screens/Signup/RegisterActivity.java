/*
 * Runs the sign-up form: it gathers email, names, location, date of birth, mobile number, password
 * and an optional photo, checks them, and posts them to the registration API. Location is filled
 * by three chained asynchronous requests. Loading countries fills the country spinner, picking a
 * country requests its states, and picking a state requests its cities. The chosen ids are kept in
 * shared fields that register() later sends. Every spinner list starts with a disabled hint entry,
 * and validation treats a value equal to that hint text as "nothing chosen". A 201 reply carrying
 * status "1" leads to a success dialog and then LoginActivity.
 */
package com.soldelix.screens.Signup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.soldelix.Models.Model_Country;
import com.soldelix.Models.Model_States;
import com.soldelix.R;
import com.soldelix.SixCloudsApp;
import com.soldelix.databinding.ActivityRegisterBinding;
import com.soldelix.rest.APIParameters;
import com.soldelix.screens.BaseActivity;
import com.soldelix.screens.Login.LoginActivity;
import com.soldelix.screens.OtpDialog;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.FileWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for the views wired in setClickListener. The spinner
 * listeners, network callbacks and dialog listeners are anonymous classes that read and write the
 * same instance fields declared below, so those fields act as the form's shared state.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the prefix of every AppLog line and FileWriter entry, so this screen's lines can be
     * told apart in the logs.
     */
    private static String TAG = "RegisterActivity";
    private static final int REQ_USER_IMAGE = 122;
    ActivityRegisterBinding binding;
    Activity thisActivity;
    String deviceToken;
    OtpDialog otpDialog;
    /**
     * Dialing code read from the ccp picker. It is logged once in init and read again in
     * register(), so the value sent is whatever the picker shows at submit time. That includes
     * changes made by setCountryForPhoneCode when a country is picked.
     */
    String phoneCode = "";

    @Override
    public void provideLog() {
        // This override is the BaseActivity hook. It writes only this screen's tag through the
        // FileWriter singleton.
        FileWriter.Companion.getInstance().writeToFile(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate and before the layout is set, so the
        // window already carries it when the content is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The binding gives typed access to most views. imgBack and btnLanguage are still looked
        // up by id in init.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        init();
    }

    /**
     * countryId, stateId and cityId start at 0 and change only when a spinner pick matches a name
     * from a server list. register() sends them as strings, so an unpicked level goes out as "0".
     * index holds the stored language choice.
     */
    int eng, index, countryId, stateId, cityId;
    ImageView imgBack;
    /**
     * This flag gates the date callback. showBirthdayDialog sets it to true, and the cancel
     * button, cancel listener and dismiss listener set it to false, so only a submit writes the
     * field.
     */
    boolean setDate = true;
    /**
     * The model lists hold the parsed server records, while the string lists hold what the
     * spinners display. The two are matched by name, not by position, because the display lists
     * carry an extra hint entry at index 0.
     */
    ArrayList<Model_Country> countryArrayList;
    ArrayList<Model_States> stateArrayList, cityArrayList;
    /**
     * These are set to the localized hint strings in init. Validation compares against those
     * hints, so every path that clears a choice must put the hint text back rather than an empty
     * string.
     */
    String strCountry = "", strState = "", strCity = "";
    /**
     * Set only on the "Other" country path, where it replaces the numeric country id in the
     * request.
     */
    String strcountryId;

    /**
     * coutriesArray is the country spinner's backing list: the hint first, then the server names
     * in order, then a trailing "Other".
     */
    ArrayList<String> coutriesArray, statesArray, cityArray;
    JSONArray citiesArray;
    ArrayAdapter<String> arrayAdapter;
    TextView btnLanguage;

    /**
     * isValidate fills these from the views. register() reads these fields instead of the views,
     * so isValidate must run first, as the sign-up click handler does.
     */
    String fname, lname, strDob, strEmail, strMobile, password, repassword, timeZone;
    String selected_date, selected_month, selected_year, selected_day;
    /**
     * Path returned when the picked photo is stored. It stays empty until a photo is chosen.
     */
    private String profileImg = "";
    private String imagePath;
    /**
     * This is non-null only after a photo is picked and stored. register() uses its null state to
     * choose between the photo upload variant and registerWithoutImage.
     */
    File file;

    private void init() {
        // Records a screen-view analytics entry as soon as the form is built.
        CM.setScreenAnalytics("Registration", "Registration screen");
        thisActivity = RegisterActivity.this;
        countryArrayList = new ArrayList<>();
        stateArrayList = new ArrayList<>();
        cityArrayList = new ArrayList<>();
        coutriesArray = new ArrayList<>();
        statesArray = new ArrayList<>();
        cityArray = new ArrayList<>();
        imgBack = findViewById(R.id.imgBack);
        btnLanguage = findViewById(R.id.btnLanguage);
        // The stored language index is read with a default of 0. Values 0, 1 and 2 map to the
        // English, Chinese and Russian labels, in the same order as changeLangDialog. Any other
        // value leaves the label as the layout sets it.
        index = (Integer) CM.getSp(thisActivity, "language", 0);
        if (index == 0) {
            btnLanguage.setText(getString(R.string.english));
        } else if (index == 1) {
            btnLanguage.setText(getString(R.string.chinese));
        } else if (index == 2) {
            btnLanguage.setText(getString(R.string.russian));
        }
        setClickListener();

        // The hints are loaded here so that the checks in onClick and isValidate compare against
        // the same localized text the adapters place at position 0.
        strCountry = getString(R.string.common_country);
        strState = getString(R.string.common_states);
        strCity = getString(R.string.common_city);
        phoneCode = binding.ccp.getSelectedCountryCode();
        AppLog.Log(TAG, "phoneCode==>" + phoneCode);
        // The country list is requested only here, at start-up. If the device is offline, nothing
        // on this screen requests it again unless the activity is recreated, for example by a
        // language change.
        if (CM.isInternetAvailable(thisActivity)) {
            callCountry();
        } else {
            CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));
        }

        // The device's default zone ID, such as "Europe/London", is stored and sent with the
        // registration.
        TimeZone tz = TimeZone.getDefault();
        timeZone = tz.getID();
        AppLog.Log(TAG, "TimeZone ==> " + tz.getID());
    }

    private void changeLangDialog(TextView btnLanguage) {
        // The order of these options must match the indexes read in init and the language codes
        // chosen below.
        final CharSequence[] options = {getString(R.string.english), getString(R.string.chinese), getString(R.string.russian)};
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        builder.setItems(options, (dialog, item) -> {
            btnLanguage.setText("" + options[item]);
            // The chosen index is saved before the locale changes, so the restarted screen's init
            // shows the matching label.
            CM.setSp(thisActivity, "language", item);
            if (item == 0) {
                changeLocale("en");
            } else if (item == 1) {
                changeLocale("zh");
            } else if (item == 2) {
                changeLocale("ru");
            }
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Applies the chosen language to the app's Resources and restarts this screen so every string
     * is reloaded. Anything typed into the form is lost, because the new instance starts empty.
     */
    private void changeLocale(String lang) {
        // The analytics event fires before the empty-code check, so even an empty code is
        // recorded.
        setAnalyticsEvent("Language_button", "User has changed the language \"" + lang + "\"", "SignUp");
        if (lang.equalsIgnoreCase(""))
            return;
        Locale myLocale = new Locale(lang);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Setting conf.locale and calling updateConfiguration changes the shared Resources in
        // place. The new RegisterActivity then inflates its layout with the new language.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        // A fresh instance is started and this one is finished, with both transitions set to 0, so
        // the reload looks like an in-place redraw.
        Intent refresh = new Intent(this, RegisterActivity.class);
        startActivity(refresh);
        finish();
        overridePendingTransition(0, 0);
    }

    private void setClickListener() {
        // Only these five views, plus the three set below, deliver clicks here. The rlCountry,
        // rlStates and rlCity branches in onClick therefore fire only if those rows get this
        // listener elsewhere.
        binding.txtDob.setOnClickListener(this);
        binding.imgCalender.setOnClickListener(this);
        binding.btnSignup.setOnClickListener(this);
        binding.llProfile.setOnClickListener(this);
        binding.imgProfile.setOnClickListener(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnLanguage.setOnClickListener((view) -> {
            changeLangDialog(btnLanguage);
        });
        // The terms text becomes tappable links only after this first tap. spanPrivacyPolicy
        // installs the clickable spans and the LinkMovementMethod from here.
        binding.txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                spanPrivacyPolicy(getString(R.string.str_agree_terms_services), getString(R.string.str_tos), getString(R.string.str_privacy_policy));

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty Intent to the caller whether or not registration
        // happened, then closes the screen through CM.finishActivity.
        setResult(RESULT_OK, new Intent());
        CM.finishActivity(thisActivity);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {

        // Logs the clicked view's resource entry name. getResourceEntryName throws
        // Resources.NotFoundException for a view without a resource id, so every view sent here
        // must have one.
        FileWriter.Companion.getInstance().writeToFile(TAG + " ==>" + getResources().getResourceEntryName(v.getId()) + " clicked");
        // The country, state and city rows swap their placeholder text for the spinner. A state
        // row opens only once a country is chosen, and a city row only once a state is chosen,
        // judged by comparing against the hint strings.
        if (v == binding.rlCountry) {
            if (binding.spCountry.getVisibility() == View.GONE) {
                binding.spCountry.setVisibility(View.VISIBLE);
                binding.txtCountry.setVisibility(View.GONE);
            }
        } else if (v == binding.rlStates) {
            if (binding.spProvince.getVisibility() == View.GONE) {
                if (strCountry.equalsIgnoreCase(getString(R.string.common_country))) {
                    CM.showSnackbar(thisActivity, binding.spCountry, getString(R.string.error_country_first));
                } else {
                    binding.spProvince.setVisibility(View.VISIBLE);
                    binding.txtStates.setVisibility(View.GONE);
                }
            }
        } else if (v == binding.rlCity) {

            if (binding.spCities.getVisibility() == View.GONE) {
                if (strState.equalsIgnoreCase(getString(R.string.common_states))) {
                    CM.showSnackbar(thisActivity, binding.spProvince, getString(R.string.error_state_first));
                } else {
                    binding.spCities.setVisibility(View.VISIBLE);
                    binding.txtCity.setVisibility(View.GONE);
                }
            }
        }


        // Both the calendar icon and the date text open the same picker.
        if (v == binding.imgCalender || v == binding.txtDob) {
            showBirthdayDialog();
        }

        if (v == binding.btnSignup) {
            // Registration runs only when every check passes and a connection is available.
            // isValidate shows its own message on failure, so this branch just records an
            // analytics event.
            if (isValidate()) {
                if (CM.isInternetAvailable(thisActivity)) {
                    register();
                } else {
                    setAnalyticsEvent("Internet_check", "User Internet off.", "SignUp");
                    CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));
                }
            } else {
                setAnalyticsEvent("Validation_check", "User clicked on SigUp button but did not filled all required field.", "SignUp");
            }
        }
        if (v == binding.imgProfile) {
            setAnalyticsEvent("user_profile", "User clicked on to upload profile photo.", "SignUp");
            // Storage and camera permission are requested together. The picker opens only from
            // permissionlistener once both are granted, and the denial text is shown by the
            // permission library.
            TedPermission.with(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .check();
        }

    }

    /**
     * Opens a date picker seeded from the date-of-birth text in month/day/year order. If the field
     * is empty or still shows the hint, it seeds from today instead. The chosen date is written
     * back in the same slash-separated order.
     */
    private void showBirthdayDialog() {
        setDate = true;
        String DOB_STR = binding.txtDob.getText().toString().trim();

        Calendar calendar = Calendar.getInstance();
        int mDay = 0, mMonth = 0, mYear = 0;

        // The empty branch keeps the existing text when it already holds a date, so it is parsed
        // by the split below.
        if (DOB_STR != null && DOB_STR.length() > 0 && !DOB_STR.equalsIgnoreCase(getResources().getString(R.string.str_dob))) {
        } else {
            mDay = calendar.get(Calendar.DATE);
            mMonth = calendar.get(Calendar.MONTH);
            mYear = calendar.get(Calendar.YEAR);
            // Today is formatted in the same month/day/year order as the field, so one parsing
            // path below handles both cases.
            DOB_STR = CM.pad(mMonth + 1) + "/" + CM.pad(mDay) + "/" + CM.pad(mYear);
        }

        // For example, "07/04/1990" splits into month "07", day "04" and year "1990". This gives
        // mMonth 6, because Calendar months start at 0.
        String bday[] = DOB_STR.split("/");
        try {
            mDay = Integer.parseInt(bday[1]);
            mMonth = Integer.parseInt(bday[0]) - 1;
            mYear = Integer.parseInt(bday[2]);

        } catch (NumberFormatException nf) {
            // This branch is reached when a part is not a number, and today is used instead. Any
            // other exception, such as a string with fewer than three parts, falls to the next
            // catch and keeps whatever values were parsed before it.
            mDay = calendar.get(Calendar.DATE);
            mMonth = calendar.get(Calendar.MONTH);
            mYear = calendar.get(Calendar.YEAR);

        } catch (Exception e) {

        }

        DatePickerDialog date = new DatePickerDialog(thisActivity, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's 0-based month is turned back into 1-based numbering, so picking
                // July gives month 6 and then "07" for the text.
                selected_date = CM.pad(dayOfMonth);
                selected_month = CM.pad(month + 1);
                selected_year = CM.pad(year);

                // The text is written only while the gate is open, so a callback that arrives
                // after a cancel or dismiss leaves the field unchanged.
                if (setDate) {
                    selected_day = selected_month + "/" + selected_date + "/" + selected_year;
                    binding.txtDob.setText(selected_day);
                }
            }
        }, mYear, mMonth, mDay);
        // Users must be at least 18 years old
        Calendar c2 = Calendar.getInstance();
        // The maximum selectable date is exactly 18 years before now, which enforces the age rule
        // in the picker rather than in isValidate.
        c2.add(Calendar.YEAR, -18);
        date.getDatePicker().setMaxDate(c2.getTimeInMillis());
        date.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the gate before dismissing, so no date is written.
                setDate = false;
                dialog.dismiss();
            }
        });

        // The dialog itself is the positive button's listener. DatePickerDialog's own click
        // handling passes the picker's date to the OnDateSetListener above before the dialog
        // dismisses, and only then does the dismiss listener close the gate.
        date.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.submit), date);
        // Back-press cancellation and any dismissal both close the gate. showBirthdayDialog
        // reopens it on the next launch.
        date.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setDate = false;
            }
        });
        date.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setDate = false;
            }
        });
        date.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This only defers to the superclass. Instance fields such as strCountry, countryId and
        // file are not saved, so they reset if the activity is recreated.
        super.onSaveInstanceState(outState);
    }

    /**
     * Copies every input into the form fields, then checks them in a fixed order. The first
     * failing check shows one message anchored on the offending view and returns false. The email
     * is stored via CM.setSp under "email" before any check, so it is kept even when validation
     * fails.
     */
    private boolean isValidate() {
        strEmail = binding.edtEmail.getText().toString();
        fname = binding.edtFname.getText().toString();
        lname = binding.edtLname.getText().toString();
        strDob = binding.txtDob.getText().toString();
        strMobile = binding.edtMobile.getText().toString();
        password = binding.edtPassword.getText().toString();
        repassword = binding.edtRetype.getText().toString();
        CM.setSp(thisActivity, "email", strEmail);

        if (strEmail.length() == 0) {
            CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.error_msg));
            return false;
        }
        // The format check runs only after the emptiness check, so an empty field gets the generic
        // message rather than the format message.
        if (!CM.isEmailValid(strEmail)) {
            CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.error_valid_email));
            return false;
        }
        if (fname.length() == 0) {
            CM.showSnackbar(thisActivity, binding.edtFname, getString(R.string.error_msg));
            return false;
        }
        if (lname.length() == 0) {
            CM.showSnackbar(thisActivity, binding.edtLname, getString(R.string.error_msg));
            return false;
        }
        // A country counts as chosen only when strCountry no longer equals the country hint text.
        if (strCountry.equalsIgnoreCase(getString(R.string.common_country))) {
            CM.showSnackbar(thisActivity, binding.spCountry, getString(R.string.error_msg));
            return false;
        }
        // The free-text state box is visible only on the "Other" path, and there its typed text
        // replaces strState. Otherwise strState must differ from the state hint. For example,
        // after picking a listed country, strState stays the hint until a state is picked.
        if (binding.llState.getVisibility() == View.VISIBLE) {
            strState = binding.edtState.getText().toString();
            if (strState.length() == 0) {
                CM.showSnackbar(thisActivity, binding.edtState, getString(R.string.error_msg));
                return false;
            }
        } else if (strState.equalsIgnoreCase(getString(R.string.common_states))) {
            CM.showSnackbar(thisActivity, binding.spProvince, getString(R.string.error_msg));
            return false;
        }
        // On the "Other" path the typed city is required and is copied into strCity.
        if (binding.llCity.getVisibility() == View.VISIBLE) {
            strCity = binding.edtCity.getText().toString();
            if (strCity.length() == 0) {
                CM.showSnackbar(thisActivity, binding.edtCity, getString(R.string.error_msg));
                return false;
            }
        }

        // The city spinner check applies only while rlCity is visible. The "Other" path hides it,
        // so there only the free-text city is checked.
        if (binding.rlCity.getVisibility() == View.VISIBLE) {
            if (strCity.equalsIgnoreCase(getString(R.string.common_city))) {
                CM.showSnackbar(thisActivity, binding.spCities, getString(R.string.error_msg));
                return false;
            }
        }
        // The date must no longer equal the hint text. Age is not checked here, because the
        // picker's maximum date already limits the choice.
        if (strDob.equalsIgnoreCase(getString(R.string.str_dob))) {
            CM.showSnackbar(thisActivity, binding.spCountry, getString(R.string.error_msg));
            return false;
        }
        if (strMobile.length() == 0) {
            CM.showSnackbar(thisActivity, binding.edtMobile, getString(R.string.error_msg));
            return false;
        }
        // The mobile number needs at least 8 characters: "1234567" fails and "12345678" passes. No
        // digit-only check is made here.
        if (strMobile.length() > 0) {
            if (strMobile.length() < 8) {
                CM.showSnackbar(thisActivity, binding.edtMobile, getString(R.string.error_msg));
                return false;
            }
        }
        if (password.length() == 0) {
            CM.showSnackbar(thisActivity, binding.edtPassword, getString(R.string.error_msg));
            return false;
        }
        // CM.validatePassword runs only after the emptiness check, and its failure gets its own
        // message.
        if (!CM.validatePassword(password)) {
            CM.showSnackbar(thisActivity, binding.edtPassword, getString(R.string.error_valid_pwd));
            return false;
        }
        if (repassword.length() == 0) {
            CM.showSnackbar(thisActivity, binding.edtRetype, getString(R.string.error_msg));
            return false;
        }
        // The retyped password must match exactly, including case.
        if (!repassword.equals(password)) {
            CM.showSnackbar(thisActivity, binding.edtRetype, getString(R.string.error_valid_c_password));
            return false;
        }
        // The terms checkbox is the last gate before returning true.
        if (!binding.checkbox.isChecked()) {
            CM.showSnackbar(thisActivity, binding.checkbox, getString(R.string.error_privacy_policy));
            return false;
        }

        return true;
    }

    /**
     * Runs once both permissions are granted. It opens the image picker for a single image, with a
     * camera shortcut and no videos, and the chosen image arrives in onActivityResult.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            ImagePicker.create(thisActivity)
                    .returnMode(ReturnMode.ALL) // set whether pick and / or camera action should return immediate result or not.
                    .folderMode(true) // folder mode
                    .toolbarFolderTitle("Gallery") // folder selection title
                    .toolbarImageTitle("Tap to select") // image selection title
                    .toolbarArrowColor(Color.BLACK)
                    .includeVideo(false) // don't show video in gallery
                    .single()
                    .showCamera(true) // show camera
                    .imageDirectory("Camera") // directory name for captured image
                    .enableLog(true) // enable log
                    .start();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            // Shows the list of denied permission names in a short toast. The picker is not
            // opened.
            Toast.makeText(thisActivity, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };
    PermissionListener permissionlistener1 = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // ImagePicker.shouldHandle filters for the picker's own result. The image is then decoded
        // from its path, resized with CM.getResizedBitmap, stored with CM.storeImage and shown as
        // the preview. super still receives every result.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            Log.e(TAG, image.getPath() + "");
            Bitmap bmp = BitmapFactory.decodeFile(image.getPath());
            bmp = CM.getResizedBitmap(bmp);
            profileImg = CM.storeImage(bmp, this);
            binding.imgProfile.setImageBitmap(bmp);
            // file points at the stored copy, not the original image, and register() uploads that
            // copy.
            file = new File(profileImg);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the country list. APIParameters is built with the flags true and false, and
     * DismissLoader is called in both callbacks. A null Call means no request is made, so the
     * method returns.
     */
    public void callCountry() {
        APIParameters apiParameters = new APIParameters(thisActivity, true, false);
        Call<ResponseBody> call = apiParameters.getCountry();
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                apiParameters.DismissLoader();
                try {
                    AppLog.Log(TAG, "Response code :-> " + response.code());
                    // Retrofit leaves the body null for non-2xx replies, so the else branch reads
                    // the "message" value from errorBody and shows it. A 2xx reply other than 200
                    // is ignored apart from the response-code log line.
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            // The body can be read only once, so the string is kept and reused for
                            // both logging and parsing.
                            String responseMsg = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG + " ==> CountryResponse ==> " + responseMsg);
                            GetCountryResponse(responseMsg);
                        }
                    } else {
                        String errorBody = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG + " ==> CountryResponse ==> " + errorBody);
                        String message = CM.getValueFromJson("message", errorBody);
                        Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiParameters.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG + "  ==> Country onFailure ==> " + t.getMessage());
                // Any transport failure is reported with the no-internet message, whatever its
                // real cause.
                CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));
            }
        });
    }

    /**
     * Expects {"data":[{"name","id","phonecode","sortname"}, ...]}. It builds the display list as
     * the hint, then the names, then "Other". For example, 3 countries give 5 entries, with
     * "Other" at index 4. A missing key throws JSONException, which ends parsing before setCountry
     * runs, so the spinner is left unset.
     */
    private void GetCountryResponse(String responseMsg) {
        AppLog.Log(TAG, "response ===> " + responseMsg);
        try {
            JSONObject jsonObj = new JSONObject(responseMsg);
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            coutriesArray.clear();
            coutriesArray = new ArrayList<>();
            coutriesArray.add(getString(R.string.common_country));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Model_Country model_country = new Model_Country();
                String name = jsonObject.getString("name");
                int id = jsonObject.getInt("id");
                int phonecode = jsonObject.getInt("phonecode");
                String sortname = jsonObject.getString("sortname");
                model_country.setName(name);
                model_country.setId(id);
                model_country.setPhonecode(phonecode);
                model_country.setSortname(sortname);
                countryArrayList.add(model_country);
                coutriesArray.add(name);
            }
            coutriesArray.add("Other");
            setCountry();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setCountry() {
        if (coutriesArray.size() > 0) {
            // The adapter draws position 0 in grey and reports it as disabled, so the hint cannot
            // be picked. Every other row uses the accent colour and the bold asset font.
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, coutriesArray) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRounded-Bold.ttf"));
                    if (position == 0) {
                        // Set the disable item text color
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be use for hint
                        return false;
                    }
                    return true;
                }
            };
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spCountry.setAdapter(arrayAdapter);
        }
        // The listener is attached even when the list is empty. Its first call usually comes from
        // the spinner's initial selection at position 0.
        binding.spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For a real pick, the name is read from the selected row's spinnerTextview,
                // falling back to getSelectedItem if that view is missing. The name is then
                // matched case-insensitively against the models. The loop has no break, so the
                // last match sets countryId and the phone-code picker.
                if (position != 0) {
                    try {
                        TextView tv = view.findViewById(R.id.spinnerTextview);
                        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRounded-Bold.ttf"));
                        strCountry = tv.getText().toString();
                    } catch (Exception e) {
                        strCountry = binding.spCountry.getSelectedItem().toString();
                    }
                    for (int i = 0; i < countryArrayList.size(); i++) {
                        if (strCountry.equalsIgnoreCase(countryArrayList.get(i).getName())) {
                            countryId = countryArrayList.get(i).getId();
                            int phonecode = countryArrayList.get(i).getPhonecode();
                            binding.ccp.setCountryForPhoneCode(phonecode);
                            AppLog.Log(TAG, "countryId ==> " + countryId);
                            AppLog.Log(TAG, "phonecode ==> " + phonecode);
                        }
                    }
                    // States are requested once per country pick, using the countryId found above.
                    if (CM.isInternetAvailable(thisActivity)) {
                        callStates(countryId);
                    } else {
                        CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));
                    }
                }
                //Other
                if (position == coutriesArray.size() - 1) {
                    if (strCountry.equalsIgnoreCase("Other")) {
                        binding.rlStates.setVisibility(View.GONE);
                        binding.rlCity.setVisibility(View.GONE);
                        binding.llState.setVisibility(View.VISIBLE);
                        binding.llCity.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.rlStates.setVisibility(View.VISIBLE);
                    binding.rlCity.setVisibility(View.VISIBLE);
                    binding.llState.setVisibility(View.GONE);
                    binding.llCity.setVisibility(View.GONE);
                    strState = getString(R.string.common_states);
                    strCity = getString(R.string.common_city);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same request pattern as callCountry, for the chosen country's states. A successful reply
     * feeds GetStateResponse, which rebuilds the state spinner.
     */
    private void callStates(int countryId) {
        APIParameters apiParameters = new APIParameters(thisActivity, true, false);
        Call<ResponseBody> call = apiParameters.getStates(countryId);
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                apiParameters.DismissLoader();
                try {
                    AppLog.Log(TAG, "Response code :-> " + response.code());
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            String responseMsg = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG + " ==> StateResponse ==> " + responseMsg);
                            GetStateResponse(responseMsg);
                        }
                    } else {
                        String errorBody = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG + " ==> StateResponse ==> " + errorBody);
                        String message = CM.getValueFromJson("message", errorBody);
                        Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiParameters.DismissLoader();
                CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> State onFailure ==> " + t.getMessage());
            }
        });
    }

    /**
     * Parses {"data":[{"id","name"}, ...]} into models and a display list led by the state hint,
     * then installs it with setStates. Any exception is swallowed, so a bad reply leaves the
     * previous spinner as it was.
     */
    private void GetStateResponse(String responseMsg) {
        AppLog.Log(TAG, "States Response ===>" + responseMsg);
        try {
            Model_States model_states;
            statesArray.clear();
            statesArray = new ArrayList<>();
            statesArray.add(getString(R.string.common_states));
            JSONObject jsonObj = new JSONObject(responseMsg);
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model_states = new Model_States();
                int id = jsonObject.getInt("id");
                String name = jsonObject.getString("name");
                model_states.setId(id);
                model_states.setName(name);
                stateArrayList.add(model_states);
                statesArray.add(name);
            }
            setStates();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the state spinner's adapter and shows the spinner at once, hiding the placeholder
     * text, so the user does not have to tap the row first.
     */
    private void setStates() {
        if (statesArray.size() > 0) {
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, statesArray) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        // Set the disable item text color
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be use for hint
                        return false;
                    }
                    return true;
                }
            }
            ;
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spProvince.setAdapter(arrayAdapter);
            binding.txtStates.setVisibility(View.GONE);
            binding.spProvince.setVisibility(View.VISIBLE);
        }
        binding.spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a state sets stateId by a case-insensitive name match, then requests
                // cities for the current countryId and that stateId.
                if (position != 0) {
                    TextView tv = view.findViewById(R.id.spinnerTextview);
                    tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRounded-Bold.ttf"));
                    strState = tv.getText().toString();
                    for (int i = 0; i < stateArrayList.size(); i++) {
                        if (strState.equalsIgnoreCase(stateArrayList.get(i).getName())) {
                            stateId = stateArrayList.get(i).getId();
                        }
                    }
                    if (CM.isInternetAvailable(thisActivity)) {
                        callCity(countryId, stateId);
                    } else {
                        CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same request pattern as callCountry, for the cities of one country and state pair.
     */
    private void callCity(int countryId, int stateId) {
        APIParameters apiParameters = new APIParameters(thisActivity, true, false);
        Call<ResponseBody> call = apiParameters.getCity(countryId, stateId);
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                apiParameters.DismissLoader();
                try {
                    AppLog.Log(TAG, "Response code :-> " + response.code());
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            String responseMsg = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG + " ==> CityResponse ==> " + responseMsg);
                            GetCityResponse(responseMsg);
                        }
                    } else {
                        String errorBody = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG + " ==> CityResponse ==> " + errorBody);
                        String message = CM.getValueFromJson("message", errorBody);
                        Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiParameters.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> City onFailure ==> " + t.getMessage());
                CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));

            }
        });
    }

    /**
     * Parses the city reply in the same shape as the state reply, leads the list with the city
     * hint and hands it to setCity. Exceptions are swallowed here too.
     */
    private void GetCityResponse(String responseMsg) {
        AppLog.Log(TAG, "City Response ==>" + responseMsg);
        try {
            Model_States model_states;
            cityArray.clear();
            cityArray = new ArrayList<>();
            cityArray.add(getString(R.string.common_city));
            JSONObject jsonObj = new JSONObject(responseMsg);
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model_states = new Model_States();
                int id = jsonObject.getInt("id");
                String name = jsonObject.getString("name");
                model_states.setId(id);
                model_states.setName(name);
                cityArrayList.add(model_states);
                cityArray.add(name);
            }
            setCity();
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the state spinner, the city listener is attached only when the list is non-empty.
     * That always holds, because the hint is added first. A city pick only sets cityId and sends
     * no request.
     */
    private void setCity() {
        if (cityArray.size() > 0) {
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, cityArray) {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        // Set the disable item text color
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be use for hint
                        return false;
                    }
                    return true;
                }
            }
            ;
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spCities.setAdapter(arrayAdapter);
            binding.txtCity.setVisibility(View.GONE);
            binding.spCities.setVisibility(View.VISIBLE);
            binding.spCities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        TextView tv = view.findViewById(R.id.spinnerTextview);
                        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRounded-Bold.ttf"));
                        strCity = tv.getText().toString();
                        for (int i = 0; i < cityArrayList.size(); i++) {
                            if (strCity.equalsIgnoreCase(cityArrayList.get(i).getName())) {
                                cityId = cityArrayList.get(i).getId();
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Chooses one of three request variants. By default RegisterParameters sends the photo file.
     * With no photo, registerWithoutImage is used instead. If the country is "Other",
     * RegisterParameters1 replaces either one, sending the typed state and city, the id "other"
     * and strCountry, with file possibly null.
     */
    private void register() {
        phoneCode = binding.ccp.getSelectedCountryCode();
        AppLog.Log(TAG, "phoneCode==>" + phoneCode);
        // The device token is read with the CM.getSp key "device_token" and falls back to a single
        // space when none is stored.
        String deviceToken = CM.getSp(thisActivity, "device_token", " ").toString();
        APIParameters apiParameters = new APIParameters(thisActivity, true, false);
        Call<ResponseBody> call = apiParameters.RegisterParameters(deviceToken, CV.DEVICE_TYPE, strEmail, fname, lname, password,
                repassword, "" + cityId, "" + stateId, "" + countryId, timeZone, phoneCode, strMobile, strDob, file);

        if (file == null) {
            call = apiParameters.registerWithoutImage(deviceToken, CV.DEVICE_TYPE, strEmail, fname, lname, password,
                    "" + cityId, "" + stateId, "" + countryId, timeZone, phoneCode, strMobile, strDob, " ");
        }
        // This check runs after the photo check, so on the "Other" path the choice made there is
        // always overridden.
        if (strCountry.equalsIgnoreCase("Other")) {
            strcountryId = "other";
            call = apiParameters.RegisterParameters1(deviceToken, CV.DEVICE_TYPE, strEmail, fname, lname, password,
                    repassword, binding.edtCity.getText().toString(), binding.edtState.getText().toString(), strcountryId, strCountry,
                    timeZone, phoneCode, strMobile, strDob, file);
        }
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                apiParameters.DismissLoader();
                try {
                    AppLog.Log(TAG, "Response code :-> " + response.code());
                    if (response.body() != null) {
                        // Only 201 counts as created. The analytics event and parsing happen only
                        // then, and any other 2xx reply with a body is ignored apart from the code
                        // log.
                        if (response.code() == 201) {
                            setAnalyticsEvent("SignUp_click", "User clicked on SigUp button.", "SignUp");
                            String responseMsg = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG + " Signup Response ==> " + responseMsg);
                            GetRegisterResponse(responseMsg);
                        }
                    } else {
                        // For non-2xx replies, the server's "message" field is shown as a toast.
                        String errorBody = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG + " Response ==> " + errorBody);
                        String message = CM.getValueFromJson("message", errorBody);
                        Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only the loader is dismissed and the failure written to the log file. No message
                // is shown to the user on this path.
                apiParameters.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG + " onFailure ==> " + t.getMessage());
            }
        });
    }

    /**
     * A "status" value of "1" opens the success dialog with the server's message. Any other status
     * shows that message as an error on the email field.
     */
    private void GetRegisterResponse(String responseMsg) {
        String message = CM.getValueFromJson("message", responseMsg);
        AppLog.Log(TAG, "Registration Response ==> " + responseMsg);
        if (CM.getValueFromJson("status", responseMsg).equalsIgnoreCase("1")) {
            showSuccessPopup(message);
        } else {
            CM.showSnackbar(thisActivity, binding.edtEmail, message);
        }
    }

    public void spanPrivacyPolicy(String fullString, String termsText, String policyText) {

        SpannableString spannableString = new SpannableString(fullString);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the terms page with an ACTION_VIEW intent started through
                // CM.startActivity.
                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse("https://www.sixclouds.net/betaignite-terms-of-service"));
                CM.startActivity(myWebLink, thisActivity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The links are drawn white and underlined so they stand out on the screen's
                // background.
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The second span opens the privacy page in the same way.
                Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
                myWebLink.setData(Uri.parse("https://www.sixclouds.net/betaprivacy-policy"));
                CM.startActivity(myWebLink, thisActivity);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }
        };

        int indexofFisrtString = fullString.indexOf(termsText);
        int indexFisrtEnd = indexofFisrtString + termsText.length();

        int indexofFisrtString2 = fullString.indexOf(policyText);
        int indexFisrtEnd2 = indexofFisrtString2 + policyText.length();

        spannableString.setSpan(clickableSpan, indexofFisrtString,
                indexFisrtEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, indexofFisrtString2,
                indexFisrtEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.txtPrivacyPolicy.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps to the clickable spans.
        binding.txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.txtPrivacyPolicy.setTextColor(Color.WHITE);
    }

    /**
     * The dialog cannot be cancelled, so only OK leaves it. OK calls finishedAllActivity on the
     * application class and then starts LoginActivity.
     */
    public void showSuccessPopup(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity, R.style.DialogTheme);
        builder.setTitle(getString(R.string.common_success));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(
                getString(R.string.common_ok),
                (dialog, id) -> {
                    dialog.dismiss();
                    SixCloudsApp.finishedAllActivity();
                    CM.startActivity(new Intent(thisActivity, LoginActivity.class), thisActivity);
                });
        builder.show();
    }
}
