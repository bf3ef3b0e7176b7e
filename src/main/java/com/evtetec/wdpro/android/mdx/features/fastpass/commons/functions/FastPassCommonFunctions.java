package com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions;

import com.evtetec.wdpro.service.model.EntitlementStatus;
import com.evtetec.wdpro.service.model.NonStandardEntitlement;
import com.evtetec.wdpro.service.model.NonStandardParty;
import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

/**
 * Predicates and functions shared by the FastPass manager and models to decide which parties and
 * entitlements are shown.
 */
public final class FastPassCommonFunctions {

    private static final int NO_REMAINING_EXPERIENCES_VALUE = 0;

    /**
     * An entitlement is active while it is booked.
     */
    public static final Predicate<StandardEntitlement> isEntitlementActive = new Predicate<StandardEntitlement>() {
        @Override
        public boolean apply(StandardEntitlement input) {
            return EntitlementStatus.BOOKED.equals(input.getEntitlementStatus());
        }
    };

    /**
     * An active entitlement whose time has not passed yet; the service reports that through its
     * canCancel flag.
     */
    public static final Predicate<StandardEntitlement> isEntitlementActiveAndTimeIsAfterNow =
            Predicates.and(isEntitlementActive, new StandardEntitlementCanCancelPredicate());

    public static final Function<StandardEntitlement, String> getEntitlementId = new StandardEntitlementIdFunction();

    /**
     * A non-standard entitlement counts while it has uses left.
     */
    public static final Predicate<NonStandardEntitlement> hasUsesRemaining = new Predicate<NonStandardEntitlement>() {
        @Override
        public boolean apply(NonStandardEntitlement input) {
            return input.getUsesRemaining() > NO_REMAINING_EXPERIENCES_VALUE;
        }
    };

    private FastPassCommonFunctions() {
    }

    /**
     * Keeps the standard parties that hold at least one booked entitlement.
     */
    public static Predicate<StandardParty> getStandardPartyFilterPredicate() {
        return new StandardPartyHasBookedEntitlementPredicate();
    }

    /**
     * Keeps the non-standard parties that still have uses remaining.
     */
    public static Predicate<NonStandardParty> getNonStandardPartyFilterPredicate() {
        return new NonStandardPartyHasUsesRemainingPredicate();
    }

    /**
     * Finds the non-standard party that holds the given entitlement.
     */
    public static Predicate<NonStandardParty> getNonStandardPartyByIdPredicate(String entitlementId) {
        return new NonStandardPartyHasEntitlementPredicate(entitlementId);
    }

    /**
     * Keeps the non-standard entitlements whose guest came with the party members of the response.
     */
    public static Predicate<NonStandardEntitlement> getHasDbPartyMember() {
        return new Predicate<NonStandardEntitlement>() {
            @Override
            public boolean apply(NonStandardEntitlement input) {
                return input.getPartyMember() != null;
            }
        };
    }

    /**
     * Keeps the booked entitlements of a party.
     */
    public static Predicate<StandardEntitlement> getEntitlementFilterPredicate() {
        return isEntitlementActive;
    }
}
