/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.Emitter. The served library stores through
 * its own native SQLite build, which has no Java build for every machine the tests run on (none for
 * Linux Arm), so a plain in-memory document store stands in for it.
 */
package com.couchbase.lite;

/**
 * Receives the index rows a {@link Mapper} emits for one document.
 */
public interface Emitter {

    void emit(Object key, Object value);
}
