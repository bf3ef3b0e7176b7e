/*
 * Models an order returned by the booking service and reads it from JSON through a custom Gson
 * deserializer. getDecoder registers that deserializer along with those for BookingStatus and
 * Pricing. The deserializer fills the top-level fields by hand and lets Gson's reflection fill the
 * nested types. OrderItem turns its ticket's products into one product instance id per ticket,
 * taking the last path segment of each product's link. The parsed order is Serializable, so it can
 * be stored inside the booking session.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.Pricing;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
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
import java.util.List;
import java.util.Locale;

/**
 * An order of the booking service, as create order, express checkout and fetch order return it:
 * {"orderId", "bookingStatus", "bookingDate", "pricing", "paymentUsed", "orderItems": [{"id",
 * "confirmationNumber", "ticket": {"products": [{"quantity", "links": {"productInstance":
 * {"href"}}}]}}], "termsAndConditions", "selectedDeliveryOption"}. An order id and a known booking
 * status are required.
 */
public class TicketOrderResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderId;
    private BookingStatus bookingStatus;
    private Calendar bookingDate;
    private Pricing pricing;
    private PaymentUsed paymentUsed;
    /**
     * Starts as an empty list, so getOrderItems returns an empty list rather than null when the
     * JSON has no orderItems array.
     */
    private ImmutableList<OrderItem> orderItems = ImmutableList.of();
    private TermsAndConditions termsAndConditions;
    private SupportedDeliveryOption selectedDeliveryOption;

    public String getOrderId() {
        return orderId;
    }

    public BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    public Optional<Calendar> getBookingDate() {
        return Optional.fromNullable(bookingDate);
    }

    public Pricing getPricing() {
        return pricing;
    }

    public PaymentUsed getPaymentUsed() {
        return paymentUsed;
    }

    public ImmutableList<OrderItem> getOrderItems() {
        return orderItems;
    }

    public TermsAndConditions getTermsAndConditions() {
        return termsAndConditions;
    }

    public SupportedDeliveryOption getSelectedDeliveryOption() {
        return selectedDeliveryOption;
    }

    public static Decoder getDecoder() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // TicketOrderResponse, BookingStatus and Pricing go through these adapters. OrderItem,
        // PaymentUsed, TermsAndConditions and SupportedDeliveryOption are read by Gson's field
        // reflection.
        gsonBuilder.registerTypeAdapter(TicketOrderResponse.class, new TicketOrderResponseDeserializer());
        gsonBuilder.registerTypeAdapter(BookingStatus.class, new BookingStatus.BookingStatusDeserializer());
        gsonBuilder.registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer());
        return new Decoder.GsonDecoder(gsonBuilder);
    }

    /**
     * The card an order was paid with; the number is masked.
     */
    public static class PaymentUsed implements Serializable {

        private static final long serialVersionUID = 1L;

        private String maskedCardNumber;
        private String cardType;
        private String cardSubType;

        public String getMaskedCardNumber() {
            return maskedCardNumber;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardSubType() {
            return cardSubType;
        }
    }

    /**
     * One item of an order, holding the ticket product it was created for.
     */
    public static class OrderItem implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        private String confirmationNumber;
        private Ticket ticket;

        public String getId() {
            return id;
        }

        public Optional<String> getConfirmationNumber() {
            // An empty confirmation number reads as absent, the same as a missing one.
            return Optional.fromNullable(Strings.emptyToNull(confirmationNumber));
        }

        /**
         * @return the product instances of the item's products, one entry per ticket (a product
         * of quantity 2 is listed twice)
         */
        public ImmutableList<String> getProductInstanceIds() {
            final ImmutableList.Builder<String> ids = ImmutableList.builder();
            if (ticket != null && ticket.products != null) {
                for (Product product : ticket.products) {
                    // A product without links, or without a productInstance link, has no href and
                    // is skipped below.
                    final String href = product.links == null || product.links.productInstance == null ? null
                            : product.links.productInstance.href;
                    final String productInstanceId = getLastSegment(href);
                    if (productInstanceId != null) {
                        // A quantity of 0, a negative one or one missing from the JSON still
                        // counts as one ticket; quantity 3 adds the id three times.
                        for (int i = 0; i < Math.max(1, product.quantity); i++) {
                            ids.add(productInstanceId);
                        }
                    }
                }
            }
            return ids.build();
        }

        /**
         * The text after the last '/' of an href, without trailing '/'; ".../instances/abc"
         * gives "abc".
         */
        static String getLastSegment(final String href) {
            if (Strings.isNullOrEmpty(href)) {
                return null;
            }
            String trimmed = href;
            // Trailing slashes are stripped first, so ".../instances/abc/" also gives "abc".
            while (trimmed.endsWith("/")) {
                trimmed = trimmed.substring(0, trimmed.length() - 1);
            }
            // With no '/' left, lastIndexOf gives -1 and the whole text is returned. An href made
            // only of slashes trims to an empty string and becomes null.
            return Strings.emptyToNull(trimmed.substring(trimmed.lastIndexOf('/') + 1));
        }
    }

    /**
     * Ticket, Product, Links and Link mirror only the nested JSON path down to a product instance
     * href; Gson reflection fills their package-private fields.
     */
    static class Ticket implements Serializable {
        private static final long serialVersionUID = 1L;
        List<Product> products;
    }

    static class Product implements Serializable {
        private static final long serialVersionUID = 1L;
        int quantity;
        Links links;
    }

    static class Links implements Serializable {
        private static final long serialVersionUID = 1L;
        Link productInstance;
    }

    static class Link implements Serializable {
        private static final long serialVersionUID = 1L;
        String href;
    }

    static final class TicketOrderResponseDeserializer implements JsonDeserializer<TicketOrderResponse> {
        @Override
        public TicketOrderResponse deserialize(final JsonElement json, final Type typeOfT,
                                               final JsonDeserializationContext context) throws JsonParseException {
            final JsonObject object = json.getAsJsonObject();
            final TicketOrderResponse response = new TicketOrderResponse();
            response.orderId = getString(object, "orderId");
            response.bookingStatus = context.deserialize(object.get("bookingStatus"), BookingStatus.class);
            // An order without an id, or whose status deserializes to null, is rejected outright,
            // so every parsed response has both.
            if (Strings.isNullOrEmpty(response.orderId) || response.bookingStatus == null) {
                throw new JsonParseException(String.format("Error parsing order: orderId[%s], bookingStatus[%s]",
                        response.orderId, response.bookingStatus));
            }
            // A missing or unparseable date leaves bookingDate null instead of failing the whole
            // order.
            response.bookingDate = parseDate(getString(object, "bookingDate"));
            // Each optional part is read only when it is a JSON object; a null, a string or an
            // absent value leaves the field null.
            if (isObject(object, "pricing")) {
                response.pricing = context.deserialize(object.get("pricing"), Pricing.class);
            }
            if (isObject(object, "paymentUsed")) {
                response.paymentUsed = context.deserialize(object.get("paymentUsed"), PaymentUsed.class);
            }
            // Items are read one by one in array order. When orderItems is absent or not an array,
            // the empty default list stays.
            if (object.has("orderItems") && object.get("orderItems").isJsonArray()) {
                final ImmutableList.Builder<OrderItem> items = ImmutableList.builder();
                for (JsonElement item : object.getAsJsonArray("orderItems")) {
                    items.add((OrderItem) context.deserialize(item, OrderItem.class));
                }
                response.orderItems = items.build();
            }
            if (isObject(object, "termsAndConditions")) {
                response.termsAndConditions = context.deserialize(object.get("termsAndConditions"), TermsAndConditions.class);
            }
            if (isObject(object, "selectedDeliveryOption")) {
                response.selectedDeliveryOption = context.deserialize(object.get("selectedDeliveryOption"),
                        SupportedDeliveryOption.class);
            }
            return response;
        }

        private static boolean isObject(final JsonObject object, final String key) {
            return object.has(key) && object.get(key).isJsonObject();
        }

        private static String getString(final JsonObject object, final String key) {
            final JsonElement element = object.get(key);
            // A JSON null reads the same as a missing key.
            return element == null || element.isJsonNull() ? null : element.getAsString();
        }

        /**
         * Reads an ISO 8601 date time such as 2016-06-16T14:30:00.000-04:00; anything else reads
         * as null.
         */
        private static Calendar parseDate(final String date) {
            if (Strings.isNullOrEmpty(date)) {
                return null;
            }
            // Patterns are tried from most to least precise, so a value with seconds but no
            // milliseconds fails the first pattern and matches the second. SimpleDateFormat.parse
            // needs only a leading match, so a text with hours and minutes but no seconds fits
            // neither time pattern but still matches the date-only one, and reads as midnight of
            // that day.
            for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd"}) {
                try {
                    // Calendar.getInstance uses the device's default zone. The parsed instant
                    // keeps the offset given in the text, while a date-only value is midnight in
                    // the default zone.
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(date));
                    return calendar;
                } catch (ParseException e) {
                    // try the next pattern
                }
            }
            return null;
        }
    }
}
