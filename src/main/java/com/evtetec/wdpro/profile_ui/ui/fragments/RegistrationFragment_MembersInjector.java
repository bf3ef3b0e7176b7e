/*
 * Fills the time field of a RegistrationFragment from a Provider each time injectMembers runs; the
 * constructor is private, so instances come only from create.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Time of a RegistrationFragment, asking the provider on every injection.
 */
public final class RegistrationFragment_MembersInjector implements MembersInjector<RegistrationFragment> {
  private final Provider<Time> timeProvider;

  private RegistrationFragment_MembersInjector(Provider<Time> timeProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first injection.
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public void injectMembers(RegistrationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new value from the provider, so whether fragments share one Time depends
    // on that provider.
    instance.time = timeProvider.get();
  }

  public static MembersInjector<RegistrationFragment> create(Provider<Time> timeProvider) {
    return new RegistrationFragment_MembersInjector(timeProvider);
  }
}
