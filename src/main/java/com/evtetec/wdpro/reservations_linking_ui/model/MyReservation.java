/*
 * Abstract Serializable base for dining and resort reservations, holding the reservation number
 * and the facility id and name. MyResortReservationDetails overrides both facility getters.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import java.io.Serializable;

abstract public class MyReservation implements Serializable {
    private static final long serialVersionUID = -7936026782546616312L;
    private String id;
    private String type;
    public String reservationNumber;
    public String facilityId;
    public String facilityName;

    public String getFacilityId() {
        return facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }
}
