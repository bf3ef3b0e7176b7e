/*
 * Dagger members injector that fills the three injected fields of FastPassChoosePartyFragment from
 * providers given once to create. Each injectMembers call asks every provider afresh through
 * get(), so whether the fragment shares instances depends on the providers' scopes. The
 * constructor's null checks are Java asserts and run only when assertions are enabled.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party;

import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassChoosePartyFragment_MembersInjector implements MembersInjector<FastPassChoosePartyFragment> {
    private final Provider<FastPassManager> fastPassManagerProvider;
    private final Provider<MdxProfileManager> profileManagerProvider;
    private final Provider<FastPassChoosePartyAnalyticsHelper> fastPassChoosePartyAnalyticsHelperProvider;

    private FastPassChoosePartyFragment_MembersInjector(Provider<FastPassManager> fastPassManagerProvider, Provider<MdxProfileManager> profileManagerProvider, Provider<FastPassChoosePartyAnalyticsHelper> fastPassChoosePartyAnalyticsHelperProvider) {
        assert fastPassManagerProvider != null;
        this.fastPassManagerProvider = fastPassManagerProvider;
        assert profileManagerProvider != null;
        this.profileManagerProvider = profileManagerProvider;
        assert fastPassChoosePartyAnalyticsHelperProvider != null;
        this.fastPassChoosePartyAnalyticsHelperProvider = fastPassChoosePartyAnalyticsHelperProvider;
    }

    public static MembersInjector<FastPassChoosePartyFragment> create(Provider<FastPassManager> fastPassManagerProvider, Provider<MdxProfileManager> profileManagerProvider, Provider<FastPassChoosePartyAnalyticsHelper> fastPassChoosePartyAnalyticsHelperProvider) {
        return new FastPassChoosePartyFragment_MembersInjector(fastPassManagerProvider, profileManagerProvider, fastPassChoosePartyAnalyticsHelperProvider);
    }

    @Override
    public final void injectMembers(FastPassChoosePartyFragment instance) {
        // A null fragment is rejected before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // fastPassManager and profileManager are fields the fragment inherits; the analytics
        // helper is its own @Inject field.
        instance.fastPassManager = fastPassManagerProvider.get();
        instance.profileManager = profileManagerProvider.get();
        instance.fastPassChoosePartyAnalyticsHelper = fastPassChoosePartyAnalyticsHelperProvider.get();
    }
}
