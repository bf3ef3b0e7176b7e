/*
 * Turns a JSON string into a Date by trying each pattern in DATE_FORMATS and accepting the first
 * one that consumes the whole string. If none does, deserialization fails with a
 * JsonParseException that names the input and the patterns.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class RoomCheckInDetailsDateDeserializer implements JsonDeserializer<Object> {

    private static final String[] DATE_FORMATS = new String[] {
            "yyyy-MM-dd'T'HH:mm:ss"
    };

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // A new formatter is made for each call and then given each pattern in turn. The default
        // constructor uses the default locale and time zone, so zone-less text is read in the
        // device's zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        ParsePosition pos = new ParsePosition(0);

        String dateString = json.getAsString();

        // Go through all formats
        for(String format : DATE_FORMATS) {
            dateFormat.applyPattern(format);
            pos.setIndex(0);

            // Return a successfully parsed date
            Date dtReturn = dateFormat.parse(dateString, pos);
            // parse with a ParsePosition returns null instead of throwing, and it may stop early.
            // Comparing the index with the length rejects trailing text, such as a
            // fractional-seconds suffix after the seconds field.
            if(dtReturn != null && pos.getIndex() == dateString.length()) {
                return dtReturn;
            }
        }

        // Failed to parse the date using the supported formats
        throw new JsonParseException(String.format("Unparseable date: \"%s\". Supported formats: %s", json.getAsString(), Arrays.toString(DATE_FORMATS)));
    }
}
