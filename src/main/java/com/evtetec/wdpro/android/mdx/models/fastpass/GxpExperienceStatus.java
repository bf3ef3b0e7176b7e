/*
 * Enumerates the availability states of an experience, each tied to a description string resource.
 * It also supplies a Gson deserializer that turns a JSON string into one of these constants.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import com.evtetec.wdpro.android.mdx.R;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public enum GxpExperienceStatus {
    AVAILABLE(R.string.gxp_experience_status_available),
    TEMPORARILY_UNAVAILABLE(R.string.gxp_experience_status_temporarily_unavailable),
    STANDBY(R.string.gxp_experience_status_standby),
    CLOSED(R.string.gxp_experience_status_closed),
    NOT_OPERATING(R.string.gxp_experience_status_not_operating),
    UNKNOWN(R.string.gxp_experience_status_unknown);

    private int resourceId;

    GxpExperienceStatus(int resourceId) {
        this.resourceId = resourceId;
    }

    public final int getDescriptionResId(){
        return resourceId;
    }

    public static class GxpExperienceStatusDeserializer implements JsonDeserializer<GxpExperienceStatus> {
        @Override
        public GxpExperienceStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The text is matched against each constant's name() ignoring case, in declaration
            // order, so "standby" or "STANDBY" both give STANDBY.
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
