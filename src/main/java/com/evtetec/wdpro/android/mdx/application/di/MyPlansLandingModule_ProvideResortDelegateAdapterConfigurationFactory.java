/*
 * Assembles the resort adapter configuration from a Context, an OlciWidgetExternal and an
 * AnalyticsHelper, each fetched from its own provider at the moment get runs.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidgetExternal;
import com.evtetec.wdpro.my_plans_ui.adapter.ResortDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the resort adapter configuration as a new ResortDelegateConfiguration on each get call.
 */
public final class MyPlansLandingModule_ProvideResortDelegateAdapterConfigurationFactory implements Factory<ResortDelegateAdapter.ResortDelegateAdapterConfiguration> {
  private final MyPlansLandingModule module;
  private final Provider<Context> contextProvider;
  private final Provider<OlciWidgetExternal> olciWidgetProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Keeps the module and the three providers. The asserts reject null only when assertions are
   * enabled; otherwise a null provider throws a NullPointerException at the first get.
   */
  private MyPlansLandingModule_ProvideResortDelegateAdapterConfigurationFactory(MyPlansLandingModule module, Provider<Context> contextProvider, Provider<OlciWidgetExternal> olciWidgetProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert olciWidgetProvider != null;
    this.olciWidgetProvider = olciWidgetProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public ResortDelegateAdapter.ResortDelegateAdapterConfiguration get() {  
    // All three values are fetched anew on each call. ResortDelegateConfiguration takes the
    // analytics helper second and the widget third, which is the reverse of the order in which
    // they are fetched here.
    Context context = contextProvider.get();
    OlciWidgetExternal olciWidget = olciWidgetProvider.get();
    AnalyticsHelper analyticsHelper = analyticsHelperProvider.get();
    return Preconditions.checkNotNull(
        new ResortDelegateConfiguration(context, analyticsHelper, olciWidget), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, since the constructor is private. None of the providers is called before
   * get.
   */
  public static Factory<ResortDelegateAdapter.ResortDelegateAdapterConfiguration> create(MyPlansLandingModule module, Provider<Context> contextProvider, Provider<OlciWidgetExternal> olciWidgetProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    return new MyPlansLandingModule_ProvideResortDelegateAdapterConfigurationFactory(module, contextProvider, olciWidgetProvider, analyticsHelperProvider);
  }
}
