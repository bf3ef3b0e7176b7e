/*
 * Factory for the named list of campaign providers: each get asks both injected providers for an
 * instance and hands them to the module, which packs them into a new list.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.opp.dine.campaign.OppAwarenessCampaignProvider;
import com.evtetec.wdpro.opp.dine.campaign.OppTransactionalCampaignProvider;
import com.evtetec.wdpro.tarzan.CampaignProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class OppDineModule_ProvideCampaignProviderListFactory implements Factory<List<CampaignProvider>> {
    private final OppDineModule module;
    private final Provider<OppAwarenessCampaignProvider> oppAwarenessCampaignProvider;
    private final Provider<OppTransactionalCampaignProvider> oppOrdersCampaignProvider;

    public List<CampaignProvider> get() {
        // The awareness provider is read before the transactional one, matching the order of the
        // module method's parameters and so the order of the list, e.g. [awareness,
        // transactional].
        return Preconditions.checkNotNull(OppDineModule.provideCampaignProviderList(this.oppAwarenessCampaignProvider.get(), this.oppOrdersCampaignProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private OppDineModule_ProvideCampaignProviderListFactory(OppDineModule module, Provider<OppAwarenessCampaignProvider> oppAwarenessCampaignProvider, Provider<OppTransactionalCampaignProvider> oppOrdersCampaignProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later, on the first get.
        assert module != null;
        this.module = module;
        assert oppAwarenessCampaignProvider != null;
        this.oppAwarenessCampaignProvider = oppAwarenessCampaignProvider;
        assert oppOrdersCampaignProvider != null;
        this.oppOrdersCampaignProvider = oppOrdersCampaignProvider;
    }

    public static Factory<List<CampaignProvider>> create(OppDineModule module, Provider<OppAwarenessCampaignProvider> oppAwarenessCampaignProvider, Provider<OppTransactionalCampaignProvider> oppOrdersCampaignProvider) {
        return new OppDineModule_ProvideCampaignProviderListFactory(module, oppAwarenessCampaignProvider, oppOrdersCampaignProvider);
    }
}
