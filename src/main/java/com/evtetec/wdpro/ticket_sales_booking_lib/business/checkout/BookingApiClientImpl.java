/*
 * Turns a TicketOrderForm and a BookingApiSession into JSON requests on the OAuth client with
 * guest authentication. expressCheckout and generateMonthlyContract need a session carrying the
 * order id, and expressCheckout also needs the created order's response and its order items
 * matched to ticket indexes; fetchOrder and cancelOrder work from ids. Requests returning an order
 * go through execute, which adds the conversation id interceptor, the order decoder and the date
 * header; the cancel and contract requests add the interceptor and the date header themselves.
 */
package com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.models.ContractResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.httpclient.ConversationIdInterceptor;
import com.evtetec.wdpro.ticket_sales_lib.business.utils.ServiceDateFormatter;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Sends the booking service calls. Every call carries the form's session id through
 * ConversationIdInterceptor and, when the form has a sellable-on date, the system date override
 * header.
 */
public final class BookingApiClientImpl implements BookingApiClient {

    /**
     * Sent only when the formatted sellable-on date is non-empty; see addDateOverride.
     */
    private static final String SYSTEM_DATE_OVERRIDE_HEADER = "X-Disney-Internal-SystemDateOverride";

    private final OAuthApiClient httpApiClient;
    private final TicketSalesEnvironment ticketSalesEnvironment;
    private final ServiceDateFormatter dateFormatter;

    public BookingApiClientImpl(final OAuthApiClient httpApiClient, final TicketSalesEnvironment ticketSalesEnvironment) {
        this.httpApiClient = httpApiClient;
        this.ticketSalesEnvironment = ticketSalesEnvironment;
        // Formats dates in the Zulu (UTC) time zone with the US locale, so the header value does
        // not depend on the device's zone or language.
        this.dateFormatter = new ServiceDateFormatter(new Time(TimeZone.getTimeZone("Zulu"), Locale.US));
    }

    /**
     * Posts one item per form ticket, in the form's order, with the store and destination.
     */
    @Override
    public final TicketOrderResponse createOrderWithProducts(final TicketOrderForm ticketOrderForm)
            throws IOException, JsonParseException {
        // An order without tickets is refused with IllegalArgumentException before any request is
        // sent.
        Preconditions.checkArgument(ticketOrderForm.getTicketCount() > 0, "order has no tickets");
        final JsonObject body = new JsonObject();
        body.addProperty("storeId", ticketOrderForm.getWebStoreId().webStoreId);
        if (ticketOrderForm.getDestinationId() != null) {
            // The destinationId property is only added when the form has a destination.
            body.addProperty("destinationId", ticketOrderForm.getDestinationId().id);
        }
        final JsonArray items = new JsonArray();
        for (int i = 0; i < ticketOrderForm.getTicketCount(); i++) {
            final TicketItem ticket = ticketOrderForm.getTicket(i);
            final JsonObject item = new JsonObject();
            item.addProperty("productInstanceId", ticket.productInstanceId);
            item.addProperty("sku", ticket.sku);
            // The item's storeId is the ticket's own store id, unlike the body's storeId, which
            // comes from the web store.
            item.addProperty("storeId", ticket.dtiStoreId);
            item.addProperty("categoryId", ticket.categoryId);
            // Left out when null; Gson's addProperty would otherwise send an explicit JSON null.
            if (ticket.entitlementId != null) {
                item.addProperty("entitlementId", ticket.entitlementId);
            }
            // Each ticket is its own item with quantity 1, so three tickets of one sku give three
            // items and expressCheckout can assign each item to a guest by ticket index.
            item.addProperty("quantity", 1);
            items.add(item);
        }
        body.add("items", items);

        final HttpApiClient.RequestBuilder<TicketOrderResponse> request = httpApiClient
                .post(ticketSalesEnvironment.getTicketSalesCreateOrderUrl(), TicketOrderResponse.class)
                .withGuestAuthentication()
                .setJsonContentType()
                .withBody(body);
        return execute(request, ticketOrderForm.getSessionId(), ticketOrderForm.getSellableOnDate().orNull());
    }

