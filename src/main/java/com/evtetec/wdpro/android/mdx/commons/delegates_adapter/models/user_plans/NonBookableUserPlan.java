package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans;

import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.facility.model.Facility;

import java.util.Map;

/**
 * A Non bookable item view plan.
 */
public final class NonBookableUserPlan extends UserPlan {
  public static final int VIEW_TYPE = 10016;

  /**
   * The start and end of an item that lasts a while; null for a plan with a single time.
   */
  public final String startTime, endTime;

  public NonBookableUserPlan(String title, String time) {
    super(title, time);
    startTime = null;
    endTime = null;
  }

  private NonBookableUserPlan(String title, String location, String time, String startTime, String endTime) {
    super(title, location, time);
    this.startTime = startTime;
    this.endTime = endTime;
  }

  /**
   * An item with both a start and an end shows the range; one with only a start shows that time.
   * The location comes from the item's facility when the map holds it.
   */
  public static NonBookableUserPlan create(NonBookableItem item, Map<String, Facility> facilityHashMap) {
    final Facility facility = item.getFacilityId() == null ? null : facilityHashMap.get(item.getFacilityId());
    final String location = facility != null ? getLocation(facility) : null;
    final String start = formatTime(item.getStartDateTime());
    final String end = formatTime(item.getEndDateTime());
    if (start != null && end != null) {
      return new NonBookableUserPlan(item.getName(), location, null, start, end);
    }
    return new NonBookableUserPlan(item.getName(), location, start, null, null);
  }

  @Override
  public int getViewType() {
    return VIEW_TYPE;
  }
}
