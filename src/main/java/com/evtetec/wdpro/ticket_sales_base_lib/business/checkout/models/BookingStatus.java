package com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Status of an order on the booking services.
 */
public enum BookingStatus {

    IN_PROGRESS,
    PENDING_PAYMENT,
    PENDED,
    BOOKED,
    FAILED,
    CANCELLED;

    /**
     * The status with this name, ignoring case and treating '-' and ' ' as '_', or null when none
     * has it.
     */
    public static BookingStatus findByName(final String name) {
        if (name == null) {
            return null;
        }
        final String normalized = name.trim().replace('-', '_').replace(' ', '_').toUpperCase(Locale.US);
        for (BookingStatus status : values()) {
            if (status.name().equals(normalized)) {
                return status;
            }
        }
        return null;
    }

    /**
     * Reads a status string; an unknown status reads as null, which the responses reject.
     */
    public static final class BookingStatusDeserializer implements JsonDeserializer<BookingStatus> {
        @Override
        public final BookingStatus deserialize(final JsonElement json, final Type typeOfT,
                                               final JsonDeserializationContext context) throws JsonParseException {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            return findByName(json.getAsString());
        }
    }
}
