/*
 * Builds EnableSubscriptionListInteractor values for the graph by calling
 * ProfileUIModule.provideEnableSubscriptionListInteractor with a ProxyFactory and an
 * EnableSubscriptionListInteractorImpl drawn from the stored providers. The module decides the
 * returned object, and get() only refuses null.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and wraps the implementation through the module.
 */
public final class ProfileUIModule_ProvideEnableSubscriptionListInteractorFactory implements Factory<EnableSubscriptionListInteractor> {
  private final ProfileUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Typed as the concrete EnableSubscriptionListInteractorImpl, while get() returns the
   * EnableSubscriptionListInteractor interface chosen by the module.
   */
  private final Provider<EnableSubscriptionListInteractorImpl> implProvider;

  private ProfileUIModule_ProvideEnableSubscriptionListInteractorFactory(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<EnableSubscriptionListInteractorImpl> implProvider) {
    // Runs only with assertions enabled (-ea); otherwise null providers are accepted here.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public EnableSubscriptionListInteractor get() {
    // Example: two get() calls make two ProxyFactory requests, two implementation requests and two
    // module calls, in that order each time.
    return Preconditions.checkNotNull(module.provideEnableSubscriptionListInteractor(proxyFactoryProvider.get(), implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EnableSubscriptionListInteractor> create(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<EnableSubscriptionListInteractorImpl> implProvider) {
    return new ProfileUIModule_ProvideEnableSubscriptionListInteractorFactory(module, proxyFactoryProvider, implProvider);
  }
}
