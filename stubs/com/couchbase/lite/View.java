/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.View. The served library stores through
 * its own native SQLite build, which has no Java build for every machine the tests run on (none for
 * Linux Arm), so a plain in-memory document store stands in for it (see Database). The index lives
 * in memory and is built again from the documents when the database has changed.
 */
package com.couchbase.lite;

import java.util.Collections;
import java.util.List;

/**
 * An index of (key, value) rows that a map function emits for each live document.
 */
public final class View {

    private final Database database;
    private final String name;
    private Mapper mapper;
    private String mapVersion;
    private List<QueryRow> rows = Collections.emptyList();
    private long indexedSequence = -1;

    View(Database database, String name) {
        this.database = database;
        this.name = name;
    }

    String getName() {
        return name;
    }

    /**
     * Sets the map function. The index is kept while the version stays the same and dropped when
     * it changes.
     *
     * @return true when the version changed
     */
    public boolean setMap(Mapper mapper, String version) {
        synchronized (database) {
            this.mapper = mapper;
            boolean changed = mapVersion == null || !mapVersion.equals(version);
            if (changed) {
                mapVersion = version;
                rows = Collections.emptyList();
                indexedSequence = -1;
            }
            return changed;
        }
    }

    public Query createQuery() {
        return new Query(database, this);
    }

    /**
     * Brings the index up to date with the documents.
     */
    void updateIndex() throws CouchbaseLiteException {
        synchronized (database) {
            if (mapper == null) {
                throw new CouchbaseLiteException("View " + name + " has no map function", CouchbaseLiteException.BAD_REQUEST);
            }
            if (indexedSequence != database.lastSequence()) {
                rows = Collections.unmodifiableList(database.mapDocuments(this, mapper));
                indexedSequence = database.lastSequence();
            }
        }
    }

    /**
     * @return the rows as the index stands, sorted by key
     */
    List<QueryRow> rows() throws CouchbaseLiteException {
        synchronized (database) {
            database.checkOpen();
            return rows;
        }
    }
}
