/*
 * Robolectric tests of the language picker on the login, register and forgot-password screens,
 * where choosing a language relabels the current screen at once. The register screen's terms link
 * must open an outside page. The choice must survive later launches, and logging out from home
 * must leave login in English for that screen and the next launch.
 */
package com.soldelix.auth;

import static com.soldelix.TestApp.PASSWORD;
import static com.soldelix.TestApp.steps;
import static com.soldelix.TestApp.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.soldelix.TestApp;
import com.soldelix.screens.ForgotPassword.ForgotPasswordActivity;
import com.soldelix.screens.Login.LoginActivity;
import com.soldelix.screens.Signup.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @Test
    public void languageDialogsSwitchTheScreens() throws Exception {
        TestApp.launch();
        Activity login = steps("btnLanguage", "中文");
        assertEquals(LoginActivity.class, login.getClass());
        // Joining the labels into one string checks all three in one assertion and shows all of
        // them when it fails.
        assertEquals("中文 登录 注册", text(login, "btnLanguage") + " " + text(login, "btnLogin") + " " + text(login, "btnSignup"));

        Activity reg = steps("btnSignup", "btnLanguage", "Русский");
        assertEquals(RegisterActivity.class, reg.getClass());
        assertEquals("Русский Регистрация Дата рождения", text(reg, "btnLanguage") + " " + text(reg, "btnSignup") + " " + text(reg, "txtDob"));
        TextView terms = (TextView) TestApp.view(reg, "txtPrivacyPolicy");
        terms.performClick(); // the links are set on the first tap
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        // Calls the first link span's handler directly rather than tapping its spot in the text.
        // The check below reads the data string of the intent that TestApp.left returns.
        links[0].onClick(terms);
        TestApp.follow(reg);
        assertEquals("https://www.sixclouds.net/betaignite-terms-of-service", TestApp.left().getDataString());

        // A fresh launch starts again from login, so the forgot screen is reached anew before
        // switching to English.
        TestApp.launch();
        Activity forgot = steps("txtForgotPwd", "btnLanguage", "English");
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        assertEquals("English Submit", text(forgot, "btnLanguage") + " " + text(forgot, "btnSubmit"));
    }

    @Test
    public void chosenLanguageStaysForLaterStartsAndLogOutTurnsItToEnglish() throws Exception {
        TestApp.launch();
        steps("btnLanguage", "Русский");
        // Two launches in a row check that the choice holds on every later start, not only the
        // first.
        for (int start = 1; start <= 2; start++) {
            Activity login = TestApp.launch();
            assertEquals("Русский Войти", text(login, "btnLanguage") + " " + text(login, "btnLogin"));
        }

        steps("btnLanguage", "English");
        TestApp.home("lang1@auth.test", "English", "English");
        Activity login = steps("imgProfile", "imgLogout", "Yes");
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("English", text(login, "btnLanguage"));
        // The next launch after logging out must also come up in English.
        login = TestApp.launch();
        assertEquals("English Log in", text(login, "btnLanguage") + " " + text(login, "btnLogin"));
    }
}
