/*
 * Maps FastPass status strings from JSON to the three enum values through a Gson deserializer,
 * which matches each string case-insensitively against each constant's statusName.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * FastPass possible statuses: NONE, BOOKED and REDEEMED. Helper class also provides the string
 * representation of each status.
 */
public enum FastPassStatus {
    NONE("None"),
    BOOKED("Booked"),
    REDEEMED("Redeemed");

    public final String statusName;

    private FastPassStatus(String statusName) {
        this.statusName = statusName;
    }

    public static final class FastPassStatusDeserializer implements JsonDeserializer<FastPassStatus> {
        @Override
        public FastPassStatus deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {

            // Any string other than booked or redeemed, in any case, yields NONE, including None
            // itself; for example "BOOKED" gives BOOKED and "pending" gives NONE.
            FastPassStatus fastPassStatus = NONE;
            String fastPassStatusString = json.getAsString();

            if (BOOKED.statusName.equalsIgnoreCase(fastPassStatusString)) {
                fastPassStatus = BOOKED;
            } else if (REDEEMED.statusName.equalsIgnoreCase(fastPassStatusString)) {
                fastPassStatus = REDEEMED;
            }

            return fastPassStatus;
        }
    }
}
