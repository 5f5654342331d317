/*
 * Keeps one locale for the whole process. setLocale also makes it the JVM default, and
 * updateConfig copies the given configuration, sets that locale on the copy and pushes it into the
 * application's resources. Until a locale is set, updateConfig does nothing.
 */
package com.soldelix.util;

import android.app.Application;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Holds the app's chosen locale and applies it to the application's resources.
 */
public class LocaleUtils {
    private static Locale sLocale;

    public static void setLocale(Locale locale) {
        sLocale = locale;
        if (sLocale != null)
            Locale.setDefault(sLocale);
    }

    public static void updateConfig(Application app, Configuration configuration) {
        if (sLocale == null)
            return;
        Configuration config = new Configuration(configuration);
        config.setLocale(sLocale);
        app.getBaseContext().getResources().updateConfiguration(config, app.getBaseContext().getResources().getDisplayMetrics());
    }
}
