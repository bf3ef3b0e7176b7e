/*
 * Builds text for an accessibility content description by joining non-empty pieces with a
 * separator chosen by the caller. It also holds a context and a string map that starts empty.
 */
package com.evtetec.wdpro.photopass_plus.accessibility;

import android.content.Context;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public final class BackBrickItemContentDescriptionBuilder {

    private static final String CAPTURE_DATE_KEY = "CAPTURE_DATE";
    private static final String SUFFIX_KEY = "SUFFIX";
    private static final String TOTAL_PRICE_KEY = "TOTAL_PRICE";
    private static final String PRODUCT_NAME_KEY = "PRODUCT_NAME";
    private static final String POSITION_IN_LIST_KEY = "POSITION_IN_LIST";
    private static final String PRODUCT_CAPTION_KEY = "PRODUCT_CAPTION";
    private static final String PRODUCT_FULL_DESCRIPTION_KEY = "PRODUCT_SUBCAPTION";

    public StringBuilder stringBuilder = new StringBuilder();

    public Context context;
    public Map<String, String> brickValues;

    public BackBrickItemContentDescriptionBuilder(Context context) {
        this.context = context;
        this.brickValues = new HashMap<>();
    }

    /**
     * Null or empty input is skipped entirely, so no stray separator is added, and the method
     * returns this for chaining. For example, appending "A" and then "B" with ", " gives "A, B".
     */
    public BackBrickItemContentDescriptionBuilder appendStringWithSeparator(String strToAppend, String separator) {
        if (!Strings.isNullOrEmpty(strToAppend)) {
            // The separator goes only between pieces, never before the first one.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(separator);
            }

            stringBuilder.append(strToAppend);
        }

        return this;
    }
}
