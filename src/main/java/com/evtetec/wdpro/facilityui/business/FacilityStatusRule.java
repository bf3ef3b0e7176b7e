/*
 * Picks a facility's status text by walking an injected, ordered list of FacilityStatusStrategy
 * objects and asking the first one whose isApplicable accepts the facility. That strategy supplies
 * the list, accessible or detail status. The list order sets priority: a later strategy is
 * consulted only when every earlier one declines. The status methods return an empty string when
 * the schedules event is null or no strategy applies. Every public method throws
 * NullPointerException from checkNotNull on a null facility.
 */
package com.evtetec.wdpro.facilityui.business;

import static com.google.common.base.Preconditions.checkNotNull;

import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

/**
 * To create a facility Status based on a FacilityStrategyRule chain of responsibility
 */
public final class FacilityStatusRule {

  public final List<FacilityStatusStrategy> strategies;

  @Inject
  public FacilityStatusRule(List<FacilityStatusStrategy> strategies) {
    this.strategies = strategies;
  }

  /**
   * The status the finder list shows for the facility, from the first applicable strategy. It is
   * empty while no schedules are known.
   */
  public final CharSequence getListStatus(FinderItem facility, WaitTimesEvent waitTimesEvent,
      SchedulesEvent schedulesEvent) {
    // A null facility passes null facets here, so the overload's checkNotNull, not getFacets,
    // raises the NullPointerException with its message.
    return getListStatus(facility, facility != null ? facility.getFacets() : null, waitTimesEvent, schedulesEvent);
  }

  /**
   * As {@link #getListStatus(FinderItem, WaitTimesEvent, SchedulesEvent)}, with the facets given
   * in place of the facility's own.
   */
  public final CharSequence getListStatus(FinderItem facility, List<FacilityFacet> facets,
      WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
    CharSequence status = "";
    checkNotNull(facility, "Tried to get status on a null finder item");

    if (schedulesEvent != null) {
      // The loop stops at the first applicable strategy, so only its text is used even if later
      // ones would also apply.
      for (FacilityStatusStrategy strategy : strategies) {
        if (strategy.isApplicable(facility, waitTimesEvent, schedulesEvent)) {
          status = strategy.getListStatus(facility, facets, waitTimesEvent, schedulesEvent);
          break;
        }
      }
    }
    return status;
  }

  public final CharSequence getAccessibleListStatus(FinderItem facility, WaitTimesEvent waitTimesEvent,
      SchedulesEvent schedulesEvent) {
    return getAccessibleListStatus(facility, facility != null ? facility.getFacets() : null, waitTimesEvent,
        schedulesEvent);
  }

  public final CharSequence getAccessibleListStatus(FinderItem facility, List<FacilityFacet> facets,
      WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
    CharSequence status = "";
    checkNotNull(facility, "Tried to get status on a null finder item");

    if (schedulesEvent != null) {
      for (FacilityStatusStrategy strategy : strategies) {
        if (strategy.isApplicable(facility, waitTimesEvent, schedulesEvent)) {
          status = strategy.getAccessibleListStatus(facility, facets, waitTimesEvent,
              schedulesEvent);
          break;
        }
      }
    }
    return status;
  }

  /**
   * The status the detail screen shows for the facility, from the first applicable strategy. It is
   * empty while no schedules are known.
   */
  public final CharSequence getDetailStatus(FinderItem facility, WaitTimesEvent waitTimesEvent,
      SchedulesEvent schedulesEvent) {
    // Unlike the list variants, the detail status takes no facets; the strategy works from the
    // facility and events alone.
    checkNotNull(facility, "Tried to get status on a null finder item");
    if (schedulesEvent == null) {
      return "";
    }
    for (FacilityStatusStrategy strategy : strategies) {
      if (strategy.isApplicable(facility, waitTimesEvent, schedulesEvent)) {
        return strategy.getDetailStatus(facility, waitTimesEvent, schedulesEvent);
      }
    }
    return "";
  }

  public final boolean waitTimeDisplayable(FinderItem facility, WaitTimesEvent waitTimesEvent) {
    boolean displayable = false;

    checkNotNull(facility, "Tried to get status on a null finder item");
    if (waitTimesEvent != null) {
      for (FacilityStatusStrategy strategy : strategies) {
        // Only an OperatingStatusStrategy decides, tested with a null schedules event. The first
        // that applies yields true exactly when the facility's id has a non-empty wait time
        // string. A null wait-times event, or no such strategy applying, gives false.
        if (strategy instanceof OperatingStatusStrategy &&
            strategy.isApplicable(facility, waitTimesEvent, null)) {
          String time = waitTimesEvent.getWaitTimeStringForFacility(facility.getId());
          displayable = !Strings.isNullOrEmpty(time);
          break;
        }
      }
    }

    return displayable;
  }
}
