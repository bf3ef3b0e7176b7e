package com.evtetec.wdpro.database.schema;

import android.database.Cursor;

/**
 * A column of a {@link Table}. Its index is its 1-based position among the table's columns, which
 * is also its parameter position in {@link Table#getInsertStatement()}.
 */
public class Column {

	public final String tableName;
	public final String columnName;
	public final String type;
	public final int index;

	Column(String tableName, String columnName, String type, int index) {
		this.tableName = tableName;
		this.columnName = columnName;
		this.type = type;
		this.index = index;
	}

	/**
	 * Reads this column of the current row; the cursor must have a column of this name.
	 */
	public String getString(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
	}

	/**
	 * @return the value of this column of the current row, 0 for SQL NULL
	 */
	public Long getLong(Cursor cursor) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
	}

	/**
	 * @return the value of this column of the current row, 0 for SQL NULL
	 */
	public double getDouble(Cursor cursor) {
		return cursor.getDouble(cursor.getColumnIndexOrThrow(columnName));
	}

	@Override
	public String toString() {
		return tableName + "." + columnName;
	}
}
