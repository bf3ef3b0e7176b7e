/*
 * Supplies a DineFacilityManager. Each get() fetches a ProxyFactory and then a
 * DineFacilityManagerImpl from the stored providers. It passes both to the static
 * DineHostModule.providesDineFacilityManager and returns the result after a null check. No
 * instance is cached here, so repeated get() calls repeat the whole sequence.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.dine.ui.commons.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineFacilityManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineHostModule_ProvidesDineFacilityManagerFactory implements Factory
{
  private final DineHostModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<DineFacilityManagerImpl> dineFacilityManagerProvider;

  /**
   * The ProxyFactory is obtained before the implementation because arguments are evaluated left to
   * right. A null from providesDineFacilityManager becomes a NullPointerException carrying the
   * message shown.
   */
  @Override
  public final Object get()
  {
    return (DineFacilityManager)Preconditions.checkNotNull(DineHostModule.providesDineFacilityManager(proxyFactoryProvider.get(), dineFacilityManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The assert checks take effect only under enabled assertions.
   */
  private DineHostModule_ProvidesDineFacilityManagerFactory(DineHostModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DineFacilityManagerImpl> dineFacilityManagerProvider)
  {
    assert (module != null);
    this.module = module;
    assert (proxyFactoryProvider != null);
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert (dineFacilityManagerProvider != null);
    this.dineFacilityManagerProvider = dineFacilityManagerProvider;
  }

  /**
   * The constructor is private, so callers must come through here.
   */
  public static Factory<DineFacilityManager> create(DineHostModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DineFacilityManagerImpl> dineFacilityManagerProvider)
  {
    return new DineHostModule_ProvidesDineFacilityManagerFactory(module, proxyFactoryProvider, dineFacilityManagerProvider);
  }
}
