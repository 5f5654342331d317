package com.soldelix.screens.Details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soldelix.Models.Model_Dashboard;
import com.soldelix.R;
import com.soldelix.TestApp;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;

/** Test plumbing of the details, video and download tests. */
final class Details {
    static final String PW = "Secret123";
    private static NetworkInfo network;

    private Details() {
    }

    /** A new user logged in through the Login screen, with the storage permissions granted. */
    static void user(String email) throws Exception {
        TestApp.createUser(email, PW);
        TestApp.logIn(email, PW);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The details screen as Home's AdptDashboard opens it: Level 1's items as the server lists them now, at this position. */
    static Intent intent(String email, int position) {
        JsonObject data = TestApp.call("GET", "/api/v3/getCategoriesWithContents", TestApp.login(email, PW), null).getAsJsonArray("data").get(0).getAsJsonObject();
        ArrayList<Model_Dashboard> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("allData")) {
            JsonObject o = e.getAsJsonObject().deepCopy(), url = (JsonObject) o.remove("video_url");
            if (url != null) { // HomeActivity.setAllData flattens video_url and its views_detail into the item
                o.add("videoUrlId", url.remove("id"));
                url.entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
                if (url.get("views_detail").isJsonObject()) url.getAsJsonObject("views_detail").entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
            }
            items.add(new Gson().fromJson(o, Model_Dashboard.class));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARRAYLIST", items);
        return new Intent(RuntimeEnvironment.getApplication(), ContentDetailsActivity.class).putExtra("BUNDLE", bundle)
                .putExtra("position", position).putExtra("CatName", "Level 1").putExtra("purchaseStatus", 2);
    }

    static ContentDetailsActivity open(String email, int position) throws Exception {
        return TestApp.start(intent(email, position));
    }

    /** The pager's page showing this title. */
    static View page(Activity details, String title) {
        ViewGroup pager = (ViewGroup) TestApp.view(details, "viewPager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString().equals(title)) return pager.getChildAt(i);
        }
        throw new AssertionError("No page " + title);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Every text the user sees (screen, snackbar). */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Starts (as Android would) the activity the app started last, which must be of this class. */
    static <T extends Activity> ActivityController<T> next(Class<T> cls) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        TestApp.settle();
        return c;
    }

    /** Lets time pass on the main looper (a player plays on). */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The user presses back and Android takes the screen down. */
    static void leave(ActivityController<?> c) throws Exception {
        c.get().onBackPressed();
        c.pause().stop().destroy();
        TestApp.settle();
    }

    /** Runs each service the app has started, as Android would: until it stops itself, then destroys it. */
    @SuppressWarnings("unchecked")
    static void runServices() throws Exception {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ServiceController<?> c = Robolectric.buildService((Class<? extends Service>) Class.forName(i.getComponent().getClassName()), i)
                    .create().startCommand(0, 1);
            for (int n = 0; n < 50 && !shadowOf(c.get()).isStoppedBySelf(); n++) TestApp.settle();
            TestApp.settle();
            c.destroy();
        }
    }

    /** Downloads the queued requests of the platform's DownloadManager and announces them as the platform does. */
    static void completeDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        idle(1000); // a download takes a moment
        for (long id = 0; id <= dm.getRequestCount(); id++) {
            if (dm.getRequest(id) == null || shadowOf(dm.getRequest(id)).getStatus() == DownloadManager.STATUS_SUCCESSFUL) continue;
            ShadowDownloadManager.ShadowRequest r = shadowOf(dm.getRequest(id));
            try (InputStream in = new URL(r.getUri().toString()).openStream()) {
                Files.copy(in, Paths.get(r.getDestination().getPath()));
            }
            r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        TestApp.settle();
    }

    /** Takes the device off the network, or back on. */
    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }
}
