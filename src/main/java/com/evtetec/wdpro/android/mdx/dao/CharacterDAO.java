/*
 * Writes parsed Character and Appearance models into the Characters and Appearances tables, and
 * reads the appearances for one facility back as a joined cursor. Each insert method opens the
 * writable database from MainSqliteOpenHelper, writes rows one by one from each model's
 * getContentValues(), and returns the number written. The query joins each appearance to its
 * character by characterId.
 */
package com.evtetec.wdpro.android.mdx.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Appearance;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Character;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

/**
 * This is db class for insert and retrieval of characters and character appearance data
 */

public class CharacterDAO {
	@Inject
	Context mContext;

	/**
	 * Insert Character records
	 */
	public int insertCharacters(
			List<Character> characters) {
		// A null list returns 0. A row that conflicts with a table constraint replaces the old
		// row, and only a -1 result (failure) goes uncounted.
		int rowsInserted = 0;
		if (characters != null) {
			SQLiteDatabase db = MainSqliteOpenHelper.getInstance(mContext).getWritableDatabase();
			for (Character character : characters) {
				long rowInserted = db.replace("Characters", null, character.getContentValues());
				if (rowInserted != -1) {
					++rowsInserted;
				}
			}
		}
		return rowsInserted;
	}

	/**
	 * Insert Character Appearance
	 */
	public int insertAppearances(
			List<Appearance> appearances) {
		// Counted the same way as insertCharacters, one row per Appearance.
		int rowsInserted = 0;
		if (appearances != null) {
			SQLiteDatabase db = MainSqliteOpenHelper.getInstance(mContext).getWritableDatabase();
			for (Appearance appearance : appearances) {
				long rowInserted = db.replace("Appearances", null, appearance.getContentValues());
				if (rowInserted != -1) {
					++rowsInserted;
				}

			}
		}
		return rowsInserted;
	}

	/**
	 * Query for character appearance via facility id; the facility id is aliased as the cursor's _id column
	 */
	private static final String SELECT_CHARACTER_APPEARANCE_BY_FACILITY_ID = "SELECT Appearances._id AS id,Appearances.facilityId AS _id,Appearances.characterId AS characterId,Appearances.startTime AS startTime,Appearances.endTime AS endTime,Appearances.locationName AS locationName,Appearances.longitude AS longitude,Appearances.latitude AS latitude,Appearances.ancestorLandId as ancestorLandId,Characters.bannerUrl AS bannerUrl,Characters.thumbnailUrl AS thumbnailUrl,Characters.avatarSmall AS avatarSmall,Characters.avatarLarge AS avatarLarge,Characters.description AS description,Characters.name AS name FROM Appearances LEFT JOIN CHARACTERS ON Appearances.characterId = Characters.characterId LEFT JOIN FACILITIES ON Appearances.facilityId = Facilities.id WHERE Appearances.facilityId = ? ORDER BY Characters.name ASC";

	/**
	 * This method will return all the characters appearance for particular Facility-Id
	 */
	public Cursor getCharacterAppearancesByThemeparkId(String ancestorId) {
		// A null or empty id is logged and returns null without touching the database, so callers
		// must handle a null cursor.
		if (Strings.isNullOrEmpty(ancestorId)) {
			DLog.e("ancestorId is empty. Cannot load the characters");
			return null;
		}
		SQLiteDatabase db = MainSqliteOpenHelper.getInstance(mContext).getReadableDatabase();
		// The caller owns the returned cursor and must close it.
		return db.rawQuery(SELECT_CHARACTER_APPEARANCE_BY_FACILITY_ID,
				new String[]{ancestorId});
	}


}
