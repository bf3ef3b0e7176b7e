/*
 * Dagger factory that builds a new BuildingLocationDAO on each get call, using the helper from the
 * given provider.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuildingLocationDAO_Factory implements Factory {
  private final Provider<DisneySqliteOpenHelper> helperProvider;

  @Override
  public final Object get() {
    // Can call the package-private constructor because both classes are in the same package.
    return new BuildingLocationDAO(helperProvider.get());
  }

  private BuildingLocationDAO_Factory(Provider<DisneySqliteOpenHelper> helperProvider) {
    // Only checked when assertions are enabled.
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static Factory<BuildingLocationDAO> create(Provider<DisneySqliteOpenHelper> helperProvider) {
    return new BuildingLocationDAO_Factory(helperProvider);
  }
}
