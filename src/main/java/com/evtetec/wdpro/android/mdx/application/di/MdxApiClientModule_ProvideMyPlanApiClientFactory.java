/*
 * Turns a MyPlanApiClientImpl into the MyPlanApiClient binding by running it through
 * ProxyFactory.createProxy on every get(). The factory holds the providers, not their values, so
 * each request reads both again. create() wraps the private constructor.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideMyPlanApiClientFactory implements Factory<MyPlanApiClient> {
  private final MdxApiClientModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<MyPlanApiClientImpl> apiClientProvider;

  @Override
  public MyPlanApiClient get() {
    // The cast to MyPlanApiClient throws ClassCastException if createProxy returns an object
    // lacking that interface. checkNotNull converts a null return into a NullPointerException with
    // this text.
    return Preconditions.checkNotNull((MyPlanApiClient) proxyFactoryProvider.get().createProxy(apiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * These null checks are Java asserts, active only when assertions are enabled.
   */
  private MdxApiClientModule_ProvideMyPlanApiClientFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MyPlanApiClientImpl> apiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static Factory<MyPlanApiClient> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MyPlanApiClientImpl> apiClientProvider) {
    return new MdxApiClientModule_ProvideMyPlanApiClientFactory(module, proxyFactoryProvider, apiClientProvider);
  }
}
