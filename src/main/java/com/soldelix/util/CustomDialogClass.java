/*
 * A dialog with no title whose only content is a spinning ProgressBar on a transparent window
 * background. The window feature is requested before setContentView, as the platform requires.
 */
package com.soldelix.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading indicator shown while a request runs.
 */
public class CustomDialogClass extends Dialog {
    public CustomDialogClass(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
