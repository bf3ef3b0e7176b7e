/*
 * Builds RequiredModel instances for Dagger from one Provider per constructor argument plus a
 * members injector. Each get() call asks every provider for a value, constructs a new
 * RequiredModel, then runs member injection on it and returns the injected instance. Instances of
 * the factory come only from the static create method, because the constructor is private.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ValidationUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RequiredModel_Factory implements Factory<RequiredModel> {
  /**
   * Applies field or method injection to each model after it is constructed.
   */
  private final MembersInjector<RequiredModel> requiredModelMembersInjector;

  /**
   * Providers are stored instead of values so that every get() call draws its dependencies anew,
   * with any reuse decided by the providers themselves.
   */
  private final Provider<ValidationUtils> validationUtilsProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<OlciAnalyticsUtils> analyticsUtilsProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  private final Provider<CheckInManager> checkInManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<ParsingUtils> parsingUtilsProvider;

  /**
   * The asserts reject null arguments only when assertions are enabled at runtime; otherwise a
   * null is stored and fails later, when get() calls it.
   */
  private RequiredModel_Factory(
      MembersInjector<RequiredModel> requiredModelMembersInjector,
      Provider<ValidationUtils> validationUtilsProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<OlciAnalyticsUtils> analyticsUtilsProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<CheckInManager> checkInManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ParsingUtils> parsingUtilsProvider) {
    assert requiredModelMembersInjector != null;
    this.requiredModelMembersInjector = requiredModelMembersInjector;
    assert validationUtilsProvider != null;
    this.validationUtilsProvider = validationUtilsProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    assert analyticsUtilsProvider != null;
    this.analyticsUtilsProvider = analyticsUtilsProvider;
    assert reachabilityMonitorProvider != null;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    assert checkInManagerProvider != null;
    this.checkInManagerProvider = checkInManagerProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert parsingUtilsProvider != null;
    this.parsingUtilsProvider = parsingUtilsProvider;
  }

  @Override
  public RequiredModel get() {
    // Arguments must follow the RequiredModel constructor's order, with the authentication manager
    // after the profile manager and before the location monitor; since every parameter type
    // differs, a misordered call fails to compile.
    return MembersInjectors.injectMembers(
        requiredModelMembersInjector,
        new RequiredModel(
            validationUtilsProvider.get(),
            dateTimeUtilsProvider.get(),
            analyticsUtilsProvider.get(),
            reachabilityMonitorProvider.get(),
            checkInManagerProvider.get(),
            profileManagerProvider.get(),
            authenticationManagerProvider.get(),
            locationMonitorProvider.get(),
            parsingUtilsProvider.get()));
  }

  /**
   * Passes the arguments to the private constructor unchanged and in the same order.
   */
  public static Factory<RequiredModel> create(
      MembersInjector<RequiredModel> requiredModelMembersInjector,
      Provider<ValidationUtils> validationUtilsProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<OlciAnalyticsUtils> analyticsUtilsProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<CheckInManager> checkInManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ParsingUtils> parsingUtilsProvider) {
    return new RequiredModel_Factory(
        requiredModelMembersInjector,
        validationUtilsProvider,
        dateTimeUtilsProvider,
        analyticsUtilsProvider,
        reachabilityMonitorProvider,
        checkInManagerProvider,
        profileManagerProvider,
        authenticationManagerProvider,
        locationMonitorProvider,
        parsingUtilsProvider);
  }
}
