/*
 * Landing list row that groups one day's reservation presenters under a date and day name, with
 * view type 0.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.model;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;

import java.io.Serializable;
import java.util.List;

// Presentation Layer ViewItem class

public final class DineReservationListItem implements ViewType, Serializable {

  public String mDate;

  public String mDayName;

  public List<DineReservationItemPresenter> mDiningReservationsWithFacilities;

  @Override
  public int getViewType() {
    return 0;
  }
}
