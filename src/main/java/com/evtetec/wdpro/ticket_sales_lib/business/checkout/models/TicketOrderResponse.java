/*
 * Turns a booking service order response into an immutable order object. getDecoder registers
 * TicketOrderResponseDeserializer on a GsonBuilder, together with the adapters for booking status,
 * pricing, price and calendars. The deserializer reads the top-level keys one by one into the
 * private Builder and hands nested values back to the deserialization context, so those adapters
 * must sit on the same GsonBuilder for the nested reads to use them. Payment, order item, product,
 * link and entitlement objects have no adapter registered here, so Gson fills them by reflection.
 * Their getters turn a missing part into an empty object or an absent Optional, so callers can
 * walk an order without null checks.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout.models;

import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_base_lib.business.calendar.Name;
import com.evtetec.wdpro.ticket_sales_lib.business.calendar.TieredTicketCalendarMap;
import com.evtetec.wdpro.ticket_sales_lib.business.calendar.TieredTicketsCalendar;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.VisitDayName;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An order on the booking services, as returned by create order, express checkout and fetch
 * order. The service sends {"orderId", "bookingStatus", "bookingDate", "confirmationEmail",
 * "pricing", "paymentUsed", "orderItems": [{"id", "ticket": {"products": [{"quantity",
 * "calendarId", "links": {"productInstance": {"href"}}}]}}], "tickets": [...], "calendarNames",
 * "calendars", "selectedDeliveryOption"}.
 */
