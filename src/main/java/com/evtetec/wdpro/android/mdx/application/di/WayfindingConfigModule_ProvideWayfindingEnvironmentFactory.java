/*
 * Dagger Factory that supplies the wayfinding environment. Each get() reads the current Settings
 * from its provider and casts that object's getEnvironment() result to WayfindingEnvironment.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.wayfinding.model.WayfindingEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WayfindingConfigModule_ProvideWayfindingEnvironmentFactory
    implements Factory<WayfindingEnvironment> {
  private final WayfindingConfigModule module;

  private final Provider<Settings> settingsProvider;

  /**
   * Asserts reject null arguments only when assertions are enabled in the JVM.
   */
  private WayfindingConfigModule_ProvideWayfindingEnvironmentFactory(
      WayfindingConfigModule module, Provider<Settings> settingsProvider) {
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public WayfindingEnvironment get() {
    // An environment of a different type throws ClassCastException at the cast. A null one makes
    // checkNotNull throw NullPointerException with the message below.
    return Preconditions.checkNotNull(
        (WayfindingEnvironment) settingsProvider.get().getEnvironment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the only way to build the factory, because the constructor is private.
   */
  public static Factory<WayfindingEnvironment> create(
      WayfindingConfigModule module, Provider<Settings> settingsProvider) {
    return new WayfindingConfigModule_ProvideWayfindingEnvironmentFactory(module, settingsProvider);
  }
}
