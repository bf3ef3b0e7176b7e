/*
 * Declares the dining calls the UI makes through the API layer. Each call is marked @AsyncMethod
 * and returns its own nested ResponseEvent subclass, which carries either the decoded payload or
 * the caught exception. Callers can tell the replies apart by type. submitDiningOrder takes a
 * DiningOrder such as the one createDiningOrder yields, so a booking runs through that call first.
 */
package com.evtetec.wdpro.android.mdx.business.dining;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningAvailabilities;
import com.evtetec.wdpro.android.mdx.contentprovider.model.ResortReservations;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.evtetec.wdpro.android.mdx.models.dining.DiningOrder;
import com.evtetec.wdpro.android.mdx.models.dining.DiningTimesHelper;
import com.evtetec.wdpro.android.mdx.models.dining.OrderConfirmation;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;

import java.util.Date;

/**
 * Connection between the UI and the API
 * 
 */
public interface DiningApiClient {

  class ResortReservationEvent extends ResponseEvent<ResortReservations> {
  }

  class DiningAvailabilityEvent extends ResponseEvent<DiningAvailabilities> {
  }

  class ThawTableServiceOfferEvent extends ResponseEvent<Void> {
  }

  /**
   * Holds the offer and time the caller passed in, so a handler can match the result to its
   * request. The implementation stores the offer before rewriting its host, so getOffer returns
   * the caller's string.
   */
  class CreateDiningOrderEvent extends ResponseEvent<DiningOrder> {

    private String offer;
    private String time;

    public CreateDiningOrderEvent(String offer, String time) {
      this.offer = offer;
      this.time = time;
    }

    public String getOffer() {
      return offer;
    }

    public String getTime() {
      return time;
    }
  }

  class SubmitDiningOrderEvent extends ResponseEvent<OrderConfirmation> {
  }

  // Methods
  @AsyncMethod
  DiningAvailabilityEvent fetchAvailabilities(String selectedLocation, long selectedDate,
                                                     DiningTimesHelper.Times time,
                                                     String partySize, FacetItemManager.FacetItem facetItem);

  @AsyncMethod
  CreateDiningOrderEvent createDiningOrder(String offer, String destinationId,
                                                  String time, String swid, String reservationId);

  /**
   * Posts the submit only after the order's participant, payment and any special-request updates
   * all return 2xx. Otherwise the event comes back with neither result nor exception set.
   */
  @AsyncMethod
  public SubmitDiningOrderEvent submitDiningOrder(DiningOrder diningOrder,
      PaymentReference paymentReference, String userEmail, String email,
      String agentEmail, String firstName, String lastName, String phoneNumber,
      String age, String contactMe, String doAsync, String effortCode);

  @AsyncMethod
  public ThawTableServiceOfferEvent thawTableServiceOffer(String selectedTableOfferId);

  @AsyncMethod
  public ResortReservationEvent retrieveResortReservations(String swid, Date startDate,
      Date endDate);
}
