/*
 * Builds the PhotoPass dashboard section configuration by reading one value from each of six
 * providers and passing them, in a fixed order, to the module's providePhotoPassSection method.
 * Outside this class, the static create method is the only way to get an instance, because the
 * constructor is private and only stores the module and providers. Each get() call reads every
 * provider again, so those providers decide whether the context, dashboard manager and other
 * inputs are shared or fresh. The result has the same DashboardSectionConfiguration type that the
 * dashboard config factory asks for five times.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.cta.PhotoPassCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.PhotoPassNavigationProvider;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.PhotoPassGroupingTracker;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardSectionsConfigurationModule_ProvidePhotoPassSectionFactory implements
    Factory<DashboardSectionConfiguration> {
  private final DashboardSectionsConfigurationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MDXDashboardManager> dashboardManagerProvider;

  private final Provider<PhotoPassCTAProvider> photoPassCTAProvider;

  private final Provider<PhotoPassNavigationProvider> photoPassNavigationProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<PhotoPassGroupingTracker> photoPassGroupingTrackerProvider;

  private DashboardSectionsConfigurationModule_ProvidePhotoPassSectionFactory(
      DashboardSectionsConfigurationModule module, Provider<Context> contextProvider,
      Provider<MDXDashboardManager> dashboardManagerProvider,
      Provider<PhotoPassCTAProvider> photoPassCTAProvider,
      Provider<PhotoPassNavigationProvider> photoPassNavigationProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<PhotoPassGroupingTracker> photoPassGroupingTrackerProvider) {
    // These assert statements only run when Java assertions are enabled. With them off, a null
    // module or provider is stored as is and throws a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dashboardManagerProvider != null;
    this.dashboardManagerProvider = dashboardManagerProvider;
    assert photoPassCTAProvider != null;
    this.photoPassCTAProvider = photoPassCTAProvider;
    assert photoPassNavigationProvider != null;
    this.photoPassNavigationProvider = photoPassNavigationProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    assert photoPassGroupingTrackerProvider != null;
    this.photoPassGroupingTrackerProvider = photoPassGroupingTrackerProvider;
  }

  @Override
  public DashboardSectionConfiguration get() {
    // The providers are read left to right in the order of the module method's parameters, and
    // every call builds a new section. If the module returns null, Preconditions.checkNotNull
    // throws a NullPointerException with the message below rather than handing null on.
    return Preconditions
        .checkNotNull(
            module.providePhotoPassSection(contextProvider.get(), dashboardManagerProvider.get(),
                photoPassCTAProvider.get(), photoPassNavigationProvider.get(),
                dashboardLinkCategoryProvider.get(), photoPassGroupingTrackerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the constructor's arguments in the same order and returns a new factory on every call,
   * with nothing cached.
   */
  public static Factory<DashboardSectionConfiguration> create(
      DashboardSectionsConfigurationModule module, Provider<Context> contextProvider,
      Provider<MDXDashboardManager> dashboardManagerProvider,
      Provider<PhotoPassCTAProvider> photoPassCTAProvider,
      Provider<PhotoPassNavigationProvider> photoPassNavigationProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<PhotoPassGroupingTracker> photoPassGroupingTrackerProvider) {
    return new DashboardSectionsConfigurationModule_ProvidePhotoPassSectionFactory(module,
                    contextProvider, dashboardManagerProvider, photoPassCTAProvider,
                    photoPassNavigationProvider, dashboardLinkCategoryProvider,
                    photoPassGroupingTrackerProvider);
  }
}
