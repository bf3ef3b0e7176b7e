/*
 * Base card model for itinerary entries in a recycler list, plus the factory that builds those
 * cards from service-layer itinerary items. The static transformer reads each item's type string
 * through ItineraryType.findType, casts the item to the matching service class, copies display
 * fields into a new subclass instance, and stamps the caller's cardType on it. Expired or redeemed
 * FastPasses, and types with no case, come back as null rather than as a card. Equality and
 * hashing cover the shared display fields; subclasses extend both and override the view type and
 * commitment level.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import static com.google.common.base.Strings.isNullOrEmpty;
import static com.google.common.collect.FluentIterable.from;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.fastpass.FastPassStatus;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Fields are public and filled directly by the transformer; each branch sets only the fields its
 * item type has, so the rest keep their defaults of null or 0.
 */
public class UIItineraryItem implements RecyclerViewType {
    /**
     * Subclasses override this level: UINonBookableItem returns 3 and UINonStandardFastPassItem
     * returns 4.
     */
    private static final int DEFAULT_COMMITMENT_LEVEL = 5;
    public String avatarURL;
    public String name;
    public String type;
    public Date startDate;
    public Date endDate;
    public String facilityId;
    public Facility facility;
    public String park;
    public String land;
    /**
     * Holds the service-layer object a card was built from, so the original data stays reachable
     * from the card.
     */
    public ItineraryItem itineraryItem;
    public int guestNumber;
    private int partySize;
    /**
     * Copied from the transformer's cardType argument by every branch through setCardType.
     */
    protected int cardType;

    public final int getCardType() {
        return cardType;
    }

    public final void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public final ItineraryItem getItineraryItem() {
        return itineraryItem;
    }

    public final String getName() {
        return name;
    }

    public final String getLand() {
        return land;
    }

    public final int getGuestNumber() {
        return guestNumber;
    }

    /**
     * Returns null while no Facility is attached; none of the transformer branches assigns
     * facility.
     */
    public final String getSquareAnimationUrl() {
        return facility == null ?
                null :
                facility.getDashboardSquareAnimationUrl();
    }

    @Override
    public int getViewType() {
        // Each subclass shown returns its own code instead: 5001 resort, 5004 non-bookable, 5005
        // personal schedule, 5008 non-standard FastPass and 5009 truncated resort.
        return 5000;
    }

