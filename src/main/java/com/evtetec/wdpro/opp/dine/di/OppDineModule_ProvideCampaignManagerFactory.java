/*
 * Factory behind the CampaignManager binding: get pulls a CampaignManagerImpl from the injected
 * provider and passes it through the module's static method, which returns it unchanged.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.tarzan.CampaignManager;
import com.evtetec.wdpro.tarzan.CampaignManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideCampaignManagerFactory implements Factory<CampaignManager> {
    private final OppDineModule module;
    private final Provider<CampaignManagerImpl> implProvider;

    public CampaignManager get() {
        // checkNotNull throws NullPointerException with this message if the provider yields null,
        // so null never reaches injection sites.
        return Preconditions.checkNotNull(OppDineModule.provideCampaignManager(this.implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private OppDineModule_ProvideCampaignManagerFactory(OppDineModule module, Provider<CampaignManagerImpl> implProvider) {
        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    public static Factory<CampaignManager> create(OppDineModule module, Provider<CampaignManagerImpl> implProvider) {
        return new OppDineModule_ProvideCampaignManagerFactory(module, implProvider);
    }
}
