/*
 * Returns the value of the first response header named exactly "newRecordId", matched
 * case-sensitively, or null if no header has that name.
 */
package com.evtetec.messaging.mobile.android.lib.util;

import retrofit.client.Header;
import retrofit.client.Response;

public class ResponseUtils {

    public static String getNewRecordId(Response response) {
        for (Header header : response.getHeaders()) {
            if ("newRecordId".equals(header.getName())) {
                return header.getValue();
            }
        }
        return null;
    }

}
