/*
 * Walks the subject, language and category steps that follow login. Each test checks the choices
 * shown at each step with shown and the saved choice with TestApp.state. A language step appears
 * only for a subject with more than one language; a subject with one goes from its tile straight
 * to its categories. Each test creates its own user, so saved choices do not carry over between
 * tests.
 */
package com.soldelix.screens.CategorySelection;

import static com.soldelix.TestApp.PASSWORD;
import static com.soldelix.TestApp.steps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldelix.TestApp;
import com.soldelix.screens.Home.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        // Turns the id name into a resource id at run time; views are then matched by that number.
        int res = a.getResources().getIdentifier(id, "id", a.getPackageName());
        List<View> views = new ArrayList<>();
        // Only TextViews that are shown count, so hidden views with the same id are left out.
        TestApp.collect(a.getWindow().getDecorView(), v -> v instanceof TextView && v.getId() == res && v.isShown(), views);
        List<String> out = new ArrayList<>();
        for (View v : views) out.add(((TextView) v).getText().toString());
        return out;
    }

    @Test
    public void subjectThenLanguageLeadsToHomeWithThatLanguagesTiles() throws Exception {
        TestApp.createUser("choose1@soldelix.test", PASSWORD);
        Activity a = TestApp.logIn("choose1@soldelix.test", PASSWORD);
        assertEquals(List.of("Choose a subject"), shown(a, "title"));
        // Tapping a subject and then the forward button shows that subject's languages.
        a = steps("English", "fab");
        assertEquals(List.of("English", "中文"), shown(a, "txtLang"));
        a = steps("fabBack");
        assertEquals(List.of("Choose a subject"), shown(a, "title"));
        // Choosing 中文 leads to Home, where the selected category and the tiles are those of the
        // chosen language.
        a = steps("English", "fab", "中文", "fab");

        assertEquals(HomeActivity.class, a.getClass());
        assertEquals(List.of("入门"), shown(a, "txtCategorySelected"));
        assertEquals(List.of("Hello in English", "Hello quiz"), shown(a, "txtTitle"));
        JsonObject saved = TestApp.state("choose1@soldelix.test");
        // The choice is saved on the server, not only shown on screen.
        assertEquals(1, saved.get("subject_id").getAsInt());
        assertEquals(12, saved.get("language_id").getAsInt());
    }

    @Test
    public void categoryStepThenBackToTheExitQuestion() throws Exception {
        TestApp.createUser("choose2@soldelix.test", PASSWORD);
        TestApp.logIn("choose2@soldelix.test", PASSWORD);
        // A language chosen for another subject, then abandoned, does not carry over to Maths (one language).
        Activity a = steps("English", "fab", "中文", "fabBack", "Maths", "fab", "Arithmetic", "fab");

        assertEquals(HomeActivity.class, a.getClass());
        assertEquals(List.of("Addition"), shown(a, "txtCategorySelected"));
        // Home lists the chosen category as selected and the subject's other categories beside it.
        assertEquals(List.of("Subtraction"), shown(a, "txtCategory"));
        assertEquals(List.of("Adding up", "Addition quiz"), shown(a, "txtTitle"));
        assertEquals(2, TestApp.state("choose2@soldelix.test").get("subject_id").getAsInt());

        a = steps("imgBack");
        assertEquals(CategorySelectionActivity.class, a.getClass());
        // Back from the first selection step asks before leaving; answering Yes finishes the
        // screen.
        a = steps("[back]");
        assertTrue(TestApp.texts(TestApp.touchable(a)).contains("|Do you want to exit the app?|"));
        steps("Yes");
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutTheCacheEachStepFetchesItsList() throws Exception {
        TestApp.createUser("choose3@soldelix.test", PASSWORD);
        Activity a = TestApp.logIn("choose3@soldelix.test", PASSWORD);
        // Android empties an app's cache folder when storage runs low.
        assertTrue(new File(a.getCacheDir(), "alldata.json").delete());
        a = steps("English", "fab");
        assertEquals(List.of("English", "中文"), shown(a, "txtLang"));

        a = steps("fabBack", "Maths", "fab", "Arithmetic", "fab");
        assertEquals(HomeActivity.class, a.getClass());
        assertEquals(List.of("Adding up", "Addition quiz"), shown(a, "txtTitle"));
    }

    @Test
    public void aLanguageWithoutSubcategoriesClearsAnEarlierCategory() throws Exception {
        TestApp.createUser("choose4@soldelix.test", PASSWORD);
        // Chosen earlier on another device: Maths in English, Arithmetic.
        TestApp.call("POST", "/api/v3/saveLanguage", TestApp.login("choose4@soldelix.test", PASSWORD), "subject_id=2&language_id=21&category_id=201");
        TestApp.logIn("choose4@soldelix.test", PASSWORD);
        // imgBack leads from Home back to the subject step, where English is picked as both
        // subject and language.
        Activity a = steps("imgBack", "English", "fab", "English", "fab");

        assertEquals(HomeActivity.class, a.getClass());
        JsonObject saved = TestApp.state("choose4@soldelix.test");
        assertEquals(1, saved.get("subject_id").getAsInt());
        assertEquals(11, saved.get("language_id").getAsInt());
        // The new language has no subcategories, so the saved category must drop to 0 instead of
        // keeping 201.
        assertEquals(0, saved.get("category_id").getAsInt());
    }
}
