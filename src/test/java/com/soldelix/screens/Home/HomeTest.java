package com.soldelix.screens.Home;

import static com.soldelix.screens.CategorySelection.CategorySelectionTest.choose;
import static com.soldelix.screens.CategorySelection.CategorySelectionTest.click;
import static com.soldelix.screens.CategorySelection.CategorySelectionTest.home;
import static com.soldelix.screens.CategorySelection.CategorySelectionTest.row;
import static com.soldelix.screens.CategorySelection.CategorySelectionTest.shown;
import static com.soldelix.screens.CategorySelection.CategorySelectionTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.Models.Model_Dashboard;
import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.Details.ContentDetailsActivity;
import com.soldelix.util.CM;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Home: the chosen subject and language's categories as tabs, their tiles, search, lock state, the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1500dp-h500dp")
public class HomeTest {
    private static final List<String> LEVEL_1 = List.of("Greetings", "Numbers", "Greetings quiz", "Alphabet sheet", "Numbers quiz", "Numbers sheet");

    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @Test
    public void tabsSearchAndATileOpeningItsDetails() throws Exception {
        Activity a = home("home1@soldelix.test", "English", "English");
        assertEquals(HomeActivity.class, a.getClass());
        assertEquals(List.of("Test User"), shown(a, "txtUsername"));
        assertEquals(R.drawable.profile, shadowOf(((ImageView) TestApp.view(a, "imgProfile")).getDrawable()).getCreatedFromResId());
        assertEquals(List.of("Level 1"), shown(a, "txtCategorySelected"));
        assertEquals(LEVEL_1, shown(a, "txtTitle"));
        // On open: saveLanguage records the choice, userSubscription tells whether plans are offered.
        assertEquals(11, TestApp.state("home1@soldelix.test").get("language_id").getAsInt());
        assertEquals(1, CM.getSp(a, "isSubscription", 0));

        ((TextView) TestApp.view(a, "edtSearch")).setText("QUIZ");
        TestApp.settle();
        assertEquals(List.of("Greetings quiz", "Numbers quiz"), shown(a, "txtTitle"));
        row(a, "Greetings quiz").performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(ContentDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(0, details.getIntExtra("position", -1));
        assertEquals("Level 1", details.getStringExtra("CatName"));
        assertEquals(2, details.getIntExtra("purchaseStatus", 0));
        @SuppressWarnings("unchecked")
        ArrayList<Model_Dashboard> list = (ArrayList<Model_Dashboard>) details.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        assertEquals("Numbers quiz", list.get(1).getTitle());

        ((TextView) TestApp.view(a, "edtSearch")).setText("");
        a = tap(a, "Level 2");
        assertEquals(List.of("Level 2"), shown(a, "txtCategorySelected"));
        assertEquals(List.of("Colours", "Colours quiz"), shown(a, "txtTitle"));
        assertNotNull(((ImageView) TestApp.view(a, "imgBackground")).getDrawable());

        a = click(a, "imgBack");
        assertEquals("CategorySelectionActivity", a.getClass().getSimpleName());
    }

    @Test
    public void lockedTilesAndTitlesInTheUiLanguage() throws Exception {
        TestApp.createUser("home2@soldelix.test", "Secret123");
        Activity a = TestApp.launch();
        TestApp.view(a, "btnLanguage").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        a = TestApp.follow(a);
        ((TextView) TestApp.view(a, "edtEmail")).setText("home2@soldelix.test");
        ((TextView) TestApp.view(a, "edtPassword")).setText("Secret123");
        a = choose(click(a, "btnLogin"), "English", "English");

        assertEquals(List.of("Назад"), shown(a, "txtBack"));
        assertEquals(List.of("Приветствия", "Числа"), shown(a, "txtTitle").subList(0, 2));
        // Level 1 is not bought (purchaseStatus 2): its items flagged 1 are locked, the others open.
        View free = row(a, "Приветствия"), locked = row(a, "Числа");
        assertEquals(View.GONE, free.findViewById(R.id.btnLock).getVisibility());
        assertEquals(View.VISIBLE, free.findViewById(R.id.btnAction).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.btnLock).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.btnAction).getVisibility());
        locked.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotEquals(ContentDetailsActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void cachedStartWithoutTheServer() throws Exception {
        home("home3@soldelix.test", "English", "English");
        TestApp.serverDown(true);
        try {
            Activity a = TestApp.launch();
            assertEquals(HomeActivity.class, a.getClass());
            assertEquals(List.of("Level 1"), shown(a, "txtCategorySelected"));
            assertEquals(LEVEL_1, shown(a, "txtTitle"));
        } finally {
            TestApp.serverDown(false);
        }
    }
}
