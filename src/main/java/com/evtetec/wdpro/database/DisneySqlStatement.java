package com.evtetec.wdpro.database;

import com.evtetec.wdpro.database.schema.Column;

/**
 * A compiled SQL statement. Parameters are bound by their 1-based position, or by a {@link Column},
 * whose index is its position in its table's insert statement.
 */
public interface DisneySqlStatement {

	void clearBindings();

	void bindString(int index, String string);

	void bindString(Column column, String value);

	/**
	 * Binds SQL NULL for a null or empty value.
	 */
	void bindStringOrNull(Column column, String value);

	void bindLong(Column column, long value);

	void bindLong(int index, long value);

	void bindDouble(Column column, double value);

	void execute();

	/**
	 * @return the number of rows changed by an UPDATE or DELETE statement
	 */
	int executeUpdateDelete();

	void close();
}
