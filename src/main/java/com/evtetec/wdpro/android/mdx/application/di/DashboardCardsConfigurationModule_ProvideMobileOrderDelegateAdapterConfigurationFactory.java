/*
 * Supplies the nested MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration by
 * passing a Context to the module's provideMobileOrderDelegateAdapterConfiguration. create wraps
 * the module and the context provider. Each get fetches the Context, calls the module anew, and
 * turns a null result into a NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MobileOrderDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DashboardCardsConfigurationModule_ProvideMobileOrderDelegateAdapterConfigurationFactory implements Factory<MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration> {
  
  private final DashboardCardsConfigurationModule module;

  
  private final Provider<Context> contextProvider;

  
  private DashboardCardsConfigurationModule_ProvideMobileOrderDelegateAdapterConfigurationFactory(DashboardCardsConfigurationModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration get() {  
    // Nothing is cached here: two get calls make two module calls. Whether callers share one
    // configuration depends on how the factory is wrapped.
    return Preconditions.checkNotNull(
        module.provideMobileOrderDelegateAdapterConfiguration(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration> create(DashboardCardsConfigurationModule module, Provider<Context> contextProvider) {  
    return new DashboardCardsConfigurationModule_ProvideMobileOrderDelegateAdapterConfigurationFactory(module, contextProvider);
  }
}
