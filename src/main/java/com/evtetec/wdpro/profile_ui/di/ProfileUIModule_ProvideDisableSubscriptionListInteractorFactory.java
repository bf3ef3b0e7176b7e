/*
 * Supplies DisableSubscriptionListInteractor to the graph through ProfileUIModule. The constructor
 * is private, so create is the only way to obtain this factory. Each get() hands the module a
 * ProxyFactory and a DisableSubscriptionListInteractorImpl from the stored providers, then checks
 * the result for null.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and wraps the implementation through the module.
 */
public final class ProfileUIModule_ProvideDisableSubscriptionListInteractorFactory implements Factory<DisableSubscriptionListInteractor> {
  /**
   * Used by every get() call and never replaced, so all returned interactors come from the same
   * module object.
   */
  private final ProfileUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<DisableSubscriptionListInteractorImpl> implProvider;

  private ProfileUIModule_ProvideDisableSubscriptionListInteractorFactory(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DisableSubscriptionListInteractorImpl> implProvider) {
    // These null checks depend on JVM assertions being enabled; when they are off, a null is
    // accepted and only fails once get() dereferences it.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public DisableSubscriptionListInteractor get() {
    // If the ProxyFactory provider throws, the implementation provider and the module are never
    // called; if the module returns null, Preconditions throws NullPointerException.
    return Preconditions.checkNotNull(module.provideDisableSubscriptionListInteractor(proxyFactoryProvider.get(), implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DisableSubscriptionListInteractor> create(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DisableSubscriptionListInteractorImpl> implProvider) {
    return new ProfileUIModule_ProvideDisableSubscriptionListInteractorFactory(module, proxyFactoryProvider, implProvider);
  }
}
