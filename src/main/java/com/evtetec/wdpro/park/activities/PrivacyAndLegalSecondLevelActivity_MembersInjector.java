/*
 * Sets the legalNavigation field of a PrivacyAndLegalSecondLevelActivity from a Provider of
 * LegalNavigation. create wraps the provider once, and each injectMembers call asks that provider
 * again, so whether activities share one LegalNavigation depends on the provider given.
 */
package com.evtetec.wdpro.park.activities;

import com.evtetec.wdpro.park.helpers.LegalNavigation;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyAndLegalSecondLevelActivity_MembersInjector implements MembersInjector<PrivacyAndLegalSecondLevelActivity> {
  private final Provider<LegalNavigation> legalNavigationProvider;

  private PrivacyAndLegalSecondLevelActivity_MembersInjector(Provider<LegalNavigation> legalNavigationProvider) {
    // This null check runs only when the JVM has assertions enabled; with them off, a null
    // provider fails later, inside injectMembers.
    assert legalNavigationProvider != null;
    this.legalNavigationProvider = legalNavigationProvider;
  }

  public static MembersInjector<PrivacyAndLegalSecondLevelActivity> create(Provider<LegalNavigation> legalNavigationProvider) {
    return new PrivacyAndLegalSecondLevelActivity_MembersInjector(legalNavigationProvider);
  }

  @Override
  public void injectMembers(PrivacyAndLegalSecondLevelActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.legalNavigation = legalNavigationProvider.get();
  }
}
