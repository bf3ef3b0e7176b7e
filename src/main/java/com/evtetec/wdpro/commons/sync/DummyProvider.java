/*
 * Satisfies the content provider that a sync adapter needs for its authority while holding no
 * data: reads return null and writes report zero rows changed, so callers get empty results
 * instead of exceptions.
 */
package com.evtetec.wdpro.commons.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.evtetec.wdpro.dlog.DLog;

/**
 * Dummy content provider for the sync adapter; every operation only logs a warning.
 */
public class DummyProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        DLog.d("DummyProvider created");

        //always want to return false
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        DLog.w("query called on Dummy Provider with uri: %s", uri);
        // Callers of query must handle a null cursor, because no data is ever served.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        DLog.w("getType called on Dummy Provider with uri: %s", uri);
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        DLog.w("insert called on Dummy Provider with uri: %s", uri);
        // No row is created, so no content URI can be returned for it.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        DLog.w("delete called on Dummy Provider with uri: %s", uri);
        // Zero rows affected, since nothing is stored that could be deleted or updated.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        DLog.w("update called on Dummy Provider with uri: %s", uri);
        return 0;
    }
}