    /**
     * Posts the guests with the order items of their tickets (the purchaser is the primary guest),
     * the payment card with its security code, the amount of the created order and the billing
     * phone. The purchaser and a card are required.
     */
    @Override
    public final TicketOrderResponse expressCheckout(final TicketOrderForm ticketOrderForm, final BookingApiSession session,
                                                     final String countryCode) throws IOException, JsonParseException {
        Preconditions.checkNotNull(session, "session == null");
        // orderItemMap must already map ticket indexes to the created order's items; a session
        // without it fails with IllegalStateException.
        Preconditions.checkState(session.orderItemMap != null, "order items were not matched");
        // Optional.get throws IllegalStateException when the form has no purchaser.
        final UserDataContainer purchaser = ticketOrderForm.getPurchaser().get();
        final CardPaymentMethod cardPaymentMethod = ticketOrderForm.getCardPaymentMethod().orNull();
        // A saved card payment method wins over a card entered on the form; its id is also sent
        // further down.
        final Card card = cardPaymentMethod != null ? cardPaymentMethod.getCard() : ticketOrderForm.getPaymentCard().orNull();
        Preconditions.checkState(card != null, "no payment card");

        final JsonObject body = new JsonObject();
        final JsonArray guests = new JsonArray();
        // Participant ids number the guests from 1 in the form's order and are sent as strings:
        // "1", "2", and so on.
        int participantId = 1;
        for (UserDataContainer guest : ticketOrderForm.getUsersWithAssignedTickets()) {
            final JsonObject guestJson = new JsonObject();
            guestJson.addProperty("participantId", String.valueOf(participantId++));
            guestJson.addProperty("primary", guest.equals(purchaser));
            for (Map.Entry<UserDataContainer.IdType, String> id : guest.getIdTypeToIdMap().entrySet()) {
                // Each id becomes a property named by the lowercased IdType constant, so a
                // constant FOO_BAR would be sent as foo_bar.
                guestJson.addProperty(id.getKey().name().toLowerCase(Locale.US), id.getValue());
            }
            guestJson.addProperty("firstName", guest.personName.getFirstName().orNull());
            guestJson.addProperty("lastName", guest.personName.getLastName().orNull());
            final JsonArray orderItemIds = new JsonArray();
            // Scans every ticket index for this guest; example: if tickets 0 and 2 belong to the
            // guest, orderItemIds holds the ids of orderItemMap entries 0 and 2. A matched ticket
            // without an order item stops the checkout with IllegalStateException.
            for (int i = 0; i < ticketOrderForm.getTicketCount(); i++) {
                if (guest.equals(ticketOrderForm.getUserDataContainerForTicketIndex(i))) {
                    final TicketOrderResponse.OrderItem orderItem = session.orderItemMap.get(i);
                    Preconditions.checkState(orderItem != null, "no order item for ticket %s", i);
                    orderItemIds.add(orderItem.id);
                }
            }
            guestJson.add("orderItemIds", orderItemIds);
            guests.add(guestJson);
        }
        body.add("guests", guests);

        final JsonObject payment = new JsonObject();
        payment.addProperty("cardHolderName", card.getCardHolderName());
        payment.addProperty("cardNumber", card.getCardNumber());
        payment.addProperty("cardType", card.getCardType());
        payment.addProperty("expirationMonth", card.getExpirationMonth());
        payment.addProperty("expirationYear", card.getExpirationYear());
        payment.addProperty("securityCode", card.getCvv2());
        if (cardPaymentMethod != null) {
            payment.addProperty("paymentMethodId", cardPaymentMethod.getPaymentMethodId());
        }
        // The amount charged is the created order's pricing total; without a pricing or a total,
        // the currency and the amount are left out.
        final Price amount = session.createTicketOrderResponse.pricing != null
                ? session.createTicketOrderResponse.pricing.total : null;
        if (amount != null) {
            payment.addProperty("currency", amount.currency.currencyCode);
            // toPlainString avoids exponent notation, e.g. a value held as 1E+2 is sent as 100.
            payment.addProperty("amount", amount.value.toPlainString());
        }
        final Phone billingPhone = ticketOrderForm.getPaymentBillingPhone();
        if (billingPhone != null) {
            payment.addProperty("billingPhone", billingPhone.getNumber());
        }
        body.add("payment", payment);
        // The order's email is the purchaser's, whoever else is a guest.
        body.addProperty("email", purchaser.email);
        body.addProperty("geoLocationCountry", countryCode);
        body.addProperty("termsAndConditionsAccepted", ticketOrderForm.hasServerTermsAndConditionsBeenAccepted());
        // The contract and signature flags are sent only for a guest on a payment plan.
        if (ticketOrderForm.isGuestOnPaymentPlan()) {
            body.addProperty("monthlyContractSigned", ticketOrderForm.isMonthlyContractSigned());
            body.addProperty("electronicSignatureConsent", ticketOrderForm.isElectronicSignatureConsentAccepted());
        }

        // The url setting is a format string; the order id replaces its placeholder.
        final String url = String.format(ticketSalesEnvironment.getTicketSalesExpressCheckoutUrl(), session.orderId);
        final HttpApiClient.RequestBuilder<TicketOrderResponse> request = httpApiClient
                .post(url, TicketOrderResponse.class)
                .withGuestAuthentication()
                .setJsonContentType()
                .withBody(body);
        return execute(request, ticketOrderForm.getSessionId(), ticketOrderForm.getSellableOnDate().orNull());
    }

