/*
 * Drives Home under Robolectric, reaching it through TestApp.home, which signs up a new user and
 * makes the two given choices on the way. The screen is then walked with steps, which performs
 * taps, typing and back presses in order and returns the activity then in front. Tile titles,
 * times and the selected category are read back with shown, and the user's server record with
 * TestApp.state. Each test signs in a distinct user, so saved choices recorded for one account do
 * not appear in another. The offline test must switch the network back on in finally, or the tests
 * after it would run offline.
 */
package com.soldelix.screens.Home;

import static com.soldelix.TestApp.PASSWORD;
import static com.soldelix.TestApp.steps;
import static com.soldelix.screens.CategorySelection.CategorySelectionTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soldelix.Models.Model_Dashboard;
import com.soldelix.Models.rx.ModelDashboardUpdate;
import com.soldelix.R;
import com.soldelix.SixCloudsApp;
import com.soldelix.TestApp;
import com.soldelix.screens.CategorySelection.CategorySelectionActivity;
import com.soldelix.screens.Details.ContentDetailsActivity;
import com.soldelix.util.CM;
import com.soldelix.util.CV;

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
    /**
     * Tile titles of the first category in display order. Three tests compare the whole list, so a
     * tile added, dropped or reordered in that category fails all three.
     */
    private static final List<String> LEVEL_1 = List.of("Greetings", "Numbers", "Greetings quiz", "Alphabet sheet", "Numbers quiz", "Numbers sheet");

    /**
     * Runs once, before any test in the class; every helper below relies on TestApp.start having
     * run first.
     */
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @Test
    public void tabsSearchAndATileOpeningItsDetails() throws Exception {
        Activity a = TestApp.home("home1@soldelix.test", "English", "English");
        assertEquals(HomeActivity.class, a.getClass());
        assertEquals(List.of("Test User"), shown(a, "txtUsername"));
        // getCreatedFromResId compares the resource id the drawable was built from, not its
        // pixels, so a user without a picture must get exactly the bundled profile drawable.
        assertEquals(R.drawable.profile, shadowOf(((ImageView) TestApp.view(a, "imgProfile")).getDrawable()).getCreatedFromResId());
        assertEquals(List.of("Level 1"), shown(a, "txtCategorySelected"));
        assertEquals(LEVEL_1, shown(a, "txtTitle"));
        // On open: saveLanguage records the choice, userSubscription tells whether plans are offered.
        assertEquals(11, TestApp.state("home1@soldelix.test").get("language_id").getAsInt());
        // isSubscription is read with a default of 0, so the value 1 proves Home stored the flag
        // rather than the key being absent.
        assertEquals(1, CM.getSp(a, "isSubscription", 0));

        // The upper-case query still finds the two titles containing "quiz", so the search ignores
        // case; "Alphabet sheet" and the other non-quiz tiles drop out.
        a = steps("edtSearch=QUIZ");
        assertEquals(List.of("Greetings quiz", "Numbers quiz"), shown(a, "txtTitle"));
        // Tapping a found tile opens details for that tile, headed with its category's name.
        Activity details = steps("Greetings quiz");
        assertEquals(ContentDetailsActivity.class, details.getClass());
        assertEquals("Level 1", TestApp.text(details, "txtHeading"));
        assertEquals("Greetings quiz", TestApp.text(details, "txtTitle"));
        assertEquals("Numbers quiz", TestApp.text(steps("imgNext"), "txtTitle")); // the found tiles only
        // Two pages, the same number as the search results rather than the six tiles of Level 1,
        // which is why imgNext from the first result reaches the other quiz.
        assertEquals(2, ((ViewPager) TestApp.view(details, "viewPager")).getAdapter().getCount());

        // Back returns to Home, clearing the query brings back all tiles, then tapping the Level 2
        // tab switches category.
        a = steps("[back]", "edtSearch=", "Level 2");
        assertEquals(List.of("Level 2"), shown(a, "txtCategorySelected"));
        assertEquals(List.of("Colours", "Colours quiz"), shown(a, "txtTitle"));
        // Only checks that some background drawable is set for Level 2, not which one.
        assertNotNull(((ImageView) TestApp.view(a, "imgBackground")).getDrawable());
        // imgBack leaves Home for CategorySelection instead of closing the app.
        assertEquals(CategorySelectionActivity.class, steps("imgBack").getClass());
    }

    @Test
    public void searchAndCategoryRedrawsKeepTheTiles() throws Exception {
        TestApp.home("home4@soldelix.test", "English", "English");
        // The quiz tiles found take the video tiles' places, then give them back.
        Activity a = steps("edtSearch=QUIZ", "edtSearch=");
        // Only two tiles show a time after the query is cleared, and they carry the video
        // durations, so the quiz tiles did not keep the video tiles' slots.
        assertEquals(List.of("00:03:20", "00:04:10"), shown(a, "txtTime"));
        // Three tab switches redraw the list three times; a single item decoration left afterwards
        // means a redraw does not stack another decoration on top of the old one.
        a = steps("Level 2", "Level 1", "Level 2");
        assertEquals(1, ((RecyclerView) TestApp.view(a, "recyclerView")).getItemDecorationCount());

        // A new start shows the first category, as its tiles.
        a = TestApp.launch();
        assertEquals(List.of("Level 1"), shown(a, "txtCategorySelected"));
        assertEquals(LEVEL_1, shown(a, "txtTitle"));
    }

    @Test
    public void aClosedHomeListensNoMore() throws Exception {
        // The Home instance is kept so its adapter can still be watched after Home has been left.
        HomeActivity home = (HomeActivity) TestApp.home("home5@soldelix.test", "English", "English");
        assertEquals(CategorySelectionActivity.class, steps("imgBack").getClass());
        AdptDashboard shown = home.getAdapter();
        // An array so the anonymous observer can increment it; it counts whole-list change
        // notifications only.
        int[] redraws = {0};
        shown.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // A quiz ends, as QuizNewActivity tells it, and a video is left, as PlayVideoActivity tells it.
        SixCloudsApp.quizCompletedPublishSubject.onNext(new ModelDashboardUpdate(ModelDashboardUpdate.Type.UPDATE, new Model_Dashboard()));
        // Sent through the local broadcast manager of the closed Home's context, the same channel
        // a video screen uses.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(CV.VIDEO_PAUSE));
        // Lets queued work and broadcast delivery run before anything is counted.
        TestApp.settle();
        assertEquals(0, redraws[0]);
        // Compared by identity: a rebuilt adapter would also show the closed Home still reacting.
        assertSame(shown, home.getAdapter());
    }

    @Test
    public void lockedTilesAndTitlesInTheUiLanguage() throws Exception {
        // createUser only registers the account; the login is done by hand so the interface
        // language can be switched on the login screen first.
        TestApp.createUser("home2@soldelix.test", PASSWORD);
        TestApp.launch();
        steps("btnLanguage", "Русский", "edtEmail=home2@soldelix.test", "edtPassword=" + PASSWORD, "btnLogin");
        // Chooses the English subject, confirms, chooses English on the next list and confirms
        // again, which lands on Home in the Russian interface.
        Activity a = steps("English", "fab", "English", "fab");

        assertEquals(List.of("Назад"), shown(a, "txtBack"));
        // The first two titles appear in the interface language even though the English subject
        // was chosen.
        assertEquals(List.of("Приветствия", "Числа"), shown(a, "txtTitle").subList(0, 2));
        // Level 1 is not bought (purchaseStatus 2): its items flagged 1 are locked, the others open.
        View free = (View) TestApp.find(a, "Приветствия").getParent(), locked = (View) TestApp.find(a, "Числа").getParent();
        // A free tile hides the lock and shows its action button; a locked tile does the reverse.
        assertEquals(View.GONE, free.findViewById(R.id.btnLock).getVisibility());
        assertEquals(View.VISIBLE, free.findViewById(R.id.btnAction).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.btnLock).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.btnAction).getVisibility());
        assertEquals(HomeActivity.class, steps("Числа").getClass()); // no details for a locked item
    }

    @Test
    public void cachedStartWithoutTheServer() throws Exception {
        // The first, online run stores this user's Home data for the offline start below.
        TestApp.home("home3@soldelix.test", "English", "English");
        TestApp.online(false);
        // try/finally brings the network back even when an assertion fails, since the other tests
        // in the class expect to be online.
        try {
            // launch starts the app afresh with the network off, so Home must come up from stored
            // data alone.
            Activity a = TestApp.launch();
            assertEquals(HomeActivity.class, a.getClass());
            assertEquals(List.of("Level 1"), shown(a, "txtCategorySelected"));
            assertEquals(LEVEL_1, shown(a, "txtTitle"));
        } finally {
            TestApp.online(true);
        }
    }
}
