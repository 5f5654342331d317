/*
 * Robolectric tests of the forgot-password screen, run against the test server. A known address
 * gets the server's toast and sets a reset flag in that user's server state, and back then returns
 * to login. A malformed address is stopped on the device with a snackbar, while a well-formed
 * unknown one gets the server's refusal.
 */
package com.soldelix.auth;

import static com.soldelix.TestApp.PASSWORD;
import static com.soldelix.TestApp.snackbar;
import static com.soldelix.TestApp.steps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.ForgotPassword.ForgotPasswordActivity;
import com.soldelix.screens.Login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * Runs once before all tests in the class, so both tests share one server and the users
     * created on it.
     */
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @Test
    public void resetRequestShowsServerMessage() throws Exception {
        TestApp.createUser("forgot@auth.test", PASSWORD);
        TestApp.launch();
        Activity f = steps("txtForgotPwd");
        assertEquals(ForgotPasswordActivity.class, f.getClass());
        steps("edtEmail=forgot@auth.test", "btnSubmit");
        assertEquals("A reset link has been sent to forgot@auth.test", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.state("forgot@auth.test").get("reset_requested").getAsBoolean());
        // Back must close the forgot screen as well as show login, so login is not just stacked on
        // top of it.
        assertEquals(LoginActivity.class, steps("imgBack").getClass());
        assertTrue(f.isFinishing());
    }

    @Test
    public void badOrUnknownEmailIsRefused() throws Exception {
        TestApp.launch();
        Activity f = steps("txtForgotPwd", "edtEmail=forgot-at-auth.test", "btnSubmit");
        assertEquals(f.getString(R.string.error_valid_email), snackbar(f));
        // No toast at all means the malformed address never led to a server reply.
        assertFalse(ShadowToast.shownToastCount() > 0);
        steps("edtEmail=nobody@auth.test", "btnSubmit");
        assertEquals("No account with this email", ShadowToast.getTextOfLatestToast());
    }
}
