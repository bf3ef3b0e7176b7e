/*
 * Dagger factory that builds a new AvatarDAO on each get call, using the helper from the given
 * provider.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarDAO_Factory implements Factory {
  private final Provider<DisneySqliteOpenHelper> helperProvider;

  @Override
  public final Object get() {
    return new AvatarDAO(helperProvider.get());
  }

  private AvatarDAO_Factory(Provider<DisneySqliteOpenHelper> helperProvider) {
    // Only checked when assertions are enabled.
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static Factory<AvatarDAO> create(Provider<DisneySqliteOpenHelper> helperProvider) {
    return new AvatarDAO_Factory(helperProvider);
  }
}
