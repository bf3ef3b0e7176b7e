/*
 * Orders travel party members by their own compareTo and places null members after non-null ones,
 * so a sorted list ends with its nulls. Two nulls compare equal.
 */
package com.evtetec.wdpro.eservices_ui.resort.utils;

import com.evtetec.wdpro.eservices_ui.resort.domain.TravelPartyMember;

import java.util.Comparator;

public final class GuestListComparator implements Comparator<TravelPartyMember> {
    private static final int EQUAL_GUESTS = 0;
    private static final int GUEST_2_FIRST = 1;
    private static final int GUEST_1_FIRST = -1;

    @Override
    public int compare(TravelPartyMember member1, TravelPartyMember member2) {
        int comparableResult;
        if (member1 == null && member2 == null) {
            comparableResult = EQUAL_GUESTS;
        } else if (member1 == null) {
            comparableResult = GUEST_2_FIRST;
        } else if (member2 == null) {
            comparableResult = GUEST_1_FIRST;
        } else {
            // Non-null pairs defer entirely to TravelPartyMember.compareTo, whose ordering is not
            // defined here.
            comparableResult = member1.compareTo(member2);
        }
        return comparableResult;
    }
}
