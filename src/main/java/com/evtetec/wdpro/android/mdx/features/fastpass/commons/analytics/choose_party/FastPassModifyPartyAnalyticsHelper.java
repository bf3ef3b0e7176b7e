/*
 * Holds the page, action and party-size names for the modify-party flow. It hands its injected
 * AnalyticsHelper to the shared FastPass+ base class, whose analyticsHelper field the tracking
 * subclasses use.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;

import javax.inject.Inject;

public final class FastPassModifyPartyAnalyticsHelper extends FastPassBaseAnalytics {

    private static final String KEY_TRACK_MOD_PARTY_STATE = "tools/fastpassplus/mod/party/select";
    private static final String ACTION_CONTINUE = "Mod_Continue";
    private static final String KEY_TOTAL_FnF_SELECTED = "fastpass.partysize";

    @Inject
    public FastPassModifyPartyAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        super(analyticsHelper);
    }

}
