/*
 * Exercises sign-up end to end against the test server. signUpScreen types the fields every case
 * needs, pickDob works the date dialog, and submit ticks the policy box, sends the form and
 * confirms the success dialog, so each test only adds what it checks. Results are read back from
 * the server's stored user with TestApp.state rather than from the screen, and submit needs a
 * fully filled form.
 */
package com.soldelix.auth;

import static com.soldelix.TestApp.PASSWORD;
import static com.soldelix.TestApp.snackbar;
import static com.soldelix.TestApp.steps;
import static com.soldelix.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.DatePicker;

import com.google.gson.JsonObject;
import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.CategorySelection.CategorySelectionActivity;
import com.soldelix.screens.Login.LoginActivity;
import com.soldelix.screens.Signup.RegisterActivity;
import com.soldelix.util.CM;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** Login's "Sign up", with the fields every sign-up needs typed in. */
    private static Activity signUpScreen(String email) throws Exception {
        TestApp.launch();
        Activity r = steps("btnSignup");
        assertEquals(RegisterActivity.class, r.getClass());
        return steps("edtEmail=" + email, "edtFname=Ann", "edtLname=Lee", "edtMobile=81234567",
                "edtPassword=" + PASSWORD, "edtRetype=" + PASSWORD);
    }

    /** Opens the date picker from txtDob, sets the date and confirms; returns the date it opened on. */
    private static String pickDob(int year, int month, int day) throws Exception {
        steps("txtDob");
        DatePicker p = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // Read before updateDate, so the caller learns where the dialog opened, which is the
        // previously chosen date once one has been picked.
        String opened = p.getYear() + " " + p.getMonth() + " " + p.getDayOfMonth();
        // DatePicker months count from 0, so a month of 2 is March and is stored as 03.
        p.updateDate(year, month, day);
        steps("Submit");
        return opened;
    }

    /** Sends the form and confirms the success dialog; returns the screen it leads to. */
    private static Activity submit() throws Exception {
        Activity r = steps("checkbox", "btnSignup");
        // TestApp.texts frames texts with bars, so matching the bar-framed message checks that it
        // is one whole text of the dialog, not part of one.
        assertTrue(TestApp.texts(TestApp.touchable(r)).contains("|Registration successful, please log in|"));
        return steps("OK");
    }

    @Test
    public void signUpWithLocationThenLogIn() throws Exception {
        signUpScreen("new1@auth.test");
        steps("spCountry=Singapore", "spProvince=North Region", "spCities=Yishun");
        pickDob(2000, 2, 15);
        assertEquals(LoginActivity.class, submit().getClass());
        JsonObject u = TestApp.state("new1@auth.test");
        // Ids are appended through the JSON element's toString, so they must be stored as JSON
        // numbers; a string "196" would print with quotes and fail, which is why the text fields
        // use getAsString instead.
        assertEquals("196 3002 48003 65 81234567 03/15/2000", u.get("country_id") + " " + u.get("provience_id") + " "
                + u.get("city_id") + " " + u.get("phonecode").getAsString() + " " + u.get("contact").getAsString() + " " + u.get("dob").getAsString());
        assertEquals(CategorySelectionActivity.class, TestApp.logIn("new1@auth.test", PASSWORD).getClass());
    }

    @Test
    public void chosenLocationOutlivesASavedStateAndNoPasswordIsStored() throws Exception {
        Activity r = signUpScreen("new3@auth.test");
        steps("spCountry=Singapore", "spProvince=North Region", "spCities=Yishun");
        pickDob(2000, 2, 15);
        // the screen saves its state, as when the app goes to the background
        ActivityThread.currentActivityThread().getInstrumentation().callActivityOnSaveInstanceState(r, new Bundle());
        TestApp.settle();
        assertEquals(LoginActivity.class, submit().getClass());
        JsonObject u = TestApp.state("new3@auth.test");
        assertEquals("196 3002 48003", u.get("country_id") + " " + u.get("provience_id") + " " + u.get("city_id"));
        assertEquals("", CM.getSp(r, "password", ""));
    }

    @Test
    public void signUpWithOtherLocationAndPhoto() throws Exception {
        Activity r = signUpScreen("new2@auth.test");
        // Choosing Other swaps the spinners for free-text state and city, which are stored as text
        // with a country id of 0.
        steps("spCountry=Other", "edtState=Bavaria", "edtCity=Munich");
        pickDob(1990, 0, 1);
        File png = new File(r.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        steps("imgProfile");
        // TestApp.left gives the intent the screen started; the picker must ask for any image
        // type.
        assertEquals("image/*", TestApp.left().getType());
        // The pick step answers that request with the file's path, as if the user had chosen it.
        steps("[pick " + png + "]");
        assertEquals(LoginActivity.class, submit().getClass());
        JsonObject u = TestApp.state("new2@auth.test");
        assertEquals("Bavaria Munich Other 0", u.get("state_text").getAsString() + " " + u.get("city_text").getAsString()
                + " " + u.get("country_text").getAsString() + " " + u.get("country_id"));
        assertTrue(u.get("image").getAsString().startsWith("/public/uploads/user_profile/"));
    }

    @Test
    public void datePickerReopensOnChosenDate() throws Exception {
        TestApp.launch();
        Activity r = steps("btnSignup");
        pickDob(1995, 6, 9);
        // The picked month 6 is July, shown as 07/09/1995; reopening then reports 1995 6 9, the
        // date just chosen.
        assertEquals("07/09/1995", text(r, "txtDob"));
        assertEquals("1995 6 9", pickDob(1990, 0, 1));
    }

    @Test
    public void eachMissingOrBadFieldShowsItsMessage() throws Exception {
        TestApp.launch();
        Activity r = steps("btnSignup");
        String required = r.getString(R.string.error_msg);
        // Order matters: each row fills one more field, so the next Sign up tap stops at the next
        // missing one. A malformed address gives the email message, and a valid one moves the
        // required message on to the next field; the matching retype row gives the privacy message
        // because the checkbox is never ticked.
        String[][] steps = { // this step, then the next tap on Sign up shows that message
                {"edtEmail=", required}, {"edtEmail=not-an-email", r.getString(R.string.error_valid_email)},
                {"edtEmail=bad@auth.test", required}, {"edtFname=Ann", required}, {"edtLname=Lee", required},
                {"spCountry=Singapore", required}, {"spProvince=Central Region", required}, {"spCities=Singapore", required},
                {"edtMobile=", required}, {"edtMobile=81234567", required},
                {"edtPassword=short", r.getString(R.string.error_valid_pwd)}, {"edtPassword=" + PASSWORD, required},
                {"edtRetype=Secret124", r.getString(R.string.error_valid_c_password)},
                {"edtRetype=" + PASSWORD, r.getString(R.string.error_privacy_policy)}};
        for (String[] s : steps) {
            // The date of birth is picked before the mobile rows so that, from there on, the
            // required message comes from the mobile field and not from an empty date.
            if (s[0].equals("edtMobile=")) pickDob(2000, 0, 1);
            assertEquals(s[0], s[1], snackbar(steps(s[0], "btnSignup")));
        }
        assertEquals(RegisterActivity.class, r.getClass());
    }

    @Test
    public void takenEmailIsRefused() throws Exception {
        signUpScreen("demo@soldelix.test");
        steps("spCountry=Singapore", "spProvince=Central Region", "spCities=Singapore");
        pickDob(2000, 0, 1);
        // The address already belongs to an account on the server, so the form stays open and the
        // refusal comes as a toast.
        assertEquals(RegisterActivity.class, steps("checkbox", "btnSignup").getClass());
        assertEquals("Email already registered", ShadowToast.getTextOfLatestToast());
    }
}
