// Stand-in for Stripe Android's Card: the entered card and its local checks (Luhn number, future expiry, CVC).
package com.stripe.android.model;

import java.util.Calendar;

public class Card {
    private final String number, cvc;
    private final Integer expMonth, expYear;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public boolean validateCard() {
        String n = number == null ? "" : number.replaceAll("[ -]", "");
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (d < 0 || d > 9) return false;
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        if (n.length() < 12 || n.length() > 19 || sum % 10 != 0 || expMonth == null || expYear == null || expMonth < 1 || expMonth > 12) return false;
        Calendar now = Calendar.getInstance();
        int year = expYear < 100 ? expYear + 2000 : expYear, thisYear = now.get(Calendar.YEAR);
        // CVC and number lengths ignore the card brand here; Stripe's Card ties both to it.
        return (year > thisYear || year == thisYear && expMonth > now.get(Calendar.MONTH)) && cvc != null && cvc.matches("\\d{3,4}");
    }
}
