package com.evtetec.wdpro.android.mdx.contentprovider.datasource;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * DataProvider is the abstract interface for managing our dale entities
 * stored within our content provider.  These methods will essentially be
 * hiding the specific content provider implementation.
 */
public interface DataProvider {
	/**
	 * Constants for the operation types
	 */
	final int TYPE_INSERT = 1;
	/**
	 * Interface fields are implicitly public static final, so these operation codes are
	 * compile-time constants shared by all implementations.
	 */
	final int TYPE_UPDATE = 2;
	final int TYPE_DELETE = 3;
	final int TYPE_QUERY  = 4;

	Cursor query();
	void query(LoadersCallback callbacks);

	int save(ContentValues values);
	boolean insert(ContentValues values);
	int update(ContentValues values);
	int bulkSave(ContentValues[] entities);
	int delete(Bundle args);
	int applyBatch(ArrayList<Parcelable> ops);
}
