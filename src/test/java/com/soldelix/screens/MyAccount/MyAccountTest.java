/*
 * Covers My account and the screens it leads to: the menu targets, the interface-language dialog,
 * logout, linked accounts with the QR scanner, and the language list. account reaches the screen
 * from Home's profile picture. email builds an address from a name and System.nanoTime, so
 * repeated calls get distinct users. The user's server record is read with TestApp.state and saved
 * preferences with CM.getSp. Screens that nothing opens are started directly with TestApp.start
 * and an intent after a plain login.
 */
package com.soldelix.screens.MyAccount;

import static com.soldelix.TestApp.PASSWORD;
import static com.soldelix.TestApp.steps;
import static com.soldelix.TestApp.text;
import static com.soldelix.screens.CategorySelection.CategorySelectionTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** A new user who chose English on CategorySelection, on My account opened from Home's profile picture. */
    static Activity account(String email) throws Exception {
        TestApp.home(email, "English", "English");
        return steps("imgProfile");
    }

    static String email(String name) {
        return name + System.nanoTime() + "@acc.test";
    }

    @Test
    public void menuOpensEachScreenAndShowsMembershipOnceHomeKnowsThePlans() throws Exception {
        TestApp.createUser("menu@acc.test", PASSWORD);
        TestApp.logIn("menu@acc.test", PASSWORD); // CategorySelection: Home has not asked for plans yet
        Activity account = steps("imgProfile");
        assertEquals(MyAccountActivity.class, account.getClass());
        // INVISIBLE, not GONE: the membership entry keeps its space on screen while Home has not
        // yet fetched whether plans are offered.
        assertEquals(View.INVISIBLE, TestApp.view(account, "llSubscription").getVisibility());

        // Back to CategorySelection, the English subject and language are chosen to reach Home,
        // then My account is reopened; now Membership is shown.
        account = steps("imgBack", "English", "fab", "English", "fab", "imgProfile");
        assertEquals(View.VISIBLE, TestApp.view(account, "llSubscription").getVisibility());
        String[] menu = {"btnUpdateProfile", "btnChangePwd", "btnMembership", "btnMyDownloads", "btnMyPerformance"};
        Class<?>[] screens = {UpdateProfileActivity.class, ChangePasswordActivity.class, SubscriptionActivity.class,
                MyDownlodsActivity.class, MyPerformanceActivity.class};
        // Each entry opens its screen and imgBack there returns to My account, so the next entry
        // is tapped from the same place.
        for (int i = 0; i < menu.length; i++) {
            assertEquals(screens[i], steps(menu[i]).getClass());
            assertEquals(MyAccountActivity.class, steps("imgBack").getClass());
        }
        // btnLangSubTitle leads back to CategorySelection rather than to a language list.
        assertEquals(CategorySelectionActivity.class, steps("btnLangSubTitle").getClass());
    }

    @Test
    public void languageDialogSwitchesTheScreenToChinese() throws Exception {
        Activity account = account(email("lang"));
        // Picking 中文 replaces the screen: the old instance finishes and the one returned shows the
        // heading and the language button in Chinese.
        Activity chinese = steps("btnLanguage", "中文");
        assertTrue(account.isFinishing());
        assertEquals("我的账户", text(chinese, "txtHeading"));
        assertEquals("中文", text(chinese, "btnLanguage"));
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        String email = email("out");
        account(email);
        // The server marks the user logged in at login and clears the mark at logout, as checked
        // below.
        assertTrue(TestApp.state(email).get("logged_in").getAsBoolean());
        Activity login = steps("imgLogout", "Yes");
        assertEquals(LoginActivity.class, login.getClass());
        // Both preferences are read with defaults opposite to the expected values, so the asserts
        // fail if the keys are simply missing.
        assertFalse((Boolean) CM.getSp(login, "is_loggedin", true));
        assertEquals("", CM.getSp(login, "authorization_token", "x"));
        assertFalse(TestApp.state(email).get("logged_in").getAsBoolean());
    }

    @Test
    public void linkedAccountsPageAndLeadToTheQrScanner() throws Exception {
        TestApp.createUser("link@acc.test", PASSWORD);
        TestApp.logIn("link@acc.test", PASSWORD);
        Activity linked = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), LinkedAccountActivity.class)); // no screen opens it
        ViewPager pager = (ViewPager) TestApp.view(linked, "viewPager");
        // Three linked-account pages; imgNext and imgPrevious each move the pager by one page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Linked user\n Teacher", text(linked, "txtName"));
        steps("imgNext");
        assertEquals(1, pager.getCurrentItem());
        steps("imgPrevious");
        assertEquals(0, pager.getCurrentItem());

        assertEquals(QRScanActivity.class, steps("llLinkAcc").getClass());
        // btnScanQR on QRScanActivity opens the scanner; the same id on the scanner asks for a
        // picture.
        Activity scanner = steps("btnScanQR");
        assertEquals(QRCodeScanActivity.class, scanner.getClass());
        steps("btnScanQR");
        // The scanner's button sends an image-capture intent; the test answers it with a picked
        // file rather than a camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, TestApp.left().getAction());
        // A real QR code for LINK-42 is drawn pixel by pixel into a 120 by 120 bitmap and saved as
        // PNG, so the scanner decodes actual image data.
        BitMatrix code = new QRCodeWriter().encode("LINK-42", BarcodeFormat.QR_CODE, 120, 120);
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++)
            for (int y = 0; y < 120; y++)
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        File photo = new File(scanner.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The saved file is handed back as the chosen picture; the scanner decodes it and shows
        // the text.
        steps("[pick " + photo + "]");
        assertEquals("LINK-42", text(scanner, "txtResult"));
    }

    @Test
    public void languageSelectionShowsTheUserAndOpensMyAccount() throws Exception {
        TestApp.createUser("langs@acc.test", PASSWORD);
        TestApp.logIn("langs@acc.test", PASSWORD);
        Activity languages = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), LanguageSelectionActivity.class)); // no screen opens it
        assertEquals("Test User", text(languages, "txtUsername"));
        assertEquals(List.of("English", "中文"), shown(languages, "txtLang")); // the chosen subject's languages
        assertEquals(MyAccountActivity.class, steps("imgProfile").getClass());
    }
}
