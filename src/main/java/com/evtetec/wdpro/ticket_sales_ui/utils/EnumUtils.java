package com.evtetec.wdpro.ticket_sales_ui.utils;

import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumUtils {

    private EnumUtils() {
        // no instantiable
        throw new UnsupportedOperationException();
    }

    /**
     * Method to check if the map passed in is exhaustively checked before returning, if not there is something
     * wrong with the map creation which should be handled.
     */
    public static <K extends Enum<K>, V> EnumMap<K, V> checkMapMatchToEnum(final Class<K> e, final EnumMap<K, V> map) {
        final EnumSet<K> enumSet = EnumSet.allOf(e);
        // An EnumMap can only hold constants of K, so equal sizes mean every constant has a value.
        // Otherwise IllegalStateException; the same map is returned.
        if (enumSet.size() != map.size()) {
            throw new IllegalStateException("Not all values of enum " + e.getSimpleName() + " placed in map");
        }
        return map;
    }

}
