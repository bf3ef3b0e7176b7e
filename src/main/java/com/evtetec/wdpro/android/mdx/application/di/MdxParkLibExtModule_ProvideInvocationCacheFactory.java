/*
 * Builds an InvocationCache from a SimpleInvocationCacheLoader and a CacheSpec that layers a base
 * policy, per-API-client defaults and named region policies. Every get() constructs a new loader,
 * spec and cache. Whether one cache is shared therefore depends on how this binding is scoped.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.business.parkhours.ParkHoursApiClient;
import com.evtetec.wdpro.facility.business.WaitTimesApiClient;
import com.evtetec.wdpro.midichlorian.CacheSpec;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MdxParkLibExtModule_ProvideInvocationCacheFactory implements Factory<InvocationCache> {
  private final MdxParkLibExtModule module;

  private MdxParkLibExtModule_ProvideInvocationCacheFactory(MdxParkLibExtModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public InvocationCache get() {  
    final SimpleInvocationCacheLoader cacheLoader = new SimpleInvocationCacheLoader();
    // Base policy: at most 10000 entries, each dropped 5 minutes after it is written.
    final CacheSpec cacheSpec = new CacheSpec("maximumSize=10000,expireAfterWrite=5m");

    // Wait-time entries expire 5 minutes after write with a refresh setting of 3 minutes, so the
    // refresh point comes before expiry. This spec sets no maximumSize.
    cacheSpec.addDefaultSpec(WaitTimesApiClient.class, "expireAfterWrite=5m,refreshAfterWrite=3m");
    cacheSpec.addDefaultSpec(ParkHoursApiClient.class, "maximumSize=10000,expireAfterWrite=30m");
    cacheSpec.addDefaultSpec(MyPlanApiClient.class, "maximumSize=10000,expireAfterWrite=30m");
    // Client lifetimes range from 30 minutes for park hours and plans to 10 hours for
    // friends-and-family data.
    cacheSpec.addDefaultSpec(FriendsAndFamilyApiClient.class, "maximumSize=10000,expireAfterWrite=10h");

    // Region policies are keyed by these exact strings, so region names used with the cache must
    // match them character for character.
    cacheSpec.addCustomRegionSpec("MyPlans", "maximumSize=10000,expireAfterWrite=15m");
    cacheSpec.addCustomRegionSpec("fastpass_plus", "maximumSize=10000,expireAfterWrite=5m");
    cacheSpec.addCustomRegionSpec("fastpass_plus_ext", "maximumSize=10000,expireAfterWrite=10h");

    return Preconditions.checkNotNull(new InvocationCache(cacheLoader, cacheSpec), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InvocationCache> create(MdxParkLibExtModule module) {  
    return new MdxParkLibExtModule_ProvideInvocationCacheFactory(module);
  }
}
