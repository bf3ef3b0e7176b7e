/*
 * Builds the park hours dashboard section from just a context and a ParkHoursCTAProvider, which
 * are read from their providers on each get() and passed to the module's providesParkHoursSection.
 * Unlike the other section factories here, it needs no dashboard manager or tracker.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.cta.ParkHoursCTAProvider;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardSectionsConfigurationModule_ProvidesParkHoursSectionFactory implements
    Factory<DashboardSectionConfiguration> {
  private final DashboardSectionsConfigurationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ParkHoursCTAProvider> parkHoursCTAProvider;

  private DashboardSectionsConfigurationModule_ProvidesParkHoursSectionFactory(
      DashboardSectionsConfigurationModule module, Provider<Context> contextProvider,
      Provider<ParkHoursCTAProvider> parkHoursCTAProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert parkHoursCTAProvider != null;
    this.parkHoursCTAProvider = parkHoursCTAProvider;
  }

  @Override
  public DashboardSectionConfiguration get() {
    // Every call asks both providers again and builds a new section. A null return from the module
    // becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesParkHoursSection(contextProvider.get(), parkHoursCTAProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Because the constructor is private, this is the only way to create an instance from outside
   * the class.
   */
  public static Factory<DashboardSectionConfiguration> create(
      DashboardSectionsConfigurationModule module, Provider<Context> contextProvider,
      Provider<ParkHoursCTAProvider> parkHoursCTAProvider) {
    return new DashboardSectionsConfigurationModule_ProvidesParkHoursSectionFactory(module,
        contextProvider, parkHoursCTAProvider);
  }
}
