/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.TransactionalTask. The served library
 * stores through its own native SQLite build, which has no Java build for every machine the tests
 * run on (none for Linux Arm), so a plain in-memory document store stands in for it.
 */
package com.couchbase.lite;

/**
 * Work run by {@link Database#runInTransaction}.
 */
public interface TransactionalTask {

    /**
     * @return true to commit what the task wrote, false to roll it back
     */
    boolean run();
}
