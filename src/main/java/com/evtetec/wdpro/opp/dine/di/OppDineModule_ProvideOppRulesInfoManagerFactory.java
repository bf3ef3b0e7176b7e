/*
 * Supplies an OppRulesInfoApiClient to Dagger. get passes the OppRulesInfoApiClientImpl from its
 * provider to the static OppDineModule.provideOppRulesInfoManager and returns the result.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideOppRulesInfoManagerFactory implements Factory<OppRulesInfoApiClient> {
  private final OppDineModule module;

  private final Provider<OppRulesInfoApiClientImpl> implProvider;

  /**
   * The asserts run only with assertions enabled. Otherwise a null provider surfaces only when get
   * dereferences it.
   */
  private OppDineModule_ProvideOppRulesInfoManagerFactory(OppDineModule module, Provider<OppRulesInfoApiClientImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public OppRulesInfoApiClient get() {
    // A null from the module method throws NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(
        OppDineModule.provideOppRulesInfoManager(implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OppRulesInfoApiClient> create(OppDineModule module, Provider<OppRulesInfoApiClientImpl> implProvider) {
    return new OppDineModule_ProvideOppRulesInfoManagerFactory(module, implProvider);
  }
}
