/*
 * Turns the JSON content of a push notification into an object of a class the caller picks, using
 * Gson. The Intent overload reads the serialized PushNotificationData only when the deep-link flag
 * extra is true, then delegates to the data overload. Both return null when there is nothing to
 * parse or the JSON is malformed.
 */
package com.evtetec.wdpro.ref_unify_messaging.util;

import android.content.Intent;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ref_unify_messaging.model.PushNotificationData;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class PushNotificationUtilities {

    private static final String EMPTY_STRING = "";

    public static <T> T parsePushContent(Intent pushIntent, Class<T> objectType) {
        T t = null;
        // A missing flag counts as false, so such intents give null without the data extra being
        // read.
        if (pushIntent.getBooleanExtra("is_deep_link_flag", false)) {
            // If the extra is absent the cast gives null, which the other overload treats as
            // nothing to parse.
            PushNotificationData pushData = (PushNotificationData) pushIntent.getSerializableExtra("push_notification_data");
            t = parsePushContent(pushData, objectType);
        }
        return t;
    }

    public static <T> T parsePushContent(PushNotificationData pushData, Class<T> objectType) {
        T t = null;
        // Null data, null content and empty content all skip Gson and return null.
        if (pushData != null && !Strings.isNullOrEmpty(pushData.content)) {
            try {
                Gson g = new Gson();
                t = g.fromJson(pushData.content, objectType);
            } catch (JsonSyntaxException exception) {
                DLog.e("JsonSyntaxException: " + exception.getMessage());
            }
        }
        return t;
    }


}
