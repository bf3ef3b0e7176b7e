/*
 * Assigns the injected time field of MembershipsAndPassesFragment. The fragment triggers this from
 * onCreate through the profile UI component, and create builds an injector bound to one Time
 * provider.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Time of a MembershipsAndPassesFragment, asking the provider on every injection.
 */
public final class MembershipsAndPassesFragment_MembersInjector implements MembersInjector<MembershipsAndPassesFragment> {
  private final Provider<Time> timeProvider;

  private MembershipsAndPassesFragment_MembersInjector(Provider<Time> timeProvider) {
    // This check runs only when assertions are enabled. Otherwise a null provider fails later, at
    // get().
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public void injectMembers(MembershipsAndPassesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is public, so this injector can assign it directly. A null instance throws above,
    // before the provider is asked.
    instance.time = timeProvider.get();
  }

  public static MembersInjector<MembershipsAndPassesFragment> create(Provider<Time> timeProvider) {
    return new MembershipsAndPassesFragment_MembersInjector(timeProvider);
  }
}
