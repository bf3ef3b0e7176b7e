package com.evtetec.wdpro.friendsservices.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * What a friend may see of a guest's plans.
 */
public enum AccessClassificationType {
    PLAN_MANAGE_VIEW_ALL,
    PLAN_VIEW_ALL,
    PLAN_VIEW_SHARED,
    UNKNOWN;

    /**
     * The constant named by the code, in any letter case; UNKNOWN for a code that names none.
     */
    public static AccessClassificationType getAccessClassificationType(String code) {
        for (AccessClassificationType type : values()) {
            if (type.name().equalsIgnoreCase(code)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Reads the code text of the services into a constant.
     */
    public static final class AccessClassificationTypeDeserializer implements JsonDeserializer<AccessClassificationType> {
        @Override
        public AccessClassificationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return json.isJsonNull() ? null : getAccessClassificationType(json.getAsString());
        }
    }
}
