package com.evtetec.messaging.mobile.android.lib.gcm;

import com.evtetec.messaging.mobile.android.lib.model.errors.BadBroadcastFormatError;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Reads the UM part of a push message: the JSON object sent in the "um" extra, e.g.
 * {"broadcastId": 42}.
 */
public class UmPushParser {

    /**
     * @return the broadcastId of the payload
     * @throws BadBroadcastFormatError when the payload is missing, is no JSON object or has no
     *                                 integer broadcastId
     */
    public final int getBroadcastId(String payload) {
        if (payload == null) {
            throw new BadBroadcastFormatError("no UM payload");
        }
        try {
            JsonElement root = new JsonParser().parse(payload);
            JsonElement broadcastId = root.isJsonObject() ? root.getAsJsonObject().get("broadcastId") : null;
            if (broadcastId == null || !broadcastId.isJsonPrimitive()) {
                throw new BadBroadcastFormatError(payload);
            }
            return broadcastId.getAsInt();
        } catch (JsonParseException | NumberFormatException e) {
            throw new BadBroadcastFormatError(payload);
        }
    }
}