    /**
     * loggedInUserXid is read only by the resort branch, while cardType is applied to every card
     * built; callers must allow for a null result.
     */
    public static Function<ItineraryItem, UIItineraryItem> getItineraryItemToItineraryViewItemTransformer(final String loggedInUserXid, final int cardType) {
        return new Function<ItineraryItem, UIItineraryItem>() {
            @Override
            public UIItineraryItem apply(ItineraryItem input) {
                UIItineraryItem itineraryViewItem = null;
                // The input's runtime class must match its type string, since each case casts to a
                // concrete service class and a mismatch throws ClassCastException.
                switch (ItineraryType.findType(input.getType())) {
                    case RESORT_ITINERARY_TYPE:
                        ResortItem resortItem = (ResortItem) input;
                        UIResortItem uiResortItem = new UIResortItem();
                        uiResortItem.type = resortItem.getType();
                        uiResortItem.facilityId = resortItem.getFacilityId();
                        uiResortItem.name = resortItem.getName();
                        uiResortItem.startDate = resortItem.getStartDateTime();
                        uiResortItem.endDate = resortItem.getEndDateTime();
                        uiResortItem.resortArea = resortItem.getResortArea();
                        // Unlike the dining branch, this reads the participant list without a null
                        // check, so it must be non-null.
                        uiResortItem.guestNumber = resortItem.getParticipantGuests().size();
                        final String xid = loggedInUserXid;
                        List<Accommodation> accommodations = resortItem.getAccommodations();
                        // True only when the user id is non-empty, the stay has accommodations and
                        // some guest in any of them has that id; the short-circuit keeps a null or
                        // empty list from being iterated. With id "A" and accommodations holding
                        // [B] and [C, A], the flattened guests B, C, A match on A.
                        uiResortItem.loggedUserPresent =
                                !isNullOrEmpty(xid) && accommodations != null && !accommodations.isEmpty() &&
                                        from(accommodations).transformAndConcat(new Function<Accommodation, List<Guest>>() {
                                            @Override
                                            public List<Guest> apply(Accommodation input) {
                                                return input.getGuests();
                                            }
                                        }).anyMatch(new Predicate<Guest>() {
                                            @Override
                                            public boolean apply(Guest input) {
                                                // Calling equals on the non-empty id means a guest
                                                // with a null id simply fails to match.
                                                return xid.equals(input.getXid());
                                            }
                                        });

                        uiResortItem.itineraryItem = resortItem;
                        uiResortItem.setCardType(cardType);
                        // Without eligibility data the status description stays null.
                        if (resortItem.getOlciEligibility() != null) {
                            uiResortItem.olciStatusDescription = resortItem.getOlciEligibility().getStatus();
                        }
                        itineraryViewItem = uiResortItem;
                        break;
                    case DINING_ITINERARY_TYPE:
                        DiningItem diningItem = (DiningItem) input;
                        // Uses the larger of the party-mix count and the participant list size,
                        // each taken as 0 when null: a party mix of 4 with 2 participants gives 4.
                        int numGuests = Math.max(diningItem.getPartyMix() == null ? 0 : diningItem.getPartyMix().getNumberOfGuests(),
                                diningItem.getParticipantGuests() != null ? diningItem.getParticipantGuests().size() : 0);
                        UIDiningItem uiDiningItem = new UIDiningItem();
                        uiDiningItem.type = diningItem.getType();
                        uiDiningItem.facilityId = diningItem.getFacilityId();
                        // The card name comes from the facility name rather than the reservation,
                        // and no end date is copied, so endDate stays null for dining cards.
                        uiDiningItem.name = diningItem.getFacilityName();
                        uiDiningItem.startDate = diningItem.getStartDateTime();
                        uiDiningItem.park = diningItem.getLocation();
                        uiDiningItem.land = diningItem.getLand();
                        uiDiningItem.guestNumber = numGuests;
                        uiDiningItem.avatarURL = diningItem.getFacilityAvatarUrl();
                        uiDiningItem.mealPeriod = diningItem.getMealPeriod();
                        uiDiningItem.itineraryItem = diningItem;
                        uiDiningItem.setCardType(cardType);
                        itineraryViewItem = uiDiningItem;
                        break;
                    case FASTPASS_ITINERARY_TYPE:
                        FastPassItem fastPassItem = (FastPassItem) input;
                        // Breaking here skips the assignment below, so the transformer returns
                        // null for these statuses.
                        if (FastPassStatus.EXPIRED.equals(fastPassItem.getStatus()) ||
                            FastPassStatus.REDEEMED.equals(fastPassItem.getStatus())) {
                            // an expired or redeemed fastpass should not be displayed
                            break;
                        }
                        UIFastPassItem uiFastPassItem;
                        // DAS and NON_STANDARD subtypes get the richer card carrying the all-day
                        // and multiple-experience or multiple-location flags; any other subtype
                        // gets a plain UIFastPassItem. getSubType must be non-null for these
                        // equals calls.
                        if (fastPassItem.getSubType().equals(UIFastPassItem.FastPassSubType.DAS.name()) ||
                            fastPassItem.getSubType().equals(UIFastPassItem.FastPassSubType.NON_STANDARD.name())) {
                            UINonStandardFastPassItem myPlansFastPassItem = new UINonStandardFastPassItem();
                            myPlansFastPassItem.facilityId = fastPassItem.getFacilityId();
                            myPlansFastPassItem.name = fastPassItem.getFacilityName();
                            myPlansFastPassItem.type = fastPassItem.getType();
                            myPlansFastPassItem.setSubType(fastPassItem.getSubType());
                            myPlansFastPassItem.allDay = fastPassItem.isAllDay();
                            myPlansFastPassItem.startDate = fastPassItem.getStartDateTime();
                            myPlansFastPassItem.endDate = fastPassItem.getEndDateTime();
                            // The count is guests with redemptions remaining, not the full party
                            // booked.
                            myPlansFastPassItem.guestNumber = fastPassItem.getGuestsWithRedemptionsRemaining();
                            myPlansFastPassItem.avatarURL = fastPassItem.getFacilityAvatarUrl();
                            myPlansFastPassItem.park = fastPassItem.getLocation();
                            myPlansFastPassItem.land = fastPassItem.getLand();
                            myPlansFastPassItem.itineraryItem = fastPassItem;
                            myPlansFastPassItem.multipleExperiences = fastPassItem.hasMultipleExperiences();
                            myPlansFastPassItem.multipleLocations = fastPassItem.hasMultipleLocations();
                            myPlansFastPassItem.setCardType(cardType);
                            uiFastPassItem = myPlansFastPassItem;
                        } else {
                            uiFastPassItem = new UIFastPassItem();
                            uiFastPassItem.facilityId = fastPassItem.getFacilityId();
                            uiFastPassItem.name = fastPassItem.getFacilityName();
                            uiFastPassItem.type = fastPassItem.getType();
                            uiFastPassItem.setSubType(fastPassItem.getSubType());
                            uiFastPassItem.startDate = fastPassItem.getStartDateTime();
                            uiFastPassItem.endDate = fastPassItem.getEndDateTime();
                            uiFastPassItem.guestNumber = fastPassItem.getGuestsWithRedemptionsRemaining();
                            uiFastPassItem.avatarURL = fastPassItem.getFacilityAvatarUrl();
                            uiFastPassItem.park = fastPassItem.getLocation();
                            uiFastPassItem.land = fastPassItem.getLand();
                            uiFastPassItem.itineraryItem = fastPassItem;
                            uiFastPassItem.setCardType(cardType);
                        }
                        itineraryViewItem = uiFastPassItem;
                        break;
                    case NON_BOOKABLE_ITINERARY_TYPE:
                        NonBookableItem nonBookableItem = (NonBookableItem)input;
                        UINonBookableItem uiNonBookableItem = new UINonBookableItem();
                        uiNonBookableItem.facilityId = nonBookableItem.getFacilityId();
                        // Non-bookable cards are named after the entitlement, not the facility.
                        uiNonBookableItem.name = nonBookableItem.getEntitlementName();
                        uiNonBookableItem.type = nonBookableItem.getType();
                        uiNonBookableItem.startDate = nonBookableItem.getStartDateTime();
                        uiNonBookableItem.endDate = nonBookableItem.getEndDateTime();
                        uiNonBookableItem.guestNumber = nonBookableItem.getParticipantGuests().size();
                        uiNonBookableItem.park = nonBookableItem.getLocation();
                        uiNonBookableItem.land = nonBookableItem.getLand();
                        uiNonBookableItem.avatarURL = nonBookableItem.getFacilityAvatarUrl();
                        uiNonBookableItem.itineraryItem = nonBookableItem;
                        uiNonBookableItem.setCardType(cardType);
                        itineraryViewItem = uiNonBookableItem;
                        break;
                    case PERSONAL_SCHEDULE_ITINERARY_TYPE:
                        PersonalScheduleItem personalScheduleItem = (PersonalScheduleItem)input;
                        UIPersonalScheduleItem uiPersonalScheduleItem = new UIPersonalScheduleItem();
                        uiPersonalScheduleItem.name = personalScheduleItem.getEntitlementName();
                        uiPersonalScheduleItem.type = personalScheduleItem.getType();
                        // For personal schedule items the facility name goes into park, and
                        // facilityId, guestNumber and avatarURL are never set.
                        uiPersonalScheduleItem.park = personalScheduleItem.getFacilityName();
                        uiPersonalScheduleItem.startDate = personalScheduleItem.getStartDateTime();
                        uiPersonalScheduleItem.endDate = personalScheduleItem.getEndDateTime();
                        uiPersonalScheduleItem.description = personalScheduleItem.getDescription();
                        uiPersonalScheduleItem.itineraryItem = personalScheduleItem;
                        uiPersonalScheduleItem.setCardType(cardType);
                        itineraryViewItem = uiPersonalScheduleItem;
                        break;
                }
                // Null for expired or redeemed FastPasses and for any type that no case handles.
                return itineraryViewItem;
            }
        };
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UIItineraryItem)) {
            return false;
        }

        UIItineraryItem other = (UIItineraryItem) object;

        // Requiring identical runtime classes keeps equality symmetric across subclasses and lets
        // each subclass cast the argument once super.equals is true; itineraryItem, facility and
        // cardType are not compared here.
        return Objects.equal(getClass(), other.getClass()) &&
                Objects.equal(facilityId, other.facilityId) &&
                Objects.equal(name, other.name) &&
                Objects.equal(type, other.type) &&
                Objects.equal(startDate, other.startDate) &&
                Objects.equal(endDate, other.endDate) &&
                Objects.equal(avatarURL, other.avatarURL) &&
                Objects.equal(park, other.park) &&
                Objects.equal(guestNumber, other.guestNumber) &&
                Objects.equal(land, other.land);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, minus the class, so equal cards always share a
        // hash; guestNumber is boxed to fit the array.
        return Arrays.hashCode(new Object[]{
                name,
                type,
                startDate,
                endDate,
                avatarURL,
                park,
                land,
                guestNumber,
                facilityId
        });
    }

    /**
     * Base level returned by types that do not override it.
     */
    public int getCommitmentLevel() {
        return DEFAULT_COMMITMENT_LEVEL;
    }
}
