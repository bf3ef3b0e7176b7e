/*
 * Builds the navigation for the reserve-dining call to action. Each call asks DineBookActivity for
 * its booking intent and wraps it in an intent entry that slides up, with no request code. Only
 * the context is held, since nothing else is needed to build the intent.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.dine.activity.DineBookActivity;
import com.evtetec.wdpro.my_plans_ui.ui.view.ReserveDiningCTA;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;

final class ReserveDiningNavigationEntry implements ReserveDiningCTA.ReserveDiningCTANavigationEntry {
            private final Context context;

            ReserveDiningNavigationEntry(Context context) {
                this.context = context;
            }

            @Override
            public NavigationEntry getNavigationEntry() {
                // A new intent is requested on every call, so returned entries never share one.
                Intent intent = DineBookActivity.createIntent(context);
                return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
            }
        }
