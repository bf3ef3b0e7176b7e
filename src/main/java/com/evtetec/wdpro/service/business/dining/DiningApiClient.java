package com.evtetec.wdpro.service.business.dining;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.GuestRole;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.model.dining.DineOrder;
import com.evtetec.wdpro.service.model.dining.DiningAvailabilities;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.DiningPaymentReference;
import com.evtetec.wdpro.service.model.dining.DiningReservationDetails;
import com.evtetec.wdpro.service.model.dining.ResortReservation;
import com.evtetec.wdpro.service.model.itinerary.Guest;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Provide a facade for Dining API.
 */
public interface DiningApiClient {

  /**
   * Fetch restaurant availabilities.
   * 
   * @param locationId the Restaurant code
   * @param searchDate the date to filter by offer service date time
   * @param timeType the time type
   * @param periodOfDay the period of day for the search
   * @param pageSize the pagination page size
   * @param pageIndex the pagination page index
   * @param searchTime the search time
   * @param partyMembersMinAges the resort reservations
   * @return restaurant availabilities
   * @throws IOException exception
   * 
   */
  @Deprecated
  DiningAvailabilities fetchDiningAvailabilities(String locationId, Date searchDate, DiningApiClientImpl.TimeType timeType,
      String periodOfDay, String pageSize, String pageIndex, String searchTime, List<ResortReservation> partyMembersMinAges)
      throws IOException;

  /**
   * @param locationId restaurant location ID
   * @param serviceDate service date
   * @param startTimeBucket start time bucket
   * @param endTimeBucket end time bucket
   * @param minPartySize min party size
   * @return A {@link DineAvailabilityOffer} with the available offers for the given restaurants.
   * @throws IOException {@link IOException} if any error happens in connection to API
   * 
   */
  DineAvailabilityOffer getDineAvailabilityOffer(String locationId, String serviceDate, String startTimeBucket,
      Date endTimeBucket, int minPartySize, DestinationCode dest) throws IOException;

  /**
   * Creates a dining order.
   * 
   * @param locationId the location id
   * @param checkInDate the date of check in 
   * @param offerTime the offer time
   * @param partyId party id
   * @return the {@link DineOrder}
   * @throws IOException exception
   */
  @Deprecated
  @Cacheable
  DineOrder createDiningOrder(String locationId, String checkInDate, String offerTime, String partyId, DestinationCode dest)
      throws IOException;

  /**
   * Creates a Dine order
   * 
   * @param locationId the location id
   * @param checkInDate the date of check in 
   * @param offerTime the offer time
   * @param partyId party id
   * @return the {@link DiningOrder}
   * @throws IOException exception
   */
  @Cacheable
  DiningOrder createDineOrder(String locationId, String checkInDate, String offerTime, String partyId,
      DestinationCode dest) throws IOException;  
  
  /**
   * Get {@link DineOfferConflicts} that has conflicts with an specific restaurant date
   * 
   * @param restaurantId the environment dependent restaurant id
   * @param serviceDate the date to search for conflicts of the restaurant
   * @param apsReservationId the APS Reservation Id
   * @param dest destination code
   * @return {@link DineOfferConflicts}
   * @throws IOException if any error happens in connection to API
   */
  DineOfferConflicts getConflictReservations(String restaurantId, String serviceDate, String apsReservationId,
      String encodedGuestIds, DestinationCode dest) throws IOException;

  /**
   * Submit dining order.
   * 
   * @param orderProcessingClient order processing client
   * @param order the order
   * @param paymentReference the payment reference
   * @param guest the guest
   * @param partyGuests the party guests
   * @return the {@link DineOrderConfirmation}
   * @throws IOException exception
   */
  @CacheEvict(regions = { "DiningApiClient", "MyPlans", "ticketsAndPasses_reservations", "DineItinerary" })
  DineOrderConfirmation submitDiningOrder(OAuthApiClient orderProcessingClient, DiningOrder order,
      DiningPaymentReference paymentReference, Guest guest, List<Guest> partyGuests) throws IOException;

  @CacheEvict
  @Deprecated
  DineOrderConfirmation bookDiningOrder(DineOrder order, Guest guest) throws IOException;

  /**
   * Cancels by the reservation system's id. It evicts the same four regions as submitDiningOrder,
   * so the cached results in those regions are dropped whenever a booking is removed.
   */
  @CacheEvict(regions = { "DiningApiClient", "MyPlans", "ticketsAndPasses_reservations", "DineItinerary" })
  boolean cancelDiningReservation(String regSystemReservationId, DestinationCode dest) throws IOException;

  @CacheEvict(regions = { "MyPlans", "DineItinerary" })
  List<DiningItem> fetchDiningReservationItems(String encodedId, List<String> apsIds, Date startDate, Date endDate, 
      List<ItineraryType> itineraryTypes, GuestRole role, DestinationCode dest) throws IOException;

  /**
   * Cacheable with no region named. Of the evicting methods, only submitDiningOrder and
   * cancelDiningReservation list the DiningApiClient region; updatePartyGuests and
   * updateDiningOrder evict MyPlans and DineItinerary only.
   */
  @Cacheable
  DiningReservationDetails getDiningReservationDetails(String encodedReservationId, DestinationCode dest)
      throws IOException;

  /**
   * Update a Dining order with given data.
   * @param partyMembers the party members
   * @param encodedId the encodedId
   * @return true if update is successfully, otherwise false
   * @throws IOException if any error happens in connection to API
   */
  @CacheEvict(regions = { "MyPlans", "DineItinerary" })
  boolean updatePartyGuests(String encodedId, List<Guest> partyMembers, DestinationCode dest) throws IOException;

  /**
   * Update a Dining order with given data.
   * @param buyer the guest
   * @param partyMembers the party members
   * @param encodedId the encodedId
   * @return true if update is successfully, otherwise false
   * @throws IOException if any error happens in connection to API
   */
  @CacheEvict(regions = { "MyPlans", "DineItinerary" })
  boolean updateDiningOrder(Guest buyer, List<Guest> partyMembers, String encodedId) throws IOException;

}
