/*
 * Dagger MembersInjector that sets FastPassNonStandardDetailFragment's fastPassManager and
 * nonStandardDetailAnalyticsHelper fields from two providers. The constructor is private, so
 * instances are built only through create. injectMembers calls get on each provider every time it
 * runs, so whether fragments share a manager or helper depends on how those providers are scoped.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.detail;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.FastPassNonStandardDetailAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassNonStandardDetailFragment_MembersInjector implements
		MembersInjector<FastPassNonStandardDetailFragment> {
	private final Provider<FastPassManager> fastPassManagerProvider;
	private final Provider<FastPassNonStandardDetailAnalyticsHelper> nonStandardDetailAnalyticsHelperProvider;

	/**
	 * Rejects a null fragment before touching any provider, then assigns the manager first and the
	 * analytics helper second.
	 */
	public final void injectMembers(FastPassNonStandardDetailFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.fastPassManager = this.fastPassManagerProvider.get();
		instance.nonStandardDetailAnalyticsHelper = this.nonStandardDetailAnalyticsHelperProvider.get();
	}

	private FastPassNonStandardDetailFragment_MembersInjector(Provider<FastPassManager> fastPassManagerProvider,
			Provider<FastPassNonStandardDetailAnalyticsHelper> nonStandardDetailAnalyticsHelperProvider) {
		// These asserts only run when the JVM has assertions enabled. Without them, a null
		// provider is accepted here and fails only when injectMembers calls get.
		assert (fastPassManagerProvider != null);
		this.fastPassManagerProvider = fastPassManagerProvider;
		assert (nonStandardDetailAnalyticsHelperProvider != null);
		this.nonStandardDetailAnalyticsHelperProvider = nonStandardDetailAnalyticsHelperProvider;
	}

	/**
	 * Static factory and the only way to obtain this injector.
	 */
	public static MembersInjector<FastPassNonStandardDetailFragment> create(
			Provider<FastPassManager> fastPassManagerProvider,
			Provider<FastPassNonStandardDetailAnalyticsHelper> nonStandardDetailAnalyticsHelperProvider) {
		return new FastPassNonStandardDetailFragment_MembersInjector(fastPassManagerProvider,
				nonStandardDetailAnalyticsHelperProvider);
	}
}
