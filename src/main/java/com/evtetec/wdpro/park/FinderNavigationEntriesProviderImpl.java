/*
 * Builds navigation entries into the finder: a facility details screen with a sliding-up
 * transition, or the screen that follows the splash, chosen by a flag in the launch intent. Both
 * methods only build intents from the injected Context and wrap them in IntentNavigationEntry.
 * Neither starts anything; the entry is returned to the caller.
 */
package com.evtetec.wdpro.park;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.ui.DeepLinkDispatcherActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;

import javax.inject.Inject;

public class FinderNavigationEntriesProviderImpl implements FinderNavigationEntriesProvider {

    protected final Context context;

    @Inject
    public FinderNavigationEntriesProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    public IntentNavigationEntry getFacilityDetailsNavigationEntry(FinderItem finderItem, boolean finderLocationDisabled, FacilityFilter filter) {
        IntentNavigationEntry navigationEntry;
        Intent intent;
        // The item, the location-disabled flag and the filter are passed unchanged to the details
        // activity's intent factory.
        intent = FinderDetailsActivity.createIntentForFacility(context, finderItem, finderLocationDisabled, filter);

        navigationEntry = new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation())
                .build();

        return navigationEntry;
    }

    @Override
    public final IntentNavigationEntry getNavigationEntryFromSplash(Intent intent) {
        Intent nextIntent;
        // A missing extra reads as false, so a plain launch goes to FinderActivity. Only a true
        // flag routes to the deep-link dispatcher, which gets the launch URI when one is present.
        // Neither branch adds animations to the entry.
        if (intent.getBooleanExtra("EXTRA_OPEN_DEEP_LINK", false)) {
            nextIntent = new Intent(context, DeepLinkDispatcherActivity.class);
            if (intent.getData() != null) {
                nextIntent.setData(intent.getData());
            }
        } else {
            nextIntent = new Intent(context, FinderActivity.class);
        }
        return new IntentNavigationEntry.Builder(nextIntent).build();
    }
}
