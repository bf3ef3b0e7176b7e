/*
 * Produces FetchNotificationPreferencesByTagInteractor for injection. Each get() pulls a
 * ProxyFactory and a FetchNotificationPreferencesByTagInteractorImpl, passes both to
 * ProfileUIModule.provideFetchNotificationPreferencesByTagInteractor, and returns its answer after
 * a non-null check.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and wraps the implementation through the module.
 */
public final class ProfileUIModule_ProvideFetchNotificationPreferencesByTagInteractorFactory implements Factory<FetchNotificationPreferencesByTagInteractor> {
  /**
   * All three fields are final and set once in the constructor, so one factory always talks to the
   * same module and the same providers.
   */
  private final ProfileUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<FetchNotificationPreferencesByTagInteractorImpl> implProvider;

  private ProfileUIModule_ProvideFetchNotificationPreferencesByTagInteractorFactory(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FetchNotificationPreferencesByTagInteractorImpl> implProvider) {
    // These guards apply only with JVM assertions on; with them off, a null module first fails as
    // a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public FetchNotificationPreferencesByTagInteractor get() {
    // The factory keeps no result between calls, so whether callers share one interactor depends
    // on the providers and the module, not on this class.
    return Preconditions.checkNotNull(module.provideFetchNotificationPreferencesByTagInteractor(proxyFactoryProvider.get(), implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FetchNotificationPreferencesByTagInteractor> create(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FetchNotificationPreferencesByTagInteractorImpl> implProvider) {
    return new ProfileUIModule_ProvideFetchNotificationPreferencesByTagInteractorFactory(module, proxyFactoryProvider, implProvider);
  }
}
