/*
 * Shows and edits the signed-in user's profile. It fills the form from values saved through
 * CM.getSp, then loads countries, states and cities from the server as a chain in which each
 * spinner selection starts the next request. Each of the three lists keeps a list of display names
 * whose index 0 is a disabled prompt, next to a list of models offset by one, and the saved ids
 * choose the first selections. A picture is picked after a permission check, rotated by its EXIF
 * orientation and stored to a file. Save validates the form, sends one of three update requests,
 * writes the returned fields back to preferences and closes the screen.
 */
package com.soldelix.screens.MyAccount;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.soldelix.Models.Model_Country;
import com.soldelix.Models.Model_States;
import com.soldelix.R;
import com.soldelix.databinding.ActivityUpdateProfileBinding;
import com.soldelix.rest.APIParameters;
import com.soldelix.screens.BaseActivity;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.FileWriter;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity serves as the click listener for the location rows, the birthday controls, the save
 * row and the picture, and onClick tells them apart by comparing the view with the binding fields.
 */
public class UpdateProfileActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UpdateProfileActivity";
    /**
     * Set in init and passed as the Context to preferences, snackbars, requests and the picker, so
     * it is null until init has run.
     */
    Activity thisActivity;
    ActivityUpdateProfileBinding binding;
    /**
     * isValidate copies the on-screen values into these right before updateProfile sends them, so
     * the request carries what was shown when Save was tapped.
     */
    String strEmail, strMobile, strFullname, fname, lname, strDob;
    String strcountryId;
    /**
     * Lets onDateSet write the birthday only while the dialog is still open; showBirthdayDialog
     * sets it and the cancel, back and dismiss handlers clear it.
     */
    boolean setDate = true;
    /**
     * Zero-padded parts of the picked date; selected_day holds the joined "MM/dd/yyyy" text, not a
     * day number.
     */
    String selected_month, selected_date, selected_day, selected_year;
    /**
     * Ids sent in the update request. They start at 0 and are set by the country, state and city
     * listeners, each looked up by matching the selected name.
     */
    int countryId, cityId, stateId;
    /**
     * Model lists line up with the name lists shifted by one: model i is shown at spinner position
     * i + 1, behind the prompt at position 0.
     */
    ArrayList<Model_Country> countryArrayList;
    ArrayList<Model_States> stateArrayList, cityArrayList;
    /**
     * One adapter field is reused, so setCountry, setStates and setCity each replace it with the
     * adapter of the spinner they fill.
     */
    ArrayAdapter<String> arrayAdapter;

    /**
     * Spinner names with the prompt at index 0; the country list also ends with "Other", which
     * opens the free-text state and city fields.
     */
    ArrayList<String> statesArray, cityArray, coutriesArray;
    /**
     * Selected names. While one still equals its prompt string it means nothing is chosen, and
     * onClick and isValidate test exactly that.
     */
    String strCountry = "", strState = "", strCity = "", repassword, phoneCode = "";

    /**
     * Starts as the saved image URL and, after a picture is picked, becomes the path of the stored
     * resized copy.
     */
    private String profileImg = "";
    /**
     * Non-null only after a picture is picked on this screen; updateProfile uses its nullness to
     * choose between the upload and the no-image request.
     */
    File file;

    private static final int REQ_USER_IMAGE = 122;
    private String imagePath;
    JSONArray citiesArray;
    /**
     * profileUrl is the saved image URL read once in init; without a new picture, updateProfile
     * sends its last path segment.
     */
    String timeZone, profileUrl;
    /**
     * Email as loaded from preferences; every update request sends it beside the edited strEmail,
     * which isValidate may overwrite.
     */
    String oldEmail;
    /**
     * Ids read from preferences; setCountry, setStates and setCity preselect the entry whose id
     * matches, so the default 0 preselects nothing unless the server lists an id of 0.
     */
    int savedCountryId, savedStateId, savedCityId;

    @Override
    public void provideLog() {
        // Writes the screen name to the app log file through FileWriter.
        FileWriter.Companion.getInstance().writeToFile("UpdateProfileActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is added to the window before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_profile);
        // Lifts the StrictMode thread policy for this thread, so disk or network work done here on
        // the main thread raises no StrictMode penalty.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // init reads the binding, so it must run after setContentView has created it.
        init();
    }

    private void init() {
        CM.setScreenAnalytics("UpdateProfile", "Update profile screen");
        // Must be assigned before the preference read below, which passes thisActivity as the
        // context.
        thisActivity = this;
        profileUrl = CM.getSp(thisActivity, "image", "").toString();
        AppLog.Log(TAG, "profileUrl ==>" + profileUrl);
        checkLanguageInner();

        // The lists exist before callCountry is enqueued, because its callback fills them.
        countryArrayList = new ArrayList<>();
        stateArrayList = new ArrayList<>();
        cityArrayList = new ArrayList<>();

        coutriesArray = new ArrayList<>();
        statesArray = new ArrayList<>();
        cityArray = new ArrayList<>();

        setBackPress(binding.imgBack, "UpdateProfileActivity");

        // ChangeBackground is called only on Lollipop and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ChangeBackground(binding.imgBackground);
        }
        setClickListener();
        // Prompt strings act as "nothing chosen" markers for the three selections until a spinner
        // listener replaces them.
        strCountry = getString(R.string.common_country);
        strState = getString(R.string.common_states);
        strCity = getString(R.string.common_city);

        // Without a connection no country list is loaded, the country spinner gets no adapter, and
        // the state and city requests never start.
        if (CM.isInternetAvailable(thisActivity))
            callCountry();
        else
            CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));

        // The device's default zone id is kept in timeZone and logged.
        TimeZone tz = TimeZone.getDefault();
        timeZone = tz.getID();
        AppLog.Log(TAG, "TimeZone ==> " + tz.getID());

        // Retrofit delivers callbacks on the main thread, so the country response cannot run
        // before this returns, and the saved ids read here are already set when setCountry
        // preselects.
        setUserdata();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The language setting is applied again before state is saved.
        checkLanguageInner();
        super.onSaveInstanceState(outState);
    }

    private void setUserdata() {
        // strEmail and oldEmail start equal; only strEmail is later overwritten from the form.
        strEmail = CM.getSp(thisActivity, "email_address", "").toString();
        oldEmail = CM.getSp(thisActivity, "email_address", "").toString();
        fname = CM.getSp(thisActivity, "first_name", "").toString();
        lname = CM.getSp(thisActivity, "last_name", "").toString();
        strDob = CM.getSp(thisActivity, "dob", "").toString();
        strMobile = CM.getSp(thisActivity, "contact", "").toString();
        phoneCode = CM.getSp(thisActivity, "phonecode", "").toString();
        strFullname = CM.getSp(UpdateProfileActivity.this, "displayName", "").toString();
        // The stored values for these keys are cast to int.
        savedCountryId = (int) CM.getSp(thisActivity, "country_id", 0);
        savedStateId = (int) CM.getSp(thisActivity, "provience_id", 0);
        savedCityId = (int) CM.getSp(thisActivity, "city_id", 0);

        binding.edtEmail.setText(strEmail);
        // Each setSelection moves the cursor to the end of the text just set.
        binding.edtEmail.setSelection(binding.edtEmail.getText().length());
        binding.edtFname.setText(fname);
        binding.txtFname.setText(fname);
        binding.edtFname.setSelection(binding.edtFname.getText().length());
        binding.edtLname.setText(lname);
        binding.txtLname.setText(lname);
        binding.edtLname.setSelection(binding.edtLname.getText().length());

        // For ccp
        if (phoneCode != null && !phoneCode.isEmpty() && !phoneCode.equalsIgnoreCase("null"))
            binding.ccp.setCountryForPhoneCode(Integer.parseInt(phoneCode));
        // The number is shown without the dialling code; the code picker above holds the code and
        // is only set when the saved code is non-empty and not the text "null".
        binding.edtMobile.setText(strMobile);
        binding.edtMobile.setSelection(binding.edtMobile.getText().length());
        binding.txtDob.setText(strDob);
        binding.txtEmail.setText(strEmail);

        profileImg = CM.getSp(thisActivity, "image", "").toString();
        AppLog.Log(TAG, "ProfileImageUrl ==> " + profileImg);
        // A saved URL equal to the fixed placeholder ending in NULL means no picture was uploaded,
        // so the default drawable and the joined first and last name are shown instead of calling
        // setProfileImage.
        if (profileImg.equalsIgnoreCase("https://media.example/beta/public/uploads/user_profile/NULL")) {
            binding.imgProfile.setImageResource(R.drawable.profile);
            binding.txtFullName.setText(fname + " " + lname);
        } else
            setProfileImage(binding.imgProfile, binding.txtFullName);
    }

    private void setClickListener() {
        // The three location rows open their spinners; the birthday text and calendar icon open
        // the date dialog; llLogout acts as the save control; the picture starts the permission
        // check.
        binding.rlCountry.setOnClickListener(this);
        binding.rlStates.setOnClickListener(this);
        binding.rlCity.setOnClickListener(this);

        binding.txtDob.setOnClickListener(this);
        binding.imgCalender.setOnClickListener(this);
        binding.llLogout.setOnClickListener(this);
        binding.llProfile.setOnClickListener(this);
        binding.imgProfile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Logs the layout id name of the clicked view before dispatching.
        FileWriter.Companion.getInstance().writeToFile(TAG + "==>" + v.getContext().getResources().getResourceEntryName(v.getId()) + " clicked");

        // A row tap swaps its placeholder text for the spinner, and only while the spinner is
        // still hidden.
        if (v == binding.rlCountry) {
            if (binding.spCountry.getVisibility() == View.GONE) {
                binding.spCountry.setVisibility(View.VISIBLE);
                binding.txtCountry.setVisibility(View.GONE);
            }
        } else if (v == binding.rlStates) {
            if (binding.spProvince.getVisibility() == View.GONE) {
                // A state can only be picked once strCountry no longer holds the country prompt.
                if (strCountry.equalsIgnoreCase(getString(R.string.common_country)))
                    CM.showSnackbar(thisActivity, binding.spCountry, getString(R.string.error_country_first));
                else {
                    binding.spProvince.setVisibility(View.VISIBLE);
                    binding.txtStates.setVisibility(View.GONE);
                }
            }
        } else if (v == binding.rlCity) {
            if (binding.spCities.getVisibility() == View.GONE) {
                // Likewise, a city needs a chosen state, tested against the state prompt.
                if (strState.equalsIgnoreCase(getString(R.string.common_states)))
                    CM.showSnackbar(thisActivity, binding.spProvince, getString(R.string.error_state_first));
                else {
                    binding.spCities.setVisibility(View.VISIBLE);
                    binding.txtCity.setVisibility(View.GONE);
                }
            }
        } else if (v == binding.txtDob || v == binding.imgCalender) {
            showBirthdayDialog();
        }

        // Separate if rather than part of the chain above; llLogout triggers the save.
        if (v == binding.llLogout) {
            FileWriter.Companion.getInstance().writeToFile(TAG + "==>" + v.getContext().getResources().getResourceEntryName(v.getId()) + " clicked and updateProfile method called");
            // A failed check logs an analytics event with the saved display name; a passed check
            // sends the update only when online.
            if (isValidate()) {
                if (CM.isInternetAvailable(thisActivity))
                    updateProfile();
                else
                    CM.showSnackbar(thisActivity, binding.imgSave, getString(R.string.msg_internet_unavailable_msg));
            } else
                setAnalyticsEvent("Validation_check", (String) CM.getSp(thisActivity, "displayName", "") + " clicked on Save button but did not filled all required field.", "UpdateProfile");
        }

        // The picker opens only from onPermissionGranted, after both storage-write and camera
        // permission are granted.
        if (v == binding.imgProfile) {
            TedPermission.with(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .check();
        }
    }

    /**
     * Created with the activity but used only after a click, by which time init has set
     * thisActivity.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // Asks for a single image, with camera capture allowed and videos excluded; the result
            // arrives in onActivityResult.
            ImagePicker.create(thisActivity)
                    .returnMode(ReturnMode.ALL)
                    .folderMode(true)
                    .toolbarFolderTitle("Gallery")
                    .toolbarImageTitle("Tap to select")
                    .toolbarArrowColor(Color.BLACK)
                    .includeVideo(false)
                    .single()
                    .showCamera(true)
                    .imageDirectory("Camera")
                    .enableLog(true)
                    .start();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            // Lists the denied permission names in the toast.
            Toast.makeText(thisActivity, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    private void showBirthdayDialog() {
        // Re-armed on each opening so that a date set by OK is written to txtDob.
        setDate = true;
        Calendar mcurrentDate = Calendar.getInstance();
        int day = 0, month = 0, year = 0;

        String strDate = binding.txtDob.getText().toString().trim();
        // Lower bound of the picker: 1 January 1970, at the current time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, 1970);

        // With an empty or placeholder birthday, today's date is formatted as "MM/dd/yyyy", e.g.
        // month index 2 and day 5 give "03/05/" followed by the year, so the parse below starts
        // the picker on today.
        if (strDate == null || strDate.length() <= 0 || strDate.equalsIgnoreCase(getResources().getString(R.string.str_dob))) {
            day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            month = mcurrentDate.get(Calendar.MONTH);
            year = mcurrentDate.get(Calendar.YEAR);
            strDate = CM.pad(month + 1) + "/" + CM.pad(day) + "/" + CM.pad(year);
        }
        // Text is split as month/day/year; the first part is 1-based, so "07" becomes month index
        // 6 for the dialog.
        String temp[] = strDate.split("/");
        try {
            day = Integer.parseInt(temp[1]);
            month = Integer.parseInt(temp[0]) - 1;
            year = Integer.parseInt(temp[2]);
        } catch (NumberFormatException e) {
            // Non-numeric parts fall back to today. The next catch swallows other errors, such as
            // text with fewer than three parts, keeping whatever was parsed before the failure,
            // with 0 for fields not yet reached.
            day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            month = mcurrentDate.get(Calendar.MONTH);
            year = mcurrentDate.get(Calendar.YEAR);
        } catch (Exception e) {
        }
        DatePickerDialog mDatePicker = new DatePickerDialog(thisActivity, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // The 0-based month is shifted back to 1-based and each part padded, producing the
                // same "MM/dd/yyyy" form the parse above expects.
                selected_date = CM.pad(selectedday);
                selected_month = CM.pad(selectedmonth + 1);
                selected_year = CM.pad(selectedyear);

                if (setDate) {
                    selected_day = selected_month + "/" + selected_date + "/" + selected_year;
                    binding.txtDob.setText(selected_day);
                }
            }
        }, year, month, day);

        // Upper bound is 23:59:59 today, so today can be picked but no later day.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        long maxDate = cal.getTimeInMillis();
        mDatePicker.getDatePicker().setMaxDate(maxDate);
        mDatePicker.getDatePicker().setMinDate(calendar.getTimeInMillis());
        // Cancel clears setDate before dismissing, so a later onDateSet leaves the text unchanged.
        mDatePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setDate = false;
                dialog.dismiss();
            }
        });
        // Passing the dialog as its own positive listener lets DatePickerDialog handle OK itself
        // and report the date through onDateSet.
        mDatePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.common_ok), mDatePicker);
        // Back press or tapping outside clears setDate as well.
        mDatePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setDate = false;
            }
        });
        // Dismiss follows OK too, but by then onDateSet has already written the text.
        mDatePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setDate = false;
            }
        });
        mDatePicker.show();
    }

    private boolean isValidate() {

        // Copies the form into the fields updateProfile sends; the click handler relies on this by
        // calling isValidate first.
        strEmail = binding.edtEmail.getText().toString();
        fname = binding.edtFname.getText().toString();
        lname = binding.edtLname.getText().toString();
        strDob = binding.txtDob.getText().toString();
        strMobile = binding.edtMobile.getText().toString();
        // With "Other", the state and city are the ones typed into the free-text fields.
        if (strCountry.equalsIgnoreCase("Other")) {
            strState = binding.edtState.getText().toString();
            strCity = binding.edtCity.getText().toString();
        }

        // Checks run in order and only the first failure shows a snackbar, e.g. an empty email
        // together with an empty first name reports only the email.
        if (strEmail.length() == 0) {
            CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.error_msg));
            return false;
        } else if (!CM.isEmailValid(strEmail)) {
            CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.error_msg));
            return false;
        } else if (fname.length() == 0) {
            CM.showSnackbar(thisActivity, binding.edtFname, getString(R.string.error_msg));
            return false;
        } else if (lname.length() == 0) {
            CM.showSnackbar(thisActivity, binding.edtLname, getString(R.string.error_msg));
            return false;
        } else if (strCountry.equalsIgnoreCase(getString(R.string.common_country))) {
            CM.showSnackbar(thisActivity, binding.spCountry, getString(R.string.error_msg));
            return false;
        } else if (strState.equalsIgnoreCase(getString(R.string.common_states))) {
            CM.showSnackbar(thisActivity, binding.spProvince, getString(R.string.error_msg));
            return false;
        } else if (strCity.equalsIgnoreCase(getString(R.string.common_city))) {
            CM.showSnackbar(thisActivity, binding.spCities, getString(R.string.error_msg));
            return false;
        } else if (strDob.equalsIgnoreCase(getString(R.string.str_dob))) {
            CM.showSnackbar(thisActivity, binding.spCountry, getString(R.string.error_msg));
            return false;
        } else if (strMobile.length() == 0) {
            CM.showSnackbar(thisActivity, binding.edtMobile, getString(R.string.error_msg));
            return false;
        } else if (strMobile.length() < 8) {
            CM.showSnackbar(thisActivity, binding.edtMobile, getString(R.string.error_valid_mobile));
            return false;
        }
        return true;
    }

    private byte[] bitmapToByte(Bitmap myBitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 100 into memory.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // ImagePicker.shouldHandle decides whether this result belongs to the picker; other
        // results go only to super.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);

            Log.e(TAG, "" + image.getPath());
            // The picked file is decoded at full size before rotation and resizing.
            Bitmap bmp = BitmapFactory.decodeFile(image.getPath());

            ExifInterface ei = null;
            try {
                ei = new ExifInterface(image.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The EXIF orientation tag, ORIENTATION_UNDEFINED when absent, chooses the rotation.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            // Rotate-90, 180 and 270 turn the bitmap so the stored copy is upright; normal,
            // flipped and undefined values keep it as decoded.
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    bmp = rotateImage(bmp, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    bmp = rotateImage(bmp, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    bmp = rotateImage(bmp, 270);
                    break;
            }
            // The resized bitmap is stored by CM.storeImage, and the returned path becomes both
            // profileImg and, below, the upload file.
            profileImg = CM.storeImage(CM.getResizedBitmap(bmp), UpdateProfileActivity.this);

            // The preview loads the picked file itself, not the stored copy.
            Picasso.get()
                    .load(image.getPath())
                    .into(binding.imgProfile);

            file = new File(profileImg);
        }
        // super is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * createBitmap sizes the output to the rotated bounds, so a 4000x3000 source turned by 90
     * comes back 3000x4000; true applies filtering.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    public void callCountry() {
        // APIParameters builds the Retrofit call; a null call means no request is sent.
        final APIParameters parameters = new APIParameters(thisActivity, true, false);

        Call<ResponseBody> call = parameters.getCountry();
        if (call == null)
            return;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is dismissed first in both callbacks, whatever the outcome.
                parameters.DismissLoader();
                String responseString = null;

                try {
                    AppLog.Log(TAG, "Response code :-> " + response.code());
                    // Retrofit gives a body only for successful responses; one with a body but a
                    // code other than 200 is ignored, and an error response shows the "message"
                    // value from its error body.
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            responseString = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + "CountryResponse ==> " + responseString);
                            GetCountryResponse(responseString);
                        }
                    } else {
                        responseString = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + "CountryResponse ==> " + responseString);
                        String msg = CM.getValueFromJson("message", responseString);
                        Toast.makeText(thisActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                parameters.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + "Country onFailure ==> " + t.getMessage());
                // A transport failure shows the no-internet snackbar.
                CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));
            }
        });

    }

    private void GetCountryResponse(String responseString) {
        AppLog.Log(TAG, "response ===> " + responseString);
        try {
            // A missing "data" array or a failing field throws JSONException, which leaves the
            // country spinner without an adapter.
            JSONArray jsonArray = new JSONObject(responseString).getJSONArray("data");
            coutriesArray.clear();
            coutriesArray = new ArrayList<>();
            // The prompt goes in first and "Other" last, so three countries give five entries with
            // "Other" at index 4.
            coutriesArray.add(getString(R.string.common_country));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Model_Country model = new Model_Country();
                String name = jsonObj.getString("name");
                int id = jsonObj.getInt("id");
                // optInt gives 0 when a country has no phone code, while the other fields are
                // required.
                int phoneCode = jsonObj.optInt("phonecode");
                String sortname = jsonObj.getString("sortname");

                model.setName(name);
                model.setId(id);
                model.setPhonecode(phoneCode);
                model.setSortname(sortname);

                // Countries are appended to countryArrayList without clearing it; init calls
                // callCountry only once.
                countryArrayList.add(model);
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
            // Position 0, the prompt, is greyed in the drop-down and disabled through isEnabled,
            // so it cannot be picked; other rows use the accent colour.
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, coutriesArray) {

                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    // The typeface is created from a bundled font asset each time a drop-down row
                    // is drawn.
                    tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRounded-Bold.ttf"));

                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        return false;
                    } else {
                        return true;
                    }
                }

            };
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spCountry.setAdapter(arrayAdapter);

            // Model i sits at position i + 1 because of the prompt; the loop does not stop, so the
            // last match wins.
            for (int i = 0; i < countryArrayList.size(); i++) {
                if (savedCountryId == countryArrayList.get(i).getId()) {
                    binding.spCountry.setSelection(i + 1);
                }
            }
        }

        // Spinner reports its selection to this listener after layout, so the preselected country
        // also starts the state request.
        binding.spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The prompt position is skipped. The name comes from the row's text view, with
                // the adapter's selected item as fallback if that lookup throws.
                if (position != 0) {
                    try {
                        TextView spinnerTextview = (TextView) view.findViewById(R.id.spinnerTextview);
                        spinnerTextview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRounded-Bold.ttf"));
                        strCountry = spinnerTextview.getText().toString();
                    } catch (Exception e) {
                        strCountry = binding.spCountry.getSelectedItem().toString();
                    }
                    // Changing country empties the state and city name lists before new ones
                    // arrive.
                    statesArray.clear();
                    statesArray = new ArrayList<>();
                    cityArray.clear();
                    cityArray = new ArrayList<>();

                    // Maps the name to its id without regard to case; "Other" matches no entry, so
                    // countryId keeps its previous value.
                    for (int i = 0; i < countryArrayList.size(); i++) {
                        if (strCountry.equalsIgnoreCase(countryArrayList.get(i).getName())) {
                            countryId = countryArrayList.get(i).getId();
                            countryArrayList.get(i).getPhonecode();
                            AppLog.Log(TAG, "countryId ==> " + countryId);
                        }
                    }

                    if (CM.isInternetAvailable(thisActivity))
                        callStates(countryId);
                    else
                        CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));
                }
                // Only the last position, "Other", swaps the spinner rows for free-text fields.
                // Any other position, the prompt included, restores the rows and resets strState
                // and strCity to their prompts, so a new country needs a new state and city.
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

    private void callStates(int countryId) {
        final APIParameters parameters = new APIParameters(thisActivity, true, false);
        // Same request pattern as callCountry, for the states of the given country id.
        Call<ResponseBody> call = parameters.getStates(countryId);
        if (call == null)
            return;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                parameters.DismissLoader();
                String responseString = null;

                try {
                    AppLog.Log(TAG, "Response code :-> " + response.code());
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            responseString = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + "States Response ==> " + responseString);
                            // The body is parsed only with code 200, and GetStateResponse rebuilds
                            // the state spinner.
                            GetStateResponse(responseString);
                        }
                    } else {
                        responseString = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG + "  ==> " + "States Response ==> " + responseString);
                        String msg = CM.getValueFromJson("message", responseString);
                        Toast.makeText(thisActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                parameters.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + "States onFailure ==> " + t.getMessage());
                CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));
            }
        });
    }

    private void GetStateResponse(String responseString) {
        AppLog.Log(TAG, "States Response ===>" + responseString);
        try {
            // Both state lists are rebuilt with the prompt first. A parse error is swallowed after
            // that, leaving only the prompt in the names and the spinner's adapter untouched.
            statesArray.clear();
            stateArrayList.clear();
            stateArrayList = new ArrayList<>();
            statesArray = new ArrayList<>();
            statesArray.add(getString(R.string.common_states));
            JSONArray jsonArray = new JSONObject(responseString).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Model_States model = new Model_States();
                int id = jsonObj.getInt("id");
                String name = jsonObj.getString("name");
                model.setId(id);
                model.setName(name);
                stateArrayList.add(model);
                statesArray.add(name);
            }
            setStates();

        } catch (Exception e) {
        }
    }

    private void setStates() {
        // The list always holds at least the prompt, so the spinner is replaced and shown even
        // when the server returns no states.
        if (statesArray.size() > 0) {
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, statesArray) {

                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;

                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        return false;
                    } else {
                        return true;
                    }
                }

            };
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spProvince.setAdapter(arrayAdapter);

            binding.txtStates.setVisibility(View.GONE);
            binding.spProvince.setVisibility(View.VISIBLE);

            // Preselects savedStateId at position i + 1; its selection then starts the city
            // request.
            for (int i = 0; i < stateArrayList.size(); i++) {

                if (savedStateId == stateArrayList.get(i).getId()) {
                    binding.spProvince.setSelection(i + 1);
                }
            }
        }

        binding.spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Selecting a state maps its name to stateId and loads cities for the current
                // countryId and that stateId; strCity is not reset here.
                if (position != 0) {
                    TextView spinnerTextview = (TextView) view.findViewById(R.id.spinnerTextview);
                    spinnerTextview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRounded-Bold.ttf"));
                    strState = spinnerTextview.getText().toString();
                    cityArray.clear();
                    cityArray = new ArrayList<>();

                    for (int i = 0; i < stateArrayList.size(); i++) {

                        if (strState.equalsIgnoreCase(stateArrayList.get(i).getName())) {
                            stateId = stateArrayList.get(i).getId();
                        }
                    }

                    if (CM.isInternetAvailable(thisActivity))
                        callCity(countryId, stateId);
                    else
                        CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void callCity(int countryId, int stateId) {
        final APIParameters parameters = new APIParameters(thisActivity, true, false);
        // Cities are requested with both the country and state ids.
        Call<ResponseBody> call = parameters.getCity(countryId, stateId);
        if (call == null)
            return;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                parameters.DismissLoader();
                String responseString = null;

                try {
                    AppLog.Log(TAG, "Response code :-> " + response.code());
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            responseString = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + "City Response ==> " + responseString);
                            GetCityResponse(responseString);
                        }
                    } else {
                        responseString = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + "City Response ==> " + responseString);
                        String msg = CM.getValueFromJson("message", responseString);
                        Toast.makeText(thisActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                parameters.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + "City onFailure ==> " + t.getMessage());
                CM.showSnackbar(thisActivity, binding.edtEmail, getString(R.string.msg_internet_unavailable_msg));
            }
        });
    }

    private void GetCityResponse(String response) {
        AppLog.Log(TAG, "City Response ==>" + response);
        try {
            // Cities reuse Model_States, with the prompt first; as with states, a parse error is
            // swallowed after the lists are cleared.
            cityArray.clear();
            cityArray = new ArrayList<>();
            cityArrayList.clear();

            cityArrayList = new ArrayList<>();
            cityArray.add(getString(R.string.common_city));
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Model_States model = new Model_States();
                int id = jsonObj.getInt("id");
                String name = jsonObj.getString("name");
                model.setId(id);
                model.setName(name);
                cityArrayList.add(model);
                cityArray.add(name);
            }
            setCity();
        } catch (Exception e) {
        }
    }

    private void setCity() {
        // Unlike the other two spinners, the city listener is attached only when the adapter is
        // set.
        if (cityArray.size() > 0) {
            arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, cityArray) {

                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;

                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        return false;
                    } else {
                        return true;
                    }
                }

            };
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spCities.setAdapter(arrayAdapter);

            binding.txtCity.setVisibility(View.GONE);
            binding.spCities.setVisibility(View.VISIBLE);

            // Preselects savedCityId; the listener below then records its name and id.
            for (int i = 0; i < cityArrayList.size(); i++) {

                if (savedCityId == cityArrayList.get(i).getId()) {
                    binding.spCities.setSelection(i + 1);
                }
            }

            binding.spCities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A city choice only records strCity and cityId; no further request follows.
                    if (position != 0) {
                        TextView spinnerTextview = (TextView) view.findViewById(R.id.spinnerTextview);
                        spinnerTextview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GothamRounded-Bold.ttf"));
                        strCity = spinnerTextview.getText().toString();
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

    private void updateProfile() {
        // The saved display name is kept for the analytics events in the callbacks.
        final String user = (String) CM.getSp(thisActivity, "displayName", "");
        // The dialling code is re-read from the code picker at send time, so a change in the
        // picker reaches the request and the saved phonecode.
        phoneCode = binding.ccp.getSelectedCountryCode();
        // The auth header is CV.BEARER followed by the stored token.
        String authorizationToken = CV.BEARER + CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString();
        AppLog.Log(TAG, "phoneCode==>" + phoneCode);

        final APIParameters parameters = new APIParameters(thisActivity, true, false);
        // Three requests can be built and the later assignments win: the upload with file, the
        // no-image request when file is null, and the "Other" request, which replaces either.
        Call<ResponseBody> call = parameters.UpdateProfileParameters(authorizationToken, strEmail, oldEmail, fname, lname, "" + cityId, "" + stateId, "" + countryId, phoneCode, strMobile, strDob, file);

        if (file == null) {
            // Only the file name is kept from a stored profile path or URL:
            // "/public/uploads/user_profile/a.jpg" becomes "a.jpg". A URL without "user_profile"
            // sends an empty name.
            String newImage = profileUrl.contains("user_profile") ? profileUrl.substring(profileUrl.lastIndexOf("/") + 1) : "";
            call = parameters.UpdateProfileWithoutImageParam(authorizationToken, strEmail, oldEmail, fname, lname, "" + cityId, "" + stateId, "" + countryId, phoneCode, strMobile, strDob,newImage);
        }
        // Under "Other" the country id is the literal "other" and the typed city, typed state and
        // country name are sent, together with file, which may be null.
        if (strCountry.equalsIgnoreCase("Other")) {
            strcountryId = "other";
            call = parameters.UpdateProfileParameters1(authorizationToken, strEmail, oldEmail, fname, lname, binding.edtCity.getText().toString(), binding.edtState.getText().toString(), strcountryId, strCountry, phoneCode, strMobile, strDob, file);
        }
        if (call == null)
            return;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                parameters.DismissLoader();
                String responseString = null;

                try {
                    AppLog.Log(TAG, "Response code :-> " + response.code());
                    if (response.body() != null) {
                        // Success is logged to analytics before the response is parsed.
                        if (response.code() == 200) {
                            responseString = response.body().string();
                            FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + "updateProfile Response ==> " + responseString);
                            setAnalyticsEvent("Update_profile_success", user + " updated the profile.", "UpdateProfile");
                            GetUpdateProfileResponse(responseString);
                        }
                    } else {
                        responseString = response.errorBody().string();
                        FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + "updateProfile Response ==> " + responseString);
                        String msg = CM.getValueFromJson("message", responseString);

                        // A server error is logged to analytics with its message, then shown as a
                        // toast.
                        setAnalyticsEvent("Update_profile_failure", user + " " + msg, "UpdateProfile");
                        Toast.makeText(thisActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure is only written to the log file; no message is shown.
                parameters.DismissLoader();
                FileWriter.Companion.getInstance().writeToFile(TAG + " ==> " + "updateProfile onFailure ==> " + t.getMessage());
            }
        });

    }

    private void GetUpdateProfileResponse(String response) {

        AppLog.Log(TAG, "UpdateProfile Response ==> " + response);
        CM.getValueFromJson("message", response);
        // Only status "1" updates preferences and closes the screen; any other status leaves the
        // form open with no message.
        String status = CM.getValueFromJson("status", response);
        if (status.equalsIgnoreCase("1")) {
            try {
                JSONObject jsonObject = new JSONObject(response).getJSONObject(CV.DATA);
                String email_address, first_name, last_name, displayName = "", image, contact, dob, country_code;
                int country_id, provience_id, city_id;

                email_address = jsonObject.getString("email_address");
                first_name = jsonObject.getString("first_name");
                last_name = jsonObject.getString("last_name");
                // The display name is rebuilt as first name, a space, and last name.
                displayName = first_name + " " + last_name;
                image = jsonObject.getString("image");

                contact = jsonObject.getString("contact");
                country_code = jsonObject.getString("phonecode");
                // getInt throws for ids that are not numbers, which skips the remaining writes and
                // shows the exception message.
                country_id = jsonObject.getInt("country_id");
                city_id = jsonObject.getInt("city_id");
                provience_id = jsonObject.getInt("provience_id");
                dob = jsonObject.getString("dob");

                CM.setSp(thisActivity, "email_address", email_address);
                // The email is saved under both "email_address" and "email".
                CM.setSp(thisActivity, "email", email_address);
                CM.setSp(thisActivity, "first_name", first_name);
                CM.setSp(thisActivity, "last_name", last_name);
                CM.setSp(thisActivity, "displayName", displayName);
                CM.setSp(thisActivity, "image", image);
                CM.setSp(thisActivity, "contact", contact);
                CM.setSp(thisActivity, "phonecode", country_code);
                CM.setSp(thisActivity, "country_id", country_id);
                CM.setSp(thisActivity, "city_id", city_id);
                CM.setSp(thisActivity, "provience_id", provience_id);
                CM.setSp(thisActivity, "dob", dob);

                // setUserdata re-reads the values just saved, refreshing the form and the oldEmail
                // field.
                setUserdata();
            } catch (Exception error) {
                Toast.makeText(thisActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
                AppLog.Log(TAG, "Exception ==>" + error.getMessage());
            }
            // Reached for status "1" even when parsing failed, so the screen closes in both cases.
            CM.finishActivity(thisActivity);
        }
    }
}
