/*
 * Carries the result of a conflict check: a flag plus the dining items that conflict. Both are
 * copied from a Builder whose package-visible fields are set before build is called.
 */
package com.evtetec.wdpro.service.business.dining;

import com.evtetec.wdpro.service.model.dining.DiningItem;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class DineOfferConflicts implements Serializable {

  public boolean conflict;
  /**
   * Starts as an empty list, so a default build yields an empty list rather than null.
   */
  public List<DiningItem> dineReservationConflictItems = Collections.emptyList();

  private DineOfferConflicts(Builder builder) {
    conflict = builder.conflict;
    dineReservationConflictItems = builder.dineReservationConflictItems;
  }

  public static final class Builder {

    boolean conflict;
    List<DiningItem> dineReservationConflictItems = Collections.emptyList();

    public DineOfferConflicts build() {
      return new DineOfferConflicts(this);
    }
  }
}
