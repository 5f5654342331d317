// Stand-in for Crashlytics: a no-op kit.
package com.crashlytics.android;

/**
 * Empty here, whereas Crashlytics collects and reports crashes.
 */
public class Crashlytics extends io.fabric.sdk.android.Kit {}
