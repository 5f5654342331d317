package com.soldelix.auth;

import static com.soldelix.auth.Ui.click;
import static com.soldelix.auth.Ui.snackbar;
import static com.soldelix.auth.Ui.text;
import static com.soldelix.auth.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.CategorySelection.CategorySelectionActivity;
import com.soldelix.screens.Login.LoginActivity;
import com.soldelix.screens.Signup.RegisterActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // selecting calls back with the row's view, as on a device
    }

    /** Login's "Sign up", with the fields every sign-up needs typed in. */
    private static Activity signUpScreen(String email) throws Exception {
        Activity r = click(TestApp.launch(), "btnSignup");
        assertEquals(RegisterActivity.class, r.getClass());
        return type(r, "edtEmail", email, "edtFname", "Ann", "edtLname", "Lee", "edtMobile", "81234567",
                "edtPassword", "Secret123", "edtRetype", "Secret123");
    }

    private static void select(Activity a, String spinner, int position) throws Exception {
        ((Spinner) TestApp.view(a, spinner)).setSelection(position);
        TestApp.settle();
    }

    /** Opens the date picker from txtDob, sets the date and confirms; returns the date it opened on. */
    private static String pickDob(Activity r, int year, int month, int day) throws Exception {
        TestApp.view(r, "txtDob").performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker p = d.getDatePicker();
        String opened = p.getYear() + " " + p.getMonth() + " " + p.getDayOfMonth();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        return opened;
    }

    /** Sends the form, confirms the success dialog and returns the screen it leads to. */
    private static Activity submit(Activity r) throws Exception {
        ((CheckBox) TestApp.view(r, "checkbox")).setChecked(true);
        click(r, "btnSignup");
        AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Registration successful, please log in", shadowOf(ok).getMessage().toString());
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return TestApp.follow(r);
    }

    @Test
    public void signUpWithLocationThenLogIn() throws Exception {
        Activity r = signUpScreen("new1@auth.test");
        select(r, "spCountry", 1); // Singapore: its states load
        select(r, "spProvince", 2); // North Region: its cities load
        select(r, "spCities", 2); // Yishun
        pickDob(r, 2000, 2, 15);
        Activity login = submit(r);
        assertEquals(LoginActivity.class, login.getClass());
        JsonObject u = TestApp.state("new1@auth.test");
        assertEquals("196 3002 48003 65 81234567 03/15/2000", u.get("country_id") + " " + u.get("provience_id") + " "
                + u.get("city_id") + " " + u.get("phonecode").getAsString() + " " + u.get("contact").getAsString() + " " + u.get("dob").getAsString());
        assertEquals(CategorySelectionActivity.class, TestApp.logIn("new1@auth.test", "Secret123").getClass());
    }

    @Test
    public void signUpWithOtherLocationAndPhoto() throws Exception {
        Activity r = signUpScreen("new2@auth.test");
        select(r, "spCountry", 4); // the app's own "Other": free-text state and city
        type(r, "edtState", "Bavaria", "edtCity", "Munich");
        pickDob(r, 1990, 0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.view(r, "imgProfile").performClick();
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(r.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(LoginActivity.class, submit(r).getClass());
        JsonObject u = TestApp.state("new2@auth.test");
        assertEquals("Bavaria Munich Other 0", u.get("state_text").getAsString() + " " + u.get("city_text").getAsString()
                + " " + u.get("country_text").getAsString() + " " + u.get("country_id"));
        assertTrue(u.get("image").getAsString().startsWith("/public/uploads/user_profile/"));
    }

    @Test
    public void datePickerReopensOnChosenDate() throws Exception {
        Activity r = click(TestApp.launch(), "btnSignup");
        pickDob(r, 1995, 6, 9);
        assertEquals("07/09/1995", text(r, "txtDob"));
        assertEquals("1995 6 9", pickDob(r, 1990, 0, 1));
    }

    @Test
    public void eachMissingOrBadFieldShowsItsMessage() throws Exception {
        Activity r = click(TestApp.launch(), "btnSignup");
        String required = r.getString(R.string.error_msg);
        String[][] steps = { // type this, then the next click shows that message
                {"edtEmail", "", required}, {"edtEmail", "not-an-email", r.getString(R.string.error_valid_email)},
                {"edtEmail", "bad@auth.test", required}, {"edtFname", "Ann", required}, {"edtLname", "Lee", required}};
        for (String[] s : steps) {
            click(type(r, s[0], s[1]), "btnSignup");
            assertEquals(s[0] + "=" + s[1], s[2], snackbar(r));
        }
        select(r, "spCountry", 1);
        select(r, "spProvince", 1);
        select(r, "spCities", 1);
        pickDob(r, 2000, 0, 1);
        String[][] more = {{"edtMobile", "", required}, {"edtMobile", "81234567", required},
                {"edtPassword", "short", r.getString(R.string.error_valid_pwd)}, {"edtPassword", "Secret123", required},
                {"edtRetype", "Secret124", r.getString(R.string.error_valid_c_password)},
                {"edtRetype", "Secret123", r.getString(R.string.error_privacy_policy)}};
        for (String[] s : more) {
            click(type(r, s[0], s[1]), "btnSignup");
            assertEquals(s[0] + "=" + s[1], s[2], snackbar(r));
        }
        assertEquals(RegisterActivity.class, r.getClass());
    }

    @Test
    public void takenEmailIsRefused() throws Exception {
        Activity r = signUpScreen("demo@soldelix.test");
        select(r, "spCountry", 1);
        select(r, "spProvince", 1);
        select(r, "spCities", 1);
        pickDob(r, 2000, 0, 1);
        ((CheckBox) TestApp.view(r, "checkbox")).setChecked(true);
        assertEquals(RegisterActivity.class, click(r, "btnSignup").getClass());
        assertEquals("Email already registered", ShadowToast.getTextOfLatestToast());
    }
}
