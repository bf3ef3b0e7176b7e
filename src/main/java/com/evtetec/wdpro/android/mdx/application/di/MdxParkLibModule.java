/*
 * Subclasses the park library module to supply this app's own objects: an invocation cache with a
 * lifetime policy for each service client and named region, the profile plugin provider, and the
 * navigation entry that opens the profile tab. The cache spec is built fully before the cache is
 * constructed from it. The navigation entry keeps the context passed in and builds a new entry on
 * each request.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.business.parkhours.ParkHoursApiClient;
import com.evtetec.wdpro.android.mdx.profile.manager.ProfilePluginProviderImpl;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.ProfileTabViewActivity;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.midichlorian.CacheSpec;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.wdpro.park.ParkLibModule;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;

import java.util.Locale;

public final class MdxParkLibModule extends ParkLibModule {

    public MdxParkLibModule(Locale originalDeviceLocale) {
        super(originalDeviceLocale);
    }

    @Override
    public final InvocationCache provideInvocationCache() {
        // Builds a new cache on each call, so callers that want one shared cache must keep the
        // result.
        SimpleInvocationCacheLoader cacheLoader = new SimpleInvocationCacheLoader();
        // The spec passed to the constructor is the base policy: at most 10000 entries, dropped
        // five minutes after being written; the calls below set other policies per client class or
        // per named region.
        CacheSpec cacheSpec = new CacheSpec("maximumSize=10000,expireAfterWrite=5m");
        // Refreshes messaging results one second after they are written and sets no expiry time.
        cacheSpec.addDefaultSpec(RefUnifyMessaging.class, "maximumSize=10000,refreshAfterWrite=1s");
        cacheSpec.addDefaultSpec(ParkHoursApiClient.class, "maximumSize=10000,expireAfterWrite=30m");
        cacheSpec.addDefaultSpec(MyPlanApiClient.class, "maximumSize=10000,expireAfterWrite=30m");
        cacheSpec.addDefaultSpec(FriendsAndFamilyApiClient.class, "maximumSize=10000,expireAfterWrite=10h");
        // Friend results are refreshed after 15 minutes and dropped after 30, so a refresh can
        // happen before the entry expires.
        cacheSpec.addDefaultSpec(FriendApiClient.class, "maximumSize=10000,expireAfterWrite=30m,refreshAfterWrite=15m");
        // Regions are keyed by plain strings, so the region name used when caching must match
        // these exactly, including case.
        cacheSpec.addCustomRegionSpec("MyPlans", "maximumSize=10000,expireAfterWrite=30m,refreshAfterWrite=15m");
        cacheSpec.addCustomRegionSpec("fastpass_plus", "maximumSize=10000,expireAfterWrite=5m");
        cacheSpec.addCustomRegionSpec("fastpass_plus_ext", "maximumSize=10000,expireAfterWrite=10h");
        cacheSpec.addCustomRegionSpec("PhotoPassDashBoard", "maximumSize=10000,expireAfterWrite=30m,refreshAfterWrite=30m");
        // Loader and spec are fixed at construction, so all region and class policies must be
        // added before this line.
        return new InvocationCache(cacheLoader, cacheSpec);
    }

    @Override
    public final ProfilePluginProvider provideProfilePluginProvider() {
        return new ProfilePluginProviderImpl();
    }

    @Override
    public final ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry provideProfileInfoNavigationEntry(final Context context) {
        return new ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry() {
            @Override
            public final NavigationEntry getProfileInfoNavigationEntry() {
                // Reads the captured context each time, asks for a login check and adds the
                // snowball animation, so every call returns a fresh entry.
                return new IntentNavigationEntry.Builder(ProfileTabViewActivity.createIntent(context))
                                .withLoginCheck()
                                .withAnimations(new SnowballNextFlowAnimation())
                                .build();
            }
        };
    }
}
