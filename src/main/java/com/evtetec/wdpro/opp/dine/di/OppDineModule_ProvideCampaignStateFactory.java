/*
 * Factory that answers requests for CampaignStateProvider with the OppCampaignStateProvider
 * obtained from its provider, through the module's static pass-through method.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.opp.dine.campaign.OppCampaignStateProvider;
import com.evtetec.wdpro.tarzan.CampaignStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideCampaignStateFactory implements Factory<CampaignStateProvider> {
    private final OppDineModule module;
    private final Provider<OppCampaignStateProvider> oppCampaignStateProvider;

    public CampaignStateProvider get() {
        // The null check applies to the value from the provider, since the module method returns
        // its argument as is; a null there becomes a NullPointerException here.
        return Preconditions.checkNotNull(OppDineModule.provideCampaignState(this.oppCampaignStateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private OppDineModule_ProvideCampaignStateFactory(OppDineModule module, Provider<OppCampaignStateProvider> oppCampaignStateProvider) {
        assert module != null;
        this.module = module;
        assert oppCampaignStateProvider != null;
        this.oppCampaignStateProvider = oppCampaignStateProvider;
    }

    /**
     * create is the only way to build this factory, because the constructor is private.
     */
    public static Factory<CampaignStateProvider> create(OppDineModule module, Provider<OppCampaignStateProvider> oppCampaignStateProvider) {
        return new OppDineModule_ProvideCampaignStateFactory(module, oppCampaignStateProvider);
    }
}
