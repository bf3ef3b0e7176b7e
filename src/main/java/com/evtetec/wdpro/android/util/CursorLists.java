/*
 * Builds CursorList instances for Facility, Facet and Schedule rows, each pairing the given cursor
 * with an anonymous Mapper that hands the current row to the matching database mapper's
 * createModelfromCursor. The null check runs before the mapper is created, and each element is
 * built only when the list reads that row.
 */
package com.evtetec.wdpro.android.util;

import android.database.Cursor;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.dao.mapper.FacetDataMapper;
import com.evtetec.wdpro.android.mdx.dao.mapper.FacilityDatabaseMapper;
import com.evtetec.wdpro.android.mdx.dao.mapper.ScheduleDatabaseMapper;
import com.google.common.base.Preconditions;

public class CursorLists {

	/**
	 * Maps the Cursor to Facility objects
	 */
	public static CursorList<Facility> newFacilityCursorList(Cursor cursor) {
		// Fails with a NullPointerException carrying the message before any list is constructed.
		Preconditions.checkNotNull(cursor, "Cursor is required");
		return new CursorList<Facility>(cursor, new CursorList.Mapper<Facility>() {

			@Override
			public Facility mapCursor(Cursor cursor) {
				return FacilityDatabaseMapper.createModelfromCursor(cursor);
			}
		});
	}

	/**
	 * Maps the Cursor to Facet objects
	 */
	public static CursorList<Facet> newFacetCursorList(Cursor cursor) {
		Preconditions.checkNotNull(cursor, "Cursor is required");
		return new CursorList<Facet>(cursor, new CursorList.Mapper<Facet>() {

			@Override
			public Facet mapCursor(Cursor cursor) {
				return FacetDataMapper.createModelfromCursor(cursor);
			}
		});
	}

	/**
	 * Maps the Cursor to Schedule objects
	 */
	public static CursorList<Schedule> newScheduleCursorList(Cursor cursor) {
		Preconditions.checkNotNull(cursor, "Cursor is required");
		return new CursorList<Schedule>(cursor, new CursorList.Mapper<Schedule>() {

			@Override
			public Schedule mapCursor(Cursor cursor) {
				return ScheduleDatabaseMapper.createModelfromCursor(cursor);
			}
		});
	}

}
