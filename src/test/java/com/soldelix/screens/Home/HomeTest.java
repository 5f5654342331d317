package com.soldelix.screens.Home;

import static com.soldelix.TestApp.PASSWORD;
import static com.soldelix.TestApp.steps;
import static com.soldelix.screens.CategorySelection.CategorySelectionTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.soldelix.R;
import com.soldelix.TestApp;
import com.soldelix.screens.CategorySelection.CategorySelectionActivity;
import com.soldelix.screens.Details.ContentDetailsActivity;
import com.soldelix.util.CM;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        Activity a = TestApp.home("home1@soldelix.test", "English", "English");
        assertEquals(HomeActivity.class, a.getClass());
        assertEquals(List.of("Test User"), shown(a, "txtUsername"));
        assertEquals(R.drawable.profile, shadowOf(((ImageView) TestApp.view(a, "imgProfile")).getDrawable()).getCreatedFromResId());
        assertEquals(List.of("Level 1"), shown(a, "txtCategorySelected"));
        assertEquals(LEVEL_1, shown(a, "txtTitle"));
        // On open: saveLanguage records the choice, userSubscription tells whether plans are offered.
        assertEquals(11, TestApp.state("home1@soldelix.test").get("language_id").getAsInt());
        assertEquals(1, CM.getSp(a, "isSubscription", 0));

        a = steps("edtSearch=QUIZ");
        assertEquals(List.of("Greetings quiz", "Numbers quiz"), shown(a, "txtTitle"));
        Activity details = steps("Greetings quiz");
        assertEquals(ContentDetailsActivity.class, details.getClass());
        assertEquals("Level 1", TestApp.text(details, "txtHeading"));
        assertEquals("Greetings quiz", TestApp.text(details, "txtTitle"));
        assertEquals("Numbers quiz", TestApp.text(steps("imgNext"), "txtTitle")); // the found tiles only
        assertEquals(2, ((ViewPager) TestApp.view(details, "viewPager")).getAdapter().getCount());

        a = steps("[back]", "edtSearch=", "Level 2");
        assertEquals(List.of("Level 2"), shown(a, "txtCategorySelected"));
        assertEquals(List.of("Colours", "Colours quiz"), shown(a, "txtTitle"));
        assertNotNull(((ImageView) TestApp.view(a, "imgBackground")).getDrawable());
        assertEquals(CategorySelectionActivity.class, steps("imgBack").getClass());
    }

    @Test
    public void lockedTilesAndTitlesInTheUiLanguage() throws Exception {
        TestApp.createUser("home2@soldelix.test", PASSWORD);
        TestApp.launch();
        steps("btnLanguage", "Русский", "edtEmail=home2@soldelix.test", "edtPassword=" + PASSWORD, "btnLogin");
        Activity a = steps("English", "fab", "English", "fab");

        assertEquals(List.of("Назад"), shown(a, "txtBack"));
        assertEquals(List.of("Приветствия", "Числа"), shown(a, "txtTitle").subList(0, 2));
        // Level 1 is not bought (purchaseStatus 2): its items flagged 1 are locked, the others open.
        View free = (View) TestApp.find(a, "Приветствия").getParent(), locked = (View) TestApp.find(a, "Числа").getParent();
        assertEquals(View.GONE, free.findViewById(R.id.btnLock).getVisibility());
        assertEquals(View.VISIBLE, free.findViewById(R.id.btnAction).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.btnLock).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.btnAction).getVisibility());
        assertEquals(HomeActivity.class, steps("Числа").getClass()); // no details for a locked item
    }

    @Test
    public void cachedStartWithoutTheServer() throws Exception {
        TestApp.home("home3@soldelix.test", "English", "English");
        TestApp.online(false);
        try {
            Activity a = TestApp.launch();
            assertEquals(HomeActivity.class, a.getClass());
            assertEquals(List.of("Level 1"), shown(a, "txtCategorySelected"));
            assertEquals(LEVEL_1, shown(a, "txtTitle"));
        } finally {
            TestApp.online(true);
        }
    }
}
