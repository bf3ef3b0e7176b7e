/*
 * Dagger members injector for APCommerceBaseFragment. create wraps two providers, and
 * injectMembers assigns values from them to the fragment's configuration and time fields,
 * rejecting a null fragment with a NullPointerException.
 */
package com.evtetec.wdpro.apcommerce.ui.fragments;

import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class APCommerceBaseFragment_MembersInjector implements MembersInjector<APCommerceBaseFragment> {
  private final Provider<APCommerceConfiguration> apCommerceConfigurationProvider;
  private final Provider<Time> timeProvider;

  @Override
  public final void injectMembers(APCommerceBaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } 
    // Each injection calls get() on both providers, so whether instances are shared between
    // fragments depends on how those providers are scoped.
    instance.apCommerceConfiguration = apCommerceConfigurationProvider.get();
    instance.time = timeProvider.get();
  }

  private APCommerceBaseFragment_MembersInjector(Provider<APCommerceConfiguration> apCommerceConfigurationProvider, Provider<Time> timeProvider) {  
    // These asserts check the providers only when the JVM runs with assertions enabled; otherwise
    // a null provider is stored and injectMembers throws when it calls get().
    assert apCommerceConfigurationProvider != null;
    this.apCommerceConfigurationProvider = apCommerceConfigurationProvider;  
    assert timeProvider != null;
    this.timeProvider = timeProvider;  
  }

  public static MembersInjector<APCommerceBaseFragment> create(Provider<APCommerceConfiguration> apCommerceConfigurationProvider, Provider<Time> timeProvider) {  
      return new APCommerceBaseFragment_MembersInjector(apCommerceConfigurationProvider, timeProvider);
  }
}
