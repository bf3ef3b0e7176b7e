/*
 * Dagger factory that serves the dine plans environment. On each get it reads the current Settings
 * environment and casts it to DinePlansEnvironment.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansEnvironment;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideDinePlansEnvironmentFactory implements
    Factory<DinePlansEnvironment> {
  private final EnvironmentModule module;
  private final Provider<Settings> settingsProvider;

  @Override
  public final DinePlansEnvironment get() {  
    // The settings environment must implement DinePlansEnvironment, or this cast throws
    // ClassCastException. A null passes the cast and then throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        (DinePlansEnvironment) settingsProvider.get().getEnvironment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EnvironmentModule_ProvideDinePlansEnvironmentFactory(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    // This check runs only when assertions are enabled; create is the only public way in.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<DinePlansEnvironment> create(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    return new EnvironmentModule_ProvideDinePlansEnvironmentFactory(module, settingsProvider);
  }
}
