/*
 * Builds and sends the four ticket-service calls of checkout: freezing the tickets, creating the
 * order, reading the order back, and starting the payment transaction. Each method reads the
 * TicketOrderForm and fills a request object or builder. It sends the request through the OAuth
 * client with guest authentication and a ConversationIdInterceptor carrying the form's session id,
 * then returns the decoded payload. A system-date override header is added when the form's
 * sellable-on date formats to a non-empty string. The calls depend on each other through
 * TosApiSession: createOrderWithTos needs the freeze results, and the last two methods need the
 * create-order response.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.Encoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_lib.business.SettablePersonName;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.Contact;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.CreateOrderItem;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.Guest;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TicketFreezeOrderResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TosApiSession;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.httpclient.ConversationIdInterceptor;
import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;
import com.evtetec.wdpro.ticket_sales_lib.business.utils.ServiceDateFormatter;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class TosApiClientImpl implements TosApiClient {

    private final OAuthApiClient httpApiClient;
    private final TicketSalesEnvironment ticketSalesEnvironment;
    /**
     * Turns the form's optional sellable-on date into the value of the date override header sent
     * with each call.
     */
    private final ServiceDateFormatter dateFormatter;

	public TosApiClientImpl( OAuthApiClient httpApiClient,
			TicketSalesEnvironment ticketSalesEnvironment ) {

		// The default formatter is built on a Time set to the UTC ("Zulu") zone and the US locale.
		this( httpApiClient, ticketSalesEnvironment, new ServiceDateFormatter(
                new Time(TimeZone.getTimeZone("Zulu"), Locale.US)) );
	}

    /**
     * Takes the formatter directly; being private, it is reached only through the public
     * constructor.
     */
    private TosApiClientImpl(
    		OAuthApiClient httpApiClient,
			TicketSalesEnvironment ticketSalesEnvironment,
			ServiceDateFormatter dateFormatter
	) {

        this.httpApiClient = httpApiClient;
        this.ticketSalesEnvironment = ticketSalesEnvironment;
        this.dateFormatter = dateFormatter;
    }

    /**
     * Freezes the form's tickets, sending one entry per distinct sku whose quantity is the number
     * of tickets carrying that sku. Preconditions throw IllegalArgumentException when a sku or the
     * start date-time is empty, when the form has no tickets, or when no store id was found.
     */
    @Override
    public final TicketFreezeOrderResponse freezeOrder(final TicketOrderForm ticketOrderForm) throws IOException, JsonParseException {

        TosApiFreezeOrderRequest.Builder reqBuilder = new TosApiFreezeOrderRequest.Builder();

        // Use SKU as a key to account for multiple tickets with same SKU
        Multimap<String, TicketItem> skuToQuantity = ArrayListMultimap.create();

        int numOfTickets = ticketOrderForm.getTicketCount();

        // Now group quantity based on SKU
        for(int i = 0; i < numOfTickets; i++) {

            TicketItem ticket = ticketOrderForm.getTicket(i);
            String sku = ticket.sku;
            // Example: tickets with skus A, B, A give A -> [t0, t2] and B -> [t1]; a null sku is
            // accepted here and rejected by the check below.
            skuToQuantity.put(sku, ticket);
        }

        String bookingStoreId = null;

        String startDateTime = ticketOrderForm.getStartDateTime();

        for (String sku : skuToQuantity.keySet()) {

            List<TicketItem> ticketItems = Lists.newArrayList(skuToQuantity.get(sku));

            TicketItem firstTicketItem = ticketItems.get(0);

            // The store id comes from the first ticket of the first sku visited, and store ids on
            // other tickets are not read; key-set order follows the multimap's hash map, not
            // ticket order.
            if (bookingStoreId == null) {

                bookingStoreId = firstTicketItem.dtiStoreId;
            }
            // there may be more than one of the same sku in the order form, there needs to be one overall quantity per sku

            int size = ticketItems.size();

            Preconditions.checkArgument(!Strings.isNullOrEmpty(sku), "sku == null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(startDateTime), "startDateTime == null or empty");
            Preconditions.checkArgument(size > 0, "quantity <= 0");

            // Continuing the example, A yields an entry with quantity 2 and B one with quantity 1,
            // and every entry shares the form's single start date-time.
            TosApiFreezeOrderRequest.FreezeEntry entry = new TosApiFreezeOrderRequest.FreezeEntry(sku, startDateTime, size);

            reqBuilder.freezeEntryListBuilder.add(entry);
        }

        reqBuilder.bookingStoreId = bookingStoreId;

        final String sessionId = ticketOrderForm.getSessionId();
        final Calendar nullableSellableOnDate = ticketOrderForm.getSellableOnDate().orNull();
        // orNull passes null to the formatter when the form has no sellable-on date; the override
        // header is attached below only if the formatted string is non-empty.
        String sellableOnDateString = dateFormatter.getZuluDateStringForServiceRequest(nullableSellableOnDate);

        // The list must be built into freezeEntryList before the request is constructed, because
        // the request copies that field and not the list builder.
        reqBuilder.freezeEntryList = reqBuilder.freezeEntryListBuilder.build();

        // A form with no tickets skips the loop above, so it fails here before any request is
        // sent.
        Preconditions.checkArgument(reqBuilder.freezeEntryList.size() > 0, "freezeEntryList.size() == 0");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(reqBuilder.bookingStoreId), "bookingStoreId null or empty");

        TosApiFreezeOrderRequest apiRequest = new TosApiFreezeOrderRequest(reqBuilder);

        HttpApiClient.RequestBuilder<TicketFreezeOrderResponse> builder =
                httpApiClient.post(null, TicketFreezeOrderResponse.class)
                .withGuestAuthentication()
                .setJsonContentType()
                .withBody(apiRequest)
                .withRequestInterceptor(new ConversationIdInterceptor(sessionId))
                .withResponseDecoder(TicketFreezeOrderResponse.getDecoder());

        if (!Strings.isNullOrEmpty(sellableOnDateString)) {

            builder.withHeader("X-Disney-Internal-SystemDateOverride", sellableOnDateString);
        }

        // Failures from execute are not caught here and reach the caller.
        com.evtetec.wdpro.httpclient.Response<TicketFreezeOrderResponse> freezeOrderResponse = builder.execute();
        return freezeOrderResponse.payload;
    }

    /**
     * Turns a frozen order into a create-order request holding contact details, the freeze id, one
     * item per sku, legal clauses and payment detail. Requires session.freezeOrderResponse and
     * session.freezeOrderItemMap from an earlier freezeOrder, with a map entry for every sku
     * assigned to a user in the form.
     */
    @Override
    public final TosTicketCreateOrderResponse createOrderWithTos(
    		final TicketOrderForm ticketOrderForm,
			final TosApiSession session
	) throws IOException, JsonParseException {

        TosApiCreateOrderRequest.Builder reqBuilder = new TosApiCreateOrderRequest.Builder();

        Contact.ContactBuilder contactBuilder;

        // When a government id is required, it is set on the contact builder before the Contact is
        // built; otherwise the builder is used as the form supplies it.
        if (ticketOrderForm.isGovIdRequired()) {

            contactBuilder = ticketOrderForm.getContactBuilder();
            contactBuilder.governmentId = ticketOrderForm.getGovernmentId(); // set gov ID
        }
        else {

            contactBuilder = ticketOrderForm.getContactBuilder();
        }
        Contact contact = new Contact(contactBuilder);

        reqBuilder.contact = contact;
        reqBuilder.freezeId = session.freezeOrderResponse.freezeId; // requires freeze id from freezeOrder call 

        String bookingStoreId = null;
        String startDateTime = ticketOrderForm.getStartDateTime();
        
        // Use sku as a key because there can be multiple tickets
        // with the same sku
        Multimap<String, Guest> skuToGuests = ArrayListMultimap.create();
        Map<String, Pricing> skuToPricing = Maps.newHashMap();

        // Skus, pricing, guest names and the store id all come from tickets assigned to users, so
        // a ticket assigned to no one adds nothing to this request.
        Set<UserDataContainer> usersWithTheirAssignedTickets = ticketOrderForm.getUsersWithAssignedTickets();
        for (UserDataContainer guestUserDataContainer : usersWithTheirAssignedTickets) {

            SettablePersonName settablePersonName = guestUserDataContainer.personName;

            Collection<TicketItem> ticketItemsPerGuest = ticketOrderForm.getTicketsAssignedToUser(guestUserDataContainer);

            for (TicketItem ticketItem : ticketItemsPerGuest) {

                Pricing pricing = ticketItem.pricing;

                // guest names are only sent when the order does not require a government id
                if (!ticketOrderForm.isGovIdRequired()) {

                    skuToGuests.put(ticketItem.sku, new Guest(settablePersonName.guestName.get()));
                }

                // A sku found on several tickets keeps the pricing of the last one visited; for
                // example, two A tickets priced p1 then p2 leave A -> p2.
                skuToPricing.put(ticketItem.sku, pricing);

                // The store id is taken from the first assigned ticket visited, in the iteration
                // order of the form's user set.
                if (bookingStoreId == null) {

                    bookingStoreId = ticketItem.dtiStoreId;
                }
            }
        }

        // Builds exactly one create-order item for each sku that has a pricing entry.
        for (Map.Entry<String, Pricing> ticketPricing : skuToPricing.entrySet()) {

            final String sku = ticketPricing.getKey();

            // Orders that require a government id carry no guest names, so an empty list is sent
            final List<Guest> guestsList;

            if (ticketOrderForm.isGovIdRequired()) {

                guestsList = new ArrayList<Guest>();
            }
            else {

                guestsList = Lists.newArrayList(skuToGuests.get(sku));
            }

            // Use ImmutableMap to copy the entitlement id map from the freeze order
            // items, so that later modifications do not affect the request
            final ImmutableMap entitlementFreezeIdMap = ImmutableMap.copyOf(session.freezeOrderItemMap.get(sku).entitlementFreezeIds);
            final Pricing pricing = ticketPricing.getValue();

            // copy the quantity from freeze order items, so that the order quantity count will not
            // depend on the ticketOrderForm, since things can change in the order form.
            final int quantity = session.freezeOrderItemMap.get(sku).quantity;

            // These checks throw IllegalArgumentException or NullPointerException before anything
            // is sent.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(sku), "sku null or empty");
            Preconditions.checkArgument(quantity > 0, "quantity <= 0");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(startDateTime), "startDateTime null or empty");
            Preconditions.checkNotNull(entitlementFreezeIdMap, "entitlementFreezeIdMap == null");
            Preconditions.checkNotNull(pricing, "pricing == null");
            Preconditions.checkNotNull(guestsList, "guests == null");

            CreateOrderItem createOrderItem = new CreateOrderItem(sku, startDateTime, pricing, quantity,
                    guestsList, entitlementFreezeIdMap);

            // The map records each sku's item, and a second item for the same sku throws
            // IllegalStateException.
            if (reqBuilder.skuToCreateOrderItemMap.put(sku, createOrderItem) != null) {

                throw new IllegalStateException("sku was already added to the order");
            }

            reqBuilder.createOrderListBuilder.add(createOrderItem);
        }

        // Without legal clauses, the legal field stays null in the request.
        if(ticketOrderForm.getLegalClauses() != null) {
            reqBuilder.legal = ImmutableSet.copyOf(ticketOrderForm.getLegalClauses());
        }

        reqBuilder.bookingStoreId = bookingStoreId;

        String region = ticketOrderForm.getWebStoreId().region;
        final String payOption = ticketOrderForm.getSupportedPaymentType().name();

        Preconditions.checkArgument(!Strings.isNullOrEmpty(region), "region null or empty");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(TosApiCreateOrderRequest.PAY_CHANNEL_APP), "payChannel null or empty");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(payOption), "payOption null or empty");

        // createPaymentTransactionWithPMW sends the same region, APP channel and payment-type name
        // again.
        reqBuilder.paymentDetail = new TosApiCreateOrderRequest.PaymentDetail(region, TosApiCreateOrderRequest.PAY_CHANNEL_APP, payOption);

        final String sessionId = ticketOrderForm.getSessionId();
        final Calendar nullableSellableOnDate = ticketOrderForm.getSellableOnDate().orNull();
        String sellableOnDateString = dateFormatter.getZuluDateStringForServiceRequest(nullableSellableOnDate);

        // As in freezeOrder, the list is built before the request copies it; the freeze id taken
        // from the session must also be positive.
        reqBuilder.createOrderList = reqBuilder.createOrderListBuilder.build();

        Preconditions.checkArgument(reqBuilder.createOrderList.size() > 0, "createOrderList.size() == 0");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(reqBuilder.bookingStoreId), "bookingStoreId null or empty");
        Preconditions.checkArgument(reqBuilder.freezeId > 0, "freezeId <= 0");
        Preconditions.checkNotNull(reqBuilder.paymentDetail, "paymentDetail == null");

        TosApiCreateOrderRequest apiRequest = new TosApiCreateOrderRequest(reqBuilder);

        // The decoder gets the form's display names, its one- and two-day display dates (null when
        // absent) and the gov-id flag; getOrderWithTos builds the same decoder, so both calls
        // decode the order alike.
        Decoder createOrderResponseDecoder = TosTicketCreateOrderResponse.getDecoder(ticketOrderForm.getTicketDisplayNames().orNull(),
                ticketOrderForm.getTicketOneDayDisplayDate().orNull(), ticketOrderForm.getTicketTwoDayDisplayDate().orNull(),
                ticketOrderForm.isGovIdRequired());

        HttpApiClient.RequestBuilder<TosTicketCreateOrderResponse> requestBuilder = httpApiClient.post(null,
                TosTicketCreateOrderResponse.class).withGuestAuthentication().setJsonContentType().withBody(apiRequest).withRequestInterceptor(new ConversationIdInterceptor(sessionId));

        // Unlike freezeOrder, this body is encoded with a Gson that uses Pricing's own serializer
        // for each item's pricing.
        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.registerTypeAdapter(Pricing.class, new Pricing.PricingSerializer());

        HttpApiClient.RequestBuilder<TosTicketCreateOrderResponse> encodedRequestBuilder = requestBuilder.withRequestEncoder(new Encoder.GsonEncoder(gsonBuilder)).withResponseDecoder(createOrderResponseDecoder);

        if (!Strings.isNullOrEmpty(sellableOnDateString)) {
            encodedRequestBuilder.withHeader("X-Disney-Internal-SystemDateOverride",  sellableOnDateString);
        }

        com.evtetec.wdpro.httpclient.Response<TosTicketCreateOrderResponse> apiResponse = encodedRequestBuilder.execute();
        return apiResponse.payload;
    }

    /**
     * Reads back the created order by appending the order id from session.createOrderResponse to
     * the path, so createOrderWithTos must have succeeded first; no body is sent.
     */
    @Override
    public final TosTicketCreateOrderResponse getOrderWithTos(final TicketOrderForm ticketOrderForm, final TosApiSession session) throws IOException, JsonParseException {

        String orderId = session.createOrderResponse.orderId;

        final String sessionId = ticketOrderForm.getSessionId();
        final Calendar nullableSellableOnDate = ticketOrderForm.getSellableOnDate().orNull();
        String sellableOnDateString = dateFormatter.getZuluDateStringForServiceRequest(nullableSellableOnDate);

        Decoder createOrderResponseDecoder = TosTicketCreateOrderResponse.getDecoder(ticketOrderForm.getTicketDisplayNames().orNull(),
                ticketOrderForm.getTicketOneDayDisplayDate().orNull(), ticketOrderForm.getTicketTwoDayDisplayDate().orNull(),
                ticketOrderForm.isGovIdRequired());

        HttpApiClient.RequestBuilder<TosTicketCreateOrderResponse> requestBuilder = httpApiClient.get(null,
                TosTicketCreateOrderResponse.class).withGuestAuthentication().appendEncodedPath(orderId).setJsonContentType().withRequestInterceptor(new ConversationIdInterceptor(sessionId)).withResponseDecoder(createOrderResponseDecoder);

        if (!Strings.isNullOrEmpty(sellableOnDateString)) {
            requestBuilder.withHeader("X-Disney-Internal-SystemDateOverride",  sellableOnDateString);
        }

        com.evtetec.wdpro.httpclient.Response<TosTicketCreateOrderResponse> apiResponse = requestBuilder.execute();
        return apiResponse.payload;
    }

    /**
     * Starts payment for the created order using the payment session id nested in the create-order
     * response, posting the same payment detail the order carried and returning the decoded
     * redirect info.
     */
    @Override
    public final PaymentSession.RedirectInfo createPaymentTransactionWithPMW(final TicketOrderForm ticketOrderForm, final TosApiSession tosApiSession) throws IOException, JsonParseException {

        String paymentSessionId = tosApiSession.createOrderResponse.paymentSession.sessionDetail.sessionInfo.sessionId;

        TosApiCreateOrderRequest.PaymentDetail apiRequest = new TosApiCreateOrderRequest.PaymentDetail(ticketOrderForm.getWebStoreId().region, TosApiCreateOrderRequest.PAY_CHANNEL_APP, ticketOrderForm.getSupportedPaymentType().name());

        final String sessionId = ticketOrderForm.getSessionId();
        final Calendar nullableSellableOnDate = ticketOrderForm.getSellableOnDate().orNull();
        String sellableOnDateString = dateFormatter.getZuluDateStringForServiceRequest(nullableSellableOnDate);

        String url = String.format((String) null, paymentSessionId);

        HttpApiClient.RequestBuilder<PaymentSession.RedirectInfo> request = httpApiClient.post(url, PaymentSession.RedirectInfo.class)
                .withGuestAuthentication()
                .setJsonContentType()
                .withBody(apiRequest)
                .withRequestInterceptor(new ConversationIdInterceptor(sessionId))
                .withResponseDecoder(PaymentSession.RedirectInfo.getDecoder());

        if (!Strings.isNullOrEmpty(sellableOnDateString)) {
            request.withHeader("X-Disney-Internal-SystemDateOverride", sellableOnDateString);
        }

        com.evtetec.wdpro.httpclient.Response<PaymentSession.RedirectInfo> redirectResponse = request.execute();
        return redirectResponse.payload;
    }
}
