/*
 * Robolectric runs these bodies in place of the library's static helpers, so both calls return
 * false for every view, resource and uri and never touch the view. What is drawn then comes from
 * the caller's plain ImageView handling.
 */
package com.soldelix.shadows;

import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable decodes through its native library (libpl_droidsonroids_gif.so, built for
 * Android's bionic), which cannot load on the JVM: the first GifDrawable fails in
 * GifInfoHandle.&lt;clinit&gt; with "Library libpl_droidsonroids_gif.so for supported ABIs not found in
 * APK file" (and every later one with NoClassDefFoundError). GifImageView only reaches it through
 * these two helpers; answering "not handled" makes it fall back to plain ImageView behaviour
 * (the GIF's first frame, or any PNG, as a normal drawable).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
  @Implementation
  protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
    return false;
  }

  @Implementation
  protected static boolean setGifImageUri(ImageView view, Uri uri) {
    return false;
  }
}
