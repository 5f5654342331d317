package com.soldelix.auth;

import static com.soldelix.auth.Ui.click;
import static com.soldelix.auth.Ui.snackbar;
import static com.soldelix.auth.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.soldelix.R;
import com.soldelix.TestApp;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @Test
    public void logInWithoutSubjectOpensCategorySelection() throws Exception {
        TestApp.createUser("login1@auth.test", "Secret123");
        Activity a = TestApp.logIn("login1@auth.test", "Secret123");
        assertEquals(CategorySelectionActivity.class, a.getClass());
        assertTrue(TestApp.state("login1@auth.test").get("logged_in").getAsBoolean());
        assertEquals("Test User", CM.getSp(a, "displayName", ""));
    }

    @Test
    public void logInWithSavedSubjectOpensHome() throws Exception {
        TestApp.createUser("login2@auth.test", "Secret123");
        TestApp.call("POST", "/api/v3/saveLanguage", TestApp.login("login2@auth.test", "Secret123"), "subject_id=1&language_id=11&category_id=101");
        Activity a = TestApp.logIn("login2@auth.test", "Secret123");
        assertEquals(HomeActivity.class, a.getClass());
        assertEquals(1, CM.getSp(a, "subject_id", 0));
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() throws Exception {
        Activity a = click(TestApp.launch(), "btnLogin");
        String required = a.getString(R.string.error_msg);
        assertEquals(required, snackbar(a));
        a = click(type(a, "edtEmail", "demo@soldelix.test"), "btnLogin");
        assertEquals(required, snackbar(a));
        a = click(type(a, "edtPassword", "Wrong999"), "btnLogin");
        assertEquals(LoginActivity.class, a.getClass());
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextStartLogsInSilently() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CM.setSp(app, "device_token", "fcm-token-1"); // as Splash stores the FCM token
        TestApp.createUser("stay@auth.test", "Secret123");
        TestApp.logIn("stay@auth.test", "Secret123");
        String first = (String) CM.getSp(app, "authorization_token", "");
        Activity a = TestApp.launch();
        assertEquals(CategorySelectionActivity.class, a.getClass());
        assertNotEquals(first, CM.getSp(app, "authorization_token", ""));
    }

    @Test
    public void nextStartAfterPasswordChangeShowsLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CM.setSp(app, "device_token", "fcm-token-2");
        TestApp.createUser("stale@auth.test", "Secret123");
        TestApp.logIn("stale@auth.test", "Secret123");
        // the password changed elsewhere (HttpURLConnection knows no PATCH)
        new OkHttpClient().newCall(new Request.Builder().url(TestApp.start() + "/api/v3/users/me/password")
                .header("Authorization", "Bearer " + TestApp.login("stale@auth.test", "Secret123"))
                .patch(new FormBody.Builder().add("current_password", "Secret123").add("password", "Other1234")
                        .add("confirm_password", "Other1234").build()).build()).execute().close();
        assertEquals(LoginActivity.class, TestApp.launch().getClass());
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
    }
}
