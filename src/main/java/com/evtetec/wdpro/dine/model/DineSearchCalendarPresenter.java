/*
 * Holds a day count for the search calendar and a list of resort reservations.
 */
package com.evtetec.wdpro.dine.model;

import com.evtetec.wdpro.service.model.dining.ResortReservation;

import java.util.List;

public final class DineSearchCalendarPresenter {

    public int mCalendarDays;

    public List<ResortReservation> mResortReservations;
}
