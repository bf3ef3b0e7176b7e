/*
 * Assigns the paymentManager and profileConfiguration fields of the fragment. onActivityCreated
 * and onResume read both, after onCreate has asked the profile UI component to inject the
 * fragment. create binds the two providers once. Each injectMembers call then asks both of them
 * again, so the fragment gets whatever the providers return at that moment.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.manager.PaymentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the PaymentManager and the ProfileConfiguration of a PaymentMethodsInformationFragment,
 * asking the providers on every injection.
 */
public final class PaymentMethodsInformationFragment_MembersInjector
    implements MembersInjector<PaymentMethodsInformationFragment> {
  private final Provider<PaymentManager> paymentManagerProvider;
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  private PaymentMethodsInformationFragment_MembersInjector(Provider<PaymentManager> paymentManagerProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    // These checks run only with assertions enabled. Otherwise a null provider fails at its first
    // get() in injectMembers.
    assert paymentManagerProvider != null;
    this.paymentManagerProvider = paymentManagerProvider;
    assert profileConfigurationProvider != null;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  @Override
  public void injectMembers(PaymentMethodsInformationFragment instance) {
    // A null fragment is rejected before either provider is asked, so no provider work is done for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are public, so this injector, in the same package, assigns them directly.
    instance.paymentManager = paymentManagerProvider.get();
    instance.profileConfiguration = profileConfigurationProvider.get();
  }

  public static MembersInjector<PaymentMethodsInformationFragment> create(
      Provider<PaymentManager> paymentManagerProvider, Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new PaymentMethodsInformationFragment_MembersInjector(paymentManagerProvider, profileConfigurationProvider);
  }
}
