// Stand-in for Stripe Android's Stripe (billing): every card is declined unless a test's own call approves the next payment.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class Stripe {
    private static final AtomicBoolean approveNext = new AtomicBoolean();

    /** For tests only: whether the next createToken is approved (used up by that call). */
    public static void approveNextPaymentForTest(boolean approve) { approveNext.set(approve); }

    public Stripe(Context context, String publishableKey) {}

    public void createToken(Card card, TokenCallback callback) {
        boolean approved = approveNext.getAndSet(false);
        // The card is never sent anywhere; Stripe's createToken asks Stripe's API for the token.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (approved) callback.onSuccess(new Token("tok_approved_" + UUID.randomUUID()));
            else callback.onError(new Exception("Your card was declined."));
        });
    }
}
