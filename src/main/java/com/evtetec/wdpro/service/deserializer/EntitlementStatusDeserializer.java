/*
 * Turns a JSON string into an EntitlementStatus by looking it up in a table built once in the
 * constructor. The table is keyed by each constant's Java name and also, when the constant has
 * one, by its @SerializedName value. A string found in neither yields NONE rather than null.
 */
package com.evtetec.wdpro.service.deserializer;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.model.EntitlementStatus;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;

public final class EntitlementStatusDeserializer implements JsonDeserializer<EntitlementStatus> {

    /**
     * Maps each accepted wire string to its constant; it is filled only in the constructor and
     * only read afterwards.
     */
    private Map<String, EntitlementStatus> entitlementStatusMap = Maps.newHashMap();

    public EntitlementStatusDeserializer() {
        for (EntitlementStatus status : Arrays.asList(EntitlementStatus.values())) {
            try {
                String statusName = status.name();
                entitlementStatusMap.put(statusName, status);
                // Enum constants are public static fields, so reflection can read the annotation
                // on each one; if a serialized value equals another constant's name, the constant
                // put later in declaration order wins that key.
                Field field = EntitlementStatus.class.getField(statusName);
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                if (serializedName != null) {
                  entitlementStatusMap.put(serializedName.value(), status);
                }
            } catch (NoSuchFieldException e) {
                DLog.e("Not defined field for EntitlementStatus", e);
            }
        }
    }

    @Override
    public EntitlementStatus deserialize(JsonElement json, Type type,
                                         JsonDeserializationContext context) throws JsonParseException {
        // Example: a string that matches no name and no serialized value gets null from the map,
        // and NONE is returned.
        EntitlementStatus status = entitlementStatusMap.get(json.getAsString());
        return (status == null) ? EntitlementStatus.NONE : status;
    }
}
