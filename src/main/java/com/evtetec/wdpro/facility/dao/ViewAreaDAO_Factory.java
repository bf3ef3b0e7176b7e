/*
 * Supplies ViewAreaDAO to Dagger, building a new instance on each get() from whatever helper the
 * provider returns at that moment.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewAreaDAO_Factory implements Factory<ViewAreaDAO> {
  private final Provider<DisneySqliteOpenHelper> helperProvider;

  @Override
  public ViewAreaDAO get() {
    return new ViewAreaDAO(helperProvider.get());
  }

  private ViewAreaDAO_Factory(Provider<DisneySqliteOpenHelper> helperProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, in get().
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static Factory<ViewAreaDAO> create(
      Provider<DisneySqliteOpenHelper> helperProvider) {
    return new ViewAreaDAO_Factory(helperProvider);
  }
}
