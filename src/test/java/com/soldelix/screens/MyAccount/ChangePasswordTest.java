/*
 * Checks ChangePasswordActivity, reached from My account, on the success path and for each
 * validation message. save types the three fields, taps llSave and returns the snackbar text.
 * Local refusals are therefore compared with string resources, while server refusals arrive as
 * toasts. Each test makes its own user through MyAccountTest.email, so a changed password never
 * reaches another test.
 */
package com.soldelix.screens.MyAccount;

import static com.soldelix.TestApp.PASSWORD;
import static com.soldelix.TestApp.snackbar;
import static com.soldelix.TestApp.steps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.fcm.MyFirebaseMessagingService;
import com.soldelix.screens.Home.HomeActivity;
import com.soldelix.util.CM;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /**
     * Also called by other tests; the class check fails here if the menu entry opens the wrong
     * screen.
     */
    static Activity changePassword(String email) throws Exception {
        MyAccountTest.account(email);
        Activity screen = steps("btnChangePwd");
        assertEquals(ChangePasswordActivity.class, screen.getClass());
        return screen;
    }

    /** Types the three passwords, taps Save and returns the snackbar shown, if any. */
    static String save(String current, String password, String retype) throws Exception {
        return snackbar(steps("edtCurrentPwd=" + current, "edtNewPwd=" + password, "edtConfirmNewPwd=" + retype, "llSave"));
    }

    @Test
    public void changedPasswordClosesTheScreenAndTheNextStartStillLogsIn() throws Exception {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-token"); // the device's token
        String email = MyAccountTest.email("pw");
        Activity screen = changePassword(email);
        save(PASSWORD, "Changed456", "Changed456");
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // On success the screen shows a toast and finishes itself instead of showing a snackbar.
        assertTrue(screen.isFinishing());
        // Logging in with the new password proves the server stored it.
        TestApp.login(email, "Changed456");

        // The token is taken before the relaunch; reaching Home with a different token afterwards
        // shows that the start got a new session after the change.
        String token = (String) CM.getSp(screen, "authorization_token", "");
        assertEquals(HomeActivity.class, TestApp.launch().getClass());
        assertNotEquals(token, CM.getSp(screen, "authorization_token", ""));
    }

    @Test
    public void passwordRulesAndAWrongCurrentPasswordKeepTheScreen() throws Exception {
        String email = MyAccountTest.email("rules");
        Activity s = changePassword(email);
        // Each case breaks one rule: an empty current field, a current password the format check
        // rejects, a new password equal to the current one, a new password the format check
        // rejects, and a retype that differs.
        assertEquals(s.getString(R.string.error_msg), save("", "Changed456", "Changed456"));
        assertEquals(s.getString(R.string.error_valid_pwd), save("secret", "Changed456", "Changed456"));
        assertEquals(s.getString(R.string.error_valid_password), save(PASSWORD, PASSWORD, PASSWORD));
        assertEquals(s.getString(R.string.error_valid_pwd), save(PASSWORD, "changed", "changed"));
        assertEquals(s.getString(R.string.error_valid_c_password), save(PASSWORD, "Changed456", "Changed457"));

        // A well-formed but wrong current password passes the local checks and is refused by the
        // server with a toast; the screen stays open and the old password still logs in.
        save("Wrong1234", "Changed456", "Changed456");
        assertEquals("Current password is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        TestApp.login(email, PASSWORD);
    }
}
