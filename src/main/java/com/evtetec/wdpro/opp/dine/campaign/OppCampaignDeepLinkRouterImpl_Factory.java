/*
 * Dagger factory that builds a new OppCampaignDeepLinkRouterImpl on each get(), pulling both
 * dependencies from their providers at that moment.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppCampaignDeepLinkRouterImpl_Factory implements Factory<OppCampaignDeepLinkRouterImpl> {
  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<OppConfiguration> oppConfigurationProvider;

  @Override
  public OppCampaignDeepLinkRouterImpl get() {  
    // Providers are resolved on every call, so scoping of FacilityDAO and OppConfiguration is left
    // to their own bindings.
    return new OppCampaignDeepLinkRouterImpl(facilityDAOProvider.get(), oppConfigurationProvider.get());
  }

  public static Factory<OppCampaignDeepLinkRouterImpl> create(Provider<FacilityDAO> facilityDAOProvider, Provider<OppConfiguration> oppConfigurationProvider) {  
    return new OppCampaignDeepLinkRouterImpl_Factory(facilityDAOProvider, oppConfigurationProvider);
  }

  /**
   * This constructor is non-public to enforce the use of the static factory.
   */
  private OppCampaignDeepLinkRouterImpl_Factory(Provider<FacilityDAO> facilityDAOProvider, Provider<OppConfiguration> oppConfigurationProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is kept and
    // fails later in get().
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert oppConfigurationProvider != null;
    this.oppConfigurationProvider = oppConfigurationProvider;
  }
}
