/*
 * Contract for loading the dashboard's special-engagement section. One call takes a section
 * configuration and returns an event whose result pairs the card items with that same
 * configuration. This lets the receiver tell which section the items belong to.
 */
package com.evtetec.wdpro.park.dashboard.manager;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

import java.util.List;

public interface DashboardManager {

    @UIEvent
    DashboardCardsEvent retrieveSpecialEngagement(DashboardSectionConfiguration dashboardSectionConfiguration);

    final class DashboardCardsEvent extends ResponseEvent<CardInfoResponse> {
        /**
         * Public and mutable; it starts false unless an implementation sets it.
         */
        public boolean loadedFromCache;
    }

    final class CardInfoResponse {

        public final List<RecyclerViewType> items;
        public final DashboardSectionConfiguration dashboardSectionConfiguration;

        public CardInfoResponse(List<RecyclerViewType> items,
            DashboardSectionConfiguration dashboardSectionConfiguration) {
            this.dashboardSectionConfiguration = dashboardSectionConfiguration;
            this.items = items;
        }
    }
}
