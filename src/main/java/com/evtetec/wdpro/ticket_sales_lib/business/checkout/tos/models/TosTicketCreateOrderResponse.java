/*
 * Turns the JSON body of a ticket create-order response into a TosTicketCreateOrderResponse.
 * getDecoder builds a Gson setup with custom deserializers for the response and its nested types.
 * The response deserializer fills a private Builder one field at a time, handing nested objects
 * back to the Gson context so those registered adapters apply. It then rejects the result if any
 * required field is missing or empty, and only after that calls the private constructor. Ticket
 * entitlements are parsed only when a government ID is not required, and entries that fail to
 * parse are logged and skipped.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TosTicketCreateOrderResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orderId;
    public BookingStatus status;
    @SerializedName("storeId")
    private String bookingStoreId;
    private String language;
    public Contact contact;
    private List<CreateOrderItem> items;
    /**
     * Keeps insertion order and drops duplicate texts; stays null when the response has no "legal"
     * key.
     */
    private Set<String> legal;
    private String paymentSessionId;
    public PaymentSession paymentSession;
    public Pricing pricing;
    /**
     * Absent when the JSON has no "tickets" key or a government ID is required; may be present but
     * empty when every entry failed to parse.
     */
    public Optional<List<TicketEntitlement>> tickets;
    /**
     * Absent when the key is missing or holds JSON null.
     */
    public Optional<String> confirmationNumber;

    private TosTicketCreateOrderResponse(final Builder builder) {
        orderId = builder.orderId;
        status = builder.status;
        bookingStoreId = builder.bookingStoreId;
        language = builder.language;
        contact = builder.contact;
        items = builder.items;
        paymentSessionId = builder.paymentSessionId;
        legal = builder.legal;
        paymentSession = builder.paymentSession;
        pricing = builder.pricing;
        // Wrapping here means objects built through the Builder never hold null in these two
        // fields.
        tickets = Optional.fromNullable(builder.tickets);
        confirmationNumber = Optional.fromNullable(builder.confirmationNumber);
    }

    /**
     * Leaves every field null, the two Optionals included, so only the Builder path guarantees
     * them non-null.
     */
    private TosTicketCreateOrderResponse() {
    }

    /**
     * The display names and one-day and two-day dates reach only the entitlement deserializer,
     * while isGovIdRequired reaches only the response deserializer; each call builds a fresh
     * GsonBuilder.
     */
    public static Decoder getDecoder(final DisplayNames ticketDisplayNames, final String ticketOneDayDate, final String ticketTwoDayDate, final boolean isGovIdRequired) {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Registering the nested-type adapters on the same builder is what lets
        // jsonContext.deserialize inside the response deserializer reach them.
        gsonBuilder.registerTypeAdapter(TosTicketCreateOrderResponse.class, new TosCreateOrderResponseDeserializer(isGovIdRequired));
        gsonBuilder.registerTypeAdapter(BookingStatus.class, new BookingStatus.BookingStatusDeserializer());
        gsonBuilder.registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer());
        gsonBuilder.registerTypeAdapter(Price.class, new Price.PriceDeserializer());
        gsonBuilder.registerTypeAdapter(PaymentSession.class, PaymentSession.getDeserializer());
        gsonBuilder.registerTypeAdapter(PaymentSession.SessionDetail.class, PaymentSession.SessionDetail.getDeserializer());
        gsonBuilder.registerTypeAdapter(PaymentSession.SessionInfo.class, PaymentSession.SessionInfo.getDeserializer());
        gsonBuilder.registerTypeAdapter(PaymentSession.RedirectInfo.class, PaymentSession.RedirectInfo.getDeserializer());
        gsonBuilder.registerTypeAdapter(PaymentSession.RedirectInfoParam.class, PaymentSession.RedirectInfoParam.getDeserializer());
        gsonBuilder.registerTypeAdapter(TicketEntitlement.class, new TicketEntitlement.TicketEntitlementDeserializer(ticketDisplayNames,
                ticketOneDayDate, ticketTwoDayDate));
        return new Decoder.GsonDecoder(gsonBuilder);
    }

    /**
     * Mutable holder whose package-private fields the deserializer writes directly; the outer
     * constructor copies the references, so collections are shared, not copied.
     */
    private static final class Builder {
        String orderId;
        BookingStatus status;
        String bookingStoreId;
        String language;
        Contact contact;
        List<CreateOrderItem> items;
        String paymentSessionId;
        Set<String> legal;
        PaymentSession paymentSession;
        Pricing pricing;
        List<TicketEntitlement> tickets;
        String confirmationNumber;

        private Builder() {
        }
    }

    private static final class TosCreateOrderResponseDeserializer implements JsonDeserializer<TosTicketCreateOrderResponse> {
        private final boolean isGovIdRequired;

        public TosCreateOrderResponseDeserializer(final boolean isGovIdRequired) {
            this.isGovIdRequired = isGovIdRequired;
        }

        @Override
        public final TosTicketCreateOrderResponse deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonContext) throws JsonParseException {
            return deserializeOrderResponse(jsonElement, jsonContext);
        }

        private TosTicketCreateOrderResponse deserializeOrderResponse(final JsonElement jsonElement, final JsonDeserializationContext jsonContext) throws JsonParseException {
            final JsonObject jsonObject = jsonElement.getAsJsonObject();

            final TosTicketCreateOrderResponse.Builder builder = new TosTicketCreateOrderResponse.Builder();
            // A missing "contact" key gives null here, which the final check then rejects.
            builder.contact = jsonContext.deserialize(jsonObject.get("contact"), Contact.class);
            builder.items = new ArrayList<CreateOrderItem>();
            // A missing "items" key leaves this null, so size() throws; every element must be an
            // object, or getAsJsonObject throws.
            final JsonArray jsonCreateOrderItems = jsonObject.getAsJsonArray("items");
            for (int i = 0; i < jsonCreateOrderItems.size(); i++) {
                final JsonObject item = jsonCreateOrderItems.get(i).getAsJsonObject();
                final CreateOrderItem createOrderItem = jsonContext.deserialize(item, CreateOrderItem.class);
                builder.items.add(createOrderItem);
            }
            // A missing key throws here; an empty string passes this line but fails the final
            // check.
            builder.language = jsonObject.get("language").getAsString();
            if (jsonObject.has("legal")) {
                builder.legal = new LinkedHashSet<>();
                for (final JsonElement legal : jsonObject.getAsJsonArray("legal")) {
                    builder.legal.add(legal.getAsString());
                }
            }
            builder.orderId = jsonObject.get("orderId").getAsString();
            builder.paymentSession = jsonContext.deserialize(jsonObject.get("paymentSession"), PaymentSession.class);
            builder.paymentSessionId = jsonObject.get("paymentSessionId").getAsString();
            // JSON null here throws from getAsJsonObject rather than reaching the null check
            // below.
            builder.pricing = jsonContext.deserialize(jsonObject.get("pricing").getAsJsonObject(), Pricing.class);
            builder.status = jsonContext.deserialize(jsonObject.get("status"), BookingStatus.class);
            builder.bookingStoreId = jsonObject.get("storeId").getAsString();
            if (jsonObject.has("tickets")) {
                // When a government ID is required, tickets stays null whatever the JSON holds, so
                // the response field becomes absent.
                if (!isGovIdRequired) {
                    builder.tickets = new ArrayList<TicketEntitlement>();
                    for (final JsonElement element : jsonObject.getAsJsonArray("tickets")) {
                        // Each entry is tried on its own, so one bad entitlement does not fail the
                        // order: with three entries where the second throws, the list ends with
                        // two, and null results are also dropped.
                        try {
                            final TicketEntitlement entitlement = jsonContext.deserialize(element, TicketEntitlement.class);
                            if (entitlement != null) {
                                builder.tickets.add(entitlement);
                            }
                        } catch (final Exception e) {
                            DLog.w("Could not parse the ticket entitlement %s", element);
                        }
                    }
                }
            }
            // The isJsonNull test is needed because getAsString on JSON null would throw.
            if (jsonObject.has("confirmationNumber") && !jsonObject.get("confirmationNumber").isJsonNull()) {
                builder.confirmationNumber = jsonObject.get("confirmationNumber").getAsString();
            }

            // Only these eight fields are required, and empty strings count as missing; items,
            // legal, tickets and confirmationNumber are not checked here.
            if (builder.contact == null || Strings.isNullOrEmpty(builder.language) || Strings.isNullOrEmpty(builder.orderId) ||
                    builder.paymentSession == null || Strings.isNullOrEmpty(builder.paymentSessionId) || builder.pricing == null ||
                    builder.status == null || Strings.isNullOrEmpty(builder.bookingStoreId)) {

                // Lists every checked value, plus items, so the log shows which required field was
                // null or empty.
                throw new JsonParseException(String.format("Error while ticket create order response. " +
                                "TicketCreateOrderResponse details: contact[%s], items[%s], language[%s], orderId[%s], paymentSession[%s], paymentSessionId[%s], pricing[%s], bookingStatus[%s], storeId[%s]",
                        builder.contact, builder.items, builder.language, builder.orderId, builder.paymentSession, builder
                        .paymentSessionId, builder.pricing, builder.status, builder.bookingStoreId));
            }
            return new TosTicketCreateOrderResponse(builder);
        }
    }


}
