/*
 * Checks the two push paths, the FCM service and the pushy broadcast receiver, against a logged-in
 * session. Each test first reaches a screen through TestApp, whose server is started in
 * @BeforeClass before the application exists. It then delivers a message directly and checks what
 * followed: the value emitted on the application's logoutSubject, the screen that TestApp.follow
 * ends on, the cleared preferences and the posted notification. A push without message text must
 * leave the session alone, and a new FCM token must end up in the device_token preference.
 */
package com.soldelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.soldelix.fcm.MyFirebaseMessagingService;
import com.soldelix.pushy.PushReceiver;
import com.soldelix.screens.CategorySelection.CategorySelectionActivity;
import com.soldelix.screens.Login.LoginActivity;
import com.soldelix.util.CM;
import com.soldelix.util.CV;

import io.reactivex.observers.TestObserver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message shows a notification and signs the user out; a new FCM token is stored. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    @Test
    public void messageWhileScreenIsOpenEndsOnLoginWithNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each row names a push path and the notification channel id that path must use.
        String[][] cases = {{"fcm", "101"}, {"pushy", "pushy"}};
        for (String[] c : cases) {
            // A separate email for each path keeps the two logins from sharing one server account.
            String email = "push-" + c[0] + "@soldelix.test";
            TestApp.createUser(email, TestApp.PASSWORD);
            Activity screen = TestApp.logIn(email, TestApp.PASSWORD);
            assertEquals(c[0], CategorySelectionActivity.class, screen.getClass());
            // Subscribing just before the push captures only what that push emits. Disposing after
            // the check gives the next iteration a fresh observer.
            TestObserver<String> emitted = SixCloudsApp.logoutSubject.test();
            String text = "Signed in on another device (" + c[0] + ")";

            if (c[0].equals("fcm")) {
                Robolectric.setupService(MyFirebaseMessagingService.class)
                        .onMessageReceived(new RemoteMessage.Builder("x").addData("message", text).build());
            } else {
                new PushReceiver().onReceive(app, new Intent("pushy.me").putExtra("message", text));
            }

            emitted.assertValue(text);
            emitted.dispose();
            // follow runs the pending work and starts the activities the logout opened, so the top
            // screen must be Login.
            assertEquals(c[0], LoginActivity.class, TestApp.follow(screen).getClass());
            assertEquals(false, CM.getSp(app, CV.IS_LOGGEDIN, true));
            assertEquals("", CM.getSp(app, CV.AUTHORIZATION_TOKEN, "x"));
            // An absent key would read as -1, so 0 proves that the logout wrote the language back.
            assertEquals(c[0], 0, CM.getSp(app, "language", -1)); // English
            // Earlier iterations leave their notifications posted, so the one for this path is
            // found by its text. get fails the test when nothing matches.
            Notification n = shadowOf(nm).getAllNotifications().stream()
                    .filter(x -> text.equals(x.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
            assertEquals(c[1], n.getChannelId());
            assertNotNull(nm.getNotificationChannel(c[1]));
            assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        }
    }

    @Test
    public void oneMessageOpensLoginOnceAfterScreensShowedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.home("push-again@soldelix.test", "English", "English");
        // Home has now been shown three times, and a single push must still start Login exactly
        // once.
        TestApp.steps("imgProfile", "[back]", "imgProfile", "[back]"); // Home shows again twice
        new PushReceiver().onReceive(app, new Intent("pushy.me").putExtra("message", "Signed in on another device"));
        int logins = 0;
        // Drains every activity start queued since the push and counts those aimed at
        // LoginActivity.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) logins++;
        }
        assertEquals(1, logins);
    }

    @Test
    public void pushyPushWithoutMessageKeepsTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.createUser("push-empty@soldelix.test", TestApp.PASSWORD);
        TestApp.logIn("push-empty@soldelix.test", TestApp.PASSWORD);
        TestObserver<String> emitted = SixCloudsApp.logoutSubject.test();
        // An intent without a message extra must neither emit on logoutSubject nor clear the login
        // flag.
        new PushReceiver().onReceive(app, new Intent("pushy.me"));
        emitted.assertNoValues();
        emitted.dispose();
        assertEquals(true, CM.getSp(app, CV.IS_LOGGEDIN, false));
    }

    @Test
    public void newTokenIsStoredAsDeviceToken() {
        // Called directly on a service built by Robolectric, with no login and no server call
        // needed.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-token-42");
        assertEquals("fcm-token-42", CM.getSp(RuntimeEnvironment.getApplication(), "device_token", ""));
    }
}
