/*
 * Turns a tapped dining card into a navigation entry. The card is cast to a dining item, and the
 * dashboard configuration module's shared builder creates the intent entry. A fixed request code
 * is then set before building. MyPlansLandingModule installs this provider on the clickable dining
 * card adapter.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.model.UIDiningItem;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

final class DiningNavigationEntryProvider implements RecyclerViewNavigationEntryProvider {
            private final Context context;

            private final MyPlansRequestCodeProvider myPlansRequestCodeProvider;

            DiningNavigationEntryProvider(Context context, MyPlansRequestCodeProvider myPlansRequestCodeProvider) {
                this.context = context;
                this.myPlansRequestCodeProvider = myPlansRequestCodeProvider;
            }

            @Override
            public NavigationEntry getNavigationEntry(RecyclerViewType uiDiningItem) {
                IntentNavigationEntry.Builder builder = DashboardCardsConfigurationModule.createDiningNavigationBuilder((UIDiningItem) uiDiningItem, context);
                // The code is set on the builder before build(), so it is carried in the returned
                // entry; its value 1 matches the one used by the link-dining entry.
                builder.code = 1;
                return builder.build();
            }
        }
