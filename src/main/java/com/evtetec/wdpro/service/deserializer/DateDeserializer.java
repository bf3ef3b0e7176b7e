package com.evtetec.wdpro.service.deserializer;

import com.evtetec.wdpro.commons.Time;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the dates of the service answers: ISO 8601 date-times with a zone offset (with or without
 * milliseconds), date-times without one and plain dates. Text without a zone is read in the time
 * zone of the given {@link Time}, or in the device's when there is none.
 */
public final class DateDeserializer implements JsonDeserializer<Date> {

    /**
     * Tried in order; the first that reads the whole text wins. Offsets are read as +hhmm.
     */
    private static final String[] DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    private final Time time;

    public DateDeserializer() {
        this(null);
    }

    public DateDeserializer(Time time) {
        this.time = time;
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        final String text = json.getAsString();
        // "Z" and "+hh:mm" offsets become "+0000" and "+hhmm", which every Android version reads.
        final String normalized = text.replaceAll("Z$", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        for (String format : DATE_FORMATS) {
            final SimpleDateFormat formatter = time != null ? time.createFormatter(format)
                    : new SimpleDateFormat(format, Locale.US);
            final ParsePosition position = new ParsePosition(0);
            final Date date = formatter.parse(normalized, position);
            if (date != null && position.getIndex() == normalized.length()) {
                return date;
            }
        }
        throw new JsonParseException("Unparseable date: " + text);
    }
}
