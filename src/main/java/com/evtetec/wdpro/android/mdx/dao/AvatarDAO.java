/*
 * Stores avatar images in the SQLite table Avatars and reads them back, one row per avatar and
 * media key. Writes go through insertAvatars. Each reader opens the shared MainSqliteOpenHelper
 * database, runs its query, and turns every row into an Avatar whose media map holds just that
 * row's entry. mContext must be injected before any method runs, since each method opens the
 * database through it.
 */
package com.evtetec.wdpro.android.mdx.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;
import com.evtetec.wdpro.android.mdx.models.Media;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.evtetec.wdpro.android.mdx.models.user.AvatarEntries;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AvatarDAO {
    @Inject
    Context mContext;


    /**
     * This method will insert the square and transparent media of each Avatar into the Avatars-table
     */

    public int insertAvatars(List<Avatar> avatars) {
        // Counts rows written, not avatars: an avatar with both a square and a transparent image
        // adds 2.
        int rowsInserted = 0;
        // A null list returns 0 without opening the database.
        if (avatars != null) {
            SQLiteDatabase db = MainSqliteOpenHelper.getInstance(mContext).getWritableDatabase();
            for (Avatar avatar : avatars) {
                // One ContentValues per avatar: id and name stay fixed while mediaKey and url are
                // overwritten for each media entry before the row is written.
                ContentValues contentValues = new ContentValues();
                contentValues.put("avatarId", avatar.getId());
                contentValues.put("avatarName", avatar.getName());

                // one row per supported avatar media
                Map<String, Media> mediaMap = avatar.getMedia();
                for (Map.Entry<String, Media> entry : mediaMap.entrySet()) {
                    Media media = entry.getValue();
                    String mediaKey = entry.getKey();
                    contentValues.put("mediaKey", mediaKey);
                    contentValues.put("url", media.getUrl());
                    // Only these two media keys are stored; other entries in the map are skipped.
                    if (mediaKey.equals(Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey()) ||
                            mediaKey.equals(Avatar.AvatarMedia.CHARACTER_TRANSPARENT.getKey())) {
                        // replace inserts the row, or replaces the old one if the new row
                        // conflicts with a table constraint; it returns -1 on failure, which is
                        // not counted.
                        long rowInserted =
                                db.replace("Avatars", null, contentValues);
                        if (rowInserted != -1) {
                            ++rowsInserted;
                        }
                    }
                }
            }
            DLog.d("Finished inserting %d avatars", rowsInserted);
        }
        return rowsInserted;
    }

    /**
     * Ordering by avatarId keeps all media rows of one avatar next to each other.
     */
    private static final String SELECT_ALL_AVATARS = "SELECT  * FROM Avatars  ORDER BY Avatars.avatarId ASC";

    /**
     * Return all Avatars along with media
     */

    public AvatarEntries getAllAvatars() {

        SQLiteDatabase db = MainSqliteOpenHelper.getInstance(mContext).getReadableDatabase();

        Cursor cursor = db.rawQuery(SELECT_ALL_AVATARS, null);

        List<Avatar> avatarList = Lists.newArrayList();
        // Stays null only if the cursor is null; with no rows the result is an empty
        // AvatarEntries.
        AvatarEntries avatarEntries = null;

        // one avatar per row, each with a single media entry
        if (null != cursor) {
            while (cursor.moveToNext()) {
                // An avatar stored with two media keys becomes two Avatar objects with the same
                // id, each carrying a one-entry media map.
                Avatar avatar = new Avatar();
                String id = cursor.getString(cursor.getColumnIndex("avatarId"));
                String mediaKey = cursor.getString(cursor.getColumnIndex("mediaKey"));
                String name = cursor.getString(cursor.getColumnIndex("avatarName"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                Media media = new Media();
                media.setType(mediaKey);
                media.setUrl(url);
                Map<String, Media> mediaMap = Maps.newHashMap();
                mediaMap.put(mediaKey, media);
                avatar.setId(id);
                avatar.setName(name);
                avatar.setMedia(mediaMap);
                avatarList.add(avatar);
            }
            avatarEntries = new AvatarEntries(avatarList);
            cursor.close();

        }

        return avatarEntries;

    }

    private static final String SELECT_AVATAR_BY_MEDIA_KEY = "SELECT  * FROM Avatars WHERE Avatars.mediaKey = ? ORDER BY Avatars.avatarId ASC";

    /**
     * This method will return list of avatars for specific mediakey. For ex , for Square its avatars image with Square can be fetched
     *
     * @param avatarMediaKey
     * @return
     */
    public AvatarEntries getAllAvatarsByMedia(Avatar.AvatarMedia avatarMediaKey) {

        SQLiteDatabase db = MainSqliteOpenHelper.getInstance(mContext).getReadableDatabase();

        // The enum's key is bound as the query argument, so AVATAR_MOBILE_SQUARE returns only the
        // square image rows.
        Cursor cursor = db.rawQuery(SELECT_AVATAR_BY_MEDIA_KEY,
                new String[]{avatarMediaKey.getKey()});
        List<Avatar> avatarList = Lists.newArrayList();
        AvatarEntries avatarEntries = null;

        // one avatar per row, each with a single media entry
        if (null != cursor) {
            while (cursor.moveToNext()) {
                Avatar avatar = new Avatar();
                String id = cursor.getString(cursor.getColumnIndex("avatarId"));
                String mediaKey = cursor.getString(cursor.getColumnIndex("mediaKey"));
                String name = cursor.getString(cursor.getColumnIndex("avatarName"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                Media media = new Media();
                media.setType(mediaKey);
                media.setUrl(url);

                Map<String, Media> mediaMap = Maps.newHashMap();
                mediaMap.put(mediaKey, media);
                avatar.setId(id);
                avatar.setName(name);
                avatar.setMedia(mediaMap);
                avatarList.add(avatar);
            }
            avatarEntries = new AvatarEntries(avatarList);
            cursor.close();
        }

        return avatarEntries;

    }

    /*SQL query to select single entry based on avatarId*/

    private static final String SELECT_AVATAR_BY_ID = "SELECT  * FROM Avatars WHERE Avatars.avatarId = ? ORDER BY Avatars.avatarId ASC";

    /*SQL query to select single entry based on avatarId and mediaKey*/

    private static final String SELECT_AVATAR_BY_ID_AND_MEDIA_KEY = "SELECT  * FROM Avatars WHERE Avatars.avatarId = ? AND Avatars.mediaKey = ? ORDER BY Avatars.avatarId ASC";


    /**
     * This method will return single avatar based on Avatar-Id and media key
     *
     * @param avatarId
     * @param avatarMediaKey
     * @return
     */
    public Avatar getAvatarByIdAndMediaKey(String avatarId, String avatarMediaKey) {

        SQLiteDatabase db = MainSqliteOpenHelper.getInstance(mContext).getReadableDatabase();
        // avatarId and the media key are bound in that order, matching the two placeholders.
        Cursor avatarCursor = db.rawQuery(SELECT_AVATAR_BY_ID_AND_MEDIA_KEY,
                new String[]{avatarId, avatarMediaKey});
        Avatar avatar = null;
        if (avatarCursor != null) {
            // If several rows match, each one overwrites the previous and the last is returned;
            // with no match the result is null.
            while (avatarCursor.moveToNext()) {
                avatar = new Avatar();
                String id =
                        avatarCursor.getString(avatarCursor.getColumnIndex("avatarId"));
                String mediaKey =
                        avatarCursor.getString(avatarCursor.getColumnIndex("mediaKey"));
                String name =
                        avatarCursor.getString(avatarCursor.getColumnIndex("avatarName"));
                String url =
                        avatarCursor.getString(avatarCursor.getColumnIndex("url"));
                Media media = new Media();
                media.setType(mediaKey);
                media.setUrl(url);
                Map<String, Media> mediaMap = Maps.newHashMap();
                mediaMap.put(mediaKey, media);
                avatar.setId(id);
                avatar.setName(name);
                avatar.setMedia(mediaMap);
            }
            avatarCursor.close();

        }

        return avatar;

    }

    private static final String SELECT_AVATAR_BY_URL = "SELECT  * FROM Avatars WHERE Avatars.url = ? ORDER BY Avatars.avatarId ASC";


}
