package com.evtetec.wdpro.service.model.fnf;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * The group a friend belongs to for a guest.
 */
public enum GroupClassificationType {
    TRAVELLING_PARTY,
    FRIENDS,
    TERTIARY;

    /**
     * The constant named by the code, in any letter case; null for a code that names none.
     */
    public static GroupClassificationType getGroupClassificationType(String code) {
        for (GroupClassificationType type : values()) {
            if (type.name().equalsIgnoreCase(code)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Reads the code text of the services into a constant.
     */
    public static final class GroupClassificationTypeDeserializer implements JsonDeserializer<GroupClassificationType> {
        @Override
        public GroupClassificationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return json.isJsonNull() ? null : getGroupClassificationType(json.getAsString());
        }
    }
}
