/*
 * Fills the three injectable fields of a FastPassManagePartyFragment from Dagger providers.
 * fastPassManager and profileManager are not declared in the fragment class itself, so they are
 * inherited fields that the injector writes directly. The analytics helper is the fragment's own
 * package-visible field. Callers obtain an instance through create and call injectMembers on each
 * fragment.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.choose_party;

import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassManagePartyFragment_MembersInjector
    implements MembersInjector<FastPassManagePartyFragment> {
  private final Provider<FastPassManager> fastPassManagerProvider;

  private final Provider<MdxProfileManager> profileManagerProvider;

  private final Provider<FastPassChoosePartyAnalyticsHelper>
      fastPassCreateFpChoosePartyAnalyticsHelperProvider;

  /**
   * Null checks here are asserts, so they only take effect when the JVM runs with assertions
   * enabled.
   */
  private FastPassManagePartyFragment_MembersInjector(
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<MdxProfileManager> profileManagerProvider,
      Provider<FastPassChoosePartyAnalyticsHelper>
          fastPassCreateFpChoosePartyAnalyticsHelperProvider) {
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert fastPassCreateFpChoosePartyAnalyticsHelperProvider != null;
    this.fastPassCreateFpChoosePartyAnalyticsHelperProvider =
        fastPassCreateFpChoosePartyAnalyticsHelperProvider;
  }

  /**
   * A null fragment is rejected before any field is written. After that, each provider's get is
   * called exactly once per injection, in declaration order.
   */
  @Override
  public void injectMembers(FastPassManagePartyFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The injected fields are assigned directly, so they cannot be private in the fragment or its
    // superclass.
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.profileManager = profileManagerProvider.get();
    instance.fastPassCreateFpChoosePartyAnalyticsHelper =
        fastPassCreateFpChoosePartyAnalyticsHelperProvider.get();
  }

  public static MembersInjector<FastPassManagePartyFragment> create(
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<MdxProfileManager> profileManagerProvider,
      Provider<FastPassChoosePartyAnalyticsHelper>
          fastPassCreateFpChoosePartyAnalyticsHelperProvider) {
    return new FastPassManagePartyFragment_MembersInjector(
        fastPassManagerProvider,
        profileManagerProvider,
        fastPassCreateFpChoosePartyAnalyticsHelperProvider);
  }
}
