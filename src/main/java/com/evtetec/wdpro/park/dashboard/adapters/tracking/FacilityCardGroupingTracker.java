/*
 * Builds the analytics context for a dashboard card found in a grouping. It always sets a flag
 * saying whether a card was found and, for a facility card, adds the facility's name as the asset
 * id. One shared instance is injected, and getViewTypes lists the two view type ids this tracker
 * serves.
 */
package com.evtetec.wdpro.park.dashboard.adapters.tracking;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.commons.AnalyticsStateCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.models.FacilityCardItem;
import com.google.common.collect.Sets;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FacilityCardGroupingTracker implements AnalyticsStateCardGroupingTracker {

    @Inject
    public FacilityCardGroupingTracker() {
    }

    @Override
    public final Map<String, Object> getAnalyticsStateGroupingContext(final RecyclerViewType cardFound) {

        final Map<String, Object> analyticsContext = new HashMap<>();

        // A null card still yields a map, with "asset.start" set to "0" and no "assetid" entry,
        // because instanceof is false for null.
        analyticsContext.put("asset.start", cardFound != null ? "1" : "0");

        if (cardFound instanceof FacilityCardItem) {
            analyticsContext.put("assetid", ((FacilityCardItem) cardFound).facility.facility.getName());
        }

        return analyticsContext;
    }

    @Override
    public final Set<Integer> getViewTypes() {
        return Sets.newHashSet(15016, 15012);
    }
}
