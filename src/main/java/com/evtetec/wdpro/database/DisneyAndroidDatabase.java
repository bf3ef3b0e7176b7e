/*
 * Adapts an Android SQLiteDatabase to the DisneyDatabase interface by forwarding each call and
 * wrapping compiled statements and query cursors in the Disney wrapper types. Transactions keep
 * the platform order: beginTransaction, then setTransactionSuccessful when the work succeeded,
 * then endTransaction, which commits only if the transaction was marked successful.
 */
package com.evtetec.wdpro.database;

import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Preconditions;

public final class DisneyAndroidDatabase implements DisneyDatabase {

	private SQLiteDatabase database;

	public DisneyAndroidDatabase(SQLiteDatabase database) {
		// A null database fails here with NullPointerException instead of at its first use.
		this.database = Preconditions.checkNotNull(database);
	}

	@Override
	public final int delete(String table, String whereClause, String... whereArgs) {
		return database.delete(table, whereClause, whereArgs);
	}

	@Override
	public final DisneySqlStatement compileStatement(String sql) {
		return new DisneyAndroidSqlStatement(database.compileStatement(sql));
	}

	@Override
	public final void beginTransaction() {
		database.beginTransaction();
	}

	@Override
	public final void setTransactionSuccessful() {
		database.setTransactionSuccessful();
	}

	@Override
	public final void endTransaction() {
		database.endTransaction();
	}

	@Override
	public final DisneyCursor rawQuery(String sql, String... selectionArgs) {
		return new DisneyAndroidCursor(database.rawQuery(sql, selectionArgs));
	}

	@Override
	public final boolean inTransaction() {
		return database.inTransaction();
	}
}
