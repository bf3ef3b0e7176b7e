/*
 * Reads the wayfinding entries and Vendomatic from their providers and passes them, with the
 * module, into a new FinderFacilityConfig on every get.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.wayfindingui.ui.ctas.WayfindingNavigationEntriesImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the FacilityConfig implemented by FinderModule.FinderFacilityConfig.
 */
public final class FinderModule_ProvideFacilityConfigFactory implements Factory<FacilityConfig> {
  private final FinderModule module;

  /**
   * Read once per get and captured in that config as its navigation entries.
   */
  private final Provider<WayfindingNavigationEntriesImpl> wayfindingNavigationEntriesProvider;
  /**
   * Captured per config instance; the config then asks this Vendomatic each time the animation
   * flag is checked.
   */
  private final Provider<Vendomatic> vendomaticProvider;


  private FinderModule_ProvideFacilityConfigFactory(FinderModule module,
      Provider<WayfindingNavigationEntriesImpl> wayfindingNavigationEntriesProvider,
      Provider<Vendomatic> vendomaticProvider) {
    assert module != null;
    this.module = module;
    assert wayfindingNavigationEntriesProvider != null;
    this.wayfindingNavigationEntriesProvider = wayfindingNavigationEntriesProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public FacilityConfig get() {
    // Both providers are read before the constructor runs. A config keeps the instances read here
    // even if the providers later return different ones.
    return Preconditions.checkNotNull(new FinderModule.FinderFacilityConfig(module,
        wayfindingNavigationEntriesProvider.get(), vendomaticProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacilityConfig> create(FinderModule module,
      Provider<WayfindingNavigationEntriesImpl> wayfindingNavigationEntriesProvider,
      Provider<Vendomatic> vendomaticProvider) {
    return new FinderModule_ProvideFacilityConfigFactory(module, wayfindingNavigationEntriesProvider, vendomaticProvider);
  }
}
