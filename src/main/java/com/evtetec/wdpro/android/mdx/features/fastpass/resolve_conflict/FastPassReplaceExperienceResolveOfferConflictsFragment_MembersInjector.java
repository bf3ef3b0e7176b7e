/*
 * Fills the three @Inject fields declared on the base conflict fragment into a replace-experience
 * fragment, taking each value from its Provider when injectMembers runs. create is the only way to
 * build an injector; it hands the three providers to the private constructor, which stores them.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassReplaceExperienceResolveOfferConflictsFragment_MembersInjector implements MembersInjector<FastPassReplaceExperienceResolveOfferConflictsFragment> {

	@Override
	public final void injectMembers(FastPassReplaceExperienceResolveOfferConflictsFragment instance) {
		// Fails before any field is written, so a null target is never partly injected.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		((FastPassBaseResolveConflictsFragment)instance).fastPassResolveConflictsAnalyticsHelper = this.fastPassResolveConflictsAnalyticsHelperProvider.get();
		instance.fastPassManager = this.fastPassManagerProvider.get();
		instance.ticketSalesAvailability = this.ticketSalesAvailabilityProvider.get();
	}

	/**
	 * Each provider is called again on every injectMembers call, so each injection gets whatever
	 * its provider supplies at that moment.
	 */
	private final Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider;
	private final Provider<FastPassManager> fastPassManagerProvider;
	private final Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider;

	private FastPassReplaceExperienceResolveOfferConflictsFragment_MembersInjector(Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider, Provider<FastPassManager> fastPassManagerProvider, Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider) {  
		// These checks run only when JVM assertions are enabled; otherwise a null provider goes
		// unnoticed until injectMembers calls get on it.
		assert fastPassResolveConflictsAnalyticsHelperProvider != null;
		this.fastPassResolveConflictsAnalyticsHelperProvider = fastPassResolveConflictsAnalyticsHelperProvider;  
		assert fastPassManagerProvider != null;
		this.fastPassManagerProvider = fastPassManagerProvider;  
		assert ticketSalesAvailabilityProvider != null;
		this.ticketSalesAvailabilityProvider = ticketSalesAvailabilityProvider;
	}

	public static MembersInjector<FastPassReplaceExperienceResolveOfferConflictsFragment> create(Provider<FastPassResolveConflictsAnalyticsHelper> fastPassResolveConflictsAnalyticsHelperProvider, Provider<FastPassManager> fastPassManagerProvider, Provider<TicketSalesAvailability> ticketSalesAvailabilityProvider) {  
		return new FastPassReplaceExperienceResolveOfferConflictsFragment_MembersInjector(fastPassResolveConflictsAnalyticsHelperProvider, fastPassManagerProvider, ticketSalesAvailabilityProvider);
	}

}
