package com.evtetec.wdpro.midichlorian;

import com.google.common.base.Preconditions;
import com.google.common.cache.CacheBuilderSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of the regions of an {@link InvocationCache}, each a Guava cache spec such as
 * {@code "maximumSize=10000,expireAfterWrite=5m"}: one for a named region, one for the default
 * region of an interface, and the one given to the constructor for every other region.
 */
public class CacheSpec {

    private final CacheBuilderSpec defaultSpec;

    private final Map<String, CacheBuilderSpec> regionSpecs = new HashMap<>();

    /**
     * @param defaultSpec the spec of the regions that have none of their own
     * @throws IllegalArgumentException when the spec cannot be parsed
     */
    public CacheSpec(final String defaultSpec) {
        this.defaultSpec = CacheBuilderSpec.parse(Preconditions.checkNotNull(defaultSpec, "The spec cannot be null"));
    }

    /**
     * Sets the spec of the default region of an interface: the region of its {@code @Cacheable}
     * methods that name none.
     */
    public void addDefaultSpec(final Class<?> type, final String spec) {
        addCustomRegionSpec(defaultRegionName(type), spec);
    }

    /**
     * Sets the spec of the region with the given name.
     */
    public void addCustomRegionSpec(final String region, final String spec) {
        Preconditions.checkNotNull(region, "The region name cannot be null");
        regionSpecs.put(region, CacheBuilderSpec.parse(Preconditions.checkNotNull(spec, "The spec cannot be null")));
    }

    /**
     * @return the spec of the region, or the default one
     */
    CacheBuilderSpec getSpec(final String region) {
        final CacheBuilderSpec spec = regionSpecs.get(region);
        return spec != null ? spec : defaultSpec;
    }

    static String defaultRegionName(final Class<?> type) {
        return type.getName();
    }
}
