package com.soldelix.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.soldelix.TestApp;

import java.time.Duration;

/** What the auth tests do on a screen: type, click, read what is shown. */
final class Ui {
    private Ui() {
    }

    static Activity type(Activity a, String... idText) {
        for (int i = 0; i + 1 < idText.length; i += 2) ((TextView) TestApp.view(a, idText[i])).setText(idText[i + 1]);
        return a;
    }

    /** Clicks a view and follows to the screen it leads to. */
    static Activity click(Activity a, String id) throws Exception {
        TestApp.view(a, id).performClick();
        return TestApp.follow(a);
    }

    static String text(Activity a, String id) {
        return ((TextView) TestApp.view(a, id)).getText().toString();
    }

    /** The text of the snackbar the last action showed, or null; the snackbar is then let run out. */
    static String snackbar(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // one replacing another swaps in this time
        TextView bar = (TextView) TestApp.view(a, "snackbar_text");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return bar == null ? null : bar.getText().toString();
    }
}
