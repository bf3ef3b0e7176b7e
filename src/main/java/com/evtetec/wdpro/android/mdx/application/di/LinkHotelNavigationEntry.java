/*
 * Builds the navigation for the link-hotel call to action. Each call wraps the intent from
 * LinkResortReservationActivity.createInstance in an intent entry that slides up. Unlike the
 * link-dining entry, no request code is assigned.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA;
import com.evtetec.wdpro.reservations_linking_ui.activity.LinkResortReservationActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;

final class LinkHotelNavigationEntry implements LinkHotelCTA.LinkHotelCTANavigationEntry {
            private final Context context;

            LinkHotelNavigationEntry(Context context) {
                this.context = context;
            }

            @Override
            public NavigationEntry getNavigationEntry() {
                // The intent is created again on every call from the held context.
                return new IntentNavigationEntry.Builder(LinkResortReservationActivity.createInstance(context)).withAnimations(new SlidingUpAnimation()).build();
            }
        }
