/*
 * Supplies the blockout filter list: every MDXAnnualPass value exposed through a view that casts
 * each element as it is read.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.models.park_hours.MDXAnnualPass;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader;
import com.google.common.collect.Lists;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FinderModule_ProvideBlockoutFiltersFactory implements Factory<List<ParkHoursHeader.Filter>> {
  private final FinderModule module;

  private FinderModule_ProvideBlockoutFiltersFactory(FinderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<ParkHoursHeader.Filter> get() {
    // Lists.transform returns a lazy view, so the FinderModule.AnnualPassCastFunction cast runs on
    // every element read, not once here.
    return Preconditions.checkNotNull(Lists.transform(Lists.newArrayList(MDXAnnualPass.values()),
        new FinderModule.AnnualPassCastFunction(module)), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<ParkHoursHeader.Filter>> create(FinderModule module) {
    return new FinderModule_ProvideBlockoutFiltersFactory(module);
  }
}
