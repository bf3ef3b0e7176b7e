/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.Context. The served library stores through
 * its own native SQLite build, which has no Java build for every machine the tests run on (none for
 * Linux Arm), so a plain in-memory document store written from the app's calls stands in for it.
 */
package com.couchbase.lite;

import java.io.File;

/**
 * Where a {@link Manager} keeps its databases.
 */
public interface Context {

    /**
     * @return the directory that holds one {@code <name>.cblite2} directory per database
     */
    File getFilesDir();
}
