package com.evtetec.wdpro.family_and_friends_ui.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.google.common.collect.Maps;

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
     * partySize is sent as text, so 3 is tracked as "3".
     */
    public final void sendAddGuestClickedEvent(String fnfType, String fnfEntry, int partySize) {
        analyticsHelper.trackAction("AddGuestConfirm", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("fnf.type", fnfType),
                Maps.immutableEntry("fnf.entry", fnfEntry),
                Maps.immutableEntry("party.size", Integer.toString(partySize)));
    }
}
