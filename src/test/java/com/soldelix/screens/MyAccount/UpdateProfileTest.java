/*
 * Tests UpdateProfileActivity, opened from My account, for saving edited fields, a new photo and a
 * typed location, and for refused updates. Spinner choices are read with selected, dates are set
 * on the latest DatePickerDialog, and the photo is a generated PNG handed in with a pick step.
 * After the llLogout tap that saves, results are checked on the server record and in the saved
 * preferences. A refused save must leave the screen open and the server record unchanged.
 */
package com.soldelix.screens.MyAccount;

import static com.soldelix.TestApp.PASSWORD;
import static com.soldelix.TestApp.snackbar;
import static com.soldelix.TestApp.steps;
import static com.soldelix.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.soldelix.R;
import com.soldelix.TestApp;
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
public class UpdateProfileTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    static Activity profile(String email) throws Exception {
        MyAccountTest.account(email);
        Activity profile = steps("btnUpdateProfile");
        assertEquals(UpdateProfileActivity.class, profile.getClass());
        return profile;
    }

    static String selected(Activity a, String id) {
        // String.valueOf turns a null selection into the text "null" instead of throwing.
        return String.valueOf(((Spinner) TestApp.view(a, id)).getSelectedItem());
    }

    @Test
    public void savesTheEditedProfileWithANewPhotoAndClosesTheScreen() throws Exception {
        String email = MyAccountTest.email("profile");
        Activity profile = profile(email);
        assertEquals(email, text(profile, "edtEmail"));
        assertEquals("Test", text(profile, "edtFname"));
        // A new user's location starts at this country, region and city.
        assertEquals("Singapore", selected(profile, "spCountry"));
        assertEquals("Central Region", selected(profile, "spProvince"));
        assertEquals("Singapore", selected(profile, "spCities"));

        // The city is chosen after the province because the city list depends on the province;
        // txtDob opens the date dialog.
        steps("spProvince=North Region", "spCities=Yishun", "edtFname=Ann", "txtDob");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2000, 0, 15);
        steps("OK");
        assertEquals("01/15/2000", text(profile, "txtDob"));
        // Reopening the picker from the calendar icon starts at the saved date's month; Cancel
        // keeps the date as it is.
        steps("imgCalender");
        assertEquals(0, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMonth());
        steps("Cancel");

        // A 40 by 40 PNG written to the cache directory is picked as the new photo.
        File photo = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        steps("imgProfile", "[pick " + photo + "]", "llLogout");
        assertTrue(profile.isFinishing());
        JsonObject user = TestApp.state(email);
        assertEquals("Ann", user.get("first_name").getAsString());
        // The server holds the chosen city's id and an upload path for the photo; the preferences
        // mirror the display name, the province id and the same image path.
        assertEquals(48003, user.get("city_id").getAsInt());
        assertEquals("01/15/2000", user.get("dob").getAsString());
        assertTrue(user.get("image").getAsString().startsWith("/public/uploads/user_profile/"));
        // The display name joins the new first name with the unchanged last name.
        assertEquals("Ann User", CM.getSp(profile, "displayName", ""));
        assertEquals(3002, CM.getSp(profile, "provience_id", 0));
        assertEquals(user.get("image").getAsString(), CM.getSp(profile, "image", ""));
    }

    @Test
    public void otherCountrySavesTheTypedStateAndCity() throws Exception {
        String email = MyAccountTest.email("other");
        Activity profile = profile(email);
        // Choosing Other swaps the location spinners for typed state and city fields, which the
        // server saves as state_text and city_text.
        steps("spCountry=China", "spCountry=Other", "edtState=Somewhere", "edtCity=Town", "llLogout");
        assertTrue(profile.isFinishing());
        JsonObject user = TestApp.state(email);
        assertEquals("Somewhere", user.get("state_text").getAsString());
        assertEquals("Town", user.get("city_text").getAsString());
    }

    @Test
    public void refusedUpdatesShowTheirMessages() throws Exception {
        String taken = MyAccountTest.email("taken");
        TestApp.createUser(taken, PASSWORD);
        String email = MyAccountTest.email("refused");
        Activity profile = profile(email);
        // An empty first name is refused locally with the generic error snackbar.
        assertEquals(profile.getString(R.string.error_msg), snackbar(steps("edtFname=", "llLogout")));

        // An address already used by another account is refused by the server; the screen stays
        // open and the first-name change is not saved either.
        steps("edtFname=Ann", "edtEmail=" + taken, "llLogout");
        assertEquals("Email already in use", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        assertEquals("Test", TestApp.state(email).get("first_name").getAsString());
    }
}
