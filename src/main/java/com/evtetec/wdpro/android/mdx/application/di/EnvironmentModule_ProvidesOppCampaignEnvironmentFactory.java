/*
 * Supplies the OppCampaignEnvironment binding. Each call to get reads the environment object from
 * the injected Settings and casts it to that type. create only wraps the two inputs; the module
 * reference is stored but get never reads it.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignEnvironment;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvidesOppCampaignEnvironmentFactory implements Factory<OppCampaignEnvironment> {
  private final EnvironmentModule module;

  private final Provider<Settings> settingsProvider;

  private EnvironmentModule_ProvidesOppCampaignEnvironmentFactory(EnvironmentModule module,
      Provider<Settings> settingsProvider) {
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public OppCampaignEnvironment get() {
    // The cast runs before the null check. An environment of another type fails with
    // ClassCastException, and a null one fails the check with NullPointerException carrying this
    // message.
    return Preconditions
        .checkNotNull((OppCampaignEnvironment) settingsProvider.get().getEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OppCampaignEnvironment> create(EnvironmentModule module,
      Provider<Settings> settingsProvider) {
    return new EnvironmentModule_ProvidesOppCampaignEnvironmentFactory(module, settingsProvider);
  }
}
