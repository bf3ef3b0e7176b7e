/*
 * Keeps a map from channel to Database. removeOldDatabases deletes every database in the shared
 * Couchbase Lite manager whose name does not belong to a registered Database. Every database still
 * in use must therefore be added before that call, or it will be deleted.
 */
package com.evtetec.wdpro.park.settings;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Manager;
import com.evtetec.wdpro.dash.couchbase.CouchBaseChannel;
import com.evtetec.wdpro.dash.couchbase.Database;
import com.evtetec.wdpro.dlog.DLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Register new databases to the DBManager before deleting unused dbs
 */
public final class DBManager {

  public final Map<CouchBaseChannel, Database> databases = new HashMap<>();

  public final Database getDatabase(CouchBaseChannel channel) {
    return databases.get(channel);
  }

  public final void add(CouchBaseChannel channel, Database database) {
    databases.put(channel, database);
  }

  public final void removeOldDatabases() {
    Set<String> validDbNames = new HashSet<>();
    Collection<Database> dbs = databases.values();
    for (Database db : dbs) {
      validDbNames.add(db.database.getName());
    }
    // When no databases are registered, nothing is deleted. This check also guards the
    // iterator().next() call below, which would throw on an empty collection.
    if (!validDbNames.isEmpty()) {
      // get a db, any, to get its manager and all dbs inside of it
      Manager manager = dbs.iterator().next().database.getManager();
      for (String dbName : manager.getAllDatabaseNames()) {
        if (!validDbNames.contains(dbName)) {
          try {
            // A failed delete is logged, and the loop moves on to the next name.
            manager.getDatabase(dbName).delete();
          } catch (CouchbaseLiteException e) {
            DLog.e("Unable to delete old database " + dbName, e);
          }
        }
      }
    }
  }
}
