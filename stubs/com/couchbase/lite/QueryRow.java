/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.QueryRow. The served library stores
 * through its own native SQLite build, which has no Java build for every machine the tests run on
 * (none for Linux Arm), so a plain in-memory document store stands in for it (see Database).
 */
package com.couchbase.lite;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * One row of a query result: a key, a value and the document that emitted them.
 */
public final class QueryRow {

    private final Database database;
    private final Object key;
    private final Object value;
    private final String documentId;
    private final long sequence;

    QueryRow(Database database, Object key, Object value, String documentId, long sequence) {
        this.database = database;
        this.key = key;
        this.value = value;
        this.documentId = documentId;
        this.sequence = sequence;
    }

    Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public String getDocumentId() {
        return documentId;
    }

    /**
     * @return the document that emitted the row, as it stands now
     */
    public Document getDocument() {
        return documentId == null ? null : database.getDocument(documentId);
    }

    public List<SavedRevision> getConflictingRevisions() {
        Document document = getDocument();
        return document == null ? Collections.<SavedRevision>emptyList() : database.conflictingRevisions(document);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof QueryRow)) {
            return false;
        }
        QueryRow row = (QueryRow) other;
        return database == row.database && sequence == row.sequence && Objects.equals(documentId, row.documentId)
                && Objects.equals(key, row.key) && Objects.equals(value, row.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(documentId, sequence, key, value);
    }
}
