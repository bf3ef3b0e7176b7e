/*
 * Assembles ProfileManagerImpl from eleven dependencies. create stores one provider per
 * dependency, and every get() asks each provider once, in a fixed order, and passes the eleven
 * values straight to the ProfileManagerImpl constructor. No value is kept between calls, so an
 * object is shared across managers only if its own provider returns the same instance. Several
 * providers are typed by interface, such as ProfileManagerAsyncApiCalls, UserApiClient,
 * PaymentApiClient and RefUnifyMessaging, so the objects passed in are whatever the graph binds
 * for those interfaces.
 */
package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.commons.CommonsMapConfiguration;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ProfileManagerImpl from the current value of every provider.
 */
public final class ProfileManagerImpl_Factory implements Factory<ProfileManagerImpl> {
  /**
   * Asked first in get(); its Future-returning calls are handed to ProfileManagerImpl.
   */
  private final Provider<ProfileManagerAsyncApiCalls> profileManagerAsyncApiCallsProvider;
  private final Provider<UserApiClient> userApiClientProvider;
  private final Provider<PaymentApiClient> paymentApiClientProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<InvocationCache> cacheProvider;
  private final Provider<ProfileEnvironment> profileEnvironmentProvider;
  /**
   * Time source handed to the manager; it is supplied by the graph rather than read from a clock
   * here.
   */
  private final Provider<Time> timeProvider;
  private final Provider<ProfileConfiguration> profileConfigurationProvider;
  private final Provider<CommonsMapConfiguration> commonsMapConfigurationProvider;
  /**
   * Fetched on each get() like the others, so the manager receives whatever LocationMonitor the
   * graph binds at that moment.
   */
  private final Provider<LocationMonitor> locationMonitorProvider;
  private final Provider<RefUnifyMessaging> unifyMessagingProvider;

  /**
   * Stores the providers without calling them, so building the factory never creates any
   * dependency.
   */
  private ProfileManagerImpl_Factory(Provider<ProfileManagerAsyncApiCalls> profileManagerAsyncApiCallsProvider,
      Provider<UserApiClient> userApiClientProvider, Provider<PaymentApiClient> paymentApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<InvocationCache> cacheProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<Time> timeProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<CommonsMapConfiguration> commonsMapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider, Provider<RefUnifyMessaging> unifyMessagingProvider) {
    this.profileManagerAsyncApiCallsProvider = profileManagerAsyncApiCallsProvider;
    this.userApiClientProvider = userApiClientProvider;
    this.paymentApiClientProvider = paymentApiClientProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.cacheProvider = cacheProvider;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
    this.timeProvider = timeProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
    this.commonsMapConfigurationProvider = commonsMapConfigurationProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.unifyMessagingProvider = unifyMessagingProvider;
  }

  @Override
  public ProfileManagerImpl get() {
    // Arguments are evaluated left to right, from profileManagerAsyncApiCallsProvider to
    // unifyMessagingProvider; if one provider throws, the later ones are never asked and no
    // manager is built. Example: two get() calls make 22 provider calls and two constructor calls.
    return new ProfileManagerImpl(profileManagerAsyncApiCallsProvider.get(), userApiClientProvider.get(),
        paymentApiClientProvider.get(), authenticationManagerProvider.get(), cacheProvider.get(),
        profileEnvironmentProvider.get(), timeProvider.get(), profileConfigurationProvider.get(),
        commonsMapConfigurationProvider.get(), locationMonitorProvider.get(), unifyMessagingProvider.get());
  }

  public static Factory<ProfileManagerImpl> create(Provider<ProfileManagerAsyncApiCalls> profileManagerAsyncApiCallsProvider,
      Provider<UserApiClient> userApiClientProvider, Provider<PaymentApiClient> paymentApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<InvocationCache> cacheProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<Time> timeProvider,
      Provider<ProfileConfiguration> profileConfigurationProvider,
      Provider<CommonsMapConfiguration> commonsMapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider, Provider<RefUnifyMessaging> unifyMessagingProvider) {
    // This is the only way to obtain the factory, since the constructor is private; parameters are
    // forwarded in the order received, which is also the order get() uses for the constructor.
    return new ProfileManagerImpl_Factory(profileManagerAsyncApiCallsProvider, userApiClientProvider,
        paymentApiClientProvider, authenticationManagerProvider, cacheProvider, profileEnvironmentProvider,
        timeProvider, profileConfigurationProvider, commonsMapConfigurationProvider, locationMonitorProvider,
        unifyMessagingProvider);
  }
}
