package com.evtetec.wdpro.android.mdx.utils;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Predicate;

import java.util.regex.Pattern;

public final class PaymentUtils {

    public static final int PIN_LENGTH = 4;

    private static final int PIN_RESET_MINIMUM_AGE = 10;
    /**
     * Matches any digit repeated three or more times in a row, e.g. "1112".
     */
    private static final String PATTERN_PIN_REPEATED_DIGITS = "([0-9])\\1{2,}";
    /**
     * Four-digit runs up or down, wrapping past 9, e.g. "8901" or "0987".
     */
    private static final String PATTERN_PIN_SEQUENTIAL_DIGITS = "^0(123|987)|1(234|098)|2(345|109)|3(456|210)|4(567|321)|5(678|432)|6(789|543)|7(890|654)|8(901|765)|9(012|876)$";

    private static final Pattern REPEATED_DIGITS = Pattern.compile(PATTERN_PIN_REPEATED_DIGITS);
    private static final Pattern SEQUENTIAL_DIGITS = Pattern.compile(PATTERN_PIN_SEQUENTIAL_DIGITS);

    private PaymentUtils() {
    }

    /**
     * A PIN is PIN_LENGTH digits, with no digit three times in a row and no run of four digits up or
     * down.
     */
    public static boolean isValidPin(final String pin) {
        return pin != null && pin.length() == PIN_LENGTH && pin.matches("[0-9]+")
                && !REPEATED_DIGITS.matcher(pin).find() && !SEQUENTIAL_DIGITS.matcher(pin).matches();
    }

    /**
     * Guests whose PIN can be reset: managed friends at least PIN_RESET_MINIMUM_AGE years old.
     */
    public static final class ResetPinGuest implements Predicate<Friend> {

        @Override
        public boolean apply(final Friend friend) {
            return friend.isManaged() && friend.calculateAge() >= PIN_RESET_MINIMUM_AGE;
        }
    }
}
