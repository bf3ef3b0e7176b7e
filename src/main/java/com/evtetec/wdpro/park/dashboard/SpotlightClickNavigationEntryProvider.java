/*
 * Turns a tapped spotlight card into navigation: the card's facility becomes a
 * FinderDetailsActivity intent, wrapped in an IntentNavigationEntry that plays a
 * SlidingUpAnimation.
 */
package com.evtetec.wdpro.park.dashboard;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.park.dashboard.models.FacilityCardItem;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

/**
 * A tapped spotlight card opens the details of its facility, sliding up.
 */
final class SpotlightClickNavigationEntryProvider implements RecyclerViewNavigationEntryProvider<FacilityCardItem> {

    final DashboardModule module;
    final Context context;

    SpotlightClickNavigationEntryProvider(DashboardModule module, Context context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public NavigationEntry getNavigationEntry(FacilityCardItem item) {
        // The intent is built with the context stored at construction, and item.facility is passed
        // as is, with no null check made here.
        Intent intent = FinderDetailsActivity.createIntentForFacility(context, item.facility);
        // A new entry and a new SlidingUpAnimation are built on each tap; nothing is reused
        // between calls.
        return new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation())
                .build();
    }
}
