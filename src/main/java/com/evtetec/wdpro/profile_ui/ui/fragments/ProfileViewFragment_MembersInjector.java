/*
 * Sets the public profileConfiguration field of a ProfileViewFragment from a Provider. create is
 * the only way to build it, and injectMembers asks the provider again on each injection, so any
 * scoping comes from the provider.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import com.evtetec.wdpro.profile_ui.ProfileConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the ProfileConfiguration of a ProfileViewFragment, asking the provider on every injection.
 */
public final class ProfileViewFragment_MembersInjector implements MembersInjector<ProfileViewFragment> {
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private ProfileViewFragment_MembersInjector(Provider<ProfileConfiguration> profileConfigurationProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails at the
    // first injection.
    assert profileConfigurationProvider != null;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  @Override
  public void injectMembers(ProfileViewFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.profileConfiguration = profileConfigurationProvider.get();
  }

  public static MembersInjector<ProfileViewFragment> create(Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new ProfileViewFragment_MembersInjector(profileConfigurationProvider);
  }
}
