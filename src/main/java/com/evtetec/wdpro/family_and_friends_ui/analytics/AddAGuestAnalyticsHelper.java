/*
 * Builds analytics values for adding a guest and sends the add-guest confirm action.
 * getContactType scans a guest list with two type predicates and joins the labels that matched.
 * sendAddGuestClickedEvent packs the type, entry and party size into context entries on a single
 * tracked action.
 */
package com.evtetec.wdpro.family_and_friends_ui.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.model.UIRegisterFriend;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class AddAGuestAnalyticsHelper {

    public final AnalyticsHelper analyticsHelper;

    /**
     * Built by injection; the single AnalyticsHelper receives every event this class sends.
     */
    @Inject
    public AddAGuestAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    /**
     * The kinds of guests in the list for fnf.type: "managed" for managed guests, "unmanaged" for
     * registered friends, both joined by a comma when the list holds the two kinds.
     */
    public final String getContactType(List<UIPerson> guests) {
        // The managed label is always checked and added before the unmanaged one, so the order of
        // the joined result is fixed. An empty list, or one holding neither kind, gives an empty
        // string.
        List<String> types = new ArrayList<>();
        // anyMatch stops at the first match, so each label is added at most once however many
        // guests share that kind.
        if (FluentIterable.from(guests).anyMatch(new ManagedFriendPredicate(this))) {
            types.add(com.evtetec.wdpro.family_and_friends_ui.util.AnalyticsConstants.FAMILY_AND_FRIENDS_MANAGED);
        }
        if (FluentIterable.from(guests).anyMatch(new RegisterFriendPredicate(this))) {
            types.add(com.evtetec.wdpro.family_and_friends_ui.util.AnalyticsConstants.FAMILY_AND_FRIENDS_UNMANAGED);
        }
        return Joiner.on(",").join(types);
    }

    public final void sendAddGuestClickedEvent(String fnfType, String fnfEntry, int partySize) {
        // partySize is sent as its decimal string; all three values are attached as context
        // entries to the AddGuestConfirm action.
        analyticsHelper.trackAction("AddGuestConfirm", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("fnf.type", fnfType),
                Maps.immutableEntry("fnf.entry", fnfEntry),
                Maps.immutableEntry("party.size", Integer.toString(partySize)));
    }

    private static final class ManagedFriendPredicate implements Predicate {
        final AddAGuestAnalyticsHelper outer;

        public ManagedFriendPredicate(AddAGuestAnalyticsHelper outer) {
            this.outer = outer;
        }

        @Override
        public final boolean apply(Object input) {
            // A null input passes the cast and fails instanceof, so it returns false; any other
            // non-UIPerson input throws ClassCastException.
            UIPerson uiPerson = (UIPerson) input;
            return uiPerson instanceof UIManagedFriend;
        }
    }

    private static final class RegisterFriendPredicate implements Predicate {
        final AddAGuestAnalyticsHelper outer;

        public RegisterFriendPredicate(AddAGuestAnalyticsHelper outer) {
            this.outer = outer;
        }

        @Override
        public final boolean apply(Object input) {
            // Same cast rule as the managed predicate, but matching UIRegisterFriend instead.
            UIPerson uiPerson = (UIPerson) input;
            return uiPerson instanceof UIRegisterFriend;
        }
    }
}
