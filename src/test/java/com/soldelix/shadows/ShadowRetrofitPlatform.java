/*
 * Replaces Platform.findPlatform so every Retrofit built in tests gets Platform$Android, created
 * by reflection because that nested class and its constructor are not public.
 */
package com.soldelix.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Retrofit 2.9 picks its platform from System.getProperty("java.vm.name"): "Dalvik" gives the
 * Android platform, whose callback executor posts to the main looper. Under Robolectric the JVM
 * says "OpenJDK ...", so Callback.onResponse would run on an OkHttp thread. This makes Retrofit
 * take its Android platform, as on a device; tests then idle the main looper to get callbacks.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
  @Implementation
  protected static Object findPlatform() throws ReflectiveOperationException {
    java.lang.reflect.Constructor<?> c = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
    // Without setAccessible the non-public constructor cannot be called; a missing class or
    // constructor throws out of findPlatform.
    c.setAccessible(true);
    return c.newInstance();
  }
}
