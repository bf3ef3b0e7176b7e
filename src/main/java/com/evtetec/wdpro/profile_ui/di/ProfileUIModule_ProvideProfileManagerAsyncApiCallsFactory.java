/*
 * Supplies ProfileManagerAsyncApiCalls, the Future-returning calls interface. On each get(), it
 * passes a ProxyFactory and a ProfileManagerAsyncApiCallsImpl to
 * ProfileUIModule.provideProfileManagerAsyncApiCalls and returns the non-null result.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCalls;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCallsImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and wraps the implementation through the module.
 */
public final class ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory implements Factory<ProfileManagerAsyncApiCalls> {
  private final ProfileUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Provider of the concrete implementation; ProfileManagerAsyncApiCallsImpl_Factory builds such
   * objects, but which provider is passed here is decided by whoever calls create.
   */
  private final Provider<ProfileManagerAsyncApiCallsImpl> implProvider;

  private ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ProfileManagerAsyncApiCallsImpl> implProvider) {
    // These checks vanish when assertions are disabled, leaving null providers to fail at get().
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public ProfileManagerAsyncApiCalls get() {
    // If the module returns null, Preconditions throws NullPointerException and no value reaches
    // the requester.
    return Preconditions.checkNotNull(module.provideProfileManagerAsyncApiCalls(proxyFactoryProvider.get(), implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileManagerAsyncApiCalls> create(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ProfileManagerAsyncApiCallsImpl> implProvider) {
    return new ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory(module, proxyFactoryProvider, implProvider);
  }
}
