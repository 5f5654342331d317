package com.soldelix.auth;

import static com.soldelix.auth.Ui.click;
import static com.soldelix.auth.Ui.snackbar;
import static com.soldelix.auth.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.ForgotPassword.ForgotPasswordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @Test
    public void resetRequestShowsServerMessage() throws Exception {
        TestApp.createUser("forgot@auth.test", "Secret123");
        Activity f = click(TestApp.launch(), "txtForgotPwd");
        assertEquals(ForgotPasswordActivity.class, f.getClass());
        click(type(f, "edtEmail", "forgot@auth.test"), "btnSubmit");
        assertEquals("A reset link has been sent to forgot@auth.test", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.state("forgot@auth.test").get("reset_requested").getAsBoolean());
        click(f, "imgBack");
        assertTrue(f.isFinishing());
    }

    @Test
    public void badOrUnknownEmailIsRefused() throws Exception {
        Activity f = click(TestApp.launch(), "txtForgotPwd");
        click(type(f, "edtEmail", "forgot-at-auth.test"), "btnSubmit");
        assertEquals(f.getString(R.string.error_valid_email), snackbar(f));
        assertFalse(ShadowToast.shownToastCount() > 0);
        click(type(f, "edtEmail", "nobody@auth.test"), "btnSubmit");
        assertEquals("No account with this email", ShadowToast.getTextOfLatestToast());
    }
}
