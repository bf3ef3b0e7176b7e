/*
 * Dagger factory that supplies FacilityDAO. Each get() builds a new FacilityDAO on the open helper
 * taken from its provider at that moment. The constructor is private, so instances come only from
 * create.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facility.dao.FacilityDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideFacilityDAOFactory implements Factory<FacilityDAO> {
    private final FacilityUIModule module;
    private final Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider;
    private final Provider<Time> timeProvider;

    private FacilityUIModule_ProvideFacilityDAOFactory(FacilityUIModule module, Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider, Provider<Time> timeProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider is
        // stored and fails later.
        assert module != null;
        this.module = module;
        assert sqliteOpenHelperProvider != null;
        this.sqliteOpenHelperProvider = sqliteOpenHelperProvider;
        assert timeProvider != null;
        this.timeProvider = timeProvider;
    }

    @Override
    public FacilityDAO get() {
        // A new expression never yields null, so this check always passes.
        return Preconditions.checkNotNull(new FacilityDAO(sqliteOpenHelperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds the factory; no provider is called until get().
     */
    public static Factory<FacilityDAO> create(FacilityUIModule module, Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider, Provider<Time> timeProvider) {
        return new FacilityUIModule_ProvideFacilityDAOFactory(module, sqliteOpenHelperProvider, timeProvider);
    }

}
