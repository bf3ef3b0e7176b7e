/*
 * Dagger MembersInjector that fills the fragment's @Inject analytics-helper field from a Provider.
 * create wraps the provider, and injectMembers reads from it on every call, so each fragment gets
 * whatever the provider returns at that moment.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party.FastPassModifyPartyAnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassModifyPartyFragment_MembersInjector implements MembersInjector<FastPassModifyPartyFragment> {
  private final Provider<FastPassModifyPartyAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;

  private FastPassModifyPartyFragment_MembersInjector(
      Provider<FastPassModifyPartyAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider) {
    // A null provider is only caught here when Java assertions are enabled.
    assert fastPassDetailViewAnalyticsHelperProvider != null;
    this.fastPassDetailViewAnalyticsHelperProvider = fastPassDetailViewAnalyticsHelperProvider;
  }

  @Override
  public void injectMembers(FastPassModifyPartyFragment instance) {
    if (instance == null) {
      // A null fragment is rejected before any field is written.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fastPassDetailViewAnalyticsHelper = fastPassDetailViewAnalyticsHelperProvider.get();
  }

  public static MembersInjector<FastPassModifyPartyFragment> create(
      Provider<FastPassModifyPartyAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider) {
    return new FastPassModifyPartyFragment_MembersInjector(fastPassDetailViewAnalyticsHelperProvider);
  }
}
