/*
 * Wraps one okhttp3 HttpLoggingInterceptor. intercept hands each chain to it unchanged. setLevel
 * maps the app's Level to okhttp's constant of the same name, which throws
 * IllegalArgumentException if no such constant exists, and returns this for chaining.
 */
package com.soldelix.rest.log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * okhttp's logging interceptor (3.14.9) under the app's own package; its level starts at NONE.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level { BODY }

    private final okhttp3.logging.HttpLoggingInterceptor delegate = new okhttp3.logging.HttpLoggingInterceptor();

    public HttpLoggingInterceptor setLevel(Level level) {
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
