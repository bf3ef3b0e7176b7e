/*
 * Pairs dining reservation details with a confirmation number as one Serializable value; only the
 * details are exposed, through both a public final field and a getter.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import java.io.Serializable;

public final class DineReservationCheck implements Serializable {

    public final MyDiningReservationDetails diningReservationDetails;
    private final String confirmationNum;

    public DineReservationCheck(final MyDiningReservationDetails diningReservationDetails, final String confirmationNum) {
        this.diningReservationDetails = diningReservationDetails;
        this.confirmationNum = confirmationNum;
    }

    public MyDiningReservationDetails getDiningReservationDetails() {
        return diningReservationDetails;
    }
}