    /**
     * Gets the order at the create-order url followed by the order id.
     */
    @Override
    public final TicketOrderResponse fetchOrder(final String sessionId, final String orderId, final Calendar sellableOnDate)
            throws IOException, JsonParseException {
        // A null or empty order id throws IllegalArgumentException instead of fetching the bare
        // create-order url.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(orderId), "orderId is empty");
        final HttpApiClient.RequestBuilder<TicketOrderResponse> request = httpApiClient
                .get(ticketSalesEnvironment.getTicketSalesCreateOrderUrl(), TicketOrderResponse.class)
                .withGuestAuthentication()
                .appendEncodedPath(orderId)
                .setJsonContentType();
        return execute(request, sessionId, sellableOnDate);
    }

    /**
     * Deletes the order at the cancel-order url followed by the order id; the response is not read.
     */
    @Override
    public final void cancelOrder(final String sessionId, final Calendar sellableOnDate, final BookingApiSession session)
            throws IOException {
        Preconditions.checkNotNull(session, "session == null");
        // Built directly rather than through execute, which is typed for TicketOrderResponse and
        // adds the order decoder; the interceptor and the date header are added here instead.
        final HttpApiClient.RequestBuilder<Void> request = httpApiClient
                .delete(ticketSalesEnvironment.getTicketSalesCancelOrderUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath(session.orderId)
                .acceptsJson()
                .withRequestInterceptor(new ConversationIdInterceptor(sessionId));
        addDateOverride(request, sellableOnDate);
        // The returned response is not used; the declared IOException passes to the caller.
        request.execute();
    }

    /**
     * Posts the order id and the purchaser to the monthly contract url (a format taking the order
     * id) and reads the generated contract.
     */
    @Override
    public final ContractResponse generateMonthlyContract(final TicketOrderForm ticketOrderForm,
                                                          final BookingApiSession session)
            throws IOException, JsonParseException {
        Preconditions.checkNotNull(session, "session == null");
        final UserDataContainer purchaser = ticketOrderForm.getPurchaser().get();
        final JsonObject body = new JsonObject();
        body.addProperty("orderId", session.orderId);
        // The swid comes from the form, not from the purchaser's id map used in checkout.
        body.addProperty("swid", ticketOrderForm.getPurchaserSwid());
        body.addProperty("firstName", purchaser.personName.getFirstName().orNull());
        body.addProperty("lastName", purchaser.personName.getLastName().orNull());
        body.addProperty("email", purchaser.email);
        final String url = String.format(ticketSalesEnvironment.getTicketSalesMonthlyContractUrl(), session.orderId);
        final HttpApiClient.RequestBuilder<ContractResponse> request = httpApiClient
                .post(url, ContractResponse.class)
                .withGuestAuthentication()
                .setJsonContentType()
                .withBody(body)
                .withRequestInterceptor(new ConversationIdInterceptor(ticketOrderForm.getSessionId()));
        addDateOverride(request, ticketOrderForm.getSellableOnDate().orNull());
        final ContractResponse contract = request.execute().payload;
        // When the service leaves orderId out, the session's order id is filled in, so a returned
        // contract names its order; a null contract is returned as is.
        if (contract != null && contract.orderId == null) {
            contract.orderId = session.orderId;
        }
        return contract;
    }

    /**
     * Shared tail of the three order-returning calls: the conversation id, the order decoder and
     * the date header are added before the request runs, and the decoded payload is returned.
     */
    private TicketOrderResponse execute(final HttpApiClient.RequestBuilder<TicketOrderResponse> request,
                                        final String sessionId, final Calendar sellableOnDate) throws IOException {
        request.withRequestInterceptor(new ConversationIdInterceptor(sessionId))
                .withResponseDecoder(TicketOrderResponse.getDecoder());
        addDateOverride(request, sellableOnDate);
        return request.execute().payload;
    }

    private void addDateOverride(final HttpApiClient.RequestBuilder<?> request, final Calendar sellableOnDate) {
        // Only a non-empty formatted date adds the header; a null or empty result leaves the
        // request unchanged.
        final String sellableOnDateString = dateFormatter.getZuluDateStringForServiceRequest(sellableOnDate);
        if (!Strings.isNullOrEmpty(sellableOnDateString)) {
            request.withHeader(SYSTEM_DATE_OVERRIDE_HEADER, sellableOnDateString);
        }
    }
}
