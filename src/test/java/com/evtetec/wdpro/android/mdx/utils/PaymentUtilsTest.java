/*
 * Checks PaymentUtils' PIN rule against accepted and rejected samples, and filters a guest list
 * through its ResetPinGuest predicate with Guava's Iterables.filter.
 */
package com.evtetec.wdpro.android.mdx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.ProfileType;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The rules of the band PIN reset: which PINs are accepted and which family members may have one.
 */
public class PaymentUtilsTest {

    @Test
    public void aPinIsFourDigitsWithoutTripleDigitsOrRuns() {
        assertTrue(PaymentUtils.isValidPin("2580"));
        // Two equal digits in a row, as in 1123, are allowed; three are not, as 1112 and 2999
        // show.
        assertTrue(PaymentUtils.isValidPin("1123"));
        assertTrue(PaymentUtils.isValidPin("1235"));

        assertFalse(PaymentUtils.isValidPin(null));
        assertFalse(PaymentUtils.isValidPin("258"));
        assertFalse(PaymentUtils.isValidPin("25801"));
        assertFalse(PaymentUtils.isValidPin("25a0"));
        assertFalse(PaymentUtils.isValidPin("1112"));
        assertFalse(PaymentUtils.isValidPin("2999"));
        // Runs of four going up or down are refused. 8901 and 0987 show that a run may wrap from 9
        // to 0 or from 0 to 9, and 1235 passes because the step from 3 to 5 breaks the run.
        assertFalse(PaymentUtils.isValidPin("1234"));
        assertFalse(PaymentUtils.isValidPin("8901"));
        assertFalse(PaymentUtils.isValidPin("0987"));
        assertFalse(PaymentUtils.isValidPin("4321"));
    }

    @Test
    public void onlyManagedGuestsOfTenOrOlderCanHaveTheirPinReset() {
        Friend nine = friend("Nine", 9, ProfileType.MANAGED);
        Friend ten = friend("Ten", 10, ProfileType.MANAGED);
        Friend adult = friend("Adult", 40, ProfileType.MANAGED);
        Friend registered = friend("Registered", 40, ProfileType.REGISTERED);

        List<Friend> eligible = Lists.newArrayList(Iterables.filter(Arrays.asList(nine, ten, adult, registered),
                new PaymentUtils.ResetPinGuest()));

        // Age 9 is left out and age 10 kept, so the limit is inclusive. A registered guest is left
        // out whatever the age, and the filter keeps the input order.
        assertEquals(Arrays.asList(ten, adult), eligible);
    }

    private static Friend friend(String name, int age, ProfileType type) {
        Friend friend = new Friend();
        friend.setFirstName(name);
        friend.setAge(age);
        friend.setGuestType(type.type);
        return friend;
    }
}
