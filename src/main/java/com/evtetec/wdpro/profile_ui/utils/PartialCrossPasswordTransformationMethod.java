package com.evtetec.wdpro.profile_ui.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.evtetec.wdpro.service.util.CreditCardUtils;

/**
 * Masks a card number with Constants.X_CHARACTER except its last four digits, for example
 * "4111111111111111" is shown as "xxxxxxxxxxxx1111". Each transformation also records the card
 * type that the number belongs to, or null when the number matches none.
 */
public final class PartialCrossPasswordTransformationMethod extends PasswordTransformationMethod {

    private static final int VISIBLE_DIGITS = 4;

    public CreditCardUtils.CreditCardType creditCardType;

    private static final class PartialPasswordCharSequence implements CharSequence {

        private final CharSequence source;

        PartialPasswordCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // The last four characters stay visible; the cursor still lines up because length()
            // follows the source.
            return index >= source.length() - VISIBLE_DIGITS ? source.charAt(index) : Constants.X_CHARACTER;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            StringBuilder builder = new StringBuilder();
            for (int i = start; i < end; i++) {
                builder.append(charAt(i));
            }
            return builder.toString();
        }

        @Override
        public String toString() {
            return subSequence(0, length()).toString();
        }
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        creditCardType = CreditCardUtils.getTypeByNumber(source.toString());
        return new PartialPasswordCharSequence(source);
    }
}
