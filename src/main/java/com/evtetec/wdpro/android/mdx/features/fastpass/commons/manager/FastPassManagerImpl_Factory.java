/*
 * Builds FastPassManagerImpl objects for a dagger object graph from eight injected providers. The
 * constructor is private, so create is the only way in, and it just stores the providers. Each get
 * call asks every provider for a value and passes the values to the FastPassManagerImpl
 * constructor in a fixed order. Whether a dependency is shared or fresh across calls depends on
 * its provider, not on this factory. The stored providers are the only state it keeps.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.dao.ViewAreaDAO;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.business.FastPassApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassManagerImpl_Factory implements Factory<FastPassManagerImpl> {
  /**
   * Each field holds one provider. They are listed in the same order as the constructor arguments
   * that get passes to the manager.
   */
  private final Provider<FastPassApiClient> apiClientProvider;

  private final Provider<AvatarApiClient> avatarApiClientProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private final Provider<ViewAreaDAO> viewAreaDAOProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * The asserts run only when the JVM has assertions enabled. Without them a null provider is
   * still stored, and the failure moves to the first get call.
   */
  private FastPassManagerImpl_Factory(Provider<FastPassApiClient> apiClientProvider, Provider<AvatarApiClient> avatarApiClientProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<ViewAreaDAO> viewAreaDAOProvider, Provider<Time> timeProvider, Provider<Context> contextProvider, Provider<AuthenticationManager> authenticationManagerProvider) {  
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert avatarApiClientProvider != null;
    this.avatarApiClientProvider = avatarApiClientProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert facilityTypeContainerProvider != null;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    assert viewAreaDAOProvider != null;
    this.viewAreaDAOProvider = viewAreaDAOProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * Builds a new manager on every call and caches nothing here, so two calls return two distinct
   * FastPassManagerImpl instances. If the manager's constructor gains or reorders a parameter,
   * this argument list must change to match.
   */
  @Override
  public FastPassManagerImpl get() {  
    return new FastPassManagerImpl(apiClientProvider.get(), avatarApiClientProvider.get(), facilityDAOProvider.get(), facilityTypeContainerProvider.get(), viewAreaDAOProvider.get(), timeProvider.get(), contextProvider.get(), authenticationManagerProvider.get());
  }

  /**
   * Returns the factory through the Factory interface, so callers depend only on get.
   */
  public static Factory<FastPassManagerImpl> create(Provider<FastPassApiClient> apiClientProvider, Provider<AvatarApiClient> avatarApiClientProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<ViewAreaDAO> viewAreaDAOProvider, Provider<Time> timeProvider, Provider<Context> contextProvider, Provider<AuthenticationManager> authenticationManagerProvider) {  
    return new FastPassManagerImpl_Factory(apiClientProvider, avatarApiClientProvider, facilityDAOProvider, facilityTypeContainerProvider, viewAreaDAOProvider, timeProvider, contextProvider, authenticationManagerProvider);
  }
}
