package com.evtetec.wdpro.midichlorian;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Keeps the named cache regions of the results of proxied calls. Each region is created on first
 * use with the settings that the {@link CacheSpec} gives it, and loads its entries through the
 * cache loader.
 */
public class InvocationCache {

    private final ConcurrentMap<String, LoadingCache<Invocation, Object>> regions = new ConcurrentHashMap<>();
    private final CacheLoader<Invocation, Object> cacheLoader;
    private final CacheSpec cacheSpec;

    public InvocationCache(final CacheLoader<Invocation, Object> cacheLoader, final CacheSpec cacheSpec) {
        this.cacheLoader = Preconditions.checkNotNull(cacheLoader, "The cache loader cannot be null");
        this.cacheSpec = Preconditions.checkNotNull(cacheSpec, "The cache spec cannot be null");
    }

    /**
     * Gets a region, creating it if it does not exist yet.
     */
    public synchronized LoadingCache<Invocation, Object> getRegion(final String regionName) {
        Preconditions.checkNotNull(regionName, "The region name cannot be null");
        LoadingCache<Invocation, Object> region = regions.get(regionName);
        if (region == null) {
            region = CacheBuilder.from(cacheSpec.getSpec(regionName)).build(cacheLoader);
            regions.put(regionName, region);
        }
        return region;
    }

    /**
     * Empties every region.
     */
    public void invalidateAll() {
        for (LoadingCache<Invocation, Object> region : regions.values()) {
            region.invalidateAll();
        }
    }

    /**
     * Empties the named regions; a region not created yet holds nothing to clear.
     */
    public void invalidateRegions(final String... regionNames) {
        Preconditions.checkNotNull(regionNames, "Regions cannot be null");
        for (String regionName : regionNames) {
            final LoadingCache<Invocation, Object> region = regions.get(regionName);
            if (region != null) {
                region.invalidateAll();
            } else {
                DLog.d("Cache region %s is empty", regionName);
            }
        }
    }
}
