/*
 * Holds arrival data for editing: a fixed arrival date, plus a time, its label and a default time
 * that can be reassigned after construction.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model;

public final class EditArrivalViewModel {
    public final String arrivalDate;
    public String arrivalTime;
    public String arrivalTimeLabel;
    public String defaultArrivalTime;

    public EditArrivalViewModel(String arrivalDate, String arrivalTime, String
            arrivalTimeLabel, String defaultArrivalTime) {
        this.arrivalDate = arrivalDate;
        this.arrivalTime = arrivalTime;
        this.arrivalTimeLabel = arrivalTimeLabel;
        this.defaultArrivalTime = defaultArrivalTime;
    }
}
