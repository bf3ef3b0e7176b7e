/*
 * Supplies EditAddressModel instances for Dagger. create stores a members injector plus one
 * provider per constructor argument. Each get call pulls a value from the five providers, builds
 * the model, then has the members injector fill any injectable fields or methods before returning
 * it.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EditAddressModel_Factory implements Factory<EditAddressModel> {
  /**
   * Applies whatever field and method injection the model declares; it is supplied through create.
   */
  private final MembersInjector<EditAddressModel> editAddressModelMembersInjector;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AddressValidationManager> addressValidationManagerProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  private final Provider<OlciAnalyticsUtils> olciAnalyticsUtilsProvider;

  @Override
  public final EditAddressModel get() {
    // Provider values must follow the constructor's parameter order: profile, authentication,
    // address validation, reachability, analytics; the last two are passed on to OlciModel.
    EditAddressModel instance =
        new EditAddressModel(
            profileManagerProvider.get(), authenticationManagerProvider.get(), addressValidationManagerProvider.get(), reachabilityMonitorProvider.get(), olciAnalyticsUtilsProvider.get());
    // Runs only after the constructor returns, so members it injects are still unset during
    // construction.
    MembersInjectors.injectMembers(editAddressModelMembersInjector, instance);
    return instance;
  }

  /**
   * Private, so instances come only from create; each assert checks a dependency only when
   * assertions are enabled, otherwise a null provider surfaces later as a NullPointerException in
   * get.
   */
  private EditAddressModel_Factory(
      MembersInjector<EditAddressModel> editAddressModelMembersInjector,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AddressValidationManager> addressValidationManagerProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<OlciAnalyticsUtils> olciAnalyticsUtilsProvider) {
    assert editAddressModelMembersInjector != null;
    this.editAddressModelMembersInjector = editAddressModelMembersInjector;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert addressValidationManagerProvider != null;
    this.addressValidationManagerProvider = addressValidationManagerProvider;
    assert reachabilityMonitorProvider != null;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    assert olciAnalyticsUtilsProvider != null;
    this.olciAnalyticsUtilsProvider = olciAnalyticsUtilsProvider;
  }

  /**
   * The members injector comes first, then the providers in constructor order.
   */
  public static Factory<EditAddressModel> create(
      MembersInjector<EditAddressModel> editAddressModelMembersInjector,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AddressValidationManager> addressValidationManagerProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<OlciAnalyticsUtils> olciAnalyticsUtilsProvider) {
    return new EditAddressModel_Factory(
        editAddressModelMembersInjector,
        profileManagerProvider,
        authenticationManagerProvider,
            addressValidationManagerProvider,
        reachabilityMonitorProvider,
        olciAnalyticsUtilsProvider);
  }
}
