package com.evtetec.wdpro.database.schema;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A table of the facilities database: its name, its columns in order, and the constraints that
 * follow them in its CREATE TABLE statement. Every table also has an autoincrement _id key.
 */
public class Table {

	/**
	 * Initial capacity of the builders of SQL statements.
	 */
	public static final int BUILDER_SIZE = 512;

	static final String TEXT = "TEXT";
	static final String INTEGER = "INTEGER";
	static final String REAL = "REAL";

	public final String name;
	public final List<Column> columns = new ArrayList<Column>();

	/**
	 * Table constraints such as UNIQUE clauses, or null.
	 */
	public final String constraints;

	protected Table(String name, String constraints) {
		this.name = name;
		this.constraints = constraints;
	}

	protected final Column addColumn(String columnName, String type) {
		Column column = new Column(name, columnName, type, columns.size() + 1);
		columns.add(column);
		return column;
	}

	/**
	 * @return "INSERT INTO table(column, ...) VALUES (?, ...)" with the columns in their order
	 */
	public String getInsertStatement() {
		List<String> names = new ArrayList<String>(columns.size());
		for (Column column : columns) {
			names.add(column.columnName);
		}
		return new StringBuilder(BUILDER_SIZE).append("INSERT INTO ").append(name).append("(")
				.append(Joiner.on(",").join(names)).append(") VALUES (")
				.append(getCommaSeparatedQuestionMarks(columns)).append(")").toString();
	}

	/**
	 * @return the column definitions of a CREATE TABLE statement, for example "name TEXT,latitude REAL"
	 */
	public static String getColumnInsertionQuery(List<Column> columns) {
		StringBuilder builder = new StringBuilder(BUILDER_SIZE);
		for (Column column : columns) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(column.columnName).append(" ").append(column.type);
		}
		return builder.toString();
	}

	/**
	 * @return one "?" for each item, comma separated, for example "?,?,?"
	 */
	public static String getCommaSeparatedQuestionMarks(Collection<?> items) {
		return Joiner.on(",").join(Collections.nCopies(items.size(), "?"));
	}
}
