/*
 * Drives one run of the app for a person watching the console. TestApp.launch brings up the
 * launcher screen, each step from launch.steps goes through TestApp.step, and then the final
 * screen's visible texts, any dialog on top and the latest toast are printed. When
 * launch.screenshot is set and graphics are NATIVE, the window is also drawn into a PNG. A step
 * that raises AssertionError ends the step loop but not the run, so the report still shows where
 * the user got stuck.
 */
package com.soldelix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test of its own (surefire skips the name): run by {@link Launch}. Starts the launcher
 * activity as Android would, does the steps of -Dlaunch.steps (separated by ';', see
 * {@link TestApp#step}), following the activities started, and prints what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        // Turns on TestApp's printing of each screen it starts and each intent that leaves the
        // app.
        TestApp.verbose = true;
        Activity activity = TestApp.launch();
        // An empty property yields one blank piece, and doubled separators yield more. isBlank
        // skips them all.
        for (String step : System.getProperty("launch.steps", "").split(";")) {
            if (!step.isBlank()) {
                System.out.println("Step: " + step.trim());
                try {
                    // Each step returns the screen it leads to, so the next step and the final
                    // report use the new top.
                    activity = TestApp.step(step.trim());
                } catch (AssertionError e) { // the user can't do it: the screen stays as it is
                    System.out.println("Step stopped: " + e.getMessage() + "; the steps after it are not done");
                    break;
                }
            }
        }

        System.out.println("Current activity: " + activity.getClass().getName());
        System.out.println("Texts on screen:");
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        // touchable returns the dialog's decor view when a dialog is shown, so a view that differs
        // from root means a dialog covers the screen.
        if (TestApp.touchable(activity) != root) {
            System.out.println("Dialog on top:");
            printTexts(TestApp.touchable(activity), "  ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }

        String shot = System.getProperty("launch.screenshot", "");
        if (!shot.isEmpty()) {
            if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                System.out.println("No screenshot: LEGACY graphics on " + System.getProperty("os.arch"));
            } else {
                // The bitmap takes the decor view's laid-out size. For the configured 360x640 dp
                // screen at xhdpi (2x density), that is about 720x1280 pixels.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File file = new File(shot).getAbsoluteFile();
                // mkdirs lets the path point into a folder that does not exist yet. getParentFile
                // is not null because the path was made absolute.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + ": " + file);
            }
        }
    }

    private static void printTexts(View view, String indent) {
        // isShown also checks every ancestor, so a hidden view and its whole subtree are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field prints its hint in brackets, such as "[Email]", so the report shows
            // which field is which.
            if ((text == null || text.length() == 0) && ((TextView) view).getHint() != null) {
                text = "[" + ((TextView) view).getHint() + "]";
            }
            if (text != null && text.length() > 0) {
                String id = "";
                if (view.getId() != View.NO_ID) {
                    // getResourceEntryName throws for ids made at runtime, and such views then
                    // print without a name.
                    try {
                        id = " #" + view.getResources().getResourceEntryName(view.getId());
                    } catch (RuntimeException e) {
                        id = "";
                    }
                }
                System.out.println(indent + view.getClass().getSimpleName() + id + ": " + text);
            }
        }
        // Every child gets the same indent, so the output is a flat list in tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
