package com.evtetec.wdpro.android.mdx.models.fastpass;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Status of an experience. Each constant carries the string resource id for its description.
 */
public enum GxpExperienceStatus {
    AVAILABLE(2131234596),
    TEMPORARILY_UNAVAILABLE(2131234601),
    STANDBY(2131234600),
    CLOSED(2131234598),
    NOT_OPERATING(2131234599),
    UNKNOWN(2131234602);

    private int resourceId;

    GxpExperienceStatus(int resourceId) {
        this.resourceId = resourceId;
    }

    public final int getDescriptionResId(){
        return resourceId;
    }

    /**
     * Gson deserializer matching the JSON string to a constant name, ignoring case, so "standby"
     * and "STANDBY" both give STANDBY.
     */
    public static class GxpExperienceStatusDeserializer implements JsonDeserializer<GxpExperienceStatus> {
        @Override
        public GxpExperienceStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String status = json.getAsString();

            GxpExperienceStatus gxpExperienceStatus;
            if (AVAILABLE.name().equalsIgnoreCase(status)) {
                gxpExperienceStatus = AVAILABLE;
            } else if (TEMPORARILY_UNAVAILABLE.name().equalsIgnoreCase(status)) {
                gxpExperienceStatus = TEMPORARILY_UNAVAILABLE;
            } else if (STANDBY.name().equalsIgnoreCase(status)) {
                gxpExperienceStatus = STANDBY;
            } else if (CLOSED.name().equalsIgnoreCase(status)) {
                gxpExperienceStatus = CLOSED;
            }else if (NOT_OPERATING.name().equalsIgnoreCase(status)) {
                gxpExperienceStatus = NOT_OPERATING;
            } else {
                gxpExperienceStatus = UNKNOWN;
            }

            return gxpExperienceStatus;
        }
    }
}
