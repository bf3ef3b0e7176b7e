/*
 * Builds a BlockoutsDAO for injection from a database helper and a time source, read from the two
 * providers in that order on every get() call, so each call yields a new DAO. The private
 * constructor leaves create() as the only way to make the factory.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new BlockoutsDAO from the providers' current values.
 */
public final class BlockoutsDAO_Factory implements Factory<BlockoutsDAO> {
  private final Provider<DisneySqliteOpenHelper> databaseHelperProvider;
  private final Provider<Time> timeHelperProvider;

  private BlockoutsDAO_Factory(Provider<DisneySqliteOpenHelper> databaseHelperProvider, Provider<Time> timeHelperProvider) {
    // Checked only when assertions are enabled.
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert timeHelperProvider != null;
    this.timeHelperProvider = timeHelperProvider;
  }

  @Override
  public BlockoutsDAO get() {
    return new BlockoutsDAO(databaseHelperProvider.get(), timeHelperProvider.get());
  }

  public static Factory<BlockoutsDAO> create(Provider<DisneySqliteOpenHelper> databaseHelperProvider, Provider<Time> timeHelperProvider) {
    return new BlockoutsDAO_Factory(databaseHelperProvider, timeHelperProvider);
  }
}
