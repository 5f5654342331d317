/*
 * A static test harness shared by the tests and the launcher, keeping its state in static fields
 * for the whole JVM. host prepares each new Robolectric application once, and start builds an
 * activity over the current top. follow repeatedly settles the looper, services and downloads,
 * starts the app's own queued activities and destroys the finished ones, so every public entry
 * returns the screen a user would now see. step turns a short text command into a tap, typed text,
 * Back, a network switch or a picked result, and then calls follow. The HTTP helpers talk to the
 * stub server directly, and online stops or restarts that server together with the shadow network.
 */
package com.soldelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The host's part for tests and the launcher, written once. It starts the server stand-in (one per
 * JVM) and makes users through its own API, and does for the app what Android does and Robolectric
 * does not by itself: it creates the manifest's providers at start, keeps the screens as a task
 * (the screen under a new one pauses and stops, a finished one is destroyed and the one under it
 * shows again), copies each started Intent through a Parcel at once, runs each started service
 * until it stops itself, completes the platform DownloadManager's downloads, and keeps the public
 * Download folder on external storage. Its steps reach what a user can touch: views by id, a shown
 * text (dialogs, list rows), a spinner's or list's row, Back and the network switch.
 */
public final class TestApp {
    /** The launcher prints each screen it starts and each intent that leaves the app. */
    static boolean verbose;

    /** The task's screens, the top first, and those of them that are stopped. */
    private static final Deque<ActivityController<?>> screens = new ArrayDeque<>();
    /**
     * Membership marks a screen that has already been taken through pause and stop. start uses it
     * to avoid pausing twice, and dropFinished uses it to know which screen must restart.
     */
    private static final Set<ActivityController<?>> stopped = new HashSet<>();
    /**
     * The application host last prepared. A different one means Robolectric made a new application
     * for a new test, so all harness state is reset.
     */
    private static Application hosted;
    /**
     * Set by follow to the last intent addressed outside the app's package, and cleared only when
     * host runs for a new application.
     */
    private static Intent left;
    /**
     * The network info saved when going offline and put back when going online.
     */
    private static NetworkInfo network;
    /**
     * True between online(false) and online(true). host reads it to restart a server that was
     * stopped.
     */
    private static boolean offline;

    private TestApp() {
    }

