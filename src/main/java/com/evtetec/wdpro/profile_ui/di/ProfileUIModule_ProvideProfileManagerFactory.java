/*
 * Exposes ProfileManager to injection. Each get() obtains a ProxyFactory and a ProfileManagerImpl,
 * lets ProfileUIModule.provideProfileManager turn them into the returned ProfileManager, and
 * refuses a null.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and wraps the implementation through the module.
 */
public final class ProfileUIModule_ProvideProfileManagerFactory implements Factory<ProfileManager> {
  private final ProfileUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Source of the concrete manager; ProfileManagerImpl_Factory is one factory that produces this
   * type, and it creates a new instance on each call.
   */
  private final Provider<ProfileManagerImpl> implProvider;

  private ProfileUIModule_ProvideProfileManagerFactory(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ProfileManagerImpl> implProvider) {
    // Active only with assertions enabled.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public ProfileManager get() {
    // The implementation provider is asked on every call, so a provider that builds new objects,
    // such as ProfileManagerImpl_Factory, gives the module a new ProfileManagerImpl each time.
    return Preconditions.checkNotNull(module.provideProfileManager(proxyFactoryProvider.get(), implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileManager> create(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ProfileManagerImpl> implProvider) {
    return new ProfileUIModule_ProvideProfileManagerFactory(module, proxyFactoryProvider, implProvider);
  }
}
