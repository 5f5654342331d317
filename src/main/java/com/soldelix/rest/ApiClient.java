/*
 * Builds Retrofit clients for the versioned REST API. Each one sits on an OkHttp client whose
 * interceptor adds language, device-type and version headers to every request. getClient(Context)
 * and getClientSubScription share one lazily built static instance, so whichever of them runs
 * first fixes the settings that both return from then on. getClient() and getClientWithoutLog()
 * build a fresh Retrofit on every call. All four read the language preference through
 * SixCloudsApp.mContext rather than through a passed Context.
 */
package com.soldelix.rest;

import android.content.Context;

import com.soldelix.SixCloudsApp;
import com.soldelix.rest.log.HttpLoggingInterceptor;
import com.soldelix.util.CM;
import com.soldelix.util.URLS;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Set once by whichever of the two Context-taking methods runs first, and never reset.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient(Context ctx) {

        // ctx is used only on this first pass, where it locates the cache directory.
        if (retrofit == null) {
            okhttp3.Cache cache = new okhttp3.Cache(ctx.getCacheDir(), 10 * 1024 * 1024);
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.readTimeout(30, TimeUnit.SECONDS);
            httpClient.writeTimeout(30, TimeUnit.SECONDS);
            httpClient.connectTimeout(30, TimeUnit.SECONDS);
            // Interceptors run in the order they are added, so logging sees each request before
            // the header interceptor below has added its headers.
            httpClient.addInterceptor(logging);
            httpClient.addInterceptor(chain -> {
                Request request = chain.request();
                // The preference is read on every request, not when the client is built, so a
                // language change applies to the next call without rebuilding the client.
                int language = (int) CM.getSp(SixCloudsApp.mContext, "language", 0);
                String langstr = "";
                // Index 0 gives "en", 1 gives "ch" and 2 gives "ru"; any other value, e.g. 3,
                // falls to a single space.
                if (language==0) {
                    langstr = "en";
                } else if (language==1) {
                    langstr = "ch";
                } else if (language==2) {
                    langstr = "ru";
                } else {
                    langstr = " ";
                }

                // addHeader appends rather than replaces, so a request that already carries
                // Accept-Language sends both values.
                Request.Builder builder = request
                        .newBuilder().addHeader("Accept-Language",
                                langstr
                        );
                builder.addHeader("Device-Type", "A");
                builder.addHeader("Version", "1.19");
                // Keeps the original method and body, so POST, PATCH and multipart calls pass
                // through unchanged.
                Request newRequest = builder.method(request.method(), request.body()).build();
                return chain.proceed(newRequest);
            });
            // Retrofit needs a base URL ending in "/", which the "/api/v3/" suffix supplies;
            // relative paths such as "countries" resolve under it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(URLS.root("https://www.api-host.example/beta") + "/api/v3/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getClientSubScription(Context ctx) {
        // If getClient(Context) ran first, this returns that client and none of the settings below
        // apply.
        if (retrofit == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes in the app cache directory, attached to the
            // client below.
            Cache cache = new Cache(ctx.getCacheDir(), 10 * 1024 * 1024);
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.cache(cache);
            httpClient.readTimeout(1, TimeUnit.MINUTES);
            httpClient.writeTimeout(1, TimeUnit.MINUTES);
            httpClient.connectTimeout(1, TimeUnit.MINUTES);
            httpClient.addInterceptor(logging);


            httpClient.addInterceptor(chain -> {
                Request request = chain.request();
                int language = (int) CM.getSp(SixCloudsApp.mContext, "language", 0);
                String langstr = "";
                if (language==0) {
                    langstr = "en";
                } else if (language==1) {
                    langstr = "ch";
                } else if (language==2) {
                    langstr = "ru";
                } else {
                    langstr = " ";
                }
                // header() replaces any existing Cache-Control value, and max-stale=86400 lets the
                // attached cache serve a response up to 86,400 seconds (24 hours) past its expiry.
                Request.Builder builder = request
                        .newBuilder().header("Cache-Control", "public, max-stale=" + 86400)
                        .addHeader("Accept-Language",
                                langstr);
                builder.addHeader("Device-Type", "A");
                builder.addHeader("Version", "1.19");
                Request newRequest;
                newRequest = builder.method(request.method(), request.body())
                        .build();
                return chain.proceed(newRequest);
            });
            retrofit = new Retrofit.Builder()
                    .baseUrl(URLS.root("https://www.api-host.example/beta") + "/api/v3/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
        }
        return retrofit;
    }


    /**
     * Returns a new instance on every call; no write timeout is set, so OkHttp's default applies.
     */
    public static Retrofit getClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.connectTimeout(30, TimeUnit.SECONDS);

        httpClient.addInterceptor(logging);
        httpClient.addInterceptor(chain -> {
            Request request = chain.request();

            int language = (int) CM.getSp(SixCloudsApp.mContext, "language", 0);
            String langstr = "";
            if (language==0) {
                langstr = "en";
            } else if (language==1) {
                langstr = "ch";
            } else if (language==2) {
                langstr = "ru";
            } else {
                langstr = " ";
            }

            // No cache is set on this builder, so the max-stale directive reaches only the server.
            Request.Builder builder = request
                    .newBuilder().header("Cache-Control", "public, max-stale=" + 86400)
                    .addHeader("Accept-Language",
                            langstr
                    );
            builder.addHeader("Device-Type", "A");
            builder.addHeader("Version", "1.19");
            Request newRequest;
            newRequest = builder.method(request.method(), request.body())
                    .build();
            return chain.proceed(newRequest);
        });
        return new Retrofit.Builder()
                .baseUrl(URLS.root("https://www.api-host.example/beta") + "/api/v3/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
    }


    /**
     * Registers only the header interceptor, so requests made through this client never pass
     * through a logging interceptor.
     */
    public static Retrofit getClientWithoutLog() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.connectTimeout(30, TimeUnit.SECONDS);

        httpClient.addInterceptor(chain -> {
            Request request = chain.request();

            int language = (int) CM.getSp(SixCloudsApp.mContext, "language", 0);
            String langstr = "";
            if (language==0) {
                langstr = "en";
            } else if (language==1) {
                langstr = "ch";
            } else if (language==2) {
                langstr = "ru";
            } else {
                langstr = " ";
            }

            Request.Builder builder = request
                    .newBuilder().addHeader("Accept-Language",
                            langstr
                    );
            builder.addHeader("Device-Type", "A");
            builder.addHeader("Version", "1.19");
            Request newRequest;
            newRequest = builder.method(request.method(), request.body())
                    .build();
            return chain.proceed(newRequest);
        });

        return new Retrofit.Builder()
                .baseUrl(URLS.root("https://www.api-host.example/beta") + "/api/v3/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
    }

}
