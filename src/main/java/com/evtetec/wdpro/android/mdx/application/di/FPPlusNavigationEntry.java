/*
 * Builds the navigation for the FastPass+ call to action. Each call creates an explicit intent for
 * FastPassLandingActivity and wraps it in an intent entry that slides up; no request code is
 * assigned.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;

final class FPPlusNavigationEntry implements FPPlusCTA.FPPlusCTANavigationEntry {
            private final Context context;

            FPPlusNavigationEntry(Context context) {
                this.context = context;
            }

            @Override
            public NavigationEntry getNavigationEntry() {
                // A new intent is built on every call, so no two returned entries share an intent.
                Intent intent = new Intent(context, FastPassLandingActivity.class);
                return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
            }
        }
