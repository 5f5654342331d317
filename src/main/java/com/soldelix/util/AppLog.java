/*
 * Writes error-level logs only while IS_DEGUG is true; as set, nothing is written.
 */
package com.soldelix.util;

import android.util.Log;

public class AppLog {

    public static final boolean IS_DEGUG = false;
    public static final void Log(String tag,String message)
    {
        if(IS_DEGUG)
            Log.e(tag,message);
    }
}
