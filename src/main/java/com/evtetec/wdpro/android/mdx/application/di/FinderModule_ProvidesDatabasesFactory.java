/*
 * Builds a DBManager holding two replicated local databases, one for facility status and one for
 * character appearances. Both builders use an AndroidContext over the injected Context and the
 * environment from Settings. Both turn on continuous replication and metrics, are narrowed to
 * their single channel and are capped at a revision tree depth of 10. Only facility status sets an
 * expiration. Every get() creates a fresh manager and fresh databases, and removeOldDatabases runs
 * only after both databases have been added.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.couchbase.lite.android.AndroidContext;
import com.evtetec.wdpro.android.mdx.application.settings.WDWCouchBaseChannel;
import com.evtetec.wdpro.dash.couchbase.Database;
import com.evtetec.wdpro.park.settings.DBManager;
import com.evtetec.wdpro.park.settings.Settings;
import com.google.common.collect.Lists;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.HashMap;

import javax.inject.Provider;

public final class FinderModule_ProvidesDatabasesFactory implements Factory {
    private final FinderModule module;
    private final Provider<Context> contextProvider;
    private final Provider<Settings> settingsProvider;
    
    @Override
    public final Object get() {
        final Context context = this.contextProvider.get();
        final Settings settings = this.settingsProvider.get();
        new HashMap<>();

        // Facility status documents expire after three minutes
        final Database.Builder facilityStatusBuilder = new Database.Builder(new AndroidContext(context));
        facilityStatusBuilder.continuousReplication = true;
        facilityStatusBuilder.dbName = WDWCouchBaseChannel.FACILITY_STATUS.dbName;
        facilityStatusBuilder.expirationInMillis = 180000;
        facilityStatusBuilder.metrics = true;
        facilityStatusBuilder.environment = settings.getEnvironment();
        // withChannels returns the builder that is later built, so maxRevisionTreeDepth is set on
        // that returned builder, not on facilityStatusBuilder.
        final Database.Builder facilityStatusChannelBuilder = facilityStatusBuilder.withChannels(
                Lists.newArrayList(new WDWCouchBaseChannel[]{WDWCouchBaseChannel.FACILITY_STATUS}));
        facilityStatusChannelBuilder.maxRevisionTreeDepth = 10;

        final Database.Builder charactersBuilder = new Database.Builder(new AndroidContext(context));
        charactersBuilder.continuousReplication = true;
        charactersBuilder.dbName = WDWCouchBaseChannel.CHARACTERS_APPEARANCES.dbName;
        // No expirationInMillis is set for this builder, so character appearance documents keep
        // whatever expiration the builder has by default.
        charactersBuilder.metrics = true;
        charactersBuilder.environment = settings.getEnvironment();
        final Database.Builder charactersChannelBuilder = charactersBuilder.withChannels(
                Lists.newArrayList(new WDWCouchBaseChannel[]{WDWCouchBaseChannel.CHARACTERS_APPEARANCES}));
        charactersChannelBuilder.maxRevisionTreeDepth = 10;

        final DBManager manager = new DBManager();
        // Each database is keyed by the same channel constant that supplied its dbName and its
        // channel list.
        manager.add(WDWCouchBaseChannel.FACILITY_STATUS, facilityStatusChannelBuilder.build());
        manager.add(WDWCouchBaseChannel.CHARACTERS_APPEARANCES, charactersChannelBuilder.build());
        // This call comes last, when the manager already holds both databases.
        manager.removeOldDatabases();
        // checkNotNull throws NullPointerException with this message on a null value, and a
        // freshly constructed manager is never null.
        return Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    }
    
    private FinderModule_ProvidesDatabasesFactory(final FinderModule module, final Provider<Context> contextProvider, final Provider<Settings> settingsProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }
    
    public static Factory<DBManager> create(final FinderModule module, final Provider<Context> contextProvider, final Provider<Settings> settingsProvider) {
        return new FinderModule_ProvidesDatabasesFactory(module, contextProvider, settingsProvider);
    }
}
