/*
 * Dagger factory that builds ReviewModel instances. It holds one Provider per constructor
 * parameter, plus a members injector. Each get() pulls a value from every provider, calls the
 * constructor, and then runs member injection on the new object before returning it. The
 * constructor is private, so instances of the factory come only from the static create method,
 * which passes its arguments through unchanged. This factory does no caching, so every get()
 * yields a new model.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.dto.post.GuestCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ValidationUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReviewModel_Factory implements Factory<ReviewModel> {
  /**
   * Runs after construction, so any injected fields or methods on ReviewModel see a fully built
   * object.
   */
  private final MembersInjector<ReviewModel> reviewModelMembersInjector;

  private final Provider<ValidationUtils> validationUtilsProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<OlciAnalyticsUtils> analyticsUtilsProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<ProfileEnvironment> environmentProvider;

  private final Provider<CheckInManager> checkInManagerProvider;

  private final Provider<GuestCheckInDetails.Builder> builderProvider;

  private final Provider<ParsingUtils> parsingUtilsProvider;

  private ReviewModel_Factory(MembersInjector<ReviewModel> reviewModelMembersInjector,
      Provider<ValidationUtils> validationUtilsProvider, Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<OlciAnalyticsUtils> analyticsUtilsProvider, Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProfileEnvironment> environmentProvider,
      Provider<CheckInManager> checkInManagerProvider, Provider<GuestCheckInDetails.Builder> builderProvider,
      Provider<ParsingUtils> parsingUtilsProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at get().
    assert reviewModelMembersInjector != null;
    this.reviewModelMembersInjector = reviewModelMembersInjector;
    assert validationUtilsProvider != null;
    this.validationUtilsProvider = validationUtilsProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    assert analyticsUtilsProvider != null;
    this.analyticsUtilsProvider = analyticsUtilsProvider;
    assert reachabilityMonitorProvider != null;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert checkInManagerProvider != null;
    this.checkInManagerProvider = checkInManagerProvider;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert parsingUtilsProvider != null;
    this.parsingUtilsProvider = parsingUtilsProvider;
  }

  @Override
  public ReviewModel get() {
    // Providers are read in the same order as the ReviewModel constructor parameters; because all
    // nine types differ, a swapped argument would not compile.
    return MembersInjectors.injectMembers(reviewModelMembersInjector, new ReviewModel(
        validationUtilsProvider.get(), dateTimeUtilsProvider.get(), analyticsUtilsProvider.get(),
        reachabilityMonitorProvider.get(), authenticationManagerProvider.get(), environmentProvider.get(),
        checkInManagerProvider.get(), builderProvider.get(), parsingUtilsProvider.get()));
  }

  /**
   * Takes the same arguments as the constructor, in the same order, and adds no logic of its own.
   */
  public static Factory<ReviewModel> create(MembersInjector<ReviewModel> reviewModelMembersInjector,
      Provider<ValidationUtils> validationUtilsProvider, Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<OlciAnalyticsUtils> analyticsUtilsProvider, Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProfileEnvironment> environmentProvider,
      Provider<CheckInManager> checkInManagerProvider, Provider<GuestCheckInDetails.Builder> builderProvider,
      Provider<ParsingUtils> parsingUtilsProvider) {
    return new ReviewModel_Factory(reviewModelMembersInjector, validationUtilsProvider, dateTimeUtilsProvider,
        analyticsUtilsProvider, reachabilityMonitorProvider, authenticationManagerProvider, environmentProvider,
        checkInManagerProvider, builderProvider, parsingUtilsProvider);
  }
}
