package com.evtetec.wdpro.dine.ui.reservation.conflict.model;

import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pojo used to represent some information about the reservation entity.
 * 
 */
public final class DineConflictReservationItem {

  /**
   * Starts as an empty list rather than null, so callers can add or iterate right away.
   */
  public List<DineReservationItemPresenter> mDiningReservationsWithFacilities = new ArrayList<>();

  /**
   * True if reservation is in conflict.
   */
  public boolean conflict;

  public DineConflictReservationItem() {}
}
