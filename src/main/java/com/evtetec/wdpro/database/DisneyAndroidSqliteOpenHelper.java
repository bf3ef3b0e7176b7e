/*
 * Lets DAOs open the facilities database through the DisneyDatabase interface. Each call asks the
 * injected DisneySqliteOpenHelper for its platform database and wraps it in a new
 * DisneyAndroidDatabase.
 */
package com.evtetec.wdpro.database;

import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * A {@link DisneySqliteOpenHelperWrapper} over the {@link DisneySqliteOpenHelper}.
 */
public final class DisneyAndroidSqliteOpenHelper implements DisneySqliteOpenHelperWrapper {

	private final DisneySqliteOpenHelper helper;

	@Inject
	public DisneyAndroidSqliteOpenHelper(DisneySqliteOpenHelper helper) {
		this.helper = Preconditions.checkNotNull(helper);
	}

	@Override
	public final DisneyDatabase getWritableDatabase() {
		// A new wrapper is built on every call, so two calls never return the same DisneyDatabase
		// object.
		return new DisneyAndroidDatabase(helper.getWritableDatabase());
	}

	@Override
	public final DisneyDatabase getReadableDatabase() {
		return new DisneyAndroidDatabase(helper.getReadableDatabase());
	}
}
