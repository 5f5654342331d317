/*
 * Robolectric tests of logging in. Without a saved subject a new user lands on category selection,
 * and with one on home. The display name and subject id are stored on the device. Empty fields and
 * a wrong password keep the user on login. On the next launch, a device that logged in before
 * either logs in again silently with a new token or, once the password has changed on the server,
 * falls back to login with an error toast.
 */
package com.soldelix.auth;

import static com.soldelix.TestApp.PASSWORD;
import static com.soldelix.TestApp.snackbar;
import static com.soldelix.TestApp.steps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.fcm.MyFirebaseMessagingService;
import com.soldelix.screens.CategorySelection.CategorySelectionActivity;
import com.soldelix.screens.Home.HomeActivity;
import com.soldelix.screens.Login.LoginActivity;
import com.soldelix.util.CM;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** A new user who logged in once on a device that has its FCM token (handed in by the messaging service). */
    private static String loggedInBefore(String email) throws Exception {
        // The messaging service gets a token first, so the login below runs on a device that
        // already has one.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-" + email);
        TestApp.createUser(email, PASSWORD);
        TestApp.logIn(email, PASSWORD);
        // Returns the token stored by this login, so a later start can be checked for storing a
        // different one.
        return (String) CM.getSp(RuntimeEnvironment.getApplication(), "authorization_token", "");
    }

    @Test
    public void logInWithoutSubjectOpensCategorySelection() throws Exception {
        TestApp.createUser("login1@auth.test", PASSWORD);
        Activity a = TestApp.logIn("login1@auth.test", PASSWORD);
        assertEquals(CategorySelectionActivity.class, a.getClass());
        assertTrue(TestApp.state("login1@auth.test").get("logged_in").getAsBoolean());
        assertEquals("Test User", CM.getSp(a, "displayName", ""));
    }

    @Test
    public void logInWithSavedSubjectOpensHome() throws Exception {
        TestApp.createUser("login2@auth.test", PASSWORD);
        // Saves subject 1 for the user through the API before the app logs in, so this login finds
        // a saved subject and goes to home.
        TestApp.call("POST", "/api/v3/saveLanguage", TestApp.login("login2@auth.test", PASSWORD), "subject_id=1&language_id=11&category_id=101");
        Activity a = TestApp.logIn("login2@auth.test", PASSWORD);
        assertEquals(HomeActivity.class, a.getClass());
        // The stored subject id must be 1, the subject saved on the server above.
        assertEquals(1, CM.getSp(a, "subject_id", 0));
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() throws Exception {
        Activity a = TestApp.launch();
        String required = a.getString(R.string.error_msg);
        // An empty form and an email without a password both give the same required-field message.
        assertEquals(required, snackbar(steps("btnLogin")));
        assertEquals(required, snackbar(steps("edtEmail=demo@soldelix.test", "btnLogin")));
        a = steps("edtPassword=Wrong999", "btnLogin");
        assertEquals(LoginActivity.class, a.getClass());
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextStartLogsInSilently() throws Exception {
        String first = loggedInBefore("stay@auth.test");
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(CategorySelectionActivity.class, TestApp.launch().getClass());
        // A different stored token shows that the launch logged in again rather than keeping the
        // saved token.
        assertNotEquals(first, CM.getSp(app, "authorization_token", ""));
    }

    @Test
    public void nextStartAfterPasswordChangeShowsLogin() throws Exception {
        loggedInBefore("stale@auth.test");
        // the password changed elsewhere (HttpURLConnection knows no PATCH)
        new OkHttpClient().newCall(new Request.Builder().url(TestApp.start() + "/api/v3/users/me/password")
                .header("Authorization", "Bearer " + TestApp.login("stale@auth.test", PASSWORD))
                .patch(new FormBody.Builder().add("current_password", PASSWORD).add("password", "Other1234")
                        .add("confirm_password", "Other1234").build()).build()).execute().close();
        // The stored login still carries the old password, so the silent login at launch must fail
        // and leave the user on login with the server's message.
        assertEquals(LoginActivity.class, TestApp.launch().getClass());
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
    }
}
