/*
 * Turns a card found in a grouping into an analytics model with a fixed action name and one
 * context entry giving the card's media status. On each call the injected link category provider
 * is handed to the model builder. getViewTypes lists the two view type ids this tracker is
 * registered for.
 */
package com.evtetec.wdpro.park.dashboard.adapters.tracking;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.commons.AnalyticsCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.wdpro.park.dashboard.models.PhotoPassCardItem;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PhotoPassGroupingTracker implements AnalyticsCardGroupingTracker {

    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public PhotoPassGroupingTracker(final DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public final AnalyticsModel getAnalyticsGroupingModel(final RecyclerViewType cardFound) {

        // This value is kept when the card is null or of another type, so the model is still built
        // with a status.
        String photoPassState = "placeholder";

        if (cardFound instanceof PhotoPassCardItem) {
            // If guestEntitledToMedia is true the status is "nonwatermarked"; if false it is
            // "watermarked".
            photoPassState = ((PhotoPassCardItem) cardFound).guestEntitledToMedia
                ? "nonwatermarked" : "watermarked";
        }

        return DashboardAnalyticsModel.create(dashboardLinkCategoryProvider)
            .withAction("PhotoPassStatus")
            .withContextEntries(Maps.immutableEntry("Myphotos.status", photoPassState))
            .build();
    }

    @Override
    public final Set<Integer> getViewTypes() {
        return Sets.newHashSet(15013, 15018);
    }
}
