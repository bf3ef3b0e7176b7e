/*
 * Builds the navigation for the link-dining call to action. Each call takes the intent from
 * LinkDineReservationActivity.createInstance, wraps it with a slide-up animation and assigns
 * request code 1. The module supplies the context and the shared singleton request-code provider.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA;
import com.evtetec.wdpro.reservations_linking_ui.activity.LinkDineReservationActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;

final class LinkDiningNavigationEntry implements LinkDiningCTA.LinkDiningCTANavigationEntry {
            private final Context context;
            private final MyPlansRequestCodeProvider requestCodeProvider;

            LinkDiningNavigationEntry(Context context, MyPlansRequestCodeProvider requestCodeProvider) {
                this.context = context;
                this.requestCodeProvider = requestCodeProvider;
            }

            @Override
            public NavigationEntry getNavigationEntry() {
                IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(LinkDineReservationActivity.createInstance(context)).withAnimations(new SlidingUpAnimation());
                // withAnimations returns a Builder, and the code is set on that returned builder,
                // so both the animation and the code end up in the built entry.
                builder.code = 1;
                return builder.build();
            }
        }
