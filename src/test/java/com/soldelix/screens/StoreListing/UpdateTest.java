/*
 * Checks the version check at app start: TestApp.setVersion sets two versions the server gives,
 * launch starts the app and requires the dialog's message among the tappable texts, and the tests
 * then tap the dialog's buttons. The second value decides the kind: with 9.0 and 1.0 the dialog is
 * optional, with 9.0 for both it is forced.
 */
package com.soldelix.screens.StoreListing;

import static com.soldelix.TestApp.steps;
import static com.soldelix.screens.CategorySelection.CategorySelectionTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soldelix.TestApp;
import com.soldelix.screens.Login.LoginActivity;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's version check: optional and forced update dialogs, and the store list "Update" leads to. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @After
    public void upToDate() {
        // Runs after each test so a forced-update setting cannot carry into the next one.
        TestApp.setVersion("1.19", "1.0");
    }

    /** Starts the app: the update dialog shows this message. */
    private static Activity launch(String message) throws Exception {
        Activity splash = TestApp.launch();
        assertTrue(TestApp.texts(TestApp.touchable(splash)).contains("|" + message + "|"));
        return splash;
    }

    @Test
    public void forcedUpdateLeadsToTheStoresAndOpensTheChosenOne() throws Exception {
        TestApp.setVersion("9.0", "9.0");
        launch("This version is no longer supported. Please update the app.");
        Activity store = steps("Update");
        assertEquals(StoreActivity.class, store.getClass());
        // shown lists the android:text1 texts of the store rows, in their order.
        assertEquals(List.of("Google Play", "Huawei AppGallery", "Direct download"), shown(store, "android:text1"));
        steps("Direct download");
        // TestApp.left is the intent the app sent out; Direct download opens the server's
        // /app/index.html with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, TestApp.left().getAction());
        assertEquals(TestApp.start() + "/app/index.html", TestApp.left().getDataString());
    }

    @Test
    public void optionalUpdateContinuesAndForcedUpdateExits() throws Exception {
        TestApp.setVersion("9.0", "1.0");
        launch("A new version of the app is available.");
        // Continue on the optional dialog goes on to the login screen.
        assertEquals(LoginActivity.class, steps("Continue").getClass());
        TestApp.setVersion("9.0", "9.0");
        Activity splash = launch("This version is no longer supported. Please update the app.");
        steps("Exit");
        // Exit finishes the splash without going on.
        assertTrue(splash.isFinishing());
    }
}
