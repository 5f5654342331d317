package com.soldelix.screens.StoreListing;

import static com.soldelix.screens.CategorySelection.CategorySelectionTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soldelix.TestApp;
import com.soldelix.screens.Login.LoginActivity;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start's version check: optional and forced update dialogs, and the store list "Update" leads to. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @After
    public void upToDate() {
        TestApp.setVersion("1.19", "1.0");
    }

    /** Starts the app; returns the update dialog it shows and, after pressing the button, the screen reached. */
    private static Activity press(int button, String message) throws Exception {
        Activity splash = TestApp.launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        return TestApp.follow(splash);
    }

    @Test
    public void forcedUpdateLeadsToTheStoresAndOpensTheChosenOne() throws Exception {
        TestApp.setVersion("9.0", "9.0");
        Activity store = press(DialogInterface.BUTTON_POSITIVE, "This version is no longer supported. Please update the app.");
        assertEquals(StoreActivity.class, store.getClass());
        assertEquals(List.of("Google Play", "Huawei AppGallery", "Direct download"), shown(store, "android:text1"));
        ((ListView) TestApp.view(store, "listStores")).performItemClick(null, 2, 2);
        Intent link = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(TestApp.start() + "/app/index.html", link.getDataString());
    }

    @Test
    public void optionalUpdateContinuesAndForcedUpdateExits() throws Exception {
        TestApp.setVersion("9.0", "1.0");
        assertEquals(LoginActivity.class, press(DialogInterface.BUTTON_NEGATIVE, "A new version of the app is available.").getClass());
        TestApp.setVersion("9.0", "9.0");
        Activity splash = press(DialogInterface.BUTTON_NEGATIVE, "This version is no longer supported. Please update the app.");
        assertTrue(splash.isFinishing());
    }
}
