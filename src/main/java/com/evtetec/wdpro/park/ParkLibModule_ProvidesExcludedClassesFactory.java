/*
 * Dagger factory for a set of BaseActivity classes. Each get call returns whatever the static
 * ParkLibModule.providesExcludedClasses returns; the method takes no arguments, so this factory
 * holds no providers.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.commons.BaseActivity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Set;

public final class ParkLibModule_ProvidesExcludedClassesFactory implements Factory<Set<Class<? extends BaseActivity>>> {
  private final ParkLibModule module;

  private ParkLibModule_ProvidesExcludedClassesFactory(ParkLibModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Set<Class<? extends BaseActivity>> get() {
    // A null set is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        ParkLibModule.providesExcludedClasses(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory through the private constructor.
   */
  public static Factory<Set<Class<? extends BaseActivity>>> create(ParkLibModule module) {
    return new ParkLibModule_ProvidesExcludedClassesFactory(module);
  }
}
