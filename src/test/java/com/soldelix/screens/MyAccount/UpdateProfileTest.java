package com.soldelix.screens.MyAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    static Activity profile(String email) throws Exception {
        Activity account = MyAccountTest.account(email);
        TestApp.view(account, "btnUpdateProfile").performClick();
        return TestApp.follow(account);
    }

    static String text(Activity a, String id) {
        return ((TextView) TestApp.view(a, id)).getText().toString();
    }

    static String selected(Activity a, String id) {
        return String.valueOf(((Spinner) TestApp.view(a, id)).getSelectedItem());
    }

    /** A pick from the spinner's list: the spinner reports it on its next layout, as on a device. */
    static void select(Activity a, String id, int position) throws Exception {
        ((Spinner) TestApp.view(a, id)).setSelection(position, false);
        TestApp.settle();
    }

    @Test
    public void savesTheEditedProfileWithANewPhotoAndClosesTheScreen() throws Exception {
        String email = MyAccountTest.email("profile");
        Activity profile = profile(email);
        assertEquals(UpdateProfileActivity.class, profile.getClass());
        assertEquals(email, text(profile, "edtEmail"));
        assertEquals("Test", text(profile, "edtFname"));
        assertEquals("Singapore", selected(profile, "spCountry"));
        assertEquals("Central Region", selected(profile, "spProvince"));
        assertEquals("Singapore", selected(profile, "spCities"));

        select(profile, "spProvince", 2);
        select(profile, "spCities", 2);
        assertEquals("Yishun", selected(profile, "spCities"));
        ((TextView) TestApp.view(profile, "edtFname")).setText("Ann");

        TestApp.view(profile, "txtDob").performClick();
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dob.updateDate(2000, 0, 15);
        dob.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertEquals("01/15/2000", text(profile, "txtDob"));
        TestApp.view(profile, "imgCalender").performClick();
        DatePickerDialog again = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, again.getDatePicker().getMonth());
        again.dismiss();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestApp.view(profile, "imgProfile").performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        File photo = new File(profile.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        TestApp.view(profile, "llLogout").performClick();
        TestApp.settle();
        assertTrue(profile.isFinishing());
        JsonObject user = TestApp.state(email);
        assertEquals("Ann", user.get("first_name").getAsString());
        assertEquals(48003, user.get("city_id").getAsInt());
        assertEquals("01/15/2000", user.get("dob").getAsString());
        assertTrue(user.get("image").getAsString().startsWith("/public/uploads/user_profile/"));
        assertEquals("Ann User", CM.getSp(profile, "displayName", ""));
        assertEquals(3002, CM.getSp(profile, "provience_id", 0));
        assertEquals(user.get("image").getAsString(), CM.getSp(profile, "image", ""));
    }

    @Test
    public void refusedUpdatesShowTheirMessages() throws Exception {
        String taken = MyAccountTest.email("taken");
        TestApp.createUser(taken, "Secret123");
        String email = MyAccountTest.email("refused");
        Activity profile = profile(email);

        ((TextView) TestApp.view(profile, "edtFname")).setText("");
        TestApp.view(profile, "llLogout").performClick();
        TestApp.settle();
        assertEquals(profile.getString(R.string.error_msg), MyAccountTest.snackbar(profile));

        ((TextView) TestApp.view(profile, "edtFname")).setText("Ann");
        ((TextView) TestApp.view(profile, "edtEmail")).setText(taken);
        TestApp.view(profile, "llLogout").performClick();
        TestApp.settle();
        assertEquals("Email already in use", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        assertEquals("Test", TestApp.state(email).get("first_name").getAsString());
    }
}
