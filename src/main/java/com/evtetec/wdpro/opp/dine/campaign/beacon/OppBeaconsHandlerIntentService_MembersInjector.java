/*
 * Dagger members injector that fills the three injected fields of OppBeaconsHandlerIntentService:
 * the named campaign provider list, the CampaignManager and the OppCampaignManager. The service
 * asks its component for injection in onCreate only while campaignManager is null. A service built
 * with the four-argument constructor therefore keeps the collaborators it was given.
 */
package com.evtetec.wdpro.opp.dine.campaign.beacon;

import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.tarzan.CampaignManager;
import com.evtetec.wdpro.tarzan.CampaignProvider;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconsHandlerIntentService}.
 */
public final class OppBeaconsHandlerIntentService_MembersInjector implements MembersInjector<OppBeaconsHandlerIntentService> {
  private final Provider<List<CampaignProvider>> campaignProviderListProvider;
  private final Provider<CampaignManager> campaignManagerProvider;
  private final Provider<OppCampaignManager> oppCampaignManagerProvider;

  private OppBeaconsHandlerIntentService_MembersInjector(Provider<List<CampaignProvider>> campaignProviderListProvider,
      Provider<CampaignManager> campaignManagerProvider,
      Provider<OppCampaignManager> oppCampaignManagerProvider) {
    assert campaignProviderListProvider != null;
    this.campaignProviderListProvider = campaignProviderListProvider;
    assert campaignManagerProvider != null;
    this.campaignManagerProvider = campaignManagerProvider;
    assert oppCampaignManagerProvider != null;
    this.oppCampaignManagerProvider = oppCampaignManagerProvider;
  }

  @Override
  public void injectMembers(OppBeaconsHandlerIntentService instance) {
    // Fails fast with a NullPointerException instead of writing into a null service.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set straight from the providers on each call, so injecting the same service
    // twice replaces all three references.
    instance.campaignProviderList = campaignProviderListProvider.get();
    instance.campaignManager = campaignManagerProvider.get();
    instance.oppCampaignManager = oppCampaignManagerProvider.get();
  }

  /**
   * The constructor is private, so create is the entry point.
   */
  public static MembersInjector<OppBeaconsHandlerIntentService> create(Provider<List<CampaignProvider>> campaignProviderListProvider,
      Provider<CampaignManager> campaignManagerProvider,
      Provider<OppCampaignManager> oppCampaignManagerProvider) {
    return new OppBeaconsHandlerIntentService_MembersInjector(campaignProviderListProvider, campaignManagerProvider, oppCampaignManagerProvider);
  }
}
