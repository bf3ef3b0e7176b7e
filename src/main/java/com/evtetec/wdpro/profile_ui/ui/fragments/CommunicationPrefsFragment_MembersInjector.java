/*
 * Builds, through the static create factory, an injector that writes the provider's Time into a
 * CommunicationPrefsFragment's time field on each injectMembers call.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Time of a CommunicationPrefsFragment, asking the provider on every injection.
 */
public final class CommunicationPrefsFragment_MembersInjector implements MembersInjector<CommunicationPrefsFragment> {
  private final Provider<Time> timeProvider;

  private CommunicationPrefsFragment_MembersInjector(Provider<Time> timeProvider) {
    // Checked only when the JVM has assertions enabled.
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public void injectMembers(CommunicationPrefsFragment instance) {
    // A null target is rejected before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.time = timeProvider.get();
  }

  public static MembersInjector<CommunicationPrefsFragment> create(Provider<Time> timeProvider) {
    return new CommunicationPrefsFragment_MembersInjector(timeProvider);
  }
}
