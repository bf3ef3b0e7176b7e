/*
 * Dagger factory that returns the Settings environment as the AuthEnvironment binding. It reads
 * the environment from the settings provider on every get, so it follows whatever Settings
 * currently holds.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.httpclient.authentication.AuthEnvironment;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideAuthEnvironmentFactory implements
    Factory<AuthEnvironment> {
  private final EnvironmentModule module;
  private final Provider<Settings> settingsProvider;

  @Override
  public final AuthEnvironment get() {  
    // No cast is written, so getEnvironment's declared type already conforms to AuthEnvironment. A
    // null environment throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        settingsProvider.get().getEnvironment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EnvironmentModule_ProvideAuthEnvironmentFactory(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    // This check runs only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<AuthEnvironment> create(
      EnvironmentModule module, 
      Provider<Settings> settingsProvider) {  
    return new EnvironmentModule_ProvideAuthEnvironmentFactory(module, settingsProvider);
  }
}
