package com.evtetec.wdpro.commons.utils;

import java.util.Collection;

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
}
