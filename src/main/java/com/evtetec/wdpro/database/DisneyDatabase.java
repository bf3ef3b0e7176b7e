package com.evtetec.wdpro.database;

/**
 * A database that the DAOs write through, so that they do not depend on the platform's
 * SQLiteDatabase.
 */
public interface DisneyDatabase {

	/**
	 * @return the number of rows deleted
	 */
	int delete(String table, String whereClause, String... whereArgs);

	DisneySqlStatement compileStatement(String sql);

	void beginTransaction();

	void setTransactionSuccessful();

	void endTransaction();

	DisneyCursor rawQuery(String sql, String... selectionArgs);

	boolean inTransaction();
}
