/*
 * Adapts DashboardModule.getMyPlansConfig to Dagger's Factory interface, so a component can ask
 * for the plans section only when it needs one. create wraps the module and three providers. get
 * pulls one value from each provider in a fixed order, hands them to the module, and rejects a
 * null result.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.DashboardSection;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MyPlansCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.manager.DashboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the plans DashboardSection from DashboardModule.getMyPlansConfig, built from a
 * DashboardManager, a Context and the plans' call-to-action provider.
 */
public final class DashboardModule_GetMyPlansConfigFactory implements Factory<DashboardSection> {
  private final DashboardModule module;

  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MyPlansCTAProvider> myPlansCTAProvider;

  private DashboardModule_GetMyPlansConfigFactory(DashboardModule module,
      Provider<DashboardManager> dashboardManagerProvider, Provider<Context> contextProvider,
          Provider<MyPlansCTAProvider> myPlansCTAProvider) {
    // The asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later, inside get, as a NullPointerException.
    assert module != null;
    this.module = module;
    assert dashboardManagerProvider != null;
    this.dashboardManagerProvider = dashboardManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert myPlansCTAProvider != null;
    this.myPlansCTAProvider = myPlansCTAProvider;
  }

  /**
   * Every call resolves all three providers again and asks the module for a section again.
   */
  @Override
  public DashboardSection get() {
    // A null from the module becomes a NullPointerException carrying the message below, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.getMyPlansConfig(
            dashboardManagerProvider.get(),
            contextProvider.get(),
            myPlansCTAProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point standing in for the private constructor; it keeps no cache, so each call
   * builds a new factory.
   */
  public static Factory<DashboardSection> create(DashboardModule module,
      Provider<DashboardManager> dashboardManagerProvider, Provider<Context> contextProvider,
          Provider<MyPlansCTAProvider> myPlansCTAProvider) {
    return new DashboardModule_GetMyPlansConfigFactory(module, dashboardManagerProvider,
            contextProvider, myPlansCTAProvider);
  }

}
