/*
 * Models a resort stay as an itinerary entry, adding the area, party mix, confirmation and
 * reservation numbers, room description and check-in time. It keeps its own facilityId behind
 * overridden accessors. It extends the base ordering with room description and party mix, which
 * are compared only when all the base keys tie.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMix;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

public class ResortReservationItem extends ItineraryItem {

    /**
     * ComparisonChain returns 0 when every key ties.
     */
    private static final int EQUALS_RESULT = 0;

    private static final long serialVersionUID = 1L;

    private String resortArea;

    private PartyMix partyMix;

    private String confirmationNumber;

    private String roomDescription;

    private String resortCheckinTime;

    private String reservationNumber;

    /**
     * Separate from the base field of the same name: the overridden accessors read and write only
     * this one. The base equals and hashCode read the base field directly and so do not see this
     * value. Lookups that call getFacilityId, such as the facility filter in ItineraryCalendar, do
     * see it.
     */
    private String facilityId;

    
    public ResortReservationItem() {
        super();
    }

    public String getResortArea() {
        return resortArea;
    }

    public void setResortArea(String resortArea) {
        this.resortArea = resortArea;
    }

    public PartyMix getPartyMix() {
        return partyMix;
    }

    public void setPartyMix(PartyMix partyMix) {
        this.partyMix = partyMix;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getResortCheckinTime() {
        return resortCheckinTime;
    }

    public void setResortCheckinTime(String resortCheckinTime) {
        this.resortCheckinTime = resortCheckinTime;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    @Override
    public String getFacilityId() {
        return facilityId;
    }

    @Override
    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    @Override
    public Constants.ItineraryType getItineraryType() {
        return Constants.ItineraryType.RESORT_ITINERARY_TYPE;
    }


    @Override
    public int compareTo(ItineraryItem another) {
        // A tie happens only when start time, name, id and guests all match. Only then are room
        // description and party mix compared, through toString with nulls last.
        int compare = super.compareTo(another);
        if(compare == EQUALS_RESULT) {
            // On a tie, the other item must also be a ResortReservationItem; any other
            // ItineraryItem reaching this cast throws a ClassCastException.
            ResortReservationItem anotherItem = (ResortReservationItem)another;
            compare = ComparisonChain.start()
                              .compare(getRoomDescription(), anotherItem.getRoomDescription(), Ordering.usingToString().nullsLast())
                              .compare(getPartyMix(), anotherItem.getPartyMix(), Ordering.usingToString().nullsLast())
                              .result() ;
        }
        return compare;
    }
    
}
