/*
 * Dagger factory that builds a new CampaignManagerImpl on each get call, passing the list its
 * provider returns at that moment.
 */
package com.evtetec.wdpro.tarzan;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class CampaignManagerImpl_Factory implements Factory<CampaignManagerImpl> {
  private final Provider<List<CampaignProvider>> campaignProviderListProvider;

  private CampaignManagerImpl_Factory(Provider<List<CampaignProvider>> campaignProviderListProvider) {  
    assert campaignProviderListProvider != null;
    this.campaignProviderListProvider = campaignProviderListProvider;
  }

  @Override
  public CampaignManagerImpl get() {  
    return new CampaignManagerImpl(campaignProviderListProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory.
   */
  public static Factory<CampaignManagerImpl> create(Provider<List<CampaignProvider>> campaignProviderListProvider) {  
    return new CampaignManagerImpl_Factory(campaignProviderListProvider);
  }
}