    /** What Android has done for the app before its first screen; once per application. */
    private static void host() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new application, so the object's identity tells whether
        // the work below has already run for it.
        if (app == hosted) {
            return;
        }
        hosted = app;
        screens.clear();
        stopped.clear();
        // A test that ended offline left the server stopped. restart brings it back on its port,
        // with its data, before the new app starts.
        if (offline && server != null) { // a new start finds the network on
            server = server.restart();
        }
        offline = false;
        left = null;
        // A spinner reports a selection on its next layout, with the row's view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Android creates the declared content providers at start (Robolectric only when one is asked for).
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            // Asking the resolver for each authority makes Robolectric create and attach that
            // provider now.
            ShadowContentResolver.getProvider(Uri.parse("content://" + provider.authority));
        }
        // The user allows the permissions that the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The public Download folder lies on external storage, and a new process's FileProvider has no roots cached.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Reflection clears FileProvider's static path cache, which outlives the application
        // between tests and would still point at the previous application's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // startActivity hands the new screen a copy of the Intent, made through a Parcel at once.
        ActivityThread.currentActivityThread().getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // Writing the extras into a Parcel and reading them back makes a non-parcelable
                // extra fail at startActivity, as it would on a device, and gives the new screen
                // its own copies.
                Parcel parcel = Parcel.obtain();
                parcel.writeBundle(intent.getExtras());
                parcel.setDataPosition(0);
                intent.replaceExtras(parcel.readBundle(app.getClassLoader()));
                parcel.recycle();
                // Returning null lets the start go ahead normally instead of being answered by the
                // monitor.
                return null;
            }
        });
        // Robolectric's MediaPlayer knows no media (create() returns null): give every source a 1 s clip, decoded by no one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the app from its launcher activity, as a new start does (no screen is left), and follows the screens it opens. */
    public static Activity launch() throws Exception {
        host();
        // Finishing and dropping every screen destroys the old task, so the launcher intent starts
        // on an empty stack.
        for (ActivityController<?> c : screens) {
            c.get().finish();
        }
        dropFinished();
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an activity from its intent as Android would, over the current screen, and follows the screens it opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        host();
        // Only explicit intents work here; an intent with a null component throws.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (verbose) {
            System.out.println("Screen: " + cls.getName());
        }
        ActivityController<?> under = screens.peek();
        // A screen that is already stopped or finishing gets no second pause. For example, a
        // screen that finished before starting the next one is destroyed later by dropFinished
        // instead.
        boolean pause = under != null && !stopped.contains(under) && !under.get().isFinishing();
        if (pause) {
            // The order follows the platform: the old screen pauses, the new one comes up, and
            // only then does the old one stop.
            under.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        if (pause) {
            under.stop();
            stopped.add(under);
        }
        screens.push(c);
        // follow may start further screens, so the returned activity is the final top and not
        // necessarily of class cls.
        return (T) follow(c.get());
    }

    /**
     * Lets the work settle, then starts (as Android would) each activity of the app that was started
     * meanwhile, destroys the screens that finished and shows the one on top again. Returns the top.
     */
    public static Activity follow(Activity activity) throws Exception {
        // Settling first lets clicks, callbacks and network answers queue their activity starts.
        settle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Only one in-app start is taken per pass, because start recurses into follow, which
            // drains the rest.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                return start(next);
            }
            // Intents for other apps, such as a chooser or a permission request, are only
            // remembered; no activity is built for them.
            left = next;
            if (verbose && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) { // granted: Android asks nothing
                Intent chosen = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("Leaves the app: " + next.toUri(0) + (chosen == null ? "" : " for " + chosen.toUri(0)));
            }
        }
        // Destroying a screen can resume the one under it, and that resume may queue more work, so
        // follow runs again until nothing is dropped.
        if (dropFinished()) {
            return follow(activity);
        }
        // When every screen is gone, for example because the last one finished, the given activity
        // is returned.
        return screens.isEmpty() ? activity : screens.peek().get();
    }

    /** The last intent that left the app (another app's screen, a link, a picker), taken by follow. */
    public static Intent left() {
        return left;
    }

    /** Destroys the finished screens; the top, if it was stopped, starts and resumes again. Tells whether a screen was destroyed. */
    private static boolean dropFinished() {
        boolean dropped = false;
        for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<?> c = it.next();
            if (c.get().isFinishing()) {
                it.remove();
                // A stopped screen only needs destroy. A resumed one goes through pause and stop
                // first, which keeps the platform's lifecycle order.
                if (!stopped.remove(c)) {
                    c.pause().stop();
                }
                c.destroy();
                dropped = true;
            }
        }
        ActivityController<?> top = screens.peek();
        // Only a stopped top is restarted, so after the top screen finishes, the next one comes
        // back through onRestart, onStart and onResume.
        if (top != null && stopped.remove(top)) {
            if (verbose) {
                System.out.println("Screen again: " + top.get().getClass().getName());
            }
            top.restart().resume();
        }
        return dropped;
    }

    /** Lets the app's work settle: the main looper, network and image threads, started services and platform downloads. */
    public static void settle() throws Exception {
        // Services and downloads can post more work for each other, so the loop repeats until a
        // pass finds neither. runService handles one service per pass.
        do {
            idle();
        } while (runService() || completeDownloads());
    }

    /** Runs the main looper, moving its clock 20 ms a step, until nothing new arrives for 15 steps (10 s at most). */
    private static void idle() throws InterruptedException {
        // The wall-clock deadline ends the loop after 10 s even when work never settles, such as a
        // handler that keeps reposting itself.
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 15 && System.currentTimeMillis() < end) {
            // A step counts as quiet only if the looper had nothing due and no Glide or OkHttp
            // thread was busy. Any work resets the count, so 15 quiet steps in a row, or 300 ms of
            // looper time, are needed.
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !imageLoading() && !requestRunning() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives background threads time to finish and post their results to the
            // main looper.
            Thread.sleep(10);
        }
    }

    /** Runs a service the app started, as Android would: until it stops itself, then destroys it. */
    @SuppressWarnings("unchecked")
    private static boolean runService() throws Exception {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (i == null) {
            return false;
        }
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        ServiceController<?> c = Robolectric.buildService((Class<? extends Service>) Class.forName(i.getComponent().getClassName()), i)
                .create().startCommand(0, 1);
        // Waits up to 50 idle rounds for stopSelf. A service that never stops itself is destroyed
        // anyway after them.
        for (int n = 0; n < 50 && !shadowOf(c.get()).isStoppedBySelf(); n++) {
            idle();
        }
        // One more idle lets work posted by the stopping service run before destroy.
        idle();
        c.destroy();
        return true;
    }

    /** Downloads the platform DownloadManager's queued requests and announces each as the platform does. */
    private static boolean completeDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        boolean done = false;
        // The id runs from 0 up to the request count inclusive and null entries are skipped, so
        // the numbering's start does not matter. Requests that succeeded or failed are skipped, so
        // each one is handled once.
        for (long id = 0; id <= dm.getRequestCount(); id++) {
            if (dm.getRequest(id) == null || shadowOf(dm.getRequest(id)).getStatus() == DownloadManager.STATUS_SUCCESSFUL
                    || shadowOf(dm.getRequest(id)).getStatus() == DownloadManager.STATUS_FAILED) {
                continue;
            }
            ShadowDownloadManager.ShadowRequest r = shadowOf(dm.getRequest(id));
            // The request's URI is fetched for real and written over the destination path.
            try (InputStream in = new URL(r.getUri().toString()).openStream()) {
                Files.copy(in, Paths.get(r.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
                r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                // A failed fetch still broadcasts completion, as the platform does, so the app can
                // query the request and find STATUS_FAILED.
                r.setStatus(DownloadManager.STATUS_FAILED);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            done = true;
        }
        return done;
    }

    /** OkHttp 3 names a thread "OkHttp <url>" while it runs an enqueued call: an answer is still to come. */
    private static boolean requestRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The prefix covers both http and https URLs, since both begin with "http".
            if (t.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /** Glide loads images on its own threads ("glide-..."): one at work counts as work still to settle. */
    private static boolean imageLoading() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only RUNNABLE threads count, because idle pool threads wait and would otherwise keep
            // idle busy until its 10 s limit.
            if (t.getName().startsWith("glide-") && t.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    /**
     * Does what a user does, on the top screen, and returns the screen it leads to:
     * "id=text" types the text into the view (where no view has the id, into the shown field whose
     * hint reads it), or selects the row of a spinner or list that shows it; "id" taps the view; any
     * other text taps the shown view with that text, in the dialog on top if one shows (a list's row
     * counts); "[back]" presses Back; "[offline]" and "[online]" switch the device's network;
     * "[wait 5]" lets 5 seconds pass; "[pick photo.png]" answers the app's request to another app (the
     * image picker, the camera) with that picture; "[restart]" starts the app again, with its data.
     */
    public static Activity step(String step) throws Exception {
        // A step always acts on the top of the task, whatever activity the caller last held.
        Activity activity = screens.peek().get();
        // Splits on the first = only, so the typed text may itself contain =; "edtPassword=a=b"
        // types "a=b".
        String[] parts = step.split("=", 2);
        // Bracketed commands name no view. For any other step, the part before = is looked up as
        // an id, and a name that is not an id gives null.
        View view = step.startsWith("[") ? null : view(activity, parts[0].trim());
        if (step.equals("[back]")) {
            activity.onBackPressed();
        } else if (step.equals("[offline]") || step.equals("[online]")) {
            online(step.equals("[online]"));
        } else if (step.matches("\\[wait \\d+]")) {
            // Only the looper's clock moves: "[wait 5]" runs everything due within the next 5 s,
            // and replaceAll keeps just the digits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step.replaceAll("\\D", ""))));
        } else if (step.equals("[restart]")) {
            return launch(); // launch follows the screens it opens
        } else if (step.startsWith("[pick ")) {
            // The name is read relative to the working directory, so "[pick photo.png]" reads
            // ./photo.png.
            String file = new File(step.substring(6, step.length() - 1)).getAbsolutePath();
            // The result carries the file as its data and a decoded Bitmap under "data". The
            // Bitmap is null when the file does not decode.
            Intent picked = new Intent().setData(Uri.fromFile(new File(file))).putExtra("data", BitmapFactory.decodeFile(file));
            // the latest request for a result (Robolectric hands it out first) is the one the user answers
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        } else if (parts.length == 2 && view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            int row = 0;
            // Each row's view is built from the adapter and its texts are compared whole, so "1"
            // does not match a row that reads "10". Running past the last row fails the step.
            while (!texts(list.getAdapter().getView(row, null, list)).contains("|" + parts[1] + "|")) {
                if (++row == list.getCount()) throw new AssertionError("No row " + parts[1] + " in " + parts[0]);
            }
            if (list instanceof Spinner) {
                list.setSelection(row);
            } else {
                // Children are indexed from the first visible row, so row 7 with row 5 shown first
                // is child 2.
                list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
            }
        } else if (parts.length == 2 && (view != null || (view = hinted(activity, parts[0].trim())) != null)) {
            ((TextView) view).setText(parts[1]);
        } else if (view != null) {
            tap(view, step);
        } else {
            // When the step is neither an id nor a bracketed command, its text is searched for on
            // screen, scrolling lists where needed.
            tap(find(activity, step), step);
        }
        return follow(activity);
    }

    /** Does the steps one after the other; returns the screen they lead to. */
    public static Activity steps(String... steps) throws Exception {
        // Returns null when no steps are given.
        Activity activity = null;
        for (String step : steps) {
            activity = step(step);
        }
        return activity;
    }

    /** Taps a view as a finger does: a list's row is clicked as an item, else the first enabled and clickable view from it up. */
    private static void tap(View view, String step) {
        // Walks up from the touched view to the nearest one that can handle the touch.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A list row goes through performItemClick, so the list's item listener runs with the
            // row's position. Views inside a spinner fall through to the click check instead.
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int row = list.getPositionForView(v);
                list.performItemClick(v, row, list.getItemIdAtPosition(row));
                return;
            }
            if (v.isEnabled() && v.isClickable()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("Nothing takes a tap on " + step + ": neither it nor a view around it is enabled and clickable");
    }

    /** The first view in screen order with this text, in a shown parent (a tile's hidden name counts: its picture shows it), or null. */
    private static View shown(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()), found);
        for (View v : found) {
            // A hidden text still counts when its parent is on screen, and tap then walks up from
            // it to a clickable ancestor.
            if (onScreen(v.isShown() ? v : (View) v.getParent())) return v;
        }
        return null;
    }

    /** The shown field whose hint reads this, or null. */
    private static View hinted(Activity activity, String hint) {
        List<View> found = new ArrayList<>();
        // String.valueOf makes a null hint read "null" rather than throw. The search runs in the
        // dialog on top when one is shown.
        collect(touchable(activity), v -> v instanceof TextView && hint.equals(String.valueOf(((TextView) v).getHint())) && onScreen(v), found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The views of the tree that match, in screen order, from shown parents. */
    public static void collect(View view, Predicate<View> match, List<View> found) {
        if (match.test(view)) found.add(view);
        // The children of a hidden group are not visited, but the group itself is still tested, so
        // a match can be a hidden view under a shown parent.
        for (int i = 0; view instanceof ViewGroup && view.isShown() && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    private static boolean onScreen(View view) {
        // getGlobalVisibleRect is false for a view scrolled out or clipped to nothing, so shown
        // but off-screen rows do not count.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** What a drawn frame does for scrolls (Robolectric draws none): a scroller that has run out moves its view to the end. */
    private static void scrolled(View view) {
        // computeScroll lets a finished scroller set its final position, as drawing a real frame
        // would.
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrolled(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The view on screen that shows this text, scrolling the screen's lists as a user would to find it. */
    public static View find(Activity activity, String text) throws Exception {
        View root = touchable(activity);
        // Lists are searched only when the text is not already visible, and the search stops at
        // the first match.
        scrolled(root);
        View view = shown(root, text);
        List<View> lists = new ArrayList<>();
        collect(root, v -> v instanceof RecyclerView && v.isShown(), lists);
        for (View list : lists) {
            // Each row is scrolled to in turn and followed by idle, so the newly bound rows exist
            // before the next search.
            for (int row = 0; view == null && row < ((RecyclerView) list).getAdapter().getItemCount(); row++) {
                ((RecyclerView) list).scrollToPosition(row);
                idle();
                view = shown(root, text);
            }
        }
        if (view == null) throw new AssertionError("Nothing on screen reads " + text);
        return view;
    }

    /** The texts a view shows, each between bars ("|a|b|"). */
    public static String texts(View view) {
        StringBuilder s = new StringBuilder("|");
        if (view instanceof TextView) s.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // substring(1) drops the child's leading bar so that bars are not doubled; a row
            // showing "A" and "B" gives "|A|B|".
            s.append(texts(((ViewGroup) view).getChildAt(i)).substring(1));
        }
        return s.toString();
    }

    /** What the user can touch now: the dialog on top of the screen, if one shows, else the screen. */
    public static View touchable(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searched from the last shown dialog backwards, so the newest of this activity's dialogs
        // wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // A dialog's context may wrap the activity, for example in a theme wrapper, so it is
            // unwrapped to find the owning activity. Dialogs of other activities are skipped.
            Context c = dialogs.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c == activity && dialogs.get(i).isShowing()) return dialogs.get(i).getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    /** The view with this id that the user can touch: on screen in the dialog on top, or else on the screen; null if none. */
    public static View view(Activity activity, String idName) {
        // getIdentifier gives 0 for an unknown name, and then null is returned at the end.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> found = new ArrayList<>();
        View root = touchable(activity);
        scrolled(root);
        collect(root, v -> v.getId() == id, found);
        for (View v : found) {
            if (onScreen(v)) return v;
        }
        // When no match is on screen, the first one in the touchable tree is used, and otherwise
        // findViewById on the whole screen. This way a field under a dialog or scrolled away can
        // still be typed into.
        return id == 0 ? null : found.isEmpty() ? activity.findViewById(id) : found.get(0);
    }

    /** Starts the app and logs the user in through the Login screen; returns the screen reached. */
    public static Activity logIn(String email, String password) throws Exception {
        launch();
        // These ids belong to the Login screen, so launch must end on Login for them to resolve.
        return steps("edtEmail=" + email, "edtPassword=" + password, "btnLogin");
    }

    /** A new user (password PASSWORD) logs in and picks a subject, then a language or category; returns the screen reached (Home). */
    public static Activity home(String email, String subject, String next) throws Exception {
        createUser(email, PASSWORD);
        logIn(email, PASSWORD);
        // Taps the subject's text, the floating button, the next choice's text, and the floating
        // button again.
        return steps(subject, "fab", next, "fab");
    }

    public static final String PASSWORD = "Secret123";

    /** The text of the view with this id. */
    public static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    /** The text of the snackbar that the last step showed, or null; the snackbar is then let run out. */
    public static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // one replacing another swaps in this time
        View bar = view(activity, "snackbar_text");
        // Four more seconds let a long snackbar time out, so the next step's snackbar is not
        // mistaken for this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return bar == null ? null : ((TextView) bar).getText().toString();
    }

    /**
     * Starts the server stand-in on a free port unless "soldelix.server" already names one, and returns
     * that root. Call it before the application is created (e.g. in @BeforeClass): ApiClient keeps its
     * first Retrofit, and so its base URL, for the whole run.
     */
    public static synchronized String start() {
        // The property may name an external server that the launcher set. In that case server
        // stays null, and online then only switches the shadow network.
        if (System.getProperty("soldelix.server") == null) {
            // Port 0 asks the system for any free port.
            server = StubServer.start(0);
            System.setProperty("soldelix.server", server.root());
        }
        return System.getProperty("soldelix.server");
    }

    /**
     * Null when the server is external or has not been started.
     */
    private static StubServer server;

    /**
     * Switches the device's network off or on again. Off, the app reaches no server: the stand-in
     * started by start() stops listening, and listens again on its port, with its state, when on.
     */
    public static synchronized void online(boolean on) {
        // Repeating the current state does nothing: switching on while online or off while offline
        // returns here.
        if (on != offline) {
            return;
        }
        offline = !on;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared, so switching on restores the same
        // info.
        if (!on) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
        if (server != null) {
            // restart returns the object to use from then on, so the field is replaced.
            if (on) server = server.restart(); else server.stop();
        }
    }

    /** Registers a user through POST register and returns the id the server gave it. */
    public static int createUser(String email, String password) {
        // Every test user is sent the same fixed values for the fields beyond email and password;
        // the image is a single encoded space.
        JsonObject r = call("POST", "/api/v3/register", null, "email_address=" + enc(email) + "&password=" + enc(password)
                + "&first_name=Test&last_name=User&token=test&os_type=2&country_id=196&provience_id=3001&city_id=48001"
                + "&phonecode=65&contact=91234567&dob=05/03/2001&time_zone=UTC&image=%20");
        // call throws on a status that is not 2xx, so a failed registration fails the caller here,
        // before the id is read.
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
            // start() supplies the server root, starting the server first if no root is set.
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
            // getInputStream throws on 4xx and 5xx, so the error stream is read instead and its
            // body goes into the exception.
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Any status of 300 or more is treated as an error, including a redirect that was
                // not followed.
                if (code >= 300) throw new IllegalStateException(method + " " + path + " -> " + code + " " + body);
                return JsonParser.parseString(body).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String enc(String s) {
        // Form encoding in UTF-8 turns "@" into %40 and a space into "+".
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
