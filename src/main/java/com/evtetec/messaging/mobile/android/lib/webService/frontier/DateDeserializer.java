package com.evtetec.messaging.mobile.android.lib.webService.frontier;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * This class implements the JsonDeserializer interface to provide Gson with
 * the ability to parse Date properties in the web service response
 */
public class DateDeserializer implements JsonDeserializer {

    final FrontierRestAdapterFactory frontierRestAdapterFactory;

    public DateDeserializer(FrontierRestAdapterFactory frontierRestAdapterFactory) {
        this.frontierRestAdapterFactory = frontierRestAdapterFactory;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // The value must be numeric epoch milliseconds, e.g. 0 gives 1970-01-01T00:00:00Z. A
        // non-numeric string throws NumberFormatException.
        return new Date(json.getAsLong());
    }
}
