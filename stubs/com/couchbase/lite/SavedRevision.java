/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.SavedRevision. The served library stores
 * through its own native SQLite build, which has no Java build for every machine the tests run on
 * (none for Linux Arm), so a plain in-memory document store stands in for it (see Database).
 */
package com.couchbase.lite;

import java.util.Map;

/**
 * A revision that was saved: its id and its properties.
 */
public final class SavedRevision {

    private final Document document;
    private final String revId;
    private final Map<String, Object> properties;

    SavedRevision(Document document, String revId, Map<String, Object> properties) {
        this.document = document;
        this.revId = revId;
        this.properties = properties;
    }

    /**
     * @return the revision id, "generation-digest"
     */
    public String getId() {
        return revId;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * @return a new revision on top of this one, starting with its properties
     */
    public UnsavedRevision createRevision() {
        return new UnsavedRevision(document, revId, properties);
    }
}
