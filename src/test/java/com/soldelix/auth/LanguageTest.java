package com.soldelix.auth;

import static com.soldelix.auth.Ui.click;
import static com.soldelix.auth.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelix.TestApp;
import com.soldelix.screens.ForgotPassword.ForgotPasswordActivity;
import com.soldelix.screens.Login.LoginActivity;
import com.soldelix.screens.Signup.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** Picks an entry of the screen's language dialog; the screen restarts in that language. */
    private static Activity choose(Activity a, int which) throws Exception {
        TestApp.view(a, "btnLanguage").performClick();
        Dialog d = ShadowDialog.getLatestDialog(); // android.app's on Login and Register, androidx's on ForgotPassword
        ListView items = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((androidx.appcompat.app.AlertDialog) d).getListView();
        items.performItemClick(null, which, which);
        return TestApp.follow(a);
    }

    @Test
    public void languageDialogsSwitchTheScreens() throws Exception {
        Activity login = choose(TestApp.launch(), 1);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("中文 登录 注册", text(login, "btnLanguage") + " " + text(login, "btnLogin") + " " + text(login, "btnSignup"));

        Activity reg = choose(click(login, "btnSignup"), 2);
        assertEquals(RegisterActivity.class, reg.getClass());
        assertEquals("Русский Регистрация Дата рождения", text(reg, "btnLanguage") + " " + text(reg, "btnSignup") + " " + text(reg, "txtDob"));
        TextView terms = (TextView) TestApp.view(reg, "txtPrivacyPolicy");
        terms.performClick(); // the links are set on the first tap
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[0].onClick(terms);
        Intent tos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.sixclouds.net/betaignite-terms-of-service", tos.getDataString());

        Activity forgot = choose(click(TestApp.launch(), "txtForgotPwd"), 0);
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        assertEquals("English Submit", text(forgot, "btnLanguage") + " " + text(forgot, "btnSubmit"));
    }
}
