/*
 * Turns a tapped non-standard FastPass card into a navigation entry. It casts the card to
 * UIFastPassItem, lets the dashboard configuration module build the intent, and attaches
 * FastPassLandingActivity's detail request code. Its body matches the standard FastPass card
 * provider, so both card kinds build their entries the same way under the same code.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.model.UIFastPassItem;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

final class FastPassNavigationEntryProvider implements RecyclerViewNavigationEntryProvider {
            private final Context context;

            private final MyPlansRequestCodeProvider myPlansRequestCodeProvider;

            FastPassNavigationEntryProvider(Context context, MyPlansRequestCodeProvider myPlansRequestCodeProvider) {
                this.context = context;
                this.myPlansRequestCodeProvider = myPlansRequestCodeProvider;
            }

            @Override
            public NavigationEntry getNavigationEntry(RecyclerViewType uiFastPassItem) {
                IntentNavigationEntry.Builder builder = DashboardCardsConfigurationModule.createFastPassNavigationBuilder((UIFastPassItem) uiFastPassItem, context);
                builder.code = FastPassLandingActivity.FAST_PASS_DETAIL_REQUEST_CODE;
                return builder.build();
            }
        }
