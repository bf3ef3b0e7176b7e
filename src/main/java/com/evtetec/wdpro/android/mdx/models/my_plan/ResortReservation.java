package com.evtetec.wdpro.android.mdx.models.my_plan;

import java.io.Serializable;

/**
 * DTO for Resort Reservation.
 */
public class ResortReservation implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both values are stored exactly as given. Nothing here checks format, status values or null.
     */
    private String reservationNumber;

    private String reservationStatus;

    /**
     * @return the reservationNumber
     */
    public String getReservationNumber() {
        return reservationNumber;
    }

    /**
     * @return the reservationStatus
     */
    public String getReservationStatus() {
        return reservationStatus;
    }

    /**
     * Sets Reservation Number
     * @param reservationNumber
     */
    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    /**
     * Sets Reservation Status
     * @param reservationStatus
     */
    public void setReservationStatus(String reservationStatus) {
        this.reservationStatus = reservationStatus;
    }
}