public final class TicketOrderResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String orderId;
    public final BookingStatus bookingStatus;
    /**
     * Null when the service sent no booking date.
     */
    public final Calendar bookingDate;
    public final String confirmationEmail;
    public final Pricing pricing;
    public final PaymentUsed paymentUsedMasked;
    /**
     * Order items in the order of the service's "orderItems" array; empty when that key is missing
     * or not an array.
     */
    private final ImmutableList<OrderItem> orderItems;
    private final ImmutableList<TicketEntitlement> ticketEntitlements;
    /**
     * Null when "calendarNames" is missing or not an object; otherwise it holds only the keys that
     * VisitDayName.findById resolves, in the service's key order.
     */
    public final Map<VisitDayName, Name> calendarNames;
    /**
     * Null when "calendars" is missing or not an object.
     */
    public final TieredTicketCalendarMap tieredTicketCalendarMap;
    /**
     * Null when "selectedDeliveryOption" is missing or not an object.
     */
    public final DeliveryOption selectedDeliveryOption;

    private TicketOrderResponse(final Builder builder) {
        orderId = builder.orderId;
        bookingStatus = builder.bookingStatus;
        bookingDate = builder.bookingDate;
        confirmationEmail = builder.confirmationEmail;
        pricing = builder.pricing;
        paymentUsedMasked = builder.paymentUsed;
        // The list builders become immutable lists here, once per order.
        orderItems = builder.orderItems.build();
        ticketEntitlements = builder.ticketEntitlements.build();
        calendarNames = builder.calendarNames;
        tieredTicketCalendarMap = builder.tieredTicketCalendarMap;
        selectedDeliveryOption = builder.selectedDeliveryOption;
    }

    public final BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    public final ImmutableList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public final ImmutableList<TicketEntitlement> getTicketEntitlements() {
        return ticketEntitlements;
    }

    /**
     * The text after the last '/' of an href, without a trailing '/'; e.g. ".../instances/abc"
     * gives "abc".
     */
    public static String getLastSegment(final String href) {
        // A null href gives null, not an empty string.
        if (href == null) {
            return null;
        }
        String trimmed = href;
        // Drops every trailing slash, so ".../instances/abc/" still gives "abc"; without this loop
        // the result would be empty. An href made only of slashes ends as "".
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        // With no '/' left, lastIndexOf gives -1 and the +1 makes it 0, so "abc" comes back whole.
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    /**
     * The card an order was paid with; the number is masked.
     */
    public static final class PaymentUsed implements Serializable {
        private static final long serialVersionUID = 1L;

        public String maskedCardNumber;
        public String cardType;
        public String cardSubType;
    }

    /**
     * A ticket issued by a booked order.
     */
    public static final class TicketEntitlement implements Serializable {
        private static final long serialVersionUID = 1L;

        public String entitlementId;
        public String guestName;
        public String barcode;
        public String confirmationNumber;
        public String productInstanceId;
    }

    /**
     * One line of an order, holding the ticket products it was created for.
     */
    public static final class OrderItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public String id;
        private ProductComponents.Ticket ticket;

        public final ProductComponents.Ticket getTicket() {
            // Gives a new empty Ticket when the item had no "ticket", so getProducts can be
            // chained. The empty Ticket is not stored, so each such call returns a fresh one.
            return ticket != null ? ticket : new ProductComponents.Ticket();
        }

        public final ImmutableList<ProductComponents.Ticket.ProductEntry> getProducts() {
            return getTicket().getProducts();
        }
    }

    /**
     * The parts of an order item.
     */
    public static final class ProductComponents implements Serializable {
        private static final long serialVersionUID = 1L;

        public static final class Ticket implements Serializable {
            private static final long serialVersionUID = 1L;

            private List<ProductEntry> products;

            public final ImmutableList<ProductEntry> getProducts() {
                // Copies on each call: a missing "products" gives an empty list, and callers can't
                // change the list the ticket holds.
                return products == null ? ImmutableList.<ProductEntry>of() : ImmutableList.copyOf(products);
            }

            /**
             * A product of the ticket and how many of it were ordered.
             */
            public static final class ProductEntry implements Serializable {
                private static final long serialVersionUID = 1L;

                /**
                 * 0 when the service sent no quantity, because Gson leaves the int at its default.
                 */
                public int quantity;
                public String calendarId;
                private Links links;

                public final Links getLinks() {
                    // An empty Links when none were sent; its getProductInstance is then absent.
                    return links != null ? links : new Links();
                }
            }
        }

        public static final class Links implements Serializable {
            private static final long serialVersionUID = 1L;

            private Link productInstance;

            public final Optional<Link> getProductInstance() {
                // Absent when the links carry no productInstance.
                return Optional.fromNullable(productInstance);
            }
        }

        public static final class Link implements Serializable {
            private static final long serialVersionUID = 1L;

            private String href;

            public final Optional<String> getHref() {
                // Absent when the link has no href.
                return Optional.fromNullable(href);
            }
        }
    }

    /**
     * Mutable holder that the deserializer fills field by field; its list builders keep items in
     * the order they were added.
     */
    private static final class Builder {
        String orderId;
        BookingStatus bookingStatus;
        Calendar bookingDate;
        String confirmationEmail;
        Pricing pricing;
        PaymentUsed paymentUsed;
        final ImmutableList.Builder<OrderItem> orderItems = ImmutableList.builder();
        final ImmutableList.Builder<TicketEntitlement> ticketEntitlements = ImmutableList.builder();
        Map<VisitDayName, Name> calendarNames;
        TieredTicketCalendarMap tieredTicketCalendarMap;
        DeliveryOption selectedDeliveryOption;
    }

    /**
     * The decoder for every booking service response that carries an order.
     */
    public static Decoder getDecoder() {
        // Each call builds a new GsonBuilder with its own adapter instances.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // The deserializer calls context.deserialize for BookingStatus, Pricing and
        // TieredTicketCalendarMap, so those types need their adapters registered on this same
        // builder.
        gsonBuilder.registerTypeAdapter(TicketOrderResponse.class, new TicketOrderResponseDeserializer());
        gsonBuilder.registerTypeAdapter(BookingStatus.class, new BookingStatus.BookingStatusDeserializer());
        gsonBuilder.registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer());
        gsonBuilder.registerTypeAdapter(Price.class, new Price.PriceDeserializer());
        gsonBuilder.registerTypeAdapter(TieredTicketCalendarMap.class, TieredTicketCalendarMap.getDeserializer());
        gsonBuilder.registerTypeAdapter(TieredTicketsCalendar.class, TieredTicketsCalendar.getDeserializer());
        return new Decoder.GsonDecoder(gsonBuilder);
    }

    /**
     * An order id and a known booking status are required; everything else may be missing.
     */
    static final class TicketOrderResponseDeserializer implements JsonDeserializer<TicketOrderResponse> {
        @Override
        public final TicketOrderResponse deserialize(final JsonElement json, final Type typeOfT,
                                                     final JsonDeserializationContext context) throws JsonParseException {
            // Gson's getAsJsonObject throws IllegalStateException when the response body is not a
            // JSON object.
            final JsonObject object = json.getAsJsonObject();
            final Builder builder = new Builder();
            builder.orderId = getString(object, "orderId");
            // When "bookingStatus" is missing, object.get returns null and the context gives null
            // for it.
            builder.bookingStatus = context.deserialize(object.get("bookingStatus"), BookingStatus.class);
            // Id and status are checked before any other key is read, so an order without them
            // fails as a whole. For example, an "orderId" of "" throws JsonParseException naming
            // both values.
            if (Strings.isNullOrEmpty(builder.orderId) || builder.bookingStatus == null) {
                throw new JsonParseException(String.format("Error parsing order: orderId[%s], bookingStatus[%s]",
                        builder.orderId, builder.bookingStatus));
            }
            // A missing or unreadable date leaves bookingDate null instead of failing the order.
            builder.bookingDate = parseDate(getString(object, "bookingDate"));
            builder.confirmationEmail = getString(object, "confirmationEmail");
            // Only an object is decoded; a "pricing" that is null, a string or an array leaves
            // pricing null.
            if (object.has("pricing") && object.get("pricing").isJsonObject()) {
                builder.pricing = context.deserialize(object.get("pricing"), Pricing.class);
            }
            if (object.has("paymentUsed") && object.get("paymentUsed").isJsonObject()) {
                builder.paymentUsed = context.deserialize(object.get("paymentUsed"), PaymentUsed.class);
            }
            if (object.has("orderItems") && object.get("orderItems").isJsonArray()) {
                // Each element is decoded on its own and added in array order.
                for (JsonElement item : object.getAsJsonArray("orderItems")) {
                    builder.orderItems.add((OrderItem) context.deserialize(item, OrderItem.class));
                }
            }
            if (object.has("tickets") && object.get("tickets").isJsonArray()) {
                for (JsonElement ticket : object.getAsJsonArray("tickets")) {
                    builder.ticketEntitlements.add((TicketEntitlement) context.deserialize(ticket, TicketEntitlement.class));
                }
            }
            // Unknown keys are skipped quietly, so a present "calendarNames" whose keys all fail
            // to resolve gives an empty map, not null.
            if (object.has("calendarNames") && object.get("calendarNames").isJsonObject()) {
                final Map<VisitDayName, Name> names = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("calendarNames").entrySet()) {
                    final VisitDayName visitDayName = VisitDayName.findById(entry.getKey());
                    // Keys for which VisitDayName.findById returns null, and values that are not
                    // objects, are left out.
                    if (visitDayName != null && entry.getValue().isJsonObject()) {
                        final JsonObject name = entry.getValue().getAsJsonObject();
                        // Text or html is null when that key is missing from the name object.
                        names.put(visitDayName, new Name(getString(name, "text"), getString(name, "html")));
                    }
                }
                builder.calendarNames = names;
            }
            if (object.has("calendars") && object.get("calendars").isJsonObject()) {
                builder.tieredTicketCalendarMap = context.deserialize(object.get("calendars"), TieredTicketCalendarMap.class);
            }
            if (object.has("selectedDeliveryOption") && object.get("selectedDeliveryOption").isJsonObject()) {
                builder.selectedDeliveryOption = context.deserialize(object.get("selectedDeliveryOption"),
                        DeliveryOption.class);
            }
            return new TicketOrderResponse(builder);
        }

        /**
         * Null for a missing key or a JSON null; a number value comes back as its text, for
         * example 5 gives "5".
         */
        private static String getString(final JsonObject object, final String key) {
            final JsonElement element = object.get(key);
            return element == null || element.isJsonNull() ? null : element.getAsString();
        }

        /**
         * Reads an ISO 8601 date time such as 2016-06-16T14:30:00.000-04:00; anything else reads as
         * null.
         */
        private static Calendar parseDate(final String date) {
            // A null or empty date returns null without trying any pattern.
            if (Strings.isNullOrEmpty(date)) {
                return null;
            }
            // Patterns are tried in order: with milliseconds, without them, then date only. For
            // example, a value with seconds and an offset but no milliseconds fails the first
            // pattern and is read by the second. XXX takes an offset such as -04:00 or Z.
            // SimpleDateFormat.parse(String) may stop before the end of the text, so a date time
            // that fits neither of the first two patterns can still be read by the date-only one,
            // at midnight in the default time zone.
            for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd"}) {
                try {
                    // A new Calendar in the default time zone and a new formatter on each try, so
                    // no formatter is shared between calls.
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(date));
                    return calendar;
                } catch (ParseException e) {
                    // try the next pattern
                }
            }
            // No pattern matched, so the date is treated like a missing one.
            return null;
        }
    }
}
