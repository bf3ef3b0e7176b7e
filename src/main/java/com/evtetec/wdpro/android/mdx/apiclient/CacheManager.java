package com.evtetec.wdpro.android.mdx.apiclient;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps named cache regions used to cache method invocations on the api client interfaces.
 * Each region is created on first access and loads its entries with the injected cache loader.
 */
@Singleton
public class CacheManager {
    /**
     * One LoadingCache per region name. Regions are never removed, so invalidateAll() reaches
     * every region created so far.
     */
    private final ConcurrentMap<String, LoadingCache> cacheMap;
    private CacheLoader<Invocation, Object> cacheLoader;

    @Inject
    public CacheManager(CacheLoader<Invocation, Object> cacheLoader) {
        this.cacheMap = new ConcurrentHashMap<String, LoadingCache>(16);
        this.cacheLoader = cacheLoader;
    }

    /**
     * Get a cache region, creating it if it does not exist yet
     * @param regionName the name for the cache region
     * @return the cache
     */
    public synchronized LoadingCache<Invocation, Object> getRegion(String regionName) {
        Preconditions.checkNotNull(regionName, "The region name cannot be null");
        LoadingCache existing = cacheMap.get(regionName);
        LoadingCache region = cacheMap.get(regionName);
        // getRegion is synchronized so two callers asking for the same new region get one shared
        // cache, rather than each building one and the later put replacing the other.
        if (region == null) {
            // Each region keeps at most 1000 entries, drops each one 5 minutes after it was
            // loaded, and loads misses through the shared cacheLoader.
            region = CacheBuilder.newBuilder()
                .maximumSize(1000) // maximum 1000 entries in the cache
                .expireAfterWrite(5, TimeUnit.MINUTES) // make entries expire after 5 minutes of last write
                .recordStats()
                .build(cacheLoader);

            cacheMap.put(regionName, region);
        }
        return region;
    }

    /**
     * Invalidate all caches
     */
    public void invalidateAll() {
        // This loop is not synchronized. ConcurrentHashMap iteration is weakly consistent, so a
        // region created while it runs may be skipped.
        for (LoadingCache cache : cacheMap.values()) {
            cache.invalidateAll();
        }
    }

    /**
     * Invalidate specific cache regions
     * @param regions the names of the cache regions to be invalidated
     */
    public void invalidateRegions(String... regions) {
        Preconditions.checkNotNull(regions, "Regions cannot be null");
        for (String region : regions) {
            // Unknown names are logged and skipped, not created. A null name in the array makes
            // containsKey throw.
            if (cacheMap.containsKey(region)) {
                cacheMap.get(region).invalidateAll();
            }
            else {
                DLog.w("Cache region name " + region + " is unknown");
            }
        }
    }
}
