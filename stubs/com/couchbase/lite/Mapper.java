/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.Mapper. The served library stores through
 * its own native SQLite build, which has no Java build for every machine the tests run on (none for
 * Linux Arm), so a plain in-memory document store stands in for it.
 */
package com.couchbase.lite;

import java.util.Map;

/**
 * A view's map function: called with each live document's properties (with _id and _rev).
 */
public interface Mapper {

    void map(Map<String, Object> document, Emitter emitter);
}
