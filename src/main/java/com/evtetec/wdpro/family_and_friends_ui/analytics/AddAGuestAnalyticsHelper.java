package com.evtetec.wdpro.family_and_friends_ui.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance per injecting component.
 */
@Singleton
public final class AddAGuestAnalyticsHelper {

    public final AnalyticsHelper analyticsHelper;

    @Inject
    public AddAGuestAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    /**
     * The kinds of guests in the list for fnf.type: "managed" for managed guests, "unmanaged" for
     * registered friends, both joined by a comma when the list holds the two kinds.
     */
    public final String getContactType(List<UIPerson> guests) {
        List<String> types = new ArrayList<>();
        if (FluentIterable.from(guests).anyMatch(new AddAGuestAnalyticsHelper$1(this))) {
            types.add(com.evtetec.wdpro.family_and_friends_ui.util.AnalyticsConstants.FAMILY_AND_FRIENDS_MANAGED);
        }
        if (FluentIterable.from(guests).anyMatch(new AddAGuestAnalyticsHelper$2(this))) {
            types.add(com.evtetec.wdpro.family_and_friends_ui.util.AnalyticsConstants.FAMILY_AND_FRIENDS_UNMANAGED);
        }
        return Joiner.on(",").join(types);
    }

    /**
     * partySize is sent as text, so 3 is tracked as "3".
     */
    public final void sendAddGuestClickedEvent(String fnfType, String fnfEntry, int partySize) {
        analyticsHelper.trackAction("AddGuestConfirm", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("fnf.type", fnfType),
                Maps.immutableEntry("fnf.entry", fnfEntry),
                Maps.immutableEntry("party.size", Integer.toString(partySize)));
    }
}
