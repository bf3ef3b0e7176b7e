package com.evtetec.wdpro.dine.ui.commons.model;

import com.evtetec.wdpro.service.model.dining.ResortReservation;

import java.util.List;

/**
 * Mutable holder; callers assign both public fields directly.
 */
public final class DineSearchCalendarPresenter {

  public int mCalendarDays;

  /**
   * The ResortReservations associated to the selected date.
   */
  public List<ResortReservation> mResortReservations;

}
