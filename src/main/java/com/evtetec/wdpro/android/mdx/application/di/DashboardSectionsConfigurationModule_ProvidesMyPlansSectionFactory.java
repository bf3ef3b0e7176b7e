/*
 * Creates the My Plans dashboard section configuration by reading seven inputs from their
 * providers and passing them to the module's providesMyPlansSection. The inputs include an Otto
 * Bus, the MDXDashboardManager and a MyPlansIDCManager. Instances come only from create, which
 * stores the module and providers unchanged. Nothing is cached, so each get() yields a new section
 * built from what each provider hands out at that moment. The bus and dashboard manager are shared
 * with other sections only if their providers return the same instance.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansIDCManager;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MyPlansCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardSectionsConfigurationModule_ProvidesMyPlansSectionFactory implements
    Factory<DashboardSectionConfiguration> {
  private final DashboardSectionsConfigurationModule module;

  /**
   * The bus is passed to the module first, ahead of the context, whereas in the other section
   * factories the context comes first.
   */
  private final Provider<Bus> busProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MyPlansCTAProvider> myPlansCTAProvider;

  private final Provider<MyPlansNavigationProvider> myPlansNavigationProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<MDXDashboardManager> dashboardManagerProvider;

  private final Provider<MyPlansIDCManager> myPlansIDCManagerProvider;

  private DashboardSectionsConfigurationModule_ProvidesMyPlansSectionFactory(
      DashboardSectionsConfigurationModule module,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider,
      Provider<MyPlansCTAProvider> myPlansCTAProvider,
      Provider<MyPlansNavigationProvider> myPlansNavigationProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<MDXDashboardManager> dashboardManagerProvider,
      Provider<MyPlansIDCManager> myPlansIDCManagerProvider) {
    // Asserts only check when assertions are enabled. With them off, a null provider is stored and
    // causes a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert myPlansCTAProvider != null;
    this.myPlansCTAProvider = myPlansCTAProvider;
    assert myPlansNavigationProvider != null;
    this.myPlansNavigationProvider = myPlansNavigationProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    assert dashboardManagerProvider != null;
    this.dashboardManagerProvider = dashboardManagerProvider;
    assert myPlansIDCManagerProvider != null;
    this.myPlansIDCManagerProvider = myPlansIDCManagerProvider;
  }

  @Override
  public DashboardSectionConfiguration get() {
    // The seven providers are read in this exact order, which must match the parameters of
    // providesMyPlansSection. If the module returns a null section, Preconditions.checkNotNull
    // rejects it with a NullPointerException carrying the message below.
    return Preconditions
        .checkNotNull(
            module.providesMyPlansSection(busProvider.get(), contextProvider.get(),
                myPlansCTAProvider.get(), myPlansNavigationProvider.get(),
                dashboardLinkCategoryProvider.get(), dashboardManagerProvider.get(),
                myPlansIDCManagerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards its eight arguments to the private constructor in the same order and returns a new
   * factory on every call.
   */
  public static Factory<DashboardSectionConfiguration> create(
      DashboardSectionsConfigurationModule module,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider,
      Provider<MyPlansCTAProvider> myPlansCTAProvider,
      Provider<MyPlansNavigationProvider> myPlansNavigationProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<MDXDashboardManager> dashboardManagerProvider,
      Provider<MyPlansIDCManager> myPlansIDCManagerProvider) {
    return new DashboardSectionsConfigurationModule_ProvidesMyPlansSectionFactory(module,
        busProvider, contextProvider, myPlansCTAProvider, myPlansNavigationProvider,
        dashboardLinkCategoryProvider, dashboardManagerProvider, myPlansIDCManagerProvider);
  }
}
