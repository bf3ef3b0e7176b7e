/*
 * Holds a schema's tables, SQL index statements and version, which every instance sets to 160, and
 * addTable returns its argument so subclasses can register and keep tables.
 */
package com.evtetec.wdpro.database.schema;

import java.util.ArrayList;
import java.util.List;

public class Database {
	static final int V160 = 160;

	final List<Table> tables = new ArrayList<Table>();
	public final List<String> indexes = new ArrayList<String>();
	public final int version;

	public Database() {
		version = V160;
	}

	protected final <T extends Table> T addTable(T table) {
		tables.add(table);
		return table;
	}
}
