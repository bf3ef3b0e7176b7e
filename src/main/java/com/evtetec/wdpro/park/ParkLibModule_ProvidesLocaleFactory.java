/*
 * Dagger factory for the locale binding. Each get call takes a Context from its provider and
 * passes it to the static ParkLibModule.providesLocale.
 */
package com.evtetec.wdpro.park;

import android.content.Context;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesLocaleFactory implements Factory<DisneyLocale> {
  private final ParkLibModule module;

  private final Provider<Context> contextProvider;

  /**
   * The assert checks for a null provider only when assertions are enabled.
   */
  private ParkLibModule_ProvidesLocaleFactory(ParkLibModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisneyLocale get() {
    // A null locale from the module method ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(
        ParkLibModule.providesLocale(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory through the private constructor.
   */
  public static Factory<DisneyLocale> create(ParkLibModule module, Provider<Context> contextProvider) {
    return new ParkLibModule_ProvidesLocaleFactory(module, contextProvider);
  }
}
