/*
 * Supplies MyPlansManagerImpl instances from four providers. Every get() builds a new manager and
 * pulls the authentication manager and both API clients from their providers right away. The
 * configuration provider is passed on in deferred form.
 */
package com.evtetec.wdpro.my_plans_ui.manager;

import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlansManagerImpl_Factory implements Factory<MyPlansManagerImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<ItineraryApiClient> itineraryApiClientProvider;

  private final Provider<FriendApiClient> friendApiClientProvider;

  private final Provider<MyPlansConfiguration> myPlansConfigurationProvider;

  @Override
  public MyPlansManagerImpl get() {
    // DoubleCheck.lazy wraps the configuration provider, so it is only called on the manager's
    // first get() and its value is then reused by that manager.
    return new MyPlansManagerImpl(authenticationManagerProvider.get(), itineraryApiClientProvider.get(), friendApiClientProvider.get(), DoubleCheck.lazy(myPlansConfigurationProvider));
  }

  /**
   * Private, so instances come only through create(). The asserts reject null providers only when
   * the JVM runs with assertions enabled.
   */
  private MyPlansManagerImpl_Factory(Provider<AuthenticationManager> authenticationManagerProvider, Provider<ItineraryApiClient> itineraryApiClientProvider, Provider<FriendApiClient> friendApiClientProvider, Provider<MyPlansConfiguration> myPlansConfigurationProvider) {  
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert itineraryApiClientProvider != null;
    this.itineraryApiClientProvider = itineraryApiClientProvider;
    assert friendApiClientProvider != null;
    this.friendApiClientProvider = friendApiClientProvider;
    assert myPlansConfigurationProvider != null;
    this.myPlansConfigurationProvider = myPlansConfigurationProvider;
  }

  public static Factory<MyPlansManagerImpl> create(Provider<AuthenticationManager> authenticationManagerProvider, Provider<ItineraryApiClient> itineraryApiClientProvider, Provider<FriendApiClient> friendApiClientProvider, Provider<MyPlansConfiguration> myPlansConfigurationProvider) {  
    return new MyPlansManagerImpl_Factory(authenticationManagerProvider, itineraryApiClientProvider, friendApiClientProvider, myPlansConfigurationProvider);
  }
}
