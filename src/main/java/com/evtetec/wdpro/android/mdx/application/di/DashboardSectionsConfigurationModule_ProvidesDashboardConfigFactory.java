/*
 * Assembles the dashboard's DashboardConfig from a context, five section configurations and a
 * Vendomatic, each read from its own provider when get() is called and handed to the module's
 * providesDashboardConfig. The five section inputs share one type, DashboardSectionConfiguration,
 * which is also what the park hours, My Plans, PhotoPass and Spotlight section factories here
 * produce. The factory holds only the module and the providers that create set once. Calling get()
 * again rebuilds the config from whatever the providers return at that moment.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.park.dashboard.DashboardConfig;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.park.sync.Vendomatic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardSectionsConfigurationModule_ProvidesDashboardConfigFactory implements
    Factory<DashboardConfig> {
  private final DashboardSectionsConfigurationModule module;

  private final Provider<Context> contextProvider;

  /**
   * All five section fields have the same type, so the compiler cannot catch a mix-up between
   * them. Only their position in the constructor, in create and in the module call tells them
   * apart.
   */
  private final Provider<DashboardSectionConfiguration> parkHoursSectionProvider;

  private final Provider<DashboardSectionConfiguration> myPlansSectionProvider;

  private final Provider<DashboardSectionConfiguration> photoPassSectionProvider;

  private final Provider<DashboardSectionConfiguration> spotlightSectionProvider;

  private final Provider<DashboardSectionConfiguration> merchandiseSectionProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  private DashboardSectionsConfigurationModule_ProvidesDashboardConfigFactory(
      DashboardSectionsConfigurationModule module, Provider<Context> contextProvider,
      Provider<DashboardSectionConfiguration> parkHoursSectionProvider,
      Provider<DashboardSectionConfiguration> myPlansSectionProvider,
      Provider<DashboardSectionConfiguration> photoPassSectionProvider,
      Provider<DashboardSectionConfiguration> spotlightSectionProvider,
      Provider<DashboardSectionConfiguration> merchandiseSectionProvider,
      Provider<Vendomatic> vendomaticProvider) {
    // As in the other factories, these asserts only check when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert parkHoursSectionProvider != null;
    this.parkHoursSectionProvider = parkHoursSectionProvider;
    assert myPlansSectionProvider != null;
    this.myPlansSectionProvider = myPlansSectionProvider;
    assert photoPassSectionProvider != null;
    this.photoPassSectionProvider = photoPassSectionProvider;
    assert spotlightSectionProvider != null;
    this.spotlightSectionProvider = spotlightSectionProvider;
    assert merchandiseSectionProvider != null;
    this.merchandiseSectionProvider = merchandiseSectionProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public DashboardConfig get() {
    // Argument order matters: after the context come park hours, My Plans, PhotoPass, spotlight
    // and merchandise, in that position. Swapping two section providers would still compile but
    // would give the module the wrong section. A null result from the module becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.providesDashboardConfig(contextProvider.get(),
        parkHoursSectionProvider.get(), myPlansSectionProvider.get(),
        photoPassSectionProvider.get(), spotlightSectionProvider.get(),
        merchandiseSectionProvider.get(), vendomaticProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The section providers must be passed in the order the constructor lists them, because create
   * forwards them unchanged.
   */
  public static Factory<DashboardConfig> create(DashboardSectionsConfigurationModule module,
      Provider<Context> contextProvider,
      Provider<DashboardSectionConfiguration> parkHoursSectionProvider,
      Provider<DashboardSectionConfiguration> myPlansSectionProvider,
      Provider<DashboardSectionConfiguration> photoPassSectionProvider,
      Provider<DashboardSectionConfiguration> spotlightSectionProvider,
      Provider<DashboardSectionConfiguration> merchandiseSectionProvider,
      Provider<Vendomatic> vendomaticProvider) {
    return new DashboardSectionsConfigurationModule_ProvidesDashboardConfigFactory(module,
                    contextProvider, parkHoursSectionProvider, myPlansSectionProvider,
                    photoPassSectionProvider, spotlightSectionProvider, merchandiseSectionProvider,
                    vendomaticProvider);
  }
}
