/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.Document. The served library stores
 * through its own native SQLite build, which has no Java build for every machine the tests run on
 * (none for Linux Arm), so a plain in-memory document store stands in for it (see Database).
 */
package com.couchbase.lite;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A document of a {@link Database}, saved or not yet.
 */
public final class Document {

    private final Database database;
    private final String documentId;

    Document(Database database, String documentId) {
        this.database = database;
        this.documentId = documentId;
    }

    String getId() {
        return documentId;
    }

    Database database() {
        return database;
    }

    /**
     * @return the current revision's properties (with _id and _rev), or null while the document
     * does not exist or is deleted
     */
    public Map<String, Object> getProperties() {
        SavedRevision current = getCurrentRevision();
        return current == null ? null : current.getProperties();
    }

    /**
     * @return the current revision, or null while the document does not exist or is deleted
     */
    public SavedRevision getCurrentRevision() {
        return database.currentRevision(this);
    }

    public List<SavedRevision> getConflictingRevisions() throws CouchbaseLiteException {
        return database.conflictingRevisions(this);
    }

    /**
     * Saves a new revision. The properties have to name the current revision under "_rev" (none
     * for a new or deleted document), or the save fails with a conflict; "_deleted": true deletes.
     */
    public SavedRevision putProperties(Map<String, Object> properties) throws CouchbaseLiteException {
        Object parentRevId = properties.get("_rev");
        return database.putRevision(this, parentRevId == null ? null : parentRevId.toString(), properties,
                Boolean.TRUE.equals(properties.get("_deleted")));
    }

    /**
     * Deletes the document by saving a deletion revision on top of the current one.
     */
    public boolean delete() throws CouchbaseLiteException {
        SavedRevision current = getCurrentRevision();
        if (current == null) {
            throw new CouchbaseLiteException("No document to delete: " + documentId, CouchbaseLiteException.NOT_FOUND);
        }
        database.putRevision(this, current.getId(), null, true);
        return true;
    }

    /**
     * A saved document is purged once this date has passed; null keeps it.
     */
    public void setExpirationDate(Date date) {
        database.setExpirationDate(this, date);
    }

    public Date getExpirationDate() {
        return database.expirationDate(this);
    }
}
