/*
 * Supplies FacilityStatusRepository as a CBFacilityStatusDAO over the database that DBManager
 * returns for the facility status channel. It is built the same way as the character repository
 * factory.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.settings.WDWCouchBaseChannel;
import com.evtetec.wdpro.facility.dao.CBFacilityStatusDAO;
import com.evtetec.wdpro.facility.repository.FacilityStatusRepository;
import com.evtetec.wdpro.park.settings.DBManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvideFacilityStatusRepositoryFactory
    implements Factory<FacilityStatusRepository> {
  private final FinderModule module;

  private final Provider<DBManager> dbManagerProvider;

  private FinderModule_ProvideFacilityStatusRepositoryFactory(FinderModule module,
      Provider<DBManager> dbManagerProvider) {
    assert module != null;
    this.module = module;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public FacilityStatusRepository get() {
    // The manager is obtained on each call rather than stored in the factory.
    DBManager dbManager = dbManagerProvider.get();
    // Each call wraps the database returned for FACILITY_STATUS in a new DAO. Whether the database
    // itself is shared across calls depends on DBManager.
    return Preconditions.checkNotNull(new CBFacilityStatusDAO(dbManager.getDatabase(WDWCouchBaseChannel.FACILITY_STATUS)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacilityStatusRepository> create(FinderModule module,
      Provider<DBManager> dbManagerProvider) {
    return new FinderModule_ProvideFacilityStatusRepositoryFactory(module, dbManagerProvider);
  }
}
