package com.soldelix.screens.MyAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.CategorySelection.CategorySelectionActivity;
import com.soldelix.util.CM;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    static Activity changePassword(String email) throws Exception {
        Activity account = MyAccountTest.account(email);
        TestApp.view(account, "btnChangePwd").performClick();
        return TestApp.follow(account);
    }

    /** Types the three passwords, taps Save and returns the snackbar shown, if any. */
    static String save(Activity screen, String current, String password, String retype) throws Exception {
        ((TextView) TestApp.view(screen, "edtCurrentPwd")).setText(current);
        ((TextView) TestApp.view(screen, "edtNewPwd")).setText(password);
        ((TextView) TestApp.view(screen, "edtConfirmNewPwd")).setText(retype);
        TestApp.view(screen, "llSave").performClick();
        TestApp.settle();
        return MyAccountTest.snackbar(screen);
    }

    @Test
    public void changedPasswordClosesTheScreenAndTheNextStartStillLogsIn() throws Exception {
        CM.setSp(RuntimeEnvironment.getApplication(), "device_token", "fcm-token"); // as Splash stores the FCM token
        String email = MyAccountTest.email("pw");
        Activity screen = changePassword(email);
        assertEquals(ChangePasswordActivity.class, screen.getClass());
        save(screen, "Secret123", "Changed456", "Changed456");
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        TestApp.login(email, "Changed456");

        String token = (String) CM.getSp(screen, "authorization_token", "");
        assertEquals(CategorySelectionActivity.class, TestApp.launch().getClass());
        assertNotEquals(token, CM.getSp(screen, "authorization_token", ""));
    }

    @Test
    public void passwordRulesAndAWrongCurrentPasswordKeepTheScreen() throws Exception {
        String email = MyAccountTest.email("rules");
        Activity s = changePassword(email);
        assertEquals(s.getString(R.string.error_msg), save(s, "", "Changed456", "Changed456"));
        assertEquals(s.getString(R.string.error_valid_pwd), save(s, "secret", "Changed456", "Changed456"));
        assertEquals(s.getString(R.string.error_valid_password), save(s, "Secret123", "Secret123", "Secret123"));
        assertEquals(s.getString(R.string.error_valid_pwd), save(s, "Secret123", "changed", "changed"));
        assertEquals(s.getString(R.string.error_valid_c_password), save(s, "Secret123", "Changed456", "Changed457"));

        save(s, "Wrong1234", "Changed456", "Changed456");
        assertEquals("Current password is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        TestApp.login(email, "Secret123");
    }
}
