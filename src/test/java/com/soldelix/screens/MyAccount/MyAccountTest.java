package com.soldelix.screens.MyAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.soldelix.TestApp;
import com.soldelix.screens.CategorySelection.CategorySelectionActivity;
import com.soldelix.screens.LanguageInterface.LanguageSelectionActivity;
import com.soldelix.screens.Login.LoginActivity;
import com.soldelix.screens.Membership.SubscriptionActivity;
import com.soldelix.screens.MyDownlodas.MyDownlodsActivity;
import com.soldelix.screens.MyPerformance.MyPerformanceActivity;
import com.soldelix.screens.QRScann.QRCodeScanActivity;
import com.soldelix.util.CM;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** A new user logged in through Login, on My account opened as Home opens it. */
    static Activity account(String email) throws Exception {
        return TestApp.start(new Intent(loggedIn(email), MyAccountActivity.class));
    }

    /** Creates the user and logs in through Login; returns the screen reached. */
    static Activity loggedIn(String email) throws Exception {
        TestApp.createUser(email, "Secret123");
        return TestApp.logIn(email, "Secret123");
    }

    static String email(String name) {
        return name + System.nanoTime() + "@acc.test";
    }

    /** Taps the view and returns the screen it starts. */
    static Class<?> opens(Activity activity, String id) throws Exception {
        TestApp.view(activity, id).performClick();
        return Class.forName(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The text of the newest snackbar on the screen, or null. */
    static String snackbar(Activity activity) {
        return snackbar(activity.getWindow().getDecorView());
    }

    private static String snackbar(View view) {
        String text = view.getId() == com.google.android.material.R.id.snackbar_text ? ((TextView) view).getText().toString() : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = snackbar(((ViewGroup) view).getChildAt(i));
            text = t == null ? text : t;
        }
        return text;
    }

    @Test
    public void menuOpensEachScreenAndShowsMembershipPerSubscription() throws Exception {
        Activity account = account(email("menu"));
        assertEquals(View.INVISIBLE, TestApp.view(account, "llSubscription").getVisibility());
        assertEquals(UpdateProfileActivity.class, opens(account, "btnUpdateProfile"));
        assertEquals(ChangePasswordActivity.class, opens(account, "btnChangePwd"));
        assertEquals(SubscriptionActivity.class, opens(account, "btnMembership"));
        assertEquals(MyDownlodsActivity.class, opens(account, "btnMyDownloads"));
        assertEquals(MyPerformanceActivity.class, opens(account, "btnMyPerformance"));
        assertEquals(CategorySelectionActivity.class, opens(account, "btnLangSubTitle"));

        CM.setSp(account, "isSubscription", 1);
        Activity again = TestApp.start(new Intent(account, MyAccountActivity.class));
        assertEquals(View.VISIBLE, TestApp.view(again, "llSubscription").getVisibility());
    }

    @Test
    public void languageDialogSwitchesTheScreenToChinese() throws Exception {
        Activity account = account(email("lang"));
        TestApp.view(account, "btnLanguage").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        Activity chinese = TestApp.follow(account);
        assertTrue(account.isFinishing());
        assertEquals("我的账户", ((TextView) TestApp.view(chinese, "txtHeading")).getText().toString());
        assertEquals("中文", ((TextView) TestApp.view(chinese, "btnLanguage")).getText().toString());
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        String email = email("out");
        Activity account = account(email);
        assertTrue(TestApp.state(email).get("logged_in").getAsBoolean());
        TestApp.view(account, "imgLogout").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Activity login = TestApp.follow(account);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse((Boolean) CM.getSp(login, "is_loggedin", true));
        assertEquals("", CM.getSp(login, "authorization_token", "x"));
        assertFalse(TestApp.state(email).get("logged_in").getAsBoolean());
    }

    @Test
    public void linkedAccountsPageAndLeadToTheQrScanner() throws Exception {
        Activity linked = TestApp.start(new Intent(loggedIn(email("link")), LinkedAccountActivity.class));
        ViewPager pager = (ViewPager) TestApp.view(linked, "viewPager");
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Linked user\n Teacher", ((TextView) TestApp.view(linked, "txtName")).getText().toString());
        TestApp.view(linked, "imgNext").performClick();
        assertEquals(1, pager.getCurrentItem());
        TestApp.view(linked, "imgPrevious").performClick();
        assertEquals(0, pager.getCurrentItem());

        TestApp.view(linked, "llLinkAcc").performClick();
        Activity qrScan = TestApp.follow(linked);
        assertEquals(QRScanActivity.class, qrScan.getClass());
        TestApp.view(qrScan, "btnScanQR").performClick();
        Activity scanner = TestApp.follow(qrScan);
        assertEquals(QRCodeScanActivity.class, scanner.getClass());

        TestApp.view(scanner, "btnScanQR").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        BitMatrix code = new QRCodeWriter().encode("LINK-42", BarcodeFormat.QR_CODE, 120, 120);
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++)
            for (int y = 0; y < 120; y++)
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        shadowOf(scanner).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals("LINK-42", ((TextView) TestApp.view(scanner, "txtResult")).getText().toString());
    }

    @Test
    public void languageSelectionShowsTheUserAndOpensMyAccount() throws Exception {
        Activity languages = TestApp.start(new Intent(loggedIn(email("langs")), LanguageSelectionActivity.class));
        assertEquals("Test User", ((TextView) TestApp.view(languages, "txtUsername")).getText().toString());
        assertEquals(MyAccountActivity.class, opens(languages, "imgProfile"));
    }
}
