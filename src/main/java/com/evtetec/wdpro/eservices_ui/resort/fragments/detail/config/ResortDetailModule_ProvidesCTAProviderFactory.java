/*
 * Provides the CustomCTAProvider binding. get() fetches the implementation from the injected
 * provider, rejects null, and casts it to the CustomCTAProvider interface. The module and provider
 * are captured once through create and reused on every get().
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config;

import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.cta.ChooseMagicBandsCTAProviderImpl;
import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.cta.CustomCTAProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortDetailModule_ProvidesCTAProviderFactory implements Factory<CustomCTAProvider> {
  private final ResortDetailModule module;

  private final Provider<ChooseMagicBandsCTAProviderImpl> chooseMagicBandsCTAProvider;

  @Override
  public CustomCTAProvider get() {  
    // A null implementation throws NullPointerException with the message instead of being
    // returned.
    return (CustomCTAProvider) Preconditions.checkNotNull(chooseMagicBandsCTAProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ResortDetailModule_ProvidesCTAProviderFactory(ResortDetailModule module, Provider<ChooseMagicBandsCTAProviderImpl> chooseMagicBandsCTAProvider) {  
    assert module != null;
    this.module = module;
    assert chooseMagicBandsCTAProvider != null;
    this.chooseMagicBandsCTAProvider = chooseMagicBandsCTAProvider;
  }

  /**
   * This is the only public way to build the factory, because the constructor is private.
   */
  public static Factory<CustomCTAProvider> create(ResortDetailModule module, Provider<ChooseMagicBandsCTAProviderImpl> chooseMagicBandsCTAProvider) {  
    return new ResortDetailModule_ProvidesCTAProviderFactory(module, chooseMagicBandsCTAProvider);
  }
}
