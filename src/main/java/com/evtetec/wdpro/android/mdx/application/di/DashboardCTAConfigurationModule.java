/*
 * Supplies Dagger with one navigation entry object for each of five dashboard call-to-action
 * types. Each @Provides method takes the injected Context and returns an anonymous implementation.
 * That implementation's getNavigationEntry builds a fresh IntentNavigationEntry on every call,
 * which points at a target screen and opens it with a SlidingUpAnimation. The Context is captured
 * when the provider runs and is reused by every later getNavigationEntry call. The companion
 * factory classes call these methods to hand the entries to the CTAs.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassMemoryMakerNavigator;
import com.evtetec.wdpro.dine.activity.DineBookActivity;
import com.evtetec.wdpro.park.dashboard.ctas.BuyPhotoPassPlusCTA;
import com.evtetec.wdpro.park.dashboard.ctas.FindPhotographersCTA;
import com.evtetec.wdpro.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.wdpro.park.dashboard.ctas.LinkPhotosCTA;
import com.evtetec.wdpro.park.dashboard.ctas.ReserveDiningCTA;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassFindPhotographersActivity;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassQRCodeGeneratorActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Holds no state of its own; every provider method depends only on its Context argument.
 */
@Module
public final class DashboardCTAConfigurationModule {

    @Provides
    @Singleton
    GetFastPassCTA.FastPassNavigationEntry provideGetFastPassNavigationEntry(final Context context) {
        return new GetFastPassCTA.FastPassNavigationEntry() {
            @Override
            public NavigationEntry getNavigationEntry() {
                // Uses a plain class Intent for the landing screen, while the other entries take
                // their Intent from the target's createIntent or from a navigator builder.
                return new IntentNavigationEntry.Builder(new Intent(context, FastPassLandingActivity.class))
                        .withAnimations(new SlidingUpAnimation())
                        .build();
            }
        };
    }

    @Provides
    @Singleton
    BuyPhotoPassPlusCTA.BuyPhotoPassPlusNavigationEntry provideBuyMemoryMakerNavigationEntry(final Context context) {
        return new BuyPhotoPassPlusCTA.BuyPhotoPassPlusNavigationEntry() {
            @Override
            public NavigationEntry getNavigationEntry() {

                // The PhotoPass purchase flow is assembled through PhotoPassMemoryMakerNavigator
                // rather than a direct activity Intent.
                final PhotoPassMemoryMakerNavigator.Builder navigatorBuilder = new PhotoPassMemoryMakerNavigator.Builder(context);

                // The confirmation-exit, home and link-passes entries are set to their defaults
                // before buildIntent is called, and each is derived from the same captured
                // Context.
                navigatorBuilder.confirmationExitNavigationEntry = PhotoPassMemoryMakerNavigator.getDefaultConfirmExitNavigation(context);
                navigatorBuilder.homeNavigationEntry = PhotoPassMemoryMakerNavigator.getDefaultHomeNavigation(context);
                navigatorBuilder.linkPassesEntry = PhotoPassMemoryMakerNavigator.getDefaultTicketNavigation(context);

                Intent intent = navigatorBuilder.buildIntent();

                // Only this entry adds withLoginCheck; the other four apply just the sliding
                // animation.
                return new IntentNavigationEntry.Builder(intent).withLoginCheck().withAnimations(new SlidingUpAnimation()).build();
            }
        };
    }

    @Provides
    @Singleton
    FindPhotographersCTA.FindPhotographersNavigationEntry provideFindPhotographersNavigationEntry(final Context context) {
        return new FindPhotographersCTA.FindPhotographersNavigationEntry() {
            @Override
            public NavigationEntry getNavigationEntry() {
                // A new SlidingUpAnimation is created per call, so no animation object is shared
                // between navigations.
                return new IntentNavigationEntry.Builder(PhotoPassFindPhotographersActivity.createIntent(context))
                        .withAnimations(new SlidingUpAnimation())
                        .build();
            }
        };
    }

    @Provides
    @Singleton
    LinkPhotosCTA.LinkPhotosNavigationEntry provideLinkPhotosNavigationEntry(final Context context) {
        return new LinkPhotosCTA.LinkPhotosNavigationEntry() {
            @Override
            public NavigationEntry getNavigationEntry() {
                return new IntentNavigationEntry.Builder(PhotoPassQRCodeGeneratorActivity.createIntent(context))
                        .withAnimations(new SlidingUpAnimation())
                        .build();
            }
        };
    }

    @Provides
    @Singleton
    ReserveDiningCTA.DineBookNavigationEntry provideDineBookNavigationEntry(final Context context) {
        return new ReserveDiningCTA.DineBookNavigationEntry() {
            @Override
            public NavigationEntry getNavigationEntry() {
                // Follows the same pattern as the photographer and link-photos entries, with no
                // login check.
                return new IntentNavigationEntry.Builder(DineBookActivity.createIntent(context))
                        .withAnimations(new SlidingUpAnimation())
                        .build();
            }
        };
    }
}
