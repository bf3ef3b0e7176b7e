/*
 * Gson adapter that turns a JSON string into a Date. It tries two offset-bearing timestamp
 * patterns in order and accepts the first that consumes the whole string. Otherwise it throws
 * JsonParseException naming the value and the supported patterns.
 */
package com.evtetec.wdpro.eservices_ui.folio.dto;

import android.os.Build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class FolioDetailsDateDeserializer implements JsonDeserializer<Date> {

    private static final String[] DATE_FORMATS = new String[] {
            "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
            "yyyy-MM-dd'T'HH:mm:ssXXX"
    };

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // A new format per call, so no parse state carries between calls.
        SimpleDateFormat format = new SimpleDateFormat();
        ParsePosition pos = new ParsePosition(0);
        String jsonDate = json.getAsString();

        // Below Android N, every "Z" is rewritten to "+00:00" so the value carries a numeric
        // offset the first pattern can read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            jsonDate = jsonDate.replace("Z", "+00:00");
        }

        for (String formatString : DATE_FORMATS) {
            format.applyPattern(formatString);
            // A partial match on the previous pattern advances the index, so it is reset before
            // each attempt.
            pos.setIndex(0);
            Date dateToReturn = format.parse(jsonDate, pos);
            // Requiring the index to reach the end rejects strings with trailing text after the
            // offset. The next pattern is then tried.
            if (dateToReturn != null && pos.getIndex() == jsonDate.length()) {
                return dateToReturn;
            }
        }
        throw new JsonParseException(String.format("Unparseable date: \"%s\". Supported formats: %s", jsonDate, Arrays.toString(DATE_FORMATS)));
    }
}
