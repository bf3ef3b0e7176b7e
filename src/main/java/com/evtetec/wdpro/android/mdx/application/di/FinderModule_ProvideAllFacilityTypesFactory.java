/*
 * Supplies every MDXFacilityType constant as an immutable List of FacilityType. The list is built
 * fresh on each get.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.google.common.collect.ImmutableList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FinderModule_ProvideAllFacilityTypesFactory implements Factory<List<FacilityType>> {
  private final FinderModule module;

  private FinderModule_ProvideAllFacilityTypesFactory(FinderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<FacilityType> get() {
    // copyOf snapshots the values in declaration order. Callers who try to add or remove get
    // UnsupportedOperationException.
    return Preconditions.checkNotNull(ImmutableList.<FacilityType>copyOf(MDXFacilityType.values()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<FacilityType>> create(FinderModule module) {
    return new FinderModule_ProvideAllFacilityTypesFactory(module);
  }
}
