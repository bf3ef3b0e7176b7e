package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;
import com.evtetec.wdpro.service.model.AllPartyMembers;
import com.evtetec.wdpro.service.model.BookStatus;
import com.evtetec.wdpro.service.model.EligibleDates;
import com.evtetec.wdpro.service.model.LockOffer;
import com.evtetec.wdpro.service.model.ParkAvailabilityDate;
import com.evtetec.wdpro.service.model.PartyForEntitlement;
import com.evtetec.wdpro.service.model.TimeAndExperienceOffers;
import com.evtetec.wdpro.service.model.UpdatePartyOffers;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Interface for the Fast Pass API Client
 */
public interface FastPassApiClient extends CacheContextModifier<FastPassApiClient> {

  /**
   * book a FPP offer
   * 
   * @param offerId
   *          - id of the FP+ offer
   * @param newGuestxids
   *          - list of guests that has been added to the party
   * @param oldGuestxids
   *          - list of guests that has been removed from the party
   * @return the booking status
   */

  @CacheEvict(regions = { "fastpass_plus", "fastpass_plus_ext", "MyPlans" })
  public BookStatus bookOffer(String offerId, List<String> newGuestxids, List<String> oldGuestxids) throws IOException;

  /**
   * retrieve all the party members that can be book-able
   * 
   * @param guestId
   *          - id of the guest
   * @return all the party members corresponding to the guest passing the id
   */

  @Cacheable(region = "fastpass_plus")
  public AllPartyMembers retrieveAllPartyMembers(String guestId) throws IOException;

  /**
   * retrieve eligible dates to book FPP.
   * 
   * @param guestId
   *          - id of the guest
   * @return the eligible dates corresponding to the guest passing the id
   */

  @Cacheable(region = "fastpass_plus")
  public EligibleDates retrieveEligibleDates(String guestId) throws IOException;

  /**
   * retrieve valid offers based on the date and current selected party members and park selection.
   * 
   * @param offerId
   *          - id of the FP+ offer
   * @param partyId
   *          - id of current party
   * @param entitlementId
   *          - id of the current entitlements
   * @param parkIds
   *          - list parkIds selected by user
   * @param date
   *          - the date to be examined
   * @param newGuestxids
   *          - list of guests that has been added to the party
   * @param deletedGuestxids
   *          - list of guests that has been removed from the party
   * @return valid offers for dates specified
   */

  @Cacheable(region = "fastpass_plus_ext")
  public TimeAndExperienceOffers retrieveTimeAndExperienceOffers(String offerId, String partyId, String entitlementId,
      List<String> parkIds, String date, List<String> newGuestxids, List<String> deletedGuestxids) throws IOException;

  /**
   * retrieve valid offers based on the date and current selected party members and park selection.
   * 
   * @param offerId
   *          - id of the FP+ offer
   * @param partyId
   *          - id of current party
   * @param entitlementId
   *          - id of the current entitlements
   * @param date
   *          - the date to be examined
   * @param parkIds
   *          - list parkIds selected by user
   * @param newGuestxids
   *          - list of guests that has been added to the party
   * @param deletedGuestxids
   *          - list of guests that has been removed from the party
   * @return valid offers for dates specified
   */

  @Cacheable(region = "fastpass_plus_ext")
  public TimeAndExperienceOffers retrieveTimeAndExperienceOffers(String offerId, String partyId, String entitlementId,
      String date, List<String> parkIds, List<String> newGuestxids, List<String> deletedGuestxids) throws IOException;

  /**
   * Locks the specified offer. It should be followed by bookOffer.
   * 
   * @param offerId
   *          - id of the FP+ offer
   * @return the lock data
   */

  @Cacheable(region = "fastpass_plus_ext")
  public LockOffer lockOffer(String offerId) throws IOException;

  /**
   * cancel the offer set passed in the parameter
   * 
   * @param offerSetId
   *          - id of the FP+ offer set
   */

  public void cancelOfferSet(String offerSetId) throws IOException;

  /**
   * Clears only the two FastPass regions. MyPlans, which bookOffer and cancelEntitlements also
   * clear, stays untouched.
   */
  @CacheEvict(regions = { "fastpass_plus", "fastpass_plus_ext" })
  public void cleanCache();

  /**
   * Cancel a list entitlements associated with a party.
   * 
   * @param entitlementIds
   *          the list of entitlement id.
   * @throws IOException
   *           if the operation fails.
   */
  @CacheEvict(regions = { "fastpass_plus", "fastpass_plus_ext", "MyPlans" })
  public void cancelEntitlements(List<String> entitlementIds) throws IOException;

  /**
   * retrieve party for entitlement
   * 
   * @param guestId
   *          - id of the guest
   * @param offerId
   *          - id of the FP+ offer
   * @return the party for the entitlement
   */

  @Cacheable(region = "fastpass_plus_ext")
  public PartyForEntitlement retrievePartyForEntitlement(String guestId, String offerId) throws IOException;

  /**
   * update party For entitlement
   * 
   * @param entitlementId
   *          - id of the current entitlements
   * @param offerSetIds
   *          - new offer set Ids
   * @param guestIds
   *          - guests for entitlements
   * @param newGuestIds
   *          - new guests for entitlements
   * @param deletedGuestIds
   *          - deleted guests for entitlements
   * @return the updated party offers
   */

  @Cacheable(region = "fastpass_plus_ext")
  public UpdatePartyOffers updatePartyForEntitlement(String entitlementId, List<String> offerSetIds,
      List<String> guestIds, List<String> newGuestIds, List<String> deletedGuestIds) throws IOException;

  /**
   * @deprecated old variant that takes the guest id in addition to the entitlement id
   * @param guestId
   *          - id of the guest
   * @param entitlementId
   *          - id of the current entitlements
   * @param offerSetIds
   *          - new offer set Ids
   * @param newGuestIds
   *          - new guests for entitlements
   * @param deletedGuestIds
   *          - deleted guests for entitlements
   * @return the updated party offers
   * @throws IOException
   *           if the operation fails.
   */
  @Cacheable(region = "fastpass_plus_ext")
  @Deprecated
  public UpdatePartyOffers updatePartyForEntitlement(String guestId, String entitlementId, List<String> offerSetIds,
      List<String> newGuestIds, List<String> deletedGuestIds) throws IOException;

  /**
   * get FP+ available dates for parks
   * 
   * @param parkIds
   *          - ids of the parks
   * @param startDate
   *          - start of the date range
   * @param endDate
   *          - end of the date range
   * @return the FP+ availability
   */
  @Cacheable(region = "fastpass_plus")
  public Map<String, ParkAvailabilityDate> retrieveParkAvailability(List<String> parkIds, String startDate,
      String endDate) throws IOException;
}
