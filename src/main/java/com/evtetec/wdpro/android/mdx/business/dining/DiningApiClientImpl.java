/*
 * Implements each dining call synchronously against the injected OAuthApiClient. Every method
 * creates its event and builds a request from MdxConfig base URLs or from links carried in earlier
 * replies. It then executes the request and stores the payload, or logs and stores any Throwable
 * thrown inside its try. client and mdxConfig are filled by field injection through the inject
 * adapter, so an instance made with plain new has null fields until injected. Submitting hands the
 * participant, payment and special-request updates to UpdateDiningOrder, and a custom deserializer
 * reduces the submit reply to a confirmation number.
 */
package com.evtetec.wdpro.android.mdx.business.dining;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.business.my_plan.Request;
import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningAvailabilities;
import com.evtetec.wdpro.android.mdx.contentprovider.model.ResortReservations;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.evtetec.wdpro.service.deserializer.DateDeserializer;
import com.evtetec.wdpro.android.mdx.models.dining.DiningOrder;
import com.evtetec.wdpro.android.mdx.models.dining.DiningTimesHelper;
import com.evtetec.wdpro.android.mdx.models.dining.OrderConfirmation;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public class DiningApiClientImpl implements DiningApiClient {
  @Inject
  OAuthApiClient client;

  @Inject
  MdxConfig mdxConfig;

  @Override
  public DiningAvailabilityEvent fetchAvailabilities(String selectedLocation, long selectedDate,
                                                     DiningTimesHelper.Times time,
                                                     String partySize, FacetItemManager.FacetItem facetItem) {
    if (selectedLocation == null ) {
      selectedLocation = "80007798;entityType=destination";  // default destination when none is selected
    }
    // This runs before the try, so a formatter failure reaches the caller instead of being stored
    // in the event. selectedDate is epoch milliseconds, as Date(long) expects.
    String formatedDate = TimeUtility.getServiceDateFormatter().format(new Date(selectedDate));
    DiningAvailabilityEvent event = new DiningAvailabilityEvent();
    try {
      HttpApiClient.RequestBuilder<DiningAvailabilities> builder = client.get(mdxConfig.getServiceBaseUrl(),
          DiningAvailabilities.class).withPublicAuthentication();
      // The time option supplies both the name and the value of its query parameter, so the
      // parameter key itself changes with the chosen time.
      builder.appendEncodedPath("mobile-service/public/ancestor-dining-availability").appendEncodedPath(selectedLocation).withParam("partySize", partySize)
          .withParam("date", formatedDate)
          .withParam(time.getQuertyKeyParameter(), time.getQuertyParameter());
      // append filter parameters if available
      if (facetItem != null) {
        // Example: a facet named A with URL-friendly id b yields the filters value
        // restaurant(A:b).
        final String filterParams = String.format("restaurant(%s:%s)", facetItem.getName(), facetItem.getUrlFriendlyId());
        builder.withParam("filters", filterParams);
      }
      Response<DiningAvailabilities> response = builder.execute();
      event.setResult(response.getPayload());
    } catch (Throwable e) {
      DLog.e(e, "Exception Trying to get availabilities");
      event.setException(e);
    }
    return event;
  }

  @Override
  public CreateDiningOrderEvent createDiningOrder(String offer, String destinationId,
                                                  String time, String swid, String reservationId) {
    // Built before the try and before offer is rewritten, so the event keeps the caller's offer. A
    // null offer throws at the replace inside the try and is stored as the event's exception.
    CreateDiningOrderEvent event = new CreateDiningOrderEvent(offer, time);
    try {
      // route the offer through the internal API host
      offer = offer.replace("api.public.example",
          "api.internal.example");
      Request req = new Request();
      req.addParameter("offer", offer);
      req.addParameter("destinationId", destinationId);
      req.addParameter("swid", swid);
      req.addParameter("reservationId", reservationId);

      Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
      // Dates in the order reply are parsed by DateDeserializer rather than by the decoder's
      // default handling.
      decoder.getBuilder().registerTypeAdapter(Date.class, new DateDeserializer());

      HttpApiClient.RequestBuilder<DiningOrder> builder =
              client.post(mdxConfig.getServiceBaseUrl(), DiningOrder.class)
                      .withGuestAuthentication()
                      .appendEncodedPath("booking-service/dining-orders")
                      .setUrlEncodedContentType()
                      .withBody(req.getQueryParams(false))
                      .withResponseDecoder(decoder);
      event.setResult(builder.execute().getPayload());
    } catch (Throwable e) {
      DLog.e(e, "Exception while trying to create the dining order.");
      event.setException(e);
    }
    return event;
  }

  @Override
  public SubmitDiningOrderEvent submitDiningOrder(DiningOrder diningOrder,
      PaymentReference paymentReference, String userEmail, String email,
      String agentEmail, String firstName,
      String lastName, String phoneNumber, String age,
      String contactMe, String doAsync, String effortCode) {
    SubmitDiningOrderEvent event = new SubmitDiningOrderEvent();
    try {
      // The participant update is sent userEmail, while the submit body below uses email and
      // agentEmail. An IOException from UpdateDiningOrder.execute is caught below and stored.
      boolean isSuccess = new UpdateDiningOrder(client, diningOrder, paymentReference,
          userEmail, firstName, lastName, phoneNumber,
          age, contactMe, doAsync, effortCode).execute();
      // On false, no result and no exception is set, so callers must read an event with neither as
      // a failed update.
      if (isSuccess) {
        // The submit URL is the href of the order's submit link. If that link is missing, the cast
        // or lookup fails, and the failure is stored in the event.
        Map selfLinks = (Map) diningOrder.getLinks().get("submit");
        String baseUrl = (String) selfLinks.get("href");
        Request req = new Request();
        req.addParameter("acceptedTermsAndConditionsId", diningOrder.getTermsAndConditions().getId());
        // The same address fills both the email field and its confirmation field, as agentEmail
        // does below.
        req.addParameter("email", email);
        req.addParameter("confirmEmail", email);
        req.addParameter("agentEmail", agentEmail);
        req.addParameter("agentConfirmEmail", agentEmail);
        req.addParameter("contactMe", contactMe);
        req.addParameter("doAsync", doAsync);
        req.addParameter("effortCode", effortCode);

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.getBuilder().registerTypeAdapter(OrderConfirmation.class,
            new OrderConfirmationDeserializer());
        HttpApiClient.RequestBuilder<OrderConfirmation> builder =
            client.post(baseUrl, OrderConfirmation.class).withGuestAuthentication()
                .withBody(req.getQueryParams(false)).setUrlEncodedContentType()
                 .withResponseDecoder(decoder);

        event.setResult(builder.execute().getPayload());
      }
    } catch (Throwable e) {
      event.setException(e);
      DLog.e(e, "Exception Trying to submit a dining reservation");

    }
    return event;

  }

  @Override
  public ThawTableServiceOfferEvent thawTableServiceOffer(String selectedTableOfferId) {

    ThawTableServiceOfferEvent event = new ThawTableServiceOfferEvent();

    try {
      // The offer id is used as the whole base URL, so the DELETE goes to that URL with a freeze
      // segment appended. A Void payload leaves the result empty on success.
      HttpApiClient.RequestBuilder<Void> builder = client.delete(selectedTableOfferId, Void.class)
          .withPublicAuthentication().appendEncodedPath("freeze");
      event.setResult(builder.execute().getPayload());
    } catch (Throwable e) {
      DLog.e(e, "Error while unfrozing a table offer");
      event.setException(e);
    }
    return event;
  }

  @Override
  public ResortReservationEvent retrieveResortReservations(String swid, Date startDate, Date endDate) {
    // Both dates are formatted before the try, so a formatting failure reaches the caller instead
    // of being stored in the event.
    String formattedStartDate = TimeUtility.getSFTimeStampFormatter().format(startDate);
    String formattedEndDate = TimeUtility.getSFTimeStampFormatter().format(endDate);
    ResortReservationEvent event = new ResortReservationEvent();
    try {
      HttpApiClient.RequestBuilder<ResortReservations> builder = client.get(mdxConfig.getAssemblyServiceUrl(),
              ResortReservations.class).withGuestAuthentication();
      // The guest is identified by a swid type/value pair, and a fixed item-limit of 999 is sent
      // along with the date range.
      builder.appendEncodedPath("resort-reservations")
              .withParam("guest-id-type", "swid")
              .withParam("guest-id-value", swid)
              .withParam("start-date", formattedStartDate)
              .withParam("end-date", formattedEndDate)
              .withParam("item-limit", "999");
      event.setResult(builder.execute().getPayload());
    } catch (Throwable e) {
      DLog.e(e, "Exception Trying to get availabilities");
      event.setException(e);
    }
    return event;
  }

  /**
   * Reads only the confirmationNumber of the first entry under orderItems. For
   * {"orderItems":{"entries":[{"confirmationNumber":"X"}]}} it yields X. A missing key or an empty
   * entries array leaves an OrderConfirmation with no number set. A present key holding a value of
   * the wrong JSON kind makes the getAs calls throw, rather than returning an empty confirmation.
   */
  private class OrderConfirmationDeserializer implements JsonDeserializer<OrderConfirmation> {

    @Override
    public OrderConfirmation deserialize(JsonElement json, Type typeOfT,
        JsonDeserializationContext context) throws JsonParseException {
      OrderConfirmation orderConfirmation = new OrderConfirmation();
      JsonObject root = json.getAsJsonObject();
      if (root.has("orderItems")) {
        JsonObject orderItems = root.get("orderItems").getAsJsonObject();
        if (orderItems.has("entries")) {
          JsonArray orderItemEntries = orderItems.get("entries").getAsJsonArray();
          if (orderItemEntries.size() > 0) {
            JsonObject entry = orderItemEntries.get(0).getAsJsonObject();
            if (entry.has("confirmationNumber")) {
              orderConfirmation.setConfirmationNumber(entry.get("confirmationNumber")
                  .getAsString());
            }
          }
        }
      }
      return orderConfirmation;
    }

  }
}
