/*
 * A single enum constant serves as the factory, since FacilityCardGroupingTracker takes no
 * arguments; every get() constructs a new tracker.
 */
package com.evtetec.wdpro.park.dashboard.adapters.tracking;

import dagger.internal.Factory;

public enum FacilityCardGroupingTracker_Factory implements Factory<FacilityCardGroupingTracker> {
  INSTANCE;

  @Override
  public FacilityCardGroupingTracker get() {
    return new FacilityCardGroupingTracker();
  }

  public static Factory<FacilityCardGroupingTracker> create() {
    return INSTANCE;
  }
}
