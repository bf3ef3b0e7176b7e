/*
 * Dagger factory for MyPlanApiClientImpl holding one provider per constructor argument. create
 * wraps the six providers. Each get() call reads every provider once and passes the values to the
 * constructor in its declared order: context, HTTP client, avatar client, commons environment,
 * profile environment, facility DAO. The factory keeps no built instance, so every get()
 * constructs a new client.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import android.content.Context;

import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlanApiClientImpl_Factory implements Factory<MyPlanApiClientImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<OAuthApiClient> clientProvider;
  private final Provider<AvatarApiClient> avatarApiClientProvider;
  private final Provider<CommonsEnvironment> commonsEnvironmentProvider;
  private final Provider<ProfileEnvironment> profileEnvironmentProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;

  public MyPlanApiClientImpl get() {
    // Argument order must match the constructor exactly; the avatar client comes before the two
    // environments here, unlike the field order of the client class.
    return new MyPlanApiClientImpl(contextProvider.get(), clientProvider.get(), avatarApiClientProvider.get(), commonsEnvironmentProvider.get(), profileEnvironmentProvider.get(), facilityDAOProvider.get());
  }

  public static Factory<MyPlanApiClientImpl> create(Provider<Context> contextProvider, Provider<OAuthApiClient> clientProvider, Provider<AvatarApiClient> avatarApiClientProvider, Provider<CommonsEnvironment> commonsEnvironmentProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<FacilityDAO> facilityDAOProvider) {  
    return new MyPlanApiClientImpl_Factory(contextProvider, clientProvider, avatarApiClientProvider, commonsEnvironmentProvider, profileEnvironmentProvider, facilityDAOProvider);
  }

  /**
   * Private, so instances come only through create.
   */
  private MyPlanApiClientImpl_Factory(Provider<Context> contextProvider, Provider<OAuthApiClient> clientProvider, Provider<AvatarApiClient> avatarApiClientProvider, Provider<CommonsEnvironment> commonsEnvironmentProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<FacilityDAO> facilityDAOProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert avatarApiClientProvider != null;
    this.avatarApiClientProvider = avatarApiClientProvider;
    assert commonsEnvironmentProvider != null;
    this.commonsEnvironmentProvider = commonsEnvironmentProvider;
    assert profileEnvironmentProvider != null;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
  }
}
