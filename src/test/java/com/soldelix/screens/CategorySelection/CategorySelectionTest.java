package com.soldelix.screens.CategorySelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldelix.TestApp;
import com.soldelix.screens.Home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Choose a subject, its language (when it has more than one) and a category, from the login on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1500dp-h500dp")
public class CategorySelectionTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** The texts of the shown views with this id, in screen order. */
    public static List<String> shown(Activity a, String id) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), a.getResources().getIdentifier(id, "id", a.getPackageName()), out, null);
        return out;
    }

    /** The shown row, tab or tile (the tappable parent of a text) that shows this text. */
    public static View row(Activity a, String text) {
        List<View> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), 0, null, texts);
        for (View v : texts) {
            View row = (View) v.getParent();
            if (text.equals(((TextView) v).getText().toString()) && row.isShown() && row.hasOnClickListeners()) return row;
        }
        throw new AssertionError("Nothing to tap shows " + text);
    }

    /** Taps the row that shows this text and follows to the screen it leads to. */
    public static Activity tap(Activity a, String text) throws Exception {
        row(a, text).performClick();
        return TestApp.follow(a);
    }

    public static Activity click(Activity a, String id) throws Exception {
        TestApp.view(a, id).performClick();
        return TestApp.follow(a);
    }

    private static void collect(View v, int id, List<String> texts, List<View> all) {
        if (v instanceof TextView && all != null) all.add(v);
        if (v instanceof TextView && texts != null && v.getId() == id && v.isShown()) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, texts, all);
    }

    /** Picks a subject, then a language (or category), on CategorySelection; returns the screen reached. */
    public static Activity choose(Activity a, String subject, String next) throws Exception {
        return click(tap(click(tap(a, subject), "fab"), next), "fab");
    }

    /** A new user logs in and picks a subject and a language; returns the screen reached (Home). */
    public static Activity home(String email, String subject, String language) throws Exception {
        TestApp.createUser(email, "Secret123");
        return choose(TestApp.logIn(email, "Secret123"), subject, language);
    }

    @Test
    public void subjectThenLanguageLeadsToHomeWithThatLanguagesTiles() throws Exception {
        TestApp.createUser("choose1@soldelix.test", "Secret123");
        Activity a = TestApp.logIn("choose1@soldelix.test", "Secret123");
        assertEquals(List.of("Choose a subject"), shown(a, "title"));
        a = click(tap(a, "English"), "fab");
        assertEquals(List.of("English", "中文"), shown(a, "txtLang"));
        a = click(a, "fabBack");
        assertEquals(List.of("Choose a subject"), shown(a, "title"));
        a = choose(a, "English", "中文");

        assertEquals(HomeActivity.class, a.getClass());
        assertEquals(List.of("入门"), shown(a, "txtCategorySelected"));
        assertEquals(List.of("Hello in English", "Hello quiz"), shown(a, "txtTitle"));
        JsonObject saved = TestApp.state("choose1@soldelix.test");
        assertEquals(1, saved.get("subject_id").getAsInt());
        assertEquals(12, saved.get("language_id").getAsInt());
    }

    @Test
    public void categoryStepThenBackToTheExitQuestion() throws Exception {
        TestApp.createUser("choose2@soldelix.test", "Secret123");
        Activity a = TestApp.logIn("choose2@soldelix.test", "Secret123");
        // A language chosen for another subject, then abandoned, does not carry over to Maths (one language).
        a = click(tap(click(tap(a, "English"), "fab"), "中文"), "fabBack");
        a = choose(a, "Maths", "Arithmetic");

        assertEquals(HomeActivity.class, a.getClass());
        assertEquals(List.of("Addition"), shown(a, "txtCategorySelected"));
        assertEquals(List.of("Subtraction"), shown(a, "txtCategory"));
        assertEquals(List.of("Adding up", "Addition quiz"), shown(a, "txtTitle"));
        assertEquals(2, TestApp.state("choose2@soldelix.test").get("subject_id").getAsInt());

        a = click(a, "imgBack");
        assertEquals(CategorySelectionActivity.class, a.getClass());
        a.onBackPressed();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        AlertDialog exit = (AlertDialog) shown.stream().filter(d -> d instanceof AlertDialog).reduce((x, y) -> y).get();
        assertEquals("Do you want to exit the app?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertTrue(a.isFinishing());
    }
}
