/*
 * Holds the park hours screen settings, built from a mutable Builder and checked once at
 * construction. The public constructor forwards to the private one. That constructor requires
 * non-null filter and sort lists and at least one tab, then stores the builder's list references
 * directly. Later edits to those builder lists therefore show through the config.
 */
package com.evtetec.wdpro.facilityui.manager;

import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.wdpro.facilityui.navigation.ParkHoursNavigationEntries;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class ParkHoursConfig {
  public ParkHoursNavigationEntries parkHoursNavigationEntries;
  private List<Integer> parksToFilter;
  public List<String> parksSortOrder;
  public List<LocationFilterItem> locationFilterItems;
  public boolean showEarlyAdmission;
  public List<ParkHourTabType> parkHoursTabs;

  /**
   * Items for the show type filter.
   */
  public static final String SHOW = "Show";
  public static final String STORYTELLING = "Storytelling";
  public static final String CONCERT = "Concert";
  public static final String STAGE_SHOW = "Stage Show";
  public static final String PARADES = "Parade";
  public static final String NIGHTTIME_SPECTACULAR = "Nighttime Spectacular";
  public static final String FIREWORKS = "Fireworks";

  // Public entry point for building a config from a Builder; the byte argument is ignored.
  public ParkHoursConfig(Builder builder, byte unused) {
    this(builder);
  }

	private ParkHoursConfig(Builder builder) {
    // checkNotNull throws NullPointerException on a null list; an empty list passes.
    Preconditions.checkNotNull(builder.parksToFilter);
    Preconditions.checkNotNull(builder.parksSortOrder);
    // Throws IllegalArgumentException when the tab list is null or empty. The builder starts with
    // an empty tab list, so at least one tab must be added before building.
    Preconditions.checkArgument(builder.parkHoursTabs != null && !builder.parkHoursTabs.isEmpty());
    this.parkHoursNavigationEntries = builder.parkHoursNavigationEntries;
    this.parksToFilter = builder.parksToFilter;
    this.parksSortOrder = builder.parksSortOrder;
    this.locationFilterItems = builder.locationFilterItems;
    this.showEarlyAdmission = builder.showEarlyAdmission;
    this.parkHoursTabs = builder.parkHoursTabs;
	}

  /**
   * A mutable holder with public fields; nothing is validated until a ParkHoursConfig is built
   * from it.
   */
  public static final class Builder {
    public List<LocationFilterItem> locationFilterItems;
    public ParkHoursNavigationEntries parkHoursNavigationEntries;
    public List<String> parksSortOrder;
    public List<Integer> parksToFilter;
    public boolean showEarlyAdmission;
    public List<ParkHourTabType> parkHoursTabs = new ArrayList<>();
  }

  public static enum ParkHourTabType {
    TODAY_TAB,
    PARK_HOURS_TAB,
    BLOCKOUT_TAB
  }
}
