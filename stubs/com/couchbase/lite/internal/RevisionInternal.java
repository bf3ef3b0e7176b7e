/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.internal.RevisionInternal. The served
 * library stores through its own native SQLite build, which has no Java build for every machine the
 * tests run on (none for Linux Arm), so a plain in-memory document store stands in for it.
 */
package com.couchbase.lite.internal;

/**
 * A revision as a change notification reports it.
 */
public final class RevisionInternal {

    private final String docID;
    private final String revID;
    private final boolean deleted;

    public RevisionInternal(String docID, String revID, boolean deleted) {
        this.docID = docID;
        this.revID = revID;
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public String toString() {
        return "{" + docID + " #" + revID + (deleted ? " DEL" : "") + "}";
    }
}
