/*
 * Builds, through the static create factory, an injector that writes the provided Time and
 * ProfileConfiguration into an IncrementalRegistrationFragment's public fields. Each injectMembers
 * call asks both providers again.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Time and the ProfileConfiguration of an IncrementalRegistrationFragment, asking the
 * providers on every injection.
 */
public final class IncrementalRegistrationFragment_MembersInjector
    implements MembersInjector<IncrementalRegistrationFragment> {
  private final Provider<Time> timeProvider;
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private IncrementalRegistrationFragment_MembersInjector(Provider<Time> timeProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert profileConfigurationProvider != null;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  @Override
  public void injectMembers(IncrementalRegistrationFragment instance) {
    // A null target is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // time is set before profileConfiguration, so if the time provider's get() throws, neither
    // field is set.
    instance.time = timeProvider.get();
    instance.profileConfiguration = profileConfigurationProvider.get();
  }

  public static MembersInjector<IncrementalRegistrationFragment> create(Provider<Time> timeProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new IncrementalRegistrationFragment_MembersInjector(timeProvider, profileConfigurationProvider);
  }
}
