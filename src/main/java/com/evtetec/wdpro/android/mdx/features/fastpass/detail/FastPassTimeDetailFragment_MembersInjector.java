/*
 * Dagger MembersInjector that fills FastPassTimeDetailFragment's fastPassManager and
 * fastPassDetailViewAnalyticsHelper fields from two providers. Instances come only from create,
 * because the constructor is private. Each injectMembers call asks both providers again through
 * get, so provider scoping decides whether objects are shared.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.detail;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassTimeDetailFragment_MembersInjector implements
		MembersInjector<FastPassTimeDetailFragment> {
	private final Provider<FastPassManager> fastPassManagerProvider;
	private final Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;

	/**
	 * Throws NullPointerException for a null fragment, then assigns the manager and the analytics
	 * helper in that order.
	 */
	public final void injectMembers(FastPassTimeDetailFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.fastPassManager = this.fastPassManagerProvider.get();
		instance.fastPassDetailViewAnalyticsHelper = this.fastPassDetailViewAnalyticsHelperProvider.get();
	}

	private FastPassTimeDetailFragment_MembersInjector(Provider<FastPassManager> fastPassManagerProvider,
			Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider) {
		// Null checks that hold only with assertions enabled. Otherwise a null provider surfaces
		// later as a failure inside injectMembers.
		assert (fastPassManagerProvider != null);
		this.fastPassManagerProvider = fastPassManagerProvider;
		assert (fastPassDetailViewAnalyticsHelperProvider != null);
		this.fastPassDetailViewAnalyticsHelperProvider = fastPassDetailViewAnalyticsHelperProvider;
	}

	/**
	 * Static factory and the only public way to build this injector.
	 */
	public static MembersInjector<FastPassTimeDetailFragment> create(
			Provider<FastPassManager> fastPassManagerProvider,
			Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider) {
		return new FastPassTimeDetailFragment_MembersInjector(fastPassManagerProvider,
				fastPassDetailViewAnalyticsHelperProvider);
	}
}
