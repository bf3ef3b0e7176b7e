/*
 * Holds one issued ticket and builds it from a service JSON object. The deserializer reads the
 * guest name, barcode, name and caption from each object and adds the display names and the
 * one-day and two-day display dates it was constructed with. Every entitlement one deserializer
 * reads therefore shares those three values, and a new deserializer is needed when they change.
 * Nullable inputs are wrapped in Guava `Optional`: display names and dates at construction, name
 * and caption on each getter call.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models;

import com.evtetec.wdpro.ticket_sales_base_lib.business.calendar.Name;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * A ticket issued by an order: the guest it is for, its barcode, and how to show it. The service
 * sends {"guestName", "barcode", "name": {"text", "html"}, "caption": {"text", "html"}}; the
 * display names and dates come from the order form.
 */
public final class TicketEntitlement implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String guestName;
    public final String barcodeId;
    public final Optional<DisplayNames> ticketDisplayNames;
    public final Optional<String> ticketOneDayDisplayDate;
    public final Optional<String> ticketTwoDayDisplayDate;
    /**
     * Kept nullable and wrapped only in the getters, so a name or caption missing from the JSON is
     * stored as null.
     */
    private final Name ticketName;
    private final Name ticketCaption;

    public TicketEntitlement(final String guestName, final String barcodeId, final Name ticketName,
                             final Name ticketCaption, final DisplayNames ticketDisplayNames,
                             final String ticketOneDayDisplayDate, final String ticketTwoDayDisplayDate) {
        this.guestName = guestName;
        this.barcodeId = barcodeId;
        this.ticketName = ticketName;
        this.ticketCaption = ticketCaption;
        // A null display name or date becomes `Optional.absent()`, so callers test `isPresent()`
        // instead of comparing with null.
        this.ticketDisplayNames = Optional.fromNullable(ticketDisplayNames);
        this.ticketOneDayDisplayDate = Optional.fromNullable(ticketOneDayDisplayDate);
        this.ticketTwoDayDisplayDate = Optional.fromNullable(ticketTwoDayDisplayDate);
    }

    public final String getGuestName() {
        return guestName;
    }

    public final String getBarcodeId() {
        return barcodeId;
    }

    /**
     * Builds a new `Optional` on each call; it is absent when the JSON had no usable name object.
     */
    public final Optional<Name> getTicketName() {
        return Optional.fromNullable(ticketName);
    }

    public final Optional<Name> getTicketCaption() {
        return Optional.fromNullable(ticketCaption);
    }

    /**
     * Reads one entitlement; a missing barcode fails it.
     */
    public static final class TicketEntitlementDeserializer implements JsonDeserializer<TicketEntitlement> {
        /**
         * Passed unchanged to every entitlement this deserializer reads; any of the three may be
         * null, which the entitlement turns into absent.
         */
        private final DisplayNames ticketDisplayNames;
        private final String ticketOneDayDate;
        private final String ticketTwoDayDate;

        public TicketEntitlementDeserializer(final DisplayNames ticketDisplayNames, final String ticketOneDayDate,
                                             final String ticketTwoDayDate) {
            this.ticketDisplayNames = ticketDisplayNames;
            this.ticketOneDayDate = ticketOneDayDate;
            this.ticketTwoDayDate = ticketTwoDayDate;
        }

        @Override
        public final TicketEntitlement deserialize(final JsonElement json, final Type typeOfT,
                                                   final JsonDeserializationContext context) throws JsonParseException {
            // `getAsJsonObject` throws `IllegalStateException` when the element is not an object,
            // e.g. an array or a string, so one malformed entry fails the whole parse.
            final JsonObject object = json.getAsJsonObject();
            final String barcode = getString(object, "barcode");
            // A missing key, JSON null and an empty string all fail; e.g. `{"barcode": ""}` throws
            // with the raw JSON in the message. The guest name is not checked and may stay null.
            if (Strings.isNullOrEmpty(barcode)) {
                throw new JsonParseException("Ticket entitlement without barcode: " + json);
            }
            return new TicketEntitlement(getString(object, "guestName"), barcode, getName(object, "name"),
                    getName(object, "caption"), ticketDisplayNames, ticketOneDayDate, ticketTwoDayDate);
        }

        private static String getString(final JsonObject object, final String key) {
            final JsonElement element = object.get(key);
            // A missing key and JSON null both give null; a number is read as its string form,
            // e.g. `123` becomes "123".
            return element == null || element.isJsonNull() ? null : element.getAsString();
        }

        private static Name getName(final JsonObject object, final String key) {
            final JsonElement element = object.get(key);
            // A name that is missing, null or not an object, e.g. a plain string, yields null
            // instead of failing the parse.
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            // Either part inside the object may be null, e.g. `{"text": "Park"}` gives a `Name`
            // whose html is null.
            return new Name(getString(element.getAsJsonObject(), "text"), getString(element.getAsJsonObject(), "html"));
        }
    }
}
