/*
 * Read-only content provider that exposes two SQLite tables, Locations and Schedules, through the
 * singleton database helper. A static UriMatcher maps each URI path to a code, and both getType
 * and query switch on that code and throw for unknown URIs. Insert, update, delete and applyBatch
 * do nothing and return empty results. shutdown closes the shared helper.
 */
package com.evtetec.wdpro.android.mdx.contentprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import java.util.ArrayList;

@Deprecated
public class FacilityContentProvider extends ContentProvider {

	public static final String AUTHORITY = "com.evtetec.mdx.wdw.google.contentprovider";

    /**
     * These match codes only need to differ from each other and from UriMatcher.NO_MATCH.
     */
    private static final int LOCATION = 30;
    private static final int SCHEDULE = 40;
	
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Registers the content URIs with their match codes.
     */
    static {
    	sUriMatcher.addURI(AUTHORITY, "Locations", LOCATION);
    	sUriMatcher.addURI(AUTHORITY, "Schedules", SCHEDULE);
    }

    @Override
    public boolean onCreate() {
    	// Initializes the shared database helper
    	DisneySqliteOpenHelper.getInstance(getContext());
        // Returning true reports a successful start; the database itself is opened only when query
        // calls getReadableDatabase.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String value;
        // An unknown URI throws UnsupportedOperationException here but IllegalArgumentException in
        // query.
        switch (sUriMatcher.match(uri)) {
    	    case LOCATION: {
    		    value = "vnd.android.cursor.dir/vnd.com.disney.provider.mdxlocation";
    		    break;
    	    }
    	    case SCHEDULE: {
    		    value = "vnd.android.cursor.dir/vnd.com.disney.provider.mdxschedule";
    		    break;
    	    }
    	    default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return value;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
    	// Writes are not supported: each write method reports that nothing changed instead of
    	// throwing.
    	return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
    	return null;
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    	DisneySqliteOpenHelper helper = DisneySqliteOpenHelper.getInstance(getContext());
    	SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    	SQLiteDatabase db = helper.getReadableDatabase();
    	int nodeCode = sUriMatcher.match(uri);
    	String tableName = null;
    	switch (nodeCode) {
    		case LOCATION: {
    			tableName = "Locations";
    			break;
    		}
    		case SCHEDULE: {
    			tableName = "Schedules";
    			break;
    		}
    		default: {
    			throw new IllegalArgumentException("Unsupported Uri: " + uri);
    		}
    	}
    	queryBuilder.setTables(tableName);
    	// No grouping or having clauses are applied, and the caller's selection, arguments and
    	// sort order pass straight through to the table.
    	Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    	// Registers the cursor for change notifications on the requested URI, so observers of that
    	// URI can requery.
    	cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
    	// Always returns an empty array, whatever the number of operations, so callers receive no
    	// per-operation results.
    	return new ContentProviderResult[0];
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    	return 0;
    }

    @Override
    public void shutdown() {
    	// The helper is a process-wide singleton, so closing it here affects every other user of
    	// the same helper.
    	DisneySqliteOpenHelper helper = DisneySqliteOpenHelper.getInstance(getContext());
    	if (helper != null) {
    		helper.close();
    	}
	}

}
