package com.evtetec.wdpro.database;

/**
 * The rows of a query on a {@link DisneyDatabase}.
 */
public interface DisneyCursor {

	/**
	 * @return false when there is no next row
	 */
	boolean moveToNext();

	/**
	 * @return the index of the column, or -1 when the rows have no such column
	 */
	int getColumnIndex(String columnName);

	String getString(int columnIndex);

	void close();
}
