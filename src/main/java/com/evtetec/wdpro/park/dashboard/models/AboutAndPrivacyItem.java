package com.evtetec.wdpro.park.dashboard.models;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Footer row of the dashboard with the about and the privacy and legal links; a link with no
 * navigation entry does nothing when tapped.
 */
public final class AboutAndPrivacyItem implements RecyclerViewType {

    public final NavigationEntry aboutNavigationEntry;
    public final NavigationEntry privacyLegalNavigationEntry;

    public AboutAndPrivacyItem(NavigationEntry aboutNavigationEntry, NavigationEntry privacyLegalNavigationEntry) {
        this.aboutNavigationEntry = aboutNavigationEntry;
        this.privacyLegalNavigationEntry = privacyLegalNavigationEntry;
    }

    @Override
    public int getViewType() {
        return 15010;
    }
}
