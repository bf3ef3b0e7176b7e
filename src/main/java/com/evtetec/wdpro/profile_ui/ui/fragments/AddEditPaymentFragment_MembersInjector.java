/*
 * Fills four fields of an AddEditPaymentFragment from providers handed to the static create
 * factory. The factory is the only way to build the injector, since the constructor is private.
 * The providers are stored as given and read only inside injectMembers, so the providers decide
 * whether a fragment gets a shared object or a new one.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.PaymentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the managers, the reachability monitor and the configuration of an AddEditPaymentFragment,
 * asking the providers on every injection.
 */
public final class AddEditPaymentFragment_MembersInjector implements MembersInjector<AddEditPaymentFragment> {
  /**
   * Each provider is asked once per injectMembers call, and its result goes into the fragment
   * field of the same name.
   */
  private final Provider<PaymentManager> paymentManagerProvider;
  private final Provider<AddressValidationManager> addressValidationManagerProvider;
  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  /**
   * Reached only through create, which passes its four arguments straight through.
   */
  private AddEditPaymentFragment_MembersInjector(Provider<PaymentManager> paymentManagerProvider,
      Provider<AddressValidationManager> addressValidationManagerProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert paymentManagerProvider != null;
    this.paymentManagerProvider = paymentManagerProvider;
    assert addressValidationManagerProvider != null;
    this.addressValidationManagerProvider = addressValidationManagerProvider;
    assert reachabilityMonitorProvider != null;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    assert profileConfigurationProvider != null;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  @Override
  public void injectMembers(AddEditPaymentFragment instance) {
    // A null target is rejected before any provider is asked, so no get() call runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order: payment manager, address validation manager,
    // reachability monitor, configuration. If a get() throws, the fields before it are already
    // set.
    instance.paymentManager = paymentManagerProvider.get();
    instance.addressValidationManager = addressValidationManagerProvider.get();
    instance.reachabilityMonitor = reachabilityMonitorProvider.get();
    instance.profileConfiguration = profileConfigurationProvider.get();
  }

  public static MembersInjector<AddEditPaymentFragment> create(Provider<PaymentManager> paymentManagerProvider,
      Provider<AddressValidationManager> addressValidationManagerProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new AddEditPaymentFragment_MembersInjector(paymentManagerProvider, addressValidationManagerProvider,
        reachabilityMonitorProvider, profileConfigurationProvider);
  }
}
