package com.soldelix.screens.Membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldelix.TestApp;
import com.soldelix.screens.Home.HomeActivity;
import com.stripe.android.Stripe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 20: plans, currency, promo code and card payment, from Home (the English subject chosen). */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** A new user who chose English (language 11) earlier, logged in through the Login screen: Home. */
    private static Activity home(String email) throws Exception {
        TestApp.createUser(email, "Pass1234");
        TestApp.call("POST", "/api/v3/saveLanguage", TestApp.login(email, "Pass1234"), "subject_id=1&language_id=11&category_id=0");
        Activity home = TestApp.logIn(email, "Pass1234");
        assertEquals(HomeActivity.class, home.getClass());
        return home;
    }

    /** My account → membership opens the screen with a plain intent. */
    private static Activity membership(String email) throws Exception {
        return TestApp.start(new Intent(home(email), SubscriptionActivity.class));
    }

    private static View row(Activity a, String list, int i, String idName) {
        View row = ((ViewGroup) TestApp.view(a, list)).getChildAt(i);
        return row.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
    }

    private static String text(Activity a, String idName) {
        return ((TextView) TestApp.view(a, idName)).getText().toString();
    }

    private static void tick(Activity a, int plan) {
        ((CheckBox) row(a, "recylerview", plan, "checkbox")).setChecked(true);
    }

    private static void promo(Activity a, String code) throws Exception {
        ((TextView) TestApp.view(a, "edtPromoCode")).setText(code);
        TestApp.view(a, "llApply").performClick();
        TestApp.settle();
    }

    private static Activity pay(Activity a) throws Exception {
        TestApp.view(a, "imgPayment").performClick();
        Activity stripe = TestApp.follow(a);
        assertEquals(StripeActivity.class, stripe.getClass());
        ViewGroup card = (ViewGroup) TestApp.view(stripe, "card_input_widget");
        ((TextView) card.getChildAt(0)).setText("4242 4242 4242 4242");
        ((TextView) card.getChildAt(1)).setText("12/40");
        ((TextView) card.getChildAt(2)).setText("123");
        return stripe;
    }

    @Test
    public void plansOfTheSubjectWithCurrencyAndReadMore() throws Exception {
        Activity a = membership("plans@membership.test");
        assertEquals("Level 1", ((TextView) row(a, "recylerview", 0, "txtTitle")).getText().toString());
        assertEquals("$30", ((TextView) row(a, "recylerview", 0, "txtType")).getText().toString());
        assertEquals("$35", ((TextView) row(a, "recylerview", 1, "txtType")).getText().toString());
        row(a, "recylerview", 1, "txtReadMore").performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All Level 2 lessons and quizzes.", shadowOf(d).getMessage().toString());
        d.dismiss();

        ((Spinner) TestApp.view(a, "spCurrency")).setSelection(1);
        TestApp.settle();
        assertEquals("S$40", ((TextView) row(a, "recylerview", 0, "txtType")).getText().toString());

        row(a, "subjectList", 1, "linearCategory").performClick();
        TestApp.settle();
        assertEquals(1, ((ViewGroup) TestApp.view(a, "recylerview")).getChildCount());
        assertEquals("Arithmetic", ((TextView) row(a, "recylerview", 0, "txtTitle")).getText().toString());
        assertEquals("S$34", ((TextView) row(a, "recylerview", 0, "txtType")).getText().toString());
        TestApp.launch(); // looking at Maths plans leaves the chosen subject (sent by Home) as it was
        assertEquals(1, TestApp.state("plans@membership.test").get("subject_id").getAsInt());
    }

    @Test
    public void promoCodeReducesTheTotalAndIsRemoved() throws Exception {
        Activity a = membership("promo@membership.test");
        tick(a, 0);
        tick(a, 1);
        promo(a, "WELCOME10");
        assertEquals("Subtotal: 65", text(a, "txtSubTotal"));
        assertEquals("Total: 58.50", text(a, "txtTotal"));
        assertEquals("Remove", text(a, "textViewApply"));
        CheckBox second = (CheckBox) row(a, "recylerview", 1, "checkbox");
        second.setChecked(false); // plans stay as they were while a code is applied
        assertTrue(second.isChecked());
        assertEquals("Please remove promo code 1st", ShadowToast.getTextOfLatestToast());

        TestApp.view(a, "llApply").performClick();
        assertEquals("Apply", text(a, "textViewApply"));
        assertEquals("", text(a, "txtTotal"));
    }

    @Test
    public void unknownOrInapplicablePromoShowsTheServersMessage() throws Exception {
        Activity a = membership("badpromo@membership.test");
        tick(a, 1);
        promo(a, "NOSUCHCODE");
        assertEquals("Invalid promo code", ShadowToast.getTextOfLatestToast());
        promo(a, "LEVEL1HALF");
        assertEquals("This promo code does not apply to the chosen plans", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, "txtTotal"));
        assertEquals("Apply", text(a, "textViewApply"));
    }

    @Test
    public void cardIsDeclinedByDefault() throws Exception {
        Activity a = membership("declined@membership.test");
        tick(a, 0);
        Activity stripe = pay(a);
        Intent i = stripe.getIntent();
        assertEquals("101", i.getStringExtra("catId"));
        assertEquals(30, i.getIntExtra("price", 0));
        assertFalse(i.getBooleanExtra("isPromo", true));
        assertEquals("", i.getStringExtra("promo"));
        assertEquals("Amount to pay: $ 30", text(stripe, "textViewPrice"));

        TestApp.view(stripe, "buttonSubmite").performClick();
        TestApp.settle();
        assertEquals("Your card was declined.", ShadowToast.getTextOfLatestToast());
        assertEquals("Make payment", text(stripe, "buttonSubmite"));
        assertTrue(TestApp.view(stripe, "buttonSubmite").isEnabled());
        assertEquals(0, TestApp.state("declined@membership.test").getAsJsonArray("purchases").size());
    }

    @Test
    public void approvedPaymentIsRecordedAndUnlocksTheCategory() throws Exception {
        home("paid@membership.test");
        Activity home = TestApp.launch();
        View lock = row(home, "recyclerView", 1, "btnLock");
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        Activity a = TestApp.follow(home);
        tick(a, 0);
        promo(a, "WELCOME10");
        Activity stripe = pay(a);
        assertEquals("Amount to pay: $ 27", text(stripe, "textViewPrice"));
        assertEquals("Promo code applied: WELCOME10", text(stripe, "textViewPromo"));
        Stripe.approveNextPaymentForTest(true);
        TestApp.view(stripe, "buttonSubmite").performClick();
        TestApp.settle();
        assertTrue(stripe.isFinishing());
        assertEquals("Payment successful: $27 paid", ShadowToast.getTextOfLatestToast());
        JsonObject purchase = TestApp.state("paid@membership.test").getAsJsonArray("purchases").get(0).getAsJsonObject();
        assertEquals("[101]", purchase.get("categories").toString());

        Activity again = TestApp.launch();
        assertEquals(View.GONE, row(again, "recyclerView", 1, "btnLock").getVisibility());
    }

    @Test
    public void nothingTickedOrBadCardIsRefusedOnScreen() throws Exception {
        Activity a = membership("refused@membership.test");
        promo(a, "WELCOME10");
        assertEquals("Please select at least one plan", ShadowToast.getTextOfLatestToast());
        TestApp.view(a, "imgPayment").performClick();
        assertEquals(a, TestApp.follow(a));

        tick(a, 0);
        Activity stripe = pay(a);
        ((TextView) ((ViewGroup) TestApp.view(stripe, "card_input_widget")).getChildAt(1)).setText("13/40");
        TestApp.view(stripe, "buttonSubmite").performClick();
        TestApp.settle();
        assertEquals("Please enter valid card details", ShadowToast.getTextOfLatestToast());
    }
}
