/*
 * Dagger factory for the Android AccessibilityManager binding. Each get call takes a Context from
 * its provider and passes it to the static ParkLibModule.providesAccessibilityManager.
 */
package com.evtetec.wdpro.park;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesAccessibilityManagerFactory implements Factory<AccessibilityManager> {
  private final ParkLibModule module;

  private final Provider<Context> contextProvider;

  /**
   * The assert checks the context provider only when assertions are enabled.
   */
  private ParkLibModule_ProvidesAccessibilityManagerFactory(ParkLibModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessibilityManager get() {
    // If the module method returns null, a NullPointerException with this message is thrown
    // instead.
    return Preconditions.checkNotNull(
        ParkLibModule.providesAccessibilityManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory through the private constructor.
   */
  public static Factory<AccessibilityManager> create(ParkLibModule module, Provider<Context> contextProvider) {
    return new ParkLibModule_ProvidesAccessibilityManagerFactory(module, contextProvider);
  }
}
