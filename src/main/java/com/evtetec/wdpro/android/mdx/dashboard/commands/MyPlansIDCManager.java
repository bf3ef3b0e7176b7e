package com.evtetec.wdpro.android.mdx.dashboard.commands;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.park.dashboard.manager.DashboardManager;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.collect.ImmutableList;

/**
 * This class provides methods to interact with the Itinerary In Device Cache files.
 */

public interface MyPlansIDCManager {

    /**
     *   Method to get items which were previously stored in the cache, and generate {@link RecyclerViewType} items
     *   to be shown in My Plans card.
     *
     * @param dashboardSectionConfiguration section configuration
     *
     * @return {@link com.evtetec.wdpro.park.dashboard.manager.DashboardManager.DashboardCardsEvent} containing the {@link RecyclerViewType}
     *         items to be used in My Plans card.
     */
    @UIEvent DashboardManager.DashboardCardsEvent getPlansFromCache(DashboardSectionConfiguration dashboardSectionConfiguration);

    /**
     *   Merges the items when loaded from Itinerary Services with the items previously stored in cache, and generate the {@link RecyclerViewType}
     *   items to be shown in My Plans card.
     *
     * @param items updated collection of items, from Itinerary Services
     * @param dashboardSectionConfiguration {@link DashboardSectionConfiguration}
     *
     * @return {@link com.evtetec.wdpro.park.dashboard.manager.DashboardManager.DashboardCardsEvent} containing the {@link RecyclerViewType}
     *         items to be used in My Plans card.
     */
    @UIEvent DashboardManager.DashboardCardsEvent mergeItemsOnCache(ImmutableList<ItineraryItem> items, DashboardSectionConfiguration dashboardSectionConfiguration);
}
