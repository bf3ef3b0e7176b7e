package com.evtetec.wdpro.database;

/**
 * Opens the facilities database as a {@link DisneyDatabase}.
 */
public interface DisneySqliteOpenHelperWrapper {

	DisneyDatabase getWritableDatabase();

	DisneyDatabase getReadableDatabase();
}
