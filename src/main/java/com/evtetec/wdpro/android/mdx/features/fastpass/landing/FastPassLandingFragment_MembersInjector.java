/*
 * Dagger members injector that fills the landing fragment's two injected fields from providers.
 * create wraps the two providers; injectMembers casts its argument, rejects null, then sets the
 * manager and the analytics helper, each from one get call on its provider per injection.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.landing;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.landing.FastPassLandingAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassLandingFragment_MembersInjector implements MembersInjector {
    private final Provider<FastPassLandingAnalyticsHelper> fastPassLandingAnalyticsHelperProvider;
    private final Provider<FastPassManager> fastPassManagerProvider;

    @Override
    public final void injectMembers(Object obj) {
        // A non-fragment argument throws ClassCastException here, while null passes the cast and
        // reaches the check below.
        FastPassLandingFragment fastPassLandingFragment = (FastPassLandingFragment)obj;
        if (fastPassLandingFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            fastPassLandingFragment.fastPassManager = fastPassManagerProvider.get();
            fastPassLandingFragment.fastPassLandingAnalyticsHelper = fastPassLandingAnalyticsHelperProvider.get();
            return;
        }
    }

    private FastPassLandingFragment_MembersInjector(Provider<FastPassManager> fastPassManagerProvider,
            Provider<FastPassLandingAnalyticsHelper> fastPassLandingAnalyticsHelperProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider
        // surfaces later as a NullPointerException in injectMembers.
        assert (fastPassManagerProvider != null);
        this.fastPassManagerProvider = fastPassManagerProvider;
        assert (fastPassLandingAnalyticsHelperProvider != null);
        this.fastPassLandingAnalyticsHelperProvider = fastPassLandingAnalyticsHelperProvider;
    }

    public static MembersInjector<FastPassLandingFragment> create(Provider<FastPassManager> fastPassManagerProvider,
            Provider<FastPassLandingAnalyticsHelper> fastPassLandingAnalyticsHelperProvider) {
        return new FastPassLandingFragment_MembersInjector(fastPassManagerProvider,
                fastPassLandingAnalyticsHelperProvider);
    }
}
