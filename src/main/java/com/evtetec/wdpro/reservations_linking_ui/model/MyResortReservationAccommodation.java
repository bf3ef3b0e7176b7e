/*
 * One room of a resort reservation, with its package, room type, description, party mix and
 * guests.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import java.util.Collections;
import java.util.List;

public final class MyResortReservationAccommodation extends MyReservation {
    private static final long serialVersionUID = -6769878391357272092L;
    public String packageCode;
    public String roomType;
    public String roomDescription;
    /**
     * Defaults to the shared immutable empty list, so add() throws until a new list is assigned.
     */
    public List<Guest> guests = Collections.EMPTY_LIST;
    public PartyMix partyMix;
}
