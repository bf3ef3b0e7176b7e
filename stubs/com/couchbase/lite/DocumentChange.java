/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.DocumentChange. The served library stores
 * through its own native SQLite build, which has no Java build for every machine the tests run on
 * (none for Linux Arm), so a plain in-memory document store stands in for it.
 */
package com.couchbase.lite;

import com.couchbase.lite.internal.RevisionInternal;

/**
 * One new revision of one document, as reported to {@link Database.ChangeListener}s.
 */
public final class DocumentChange {

    private final String documentId;
    private final RevisionInternal addedRevision;

    DocumentChange(String documentId, RevisionInternal addedRevision) {
        this.documentId = documentId;
        this.addedRevision = addedRevision;
    }

    public String getDocumentId() {
        return documentId;
    }

    public RevisionInternal getAddedRevision() {
        return addedRevision;
    }
}
