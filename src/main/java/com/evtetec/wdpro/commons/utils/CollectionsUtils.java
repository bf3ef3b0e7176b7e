package com.evtetec.wdpro.commons.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Helpers for collections that may be null.
 */
public final class CollectionsUtils {

    private CollectionsUtils() {
    }

    /**
     * True for null as well as for an empty collection.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True for null as well as for an empty map.
     */
    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
