/*
 * Lets code written against DisneyCursor read an Android query result. The wrapped cursor must be
 * non-null, and closing this object closes it.
 */
package com.evtetec.wdpro.database;

import android.database.Cursor;

import com.google.common.base.Preconditions;

/**
 * Forwards every call to the wrapped Cursor.
 */
public final class DisneyAndroidCursor implements DisneyCursor {

	private final Cursor cursor;

	public DisneyAndroidCursor(Cursor cursor) {
		// Fails here with a NullPointerException rather than on the first forwarded call.
		this.cursor = Preconditions.checkNotNull(cursor);
	}

	@Override
	public final boolean moveToNext() {
		return cursor.moveToNext();
	}

	@Override
	public final int getColumnIndex(String columnName) {
		return cursor.getColumnIndex(columnName);
	}

	@Override
	public final String getString(int columnIndex) {
		return cursor.getString(columnIndex);
	}

	@Override
	public final void close() {
		cursor.close();
	}
}
