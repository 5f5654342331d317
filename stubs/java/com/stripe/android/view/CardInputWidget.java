// Stand-in for Stripe Android's CardInputWidget: card number, expiry (MM/YY) and CVC fields (children 0, 1, 2).
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.stripe.android.model.Card;

public class CardInputWidget extends LinearLayout {
    private final EditText number, expiry, cvc;

    public CardInputWidget(Context context) { this(context, null); }

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        number = field("1234 1234 1234 1234", InputType.TYPE_CLASS_NUMBER, 3);
        expiry = field("MM/YY", InputType.TYPE_CLASS_DATETIME, 1);
        cvc = field("CVC", InputType.TYPE_CLASS_NUMBER, 1);
    }

    private EditText field(String hint, int inputType, float weight) {
        EditText e = new EditText(getContext());
        e.setHint(hint);
        e.setInputType(inputType);
        addView(e, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return e;
    }

    /** The card, or null while it is incomplete or invalid. */
    public Card getCard() {
        // The expiry must be typed with its slash here; Stripe's widget formats number and expiry
        // as they are typed.
        String[] exp = expiry.getText().toString().split("/");
        try {
            Card card = new Card(number.getText().toString(), Integer.valueOf(exp[0].trim()), Integer.valueOf(exp[1].trim()), cvc.getText().toString());
            return card.validateCard() ? card : null;
        } catch (RuntimeException e) { // not MM/YY
            return null;
        }
    }
}
