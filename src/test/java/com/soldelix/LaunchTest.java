/*
 * Starts the stub server before Robolectric builds the application. It then checks that launching
 * with fresh app data, and following the screens the app opens, ends on LoginActivity.
 */
package com.soldelix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.soldelix.screens.Login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @Test
    public void launcherActivityEndsOnLogin() throws Exception {
        Activity activity = TestApp.launch();
        assertEquals(LoginActivity.class, activity.getClass());
    }
}
