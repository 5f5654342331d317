package com.soldelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The host's part for tests and the launcher: starts the server stand-in (one per JVM) and makes
 * users through its own API, creates the manifest's providers as Android does at start, starts
 * activities as Android would and lets background work (network, Rx threads) and the main looper
 * settle.
 */
public final class TestApp {
    /** The launcher prints each screen it starts. */
    static boolean verbose;

    private TestApp() {
    }

    /** Creates the declared content providers (Robolectric only does so when one is asked for). */
    static void createProviders() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            ShadowContentResolver.getProvider(Uri.parse("content://" + provider.authority));
        }
    }

    /** Starts the manifest's launcher activity and follows the screens it opens. */
    public static Activity launch() throws Exception {
        createProviders();
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an activity from its intent and follows the screens it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (verbose) {
            System.out.println("Screen: " + cls.getName());
        }
        // Robolectric's MediaPlayer knows no media (create() returns null): give every source a 1 s clip, decoded by no one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return (T) follow(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /** Lets the work settle, then starts (as Android would) each activity that was started meanwhile. */
    public static Activity follow(Activity activity) throws Exception {
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? activity : start(next);
    }

    /** Runs the main looper, moving its clock with real time, until nothing new arrives for 300 ms (10 s at most). */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 15 && System.currentTimeMillis() < end) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !imageLoading() && !requestRunning() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** OkHttp 3 names a thread "OkHttp <url>" while it runs an enqueued call: an answer is still to come. */
    private static boolean requestRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /** Glide loads images on its own threads ("glide-..."): one at work counts as work still to settle. */
    private static boolean imageLoading() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("glide-") && t.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    /** Starts the app and logs the user in through the Login screen; returns the screen reached. */
    public static Activity logIn(String email, String password) throws Exception {
        Activity login = launch();
        ((TextView) view(login, "edtEmail")).setText(email);
        ((TextView) view(login, "edtPassword")).setText(password);
        view(login, "btnLogin").performClick();
        return follow(login);
    }

    public static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    /**
     * Starts the server stand-in on a free port unless "soldelix.server" already names one, and returns
     * that root. Call it before the application is created (e.g. in @BeforeClass): ApiClient keeps its
     * first Retrofit, and so its base URL, for the whole run.
     */
    public static synchronized String start() {
        if (System.getProperty("soldelix.server") == null) {
            server = StubServer.start(0);
            System.setProperty("soldelix.server", server.root());
        }
        return System.getProperty("soldelix.server");
    }

    private static StubServer server;

    /** Stops the server stand-in started by start() (the app finds no server), or starts it again on its port with the seed's state. */
    public static synchronized void serverDown(boolean down) {
        if (down) server.stop(); else server = StubServer.start(server.port());
    }

    /** Registers a user through POST register and returns the id the server gave it. */
    public static int createUser(String email, String password) {
        JsonObject r = call("POST", "/api/v3/register", null, "email_address=" + enc(email) + "&password=" + enc(password)
                + "&first_name=Test&last_name=User&token=test&os_type=2&country_id=196&provience_id=3001&city_id=48001"
                + "&phonecode=65&contact=91234567&dob=05/03/2001&time_zone=UTC&image=%20");
        return r.getAsJsonObject("data").get("id").getAsInt();
    }

    /** Logs in through POST login and returns the authorization token. */
    public static String login(String email, String password) {
        JsonObject r = call("POST", "/api/v3/login", null, "email_address=" + enc(email) + "&password=" + enc(password) + "&token=test&os_type=2");
        return r.getAsJsonObject("data").get("authorization_token").getAsString();
    }

    /** What the server recorded for the user: profile, choices, views, downloads, attempts, purchases. */
    public static JsonObject state(String email) {
        return call("GET", "/stub/state?email=" + enc(email), null, null).getAsJsonObject("data");
    }

    /** Sets the versions GET versionUpdate compares the app's version with (e.g. "2.0", "1.0" → optional update). */
    public static void setVersion(String latest, String minimum) {
        call("POST", "/stub/version?latest=" + enc(latest) + "&minimum=" + enc(minimum), null, "");
    }

    /** A request to the stand-in; returns the JSON body, or throws with it when the status is not 2xx. */
    public static JsonObject call(String method, String path, String token, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (code >= 300) throw new IllegalStateException(method + " " + path + " -> " + code + " " + body);
                return JsonParser.parseString(body).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
