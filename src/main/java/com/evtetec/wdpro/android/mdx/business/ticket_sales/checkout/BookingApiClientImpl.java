/*
 * Sends ticket checkout requests to the booking service. Each method builds a request from the
 * order form or the session, sends it through the OAuth client with guest authentication, and
 * returns the decoded order or an event. The endpoint URLs come from mdxConfig, so that field must
 * be injected before any call. Creating an order comes first: express checkout reads the session's
 * order id, pricing, terms and item ids, and cancelling reads its order id.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.PaymentCard;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.android.mdx.models.DestinationId;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class BookingApiClientImpl implements BookingApiClient {

	/**
	 * Package-visible so the inject adapter can set it after construction; it stays null until
	 * then.
	 */
	@Inject
	MdxConfig mdxConfig;
	private final OAuthApiClient httpApiClient;

	@Inject
	public BookingApiClientImpl(OAuthApiClient httpApiClient) {
		this.httpApiClient = httpApiClient;
	}

	@Override
    public TicketOrderResponse createOrderWithProducts(TicketOrderFormImpl ticketOrderForm) throws IOException,
            JsonParseException {

        BookingApiCreateOrderRequest.Builder reqBuilder = BookingApiCreateOrderRequest.builder();

        // Adds one product for each ticket, in index order, so two tickets of the same product
        // give two entries; a form with no tickets adds none.
        for (int i = 0; i < ticketOrderForm.getTicketCount(); i++) {
            TicketOrderFormImpl.TicketItem ticket = ticketOrderForm.getTicket(i);
            reqBuilder.addTicketProduct(ticket.getProductInstanceId(), ticket.getDtiStoreId());
        }

        // The destination is always WDW, whatever the form holds.
        reqBuilder.setDestinationId(DestinationId.WDW).setWebStoreId(ticketOrderForm.getWebStoreId().getId());

        BookingApiCreateOrderRequest apiRequest = reqBuilder.build();
        String url = mdxConfig.getTicketSalesCreateOrderUrl();

        // No request encoder is set here, unlike in expressCheckout, so the body uses the client's
        // default encoding; the response is decoded with TicketOrderResponse's decoder.
        Response<TicketOrderResponse> response = httpApiClient.post(url, TicketOrderResponse.class).withGuestAuthentication().setJsonContentType()
                                        .withBody(apiRequest).withResponseDecoder(TicketOrderResponse.getDecoder()).execute();

        return response.getPayload();
    }

	@Override
    public TicketOrderResponse expressCheckout(TicketOrderFormImpl ticketOrderForm, BookingApiSession bookingApiSession, String countryCode)
            throws IOException, JsonParseException {

        BookingApiExpressCheckoutRequest.Builder reqBuilder = BookingApiExpressCheckoutRequest.builder();

        // gather all guests with assigned tickets
        ImmutableList<Profile> guestProfiles = ticketOrderForm.getProfilesWithAssignedTickets();

        // Participant ids count up from 1 in the order the guests are listed; three guests get
        // "1", "2" and "3".
        int participantId = 1;
        // getPurchaser returns an Optional, and get throws if no purchaser has been set, so one is
        // required before checkout.
        Profile purchaser = ticketOrderForm.getPurchaser().get();

        for (Profile guestProfile : guestProfiles) {

            List<String> assignedItems = Lists.newArrayList();
            // A guest is primary when its swid equals the purchaser's. If the purchaser has no
            // tickets assigned, no guest is marked primary.
            boolean isPrimary = purchaser.getSwid().equals(guestProfile.getSwid());
            // find this guest's tickets
            ImmutableList<TicketOrderFormImpl.TicketItem> ticketsAssignedToThisGuest = ticketOrderForm
                    .getTicketsAssignedToProfile(guestProfile);
            for (TicketOrderFormImpl.TicketItem ticketItem : ticketsAssignedToThisGuest) {
                // Maps each local ticket to the item id the session holds from the create-order
                // response, so the session must come from the same form.
                assignedItems.add(bookingApiSession.getRemoteOrderItemIdForLocalTicketItem(ticketItem));
            }

            reqBuilder.addGuest(guestProfile, isPrimary, String.valueOf(participantId), assignedItems);
            participantId++;
        }

        // The payment total is taken from the create-order pricing, not worked out again from the
        // form.
        Price totalPrice = bookingApiSession.getCreateOrderResponse().getPricing().getTotal();

        // The purchaser's email is used for the payment and for both arguments of addEmail.
        String email = getEmailAddress(purchaser);
        String bookingTermsAndConditionsId = bookingApiSession.getTermsAndConditions().getBookingTermsAndConditionsId();

        PaymentCard paymentCard = null;
        PaymentReference paymentReference = null;
        // A card takes priority over a payment reference; if the form has neither, both nulls are
        // passed to addPayment.
        if (ticketOrderForm.getPaymentCard().isPresent()) {
            paymentCard = ticketOrderForm.getPaymentCard().get();
        } else if (ticketOrderForm.getPaymentReference().isPresent()) {
            paymentReference = ticketOrderForm.getPaymentReference().get();
        }

        reqBuilder.addPayment(paymentCard, paymentReference, email, totalPrice).addEmail(email, email)
                .setBookingTermsAndConditions(bookingTermsAndConditionsId).setGeoLocationCountry(countryCode);

        BookingApiExpressCheckoutRequest apiRequest = reqBuilder.build();

        String orderId = bookingApiSession.getOrderId();
        // The configured URL is a format template, and the order id is put into its placeholder.
        String url = String.format(mdxConfig.getTicketSalesExpressCheckoutUrl(), orderId);

        Response<TicketOrderResponse> response = httpApiClient.post(url, TicketOrderResponse.class).withGuestAuthentication().setJsonContentType()
                                            .withBody(apiRequest).
                                                    withRequestEncoder(BookingApiExpressCheckoutRequest.getEncoder()).
                                                    withResponseDecoder(TicketOrderResponse.getDecoder()).execute();

        return response.getPayload();

    }

    private String getEmailAddress(Profile purchaser) {
        return purchaser.getEmail();
    }

	@AsyncMethod
	@Override
	public CancelOrderEvent cancelOrder(BookingApiSession bookingApiSession) throws IOException {

        String orderId = bookingApiSession.getOrderId();

		// Sends a DELETE to the cancel URL with the order id appended as a path segment, asking
		// for a JSON reply.
		HttpApiClient.RequestBuilder<Void> builder = httpApiClient.delete(mdxConfig.getTicketSalesCancelOrderUrl(), Void.class)
                                .withGuestAuthentication().appendEncodedPath(orderId).acceptsJson();
        // The response is ignored; reaching the next line only means execute did not throw.
        builder.execute();

        return new CancelOrderEvent();
	}

    @Override
    public TicketOrderResponse fetchOrder(String orderId, boolean usePollingTimeout) throws IOException {

        // Uses the create-order URL with the order id appended as a path segment, so a fetch reads
        // the same order resource.
        String url = mdxConfig.getTicketSalesCreateOrderUrl();
        HttpApiClient.RequestBuilder<TicketOrderResponse> builder = httpApiClient.get(url, TicketOrderResponse.class)
                .withGuestAuthentication().appendEncodedPath(orderId)
                .setJsonContentType().withResponseDecoder(TicketOrderResponse.getDecoder());

        Response<TicketOrderResponse> response =  builder.execute();

        return response.getPayload();
    }
}
