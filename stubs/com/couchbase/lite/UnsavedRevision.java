/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.UnsavedRevision. The served library stores
 * through its own native SQLite build, which has no Java build for every machine the tests run on
 * (none for Linux Arm), so a plain in-memory document store stands in for it (see Database).
 */
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A new revision being prepared on top of a saved one.
 */
public final class UnsavedRevision {

    private final Document document;
    private final String parentRevId;
    private final Map<String, Object> properties;
    private boolean deletion;

    UnsavedRevision(Document document, String parentRevId, Map<String, Object> properties) {
        this.document = document;
        this.parentRevId = parentRevId;
        this.properties = new LinkedHashMap<>(properties);
    }

    public void setIsDeletion(boolean deletion) {
        this.deletion = deletion;
    }

    /**
     * Saves the revision. The store keeps one branch per document, so a parent that is no longer
     * the current revision is refused with a conflict whether or not conflicts are allowed.
     */
    public SavedRevision save(boolean allowConflict) throws CouchbaseLiteException {
        return document.database().putRevision(document, parentRevId, properties, deletion);
    }
}
