/*
 * Exercises the plan list, currency switch, promo codes and card payment on SubscriptionActivity
 * and StripeActivity, each test reaching them from Home with its own new user. The helpers read
 * views inside the plan list by row and id name, tick plans through their checkboxes, and imitate
 * RecyclerView reuse by binding one holder to another position. The prices asserted in the first
 * test, $30 and $35 in the default currency, fix the subtotals and totals that the promo and
 * payment tests check. Payment outcomes are read on screen, through toasts and the Stripe screen's
 * labels, and on the server through the user's purchases array.
 */
package com.soldelix.screens.Membership;

import static com.soldelix.TestApp.steps;
import static com.soldelix.TestApp.text;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soldelix.R;
import com.soldelix.TestApp;
import com.stripe.android.Stripe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Plans, currency, promo code and card payment, from Home (the English subject chosen). */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    @BeforeClass
    public static void server() {
        TestApp.start();
    }

    /** A new user who chose English on CategorySelection, on the membership screen opened from My account. */
    private static Activity membership(String email) throws Exception {
        TestApp.home(email, "English", "English");
        Activity a = steps("imgProfile", "btnMembership");
        assertEquals(SubscriptionActivity.class, a.getClass());
        return a;
    }

    /**
     * getChildAt(i) is the i-th attached row, not adapter position i; the tests only address rows
     * near the top, where the two agree. The id is looked up by its name, so callers pass the
     * layout's id strings.
     */
    private static View row(Activity a, String list, int i, String idName) {
        View row = ((ViewGroup) TestApp.view(a, list)).getChildAt(i);
        return row.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
    }

    /**
     * performClick goes through the checkbox's click handling, unlike setting the checked state
     * directly, so the screen's selection logic and its refusals run.
     */
    private static void tick(Activity a, int plan) {
        row(a, "recylerview", plan, "checkbox").performClick();
    }

    /** The list reuses the row that showed plan {@code from} for plan {@code to}, as it does while scrolling. */
    private static CheckBox reuse(Activity a, int from, int to) {
        // Binding the holder at position from with the data of position to is what the adapter
        // does when a scrolled-off row is recycled; the returned checkbox must then show plan to's
        // own state, with nothing left over from plan from.
        RecyclerView list = (RecyclerView) TestApp.view(a, "recylerview");
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(from);
        list.getAdapter().bindViewHolder(row, to);
        return row.itemView.findViewById(R.id.checkbox);
    }

    private static void promo(String code) throws Exception {
        // The same llApply button applies a code or, once one is applied, removes it.
        steps("edtPromoCode=" + code, "llApply");
    }

    /** Pay: the Stripe screen, with a card typed in. */
    private static Activity pay() throws Exception {
        // imgPayment opens the Stripe screen only when a plan is ticked; with none ticked the same
        // screen stays, as the last test checks.
        Activity stripe = steps("imgPayment");
        assertEquals(StripeActivity.class, stripe.getClass());
        // The card widget's first three children are filled as number, expiry and CVC, so this
        // depends on the widget's child order.
        ViewGroup card = (ViewGroup) TestApp.view(stripe, "card_input_widget");
        ((TextView) card.getChildAt(0)).setText("4242 4242 4242 4242");
        ((TextView) card.getChildAt(1)).setText("12/40");
        ((TextView) card.getChildAt(2)).setText("123");
        return stripe;
    }

    @Test
    public void plansOfTheSubjectWithCurrencyAndReadMore() throws Exception {
        Activity a = membership("plans@membership.test");
        // Rows follow the subject's plans in order: Level 1 at $30, then Level 2 at $35.
        assertEquals("Level 1", ((TextView) row(a, "recylerview", 0, "txtTitle")).getText().toString());
        assertEquals("$30", ((TextView) row(a, "recylerview", 0, "txtType")).getText().toString());
        assertEquals("$35", ((TextView) row(a, "recylerview", 1, "txtType")).getText().toString());
        // Read more opens the plan's description as an alert dialog.
        row(a, "recylerview", 1, "txtReadMore").performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All Level 2 lessons and quizzes.", shadowOf(d).getMessage().toString());
        d.dismiss();

        // Switching the currency spinner re-prices the listed plans in place, so Level 1 now reads
        // S$40.
        steps("spCurrency=SGD");
        assertEquals("S$40", ((TextView) row(a, "recylerview", 0, "txtType")).getText().toString());

        // Tapping the Maths subject replaces the list with its single plan, still priced in the
        // chosen currency.
        steps("Maths");
        assertEquals(1, ((ViewGroup) TestApp.view(a, "recylerview")).getChildCount());
        assertEquals("Arithmetic", ((TextView) row(a, "recylerview", 0, "txtTitle")).getText().toString());
        assertEquals("S$34", ((TextView) row(a, "recylerview", 0, "txtType")).getText().toString());
    }

    @Test
    public void promoCodeReducesTheTotalAndIsRemoved() throws Exception {
        Activity a = membership("promo@membership.test");
        tick(a, 0);
        tick(a, 1);
        promo("WELCOME10");
        // Both plans ticked: subtotal 30 + 35 = 65, and WELCOME10 takes 10 percent off, 65 − 6.50
        // = 58.50.
        assertEquals("Subtotal: 65", text(a, "txtSubTotal"));
        assertEquals("Total: 58.50", text(a, "txtTotal"));
        assertEquals("Remove", text(a, "textViewApply"));
        CheckBox second = (CheckBox) row(a, "recylerview", 1, "checkbox");
        second.performClick(); // plans stay as they were while a code is applied
        assertTrue(second.isChecked());
        // Unticking is refused with a toast while a code is applied, so the ticked plans keep
        // matching the discounted total.
        assertEquals("Please remove promo code 1st", ShadowToast.getTextOfLatestToast());

        // The same button now removes the code: its label goes back to Apply and the total is
        // cleared to an empty string.
        steps("llApply");
        assertEquals("Apply", text(a, "textViewApply"));
        assertEquals("", text(a, "txtTotal"));
    }

    @Test
    public void aReusedRowShowsItsOwnPlanAndKeepsTheTickedOne() throws Exception {
        Activity a = membership("reuse@membership.test");
        // Only Level 1 is ticked before its row is reused for Level 2.
        tick(a, 0);
        assertFalse(reuse(a, 0, 1).isChecked()); // Level 2 is not ticked
        assertTrue(reuse(a, 0, 0).isChecked()); // Level 1 still is
        // catId carries a single id, so the reused row did not add Level 2 to the selection.
        assertEquals("101", steps("imgPayment").getIntent().getStringExtra("catId"));
    }

    @Test
    public void subtotalIsInTheChosenCurrency() throws Exception {
        Activity a = membership("sgd@membership.test");
        // The currency is switched before ticking, so the subtotal sums the SGD prices: S$40 for
        // Level 1 plus S$47 for Level 2 gives 87.
        steps("spCurrency=SGD");
        tick(a, 0);
        tick(a, 1);
        promo("WELCOME10");
        assertEquals("Subtotal: 87", text(a, "txtSubTotal"));
    }

    @Test
    public void unknownOrInapplicablePromoShowsTheServersMessage() throws Exception {
        Activity a = membership("badpromo@membership.test");
        // Only Level 2 is ticked; both refusals below come back as the server's own message text
        // in a toast.
        tick(a, 1);
        promo("NOSUCHCODE");
        assertEquals("Invalid promo code", ShadowToast.getTextOfLatestToast());
        promo("LEVEL1HALF");
        assertEquals("This promo code does not apply to the chosen plans", ShadowToast.getTextOfLatestToast());
        // After two refusals no discount is in place: the total stays empty and the button still
        // reads Apply.
        assertEquals("", text(a, "txtTotal"));
        assertEquals("Apply", text(a, "textViewApply"));
    }

    @Test
    public void cardIsDeclinedByDefault() throws Exception {
        Activity a = membership("declined@membership.test");
        tick(a, 0);
        Activity stripe = pay();
        Intent i = stripe.getIntent();
        assertEquals("101", i.getStringExtra("catId"));
        assertEquals(30, i.getIntExtra("price", 0));
        // isPromo is read with a default of true, so false proves the extra was set.
        assertFalse(i.getBooleanExtra("isPromo", true));
        assertEquals("", i.getStringExtra("promo"));
        assertEquals("Amount to pay: $ 30", text(stripe, "textViewPrice"));

        // No approval was armed with approveNextPaymentForTest, so the card is declined: the
        // button returns to its idle label, is enabled again for a retry, and no purchase is
        // recorded on the server.
        steps("buttonSubmite");
        assertEquals("Your card was declined.", ShadowToast.getTextOfLatestToast());
        assertEquals("Make payment", text(stripe, "buttonSubmite"));
        assertTrue(TestApp.view(stripe, "buttonSubmite").isEnabled());
        assertEquals(0, TestApp.state("declined@membership.test").getAsJsonArray("purchases").size());
    }

    @Test
    public void approvedPaymentIsRecordedAndUnlocksTheCategory() throws Exception {
        TestApp.home("paid@membership.test", "English", "English");
        TestApp.launch(); // a later start: Home knows that plans are offered
        Activity a = steps("btnLock"); // on "Numbers"
        assertEquals(SubscriptionActivity.class, a.getClass());
        // Level 1 ticked and WELCOME10 applied: 30 less 10 percent is 27, the amount the Stripe
        // screen then shows.
        tick(a, 0);
        promo("WELCOME10");
        Activity stripe = pay();
        assertEquals("Amount to pay: $ 27", text(stripe, "textViewPrice"));
        assertEquals("Promo code applied: WELCOME10", text(stripe, "textViewPromo"));
        // Arms approval for the next payment, so this submit succeeds; the decline test relies on
        // nothing being armed.
        Stripe.approveNextPaymentForTest(true);
        steps("buttonSubmite");
        assertTrue(stripe.isFinishing());
        assertEquals("Payment successful: $27 paid", ShadowToast.getTextOfLatestToast());
        JsonObject purchase = TestApp.state("paid@membership.test").getAsJsonArray("purchases").get(0).getAsJsonObject();
        // The purchase records the ticked category as a one-element array.
        assertEquals("[101]", purchase.get("categories").toString());

        Activity again = TestApp.launch();
        // After a relaunch the second Home tile, Numbers, no longer shows its lock.
        assertEquals(View.GONE, row(again, "recyclerView", 1, "btnLock").getVisibility());

        a = steps("imgProfile", "btnMembership"); // Level 1 bought, Level 2 still on offer
        // A bought plan's checkbox is disabled; reusing that row for Level 2 must enable it again
        // instead of carrying over Level 1's state.
        assertFalse(row(a, "recylerview", 0, "checkbox").isEnabled());
        assertTrue(reuse(a, 0, 1).isEnabled());
    }

    @Test
    public void nothingTickedOrBadCardIsRefusedOnScreen() throws Exception {
        Activity a = membership("refused@membership.test");
        // Applying a code with no plan ticked is refused before any code check.
        promo("WELCOME10");
        assertEquals("Please select at least one plan", ShadowToast.getTextOfLatestToast());
        // With nothing ticked, imgPayment leaves the same screen instance in front.
        assertEquals(a, steps("imgPayment"));

        tick(a, 0);
        Activity stripe = pay();
        ((TextView) ((ViewGroup) TestApp.view(stripe, "card_input_widget")).getChildAt(1)).setText("13/40");
        steps("buttonSubmite");
        assertEquals("Please enter valid card details", ShadowToast.getTextOfLatestToast());
    }
}
