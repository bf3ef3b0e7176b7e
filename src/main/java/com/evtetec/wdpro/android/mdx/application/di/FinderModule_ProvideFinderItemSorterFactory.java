/*
 * Supplies the finder's item sorter by asking an injected provider for an MdxFinderItemSorter and
 * returning it as the general FinderItemSorter type. This compiles only because
 * MdxFinderItemSorter is assignable to FinderItemSorter.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.models.MdxFinderItemSorter;
import com.evtetec.wdpro.facilityui.model.FinderItemSorter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvideFinderItemSorterFactory implements Factory<FinderItemSorter>  {
  private final FinderModule module;
  private final Provider<MdxFinderItemSorter> finderItemSorterProvider;

  private FinderModule_ProvideFinderItemSorterFactory(FinderModule module, Provider<MdxFinderItemSorter> finderItemSorterProvider) {
    assert module != null;
    this.module = module;
    assert finderItemSorterProvider != null;
    this.finderItemSorterProvider = finderItemSorterProvider;
  }

  @Override
  public FinderItemSorter get() {
    // Whether each call yields a new or a shared sorter depends entirely on how
    // finderItemSorterProvider is bound. A null from it raises NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
            finderItemSorterProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FinderItemSorter> create(FinderModule module, Provider<MdxFinderItemSorter> finderItemSorterProvider) {
    return new FinderModule_ProvideFinderItemSorterFactory(module, finderItemSorterProvider);
  }
};
