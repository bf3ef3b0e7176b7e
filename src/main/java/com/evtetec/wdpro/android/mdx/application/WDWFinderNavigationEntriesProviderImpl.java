/*
 * Picks the screen that shows a finder item. Hotels open the resort reservation details screen.
 * Every other facility type opens the finder details screen, with the hide-location flag and the
 * filter passed along. Either intent is then wrapped in a navigation entry.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.eservices_ui.resort.ui.activities.ResortReservationDetailsActivity;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.park.FinderNavigationEntriesProviderImpl;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;

import javax.inject.Inject;

public final class WDWFinderNavigationEntriesProviderImpl extends FinderNavigationEntriesProviderImpl {

    @Inject
    public WDWFinderNavigationEntriesProviderImpl(final Context context) {
        super(context);
    }

    @Override
    public final IntentNavigationEntry getFacilityDetailsNavigationEntry(FinderItem finderItem, boolean shouldHideLocationRelatedArea, FacilityFilter facilityFilter) {
        Intent intent;
        // finderItem and its facility type are both dereferenced, so neither may be null.
        FacilityType.FacilityTypes facilityType = finderItem.getFacilityType().getType();
        if (facilityType == FacilityType.FacilityTypes.HOTELS) {
            // The hotel screen receives neither shouldHideLocationRelatedArea nor facilityFilter,
            // so both arguments are ignored for hotels.
            intent = ResortReservationDetailsActivity.createIntentForFacility(context, finderItem);
        } else {
            intent = FinderDetailsActivity.createIntentForFacility(context, finderItem, shouldHideLocationRelatedArea, facilityFilter);
        }
        // build() is called on the Builder that withAnimations returns. Every entry slides up.
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
    }
}
