package com.evtetec.wdpro.facilityui.business;

import static com.google.common.base.Preconditions.checkNotNull;

import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.base.Platform;

import java.util.List;

import javax.inject.Inject;

/**
 * To create a facility Status based on a FacilityStrategyRule chain of responsibility
 */
public final class FacilityStatusRule {

  /**
   * Order matters: the first applicable strategy decides the status.
   */
  public final List<FacilityStatusStrategy> strategies;

  @Inject
  public FacilityStatusRule(List<FacilityStatusStrategy> strategies) {
    this.strategies = strategies;
  }

  public final CharSequence getAccessibleListStatus(FinderItem facility, WaitTimesEvent waitTimesEvent,
      SchedulesEvent schedulesEvent) {
    CharSequence status = "";
    checkNotNull(facility, "Tried to get status on a null finder item");

    // Without schedules no strategy is consulted and the status stays empty.
    if (schedulesEvent != null) {
      for (FacilityStatusStrategy strategy : strategies) {
        if (strategy.isApplicable(facility, waitTimesEvent, schedulesEvent)) {
          status = strategy.getAccessibleListStatus(facility, facility.getFacets(), waitTimesEvent,
              schedulesEvent);
          break;
        }
      }
    }
    return status;
  }

  public final boolean waitTimeDisplayable(FinderItem facility, WaitTimesEvent waitTimesEvent) {
    boolean displayable = false;

    checkNotNull(facility, "Tried to get status on a null finder item");
    if (waitTimesEvent != null) {
      for (FacilityStatusStrategy strategy : strategies) {
        // Only the first applicable OperatingStatusStrategy is consulted, with schedules passed as
        // null; the wait time must be non-empty for the facility's id.
        if (strategy instanceof OperatingStatusStrategy &&
            strategy.isApplicable(facility, waitTimesEvent, null)) {
          String time = waitTimesEvent.getWaitTimeStringForFacility(facility.getId());
          displayable = !Platform.stringIsNullOrEmpty(time);
          break;
        }
      }
    }

    return displayable;
  }
}
