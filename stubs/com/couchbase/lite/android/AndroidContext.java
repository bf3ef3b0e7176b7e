/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.android.AndroidContext. The served library
 * stores through its own native SQLite build, which has no Java build for every machine the tests
 * run on (none for Linux Arm), so a plain in-memory document store stands in for it.
 */
package com.couchbase.lite.android;

import com.couchbase.lite.Context;

import java.io.File;

/**
 * Keeps the databases in the Android context's files directory.
 */
public final class AndroidContext implements Context {

    private final android.content.Context wrappedContext;

    public AndroidContext(android.content.Context wrappedContext) {
        this.wrappedContext = wrappedContext;
    }

    @Override
    public File getFilesDir() {
        return wrappedContext.getFilesDir();
    }
}
