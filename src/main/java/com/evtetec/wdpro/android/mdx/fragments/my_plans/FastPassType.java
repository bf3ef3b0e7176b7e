/*
 * Maps FastPass type strings from JSON to enum values through a Gson deserializer that compares
 * each string case-insensitively with each constant's type name.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * FastPass possible types: STANDARD, NON_STANDARD, DAS and UNKNOWN. Helper class also provides the string
 * representation of each type.
 */
public enum FastPassType {
    STANDARD("STANDARD"),
    NON_STANDARD("NON_STANDARD"),
    DAS("DAS"),
    UNKNOWN("UNKNOWN");
    /**
     * Package-private name the deserializer matches against; it equals the constant's own name.
     */
    String type;

    private FastPassType(String type) {
        this.type = type;
    }

    public static final class FastPassTypeDeserializer implements JsonDeserializer<FastPassType> {
        @Override
        public FastPassType deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {

            FastPassType fastPassType = STANDARD;
            String fastPassTypeString = json.getAsString();

            // For example, "das" becomes DAS, while any unmatched text, such as "premium" or
            // "UNKNOWN" itself, falls through to UNKNOWN.
            if (STANDARD.type.equalsIgnoreCase(fastPassTypeString)) {
                fastPassType = STANDARD;
            } else if (NON_STANDARD.type.equalsIgnoreCase(fastPassTypeString)) {
                fastPassType = NON_STANDARD;
            } else if (DAS.type.equalsIgnoreCase(fastPassTypeString)) {
                fastPassType = DAS;
            } else {
                fastPassType = UNKNOWN;
            }

            return fastPassType;
        }
    }
}
