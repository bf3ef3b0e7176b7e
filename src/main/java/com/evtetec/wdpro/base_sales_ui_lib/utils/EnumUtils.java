package com.evtetec.wdpro.base_sales_ui_lib.utils;

import java.util.EnumMap;
import java.util.EnumSet;

/**
 * Class with utility function that can be used with enums
 */
public final class EnumUtils {

    /**
     * Checks the size and number of values on given enum class and compares if that number is equals to the size of passed EnumMap.
     * Throws an IllegalStateException if not all values are placed in the EnumMap
     *
     * @param enumClass enum class where will check the number of values
     * @param enumMap   map to check
     * @return the passed map
     * @throws IllegalStateException
     */
    public static <K extends Enum<K>, V> EnumMap<K, V> checkMapMatchToEnum(Class<K> enumClass, EnumMap<K, V> enumMap) {

        // Only sizes are compared. An EnumMap can hold only constants of K, so equal size means
        // every constant has a value. The map is returned to allow inline use.
        EnumSet allOf = EnumSet.allOf(enumClass);
        if (allOf.size() != enumMap.size()) {
            throw new IllegalStateException("Not all values of enum " + enumClass.getSimpleName() + " placed in map");
        }

        return enumMap;
    }

}
