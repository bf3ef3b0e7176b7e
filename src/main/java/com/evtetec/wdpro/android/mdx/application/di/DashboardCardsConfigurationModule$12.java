package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.resort.ui.activities.ResortReservationDetailsActivity;
import com.evtetec.wdpro.my_plans_ui.model.UIResortItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

/**
 * Resort cards have no shared builder in DashboardCardsConfigurationModule. The entry is assembled
 * here with the same sliding-up animation as the other card types.
 */
final class DashboardCardsConfigurationModule$12 implements RecyclerViewNavigationEntryProvider {
    final DashboardCardsConfigurationModule this$0;
    final Context val$context;

    DashboardCardsConfigurationModule$12(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context) {
        this.this$0 = dashboardCardsConfigurationModule;
        this.val$context = context;
    }

    @Override
    public final NavigationEntry getNavigationEntry(RecyclerViewType recyclerViewType) {
        ResortItem resortItem = (ResortItem) ((UIResortItem) recyclerViewType).itineraryItem;
        // Only the reservation number is passed on, not the whole ResortItem.
        Intent intentForReservation = ResortReservationDetailsActivity.createIntentForReservation(this.val$context, resortItem.getReservationNumber());
        return ((IntentNavigationEntry.Builder) new IntentNavigationEntry.Builder(intentForReservation).withAnimations(new SlidingUpAnimation())).build();
    }
}
