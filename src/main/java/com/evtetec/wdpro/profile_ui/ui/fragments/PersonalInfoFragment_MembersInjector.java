/*
 * Sets the public time field of a PersonalInfoFragment from a Provider of Time. create is the only
 * way to build it, and injectMembers reads the provider anew on each call.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Time of a PersonalInfoFragment, asking the provider on every injection.
 */
public final class PersonalInfoFragment_MembersInjector implements MembersInjector<PersonalInfoFragment> {
  private final Provider<Time> timeProvider;

  private PersonalInfoFragment_MembersInjector(Provider<Time> timeProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails at the
    // first injection.
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public void injectMembers(PersonalInfoFragment instance) {
    // A null fragment is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.time = timeProvider.get();
  }

  public static MembersInjector<PersonalInfoFragment> create(Provider<Time> timeProvider) {
    return new PersonalInfoFragment_MembersInjector(timeProvider);
  }
}
