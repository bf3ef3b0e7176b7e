/*
 * Turns a tapped non-bookable card into a navigation entry. The item is cast to UINonBookableItem,
 * the dashboard configuration module builds the intent, and DetailActivity's non-bookable request
 * code is attached. The module installs this provider on the clickable non-bookable card adapter.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.myplans.DetailActivity;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.model.UINonBookableItem;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

final class NonBookableNavigationEntryProvider implements RecyclerViewNavigationEntryProvider {
            private final Context context;

            private final MyPlansRequestCodeProvider myPlansRequestCodeProvider;

            NonBookableNavigationEntryProvider(Context context, MyPlansRequestCodeProvider myPlansRequestCodeProvider) {
                this.context = context;
                this.myPlansRequestCodeProvider = myPlansRequestCodeProvider;
            }

            @Override
            public NavigationEntry getNavigationEntry(RecyclerViewType uiNonBookableItem) {
                IntentNavigationEntry.Builder builder = DashboardCardsConfigurationModule.createNonBookableNavigationBuilder((UINonBookableItem) uiNonBookableItem, context);
                // The code is read from DetailActivity's constant rather than written as a
                // literal, so it stays equal to that activity's own definition.
                builder.code = DetailActivity.NON_BOOKABLE_REQUEST_CODE;
                return builder.build();
            }
        }
