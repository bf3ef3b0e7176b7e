/*
 * Supplies FacetDAO instances for Dagger; each get call builds a new FacetDAO around the
 * DisneySqliteOpenHelper the provider returns, so whether the helper is shared depends on that
 * provider, not on this class.
 */
package com.evtetec.wdpro.android.mdx.dao;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacetDAO_Factory implements Factory<FacetDAO> {
  private final Provider<DisneySqliteOpenHelper> mainSqliteOpenHelperProvider;

  private FacetDAO_Factory(Provider<DisneySqliteOpenHelper> mainSqliteOpenHelperProvider) {  
    // Checked only when assertions are enabled.
    assert mainSqliteOpenHelperProvider != null;
    this.mainSqliteOpenHelperProvider = mainSqliteOpenHelperProvider;
  }

  @Override
  public FacetDAO get() {  
    return new FacetDAO(mainSqliteOpenHelperProvider.get());
  }

  public static Factory<FacetDAO> create(Provider<DisneySqliteOpenHelper> mainSqliteOpenHelperProvider) {   
    return new FacetDAO_Factory(mainSqliteOpenHelperProvider);
  }
}
