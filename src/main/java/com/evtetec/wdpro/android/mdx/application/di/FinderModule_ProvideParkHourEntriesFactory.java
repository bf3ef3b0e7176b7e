/*
 * Supplies the list of park hour entries the finder shows, taken from the values of this
 * application's ParkHourEntry enum and exposed as the facility UI's ParkHourEntry type.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.models.park_hours.ParkHourEntry;
import com.google.common.collect.ImmutableList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FinderModule_ProvideParkHourEntriesFactory implements Factory<List<com.evtetec.wdpro.facilityui.model.ParkHourEntry>>  {
  private final FinderModule module;

  private FinderModule_ProvideParkHourEntriesFactory(FinderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<com.evtetec.wdpro.facilityui.model.ParkHourEntry> get() {
    // copyOf keeps the enum's declaration order and builds a new immutable list on each call.
    // Callers that try to add or remove entries get UnsupportedOperationException.
    return Preconditions.checkNotNull(
            ImmutableList.<com.evtetec.wdpro.facilityui.model.ParkHourEntry>copyOf(ParkHourEntry.values()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<com.evtetec.wdpro.facilityui.model.ParkHourEntry>> create(FinderModule module) {
    return new FinderModule_ProvideParkHourEntriesFactory(module);
  }
};
