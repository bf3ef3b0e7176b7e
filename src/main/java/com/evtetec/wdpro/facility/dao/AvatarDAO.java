/*
 * Stores avatar images in the Avatars table and reads them back as Avatar objects. Each row holds
 * one avatar id and name plus one media key and its URL. insertAvatars writes one row per accepted
 * media entry. The read methods rebuild avatars by passing each row and a media map to
 * getAvatarFromCursor, which adds that row's image to the map. Whether a read gathers all of an
 * avatar's images into one object depends on whether the same map is reused across rows.
 */
package com.evtetec.wdpro.facility.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.facility.model.AvatarEntries;
import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class AvatarDAO {

    /**
     * A new database handle is requested from this helper on each call; no open database is kept
     * in this class.
     */
    public DisneySqliteOpenHelper databaseHelper;

    private static final String SELECT_ALL_AVATARS = "SELECT  * FROM Avatars  ORDER BY Avatars.avatarId ASC";

    // get by id and media key
    private static final String SELECT_AVATAR_BY_ID_AND_MEDIA_KEY = "SELECT  * FROM Avatars WHERE Avatars.avatarId = ? and Avatars.mediaKey = ? ORDER BY Avatars.avatarId ASC";

    // get by id
    private static final String SELECT_AVATAR_BY_ID = "SELECT  * FROM Avatars WHERE Avatars.avatarId = ? ORDER BY Avatars.avatarId ASC";

    // get by media key
    private static final String SELECT_AVATAR_BY_MEDIA_KEY = "SELECT  * FROM Avatars WHERE Avatars.mediaKey = ? ORDER BY Avatars.avatarId ASC";

    @Inject
    public AvatarDAO(DisneySqliteOpenHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Returns the number of rows written, not the number of avatars: an avatar with both accepted
     * media keys counts 2. A null list returns 0 without logging. One ContentValues per avatar is
     * reused across its media, so the id and name stay the same while the media key and URL are
     * overwritten for each entry.
     */
    public final int insertAvatars(List<Avatar> avatarList) {

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        int count = 0;

        if (avatarList != null) {
            for (Avatar avatar : avatarList) {
                ContentValues values = new ContentValues();

                values.put(TableDefinition.Tables.AVATARS.COLUMN_AVATAR_ID.columnName, avatar.getId());
                values.put(TableDefinition.Tables.AVATARS.COLUMN_AVATAR_NAME.columnName, avatar.getName());
                Map<String, MobileThumbnailUrl> avatarMobileThumbnailUrlMap = avatar.getMedia();

                if (avatarMobileThumbnailUrlMap != null) {
                    for (Map.Entry<String, MobileThumbnailUrl> entry : avatarMobileThumbnailUrlMap.entrySet()) {
                        MobileThumbnailUrl avatarMediaLink = entry.getValue();
                        String mediaKey = entry.getKey();

                        if (avatarMediaLink != null && mediaKey != null) {
                            values.put(TableDefinition.Tables.AVATARS.COLUMN_MEDIA_KEY.columnName, mediaKey);
                            values.put(TableDefinition.Tables.AVATARS.COLUMN_URL.columnName, avatarMediaLink.getUrl());

                            // Only the square mobile image and the transparent character image are
                            // stored. Other media keys are skipped.
                            if ((Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey().equals(mediaKey))
                                    || (Avatar.AvatarMedia.CHARACTER_TRANSPARENT.getKey().equals(mediaKey))) {
                                // replace inserts the row, or replaces any row that conflicts with
                                // it on a unique key. It returns -1 on failure, which is not
                                // counted.
                                long id = database.replace(TableDefinition.Tables.AVATARS.name, null, values);

                                if (id != -1) {
                                    // insertion is successful
                                    count++;
                                }
                            }
                        }
                    }
                }
            }

            DLog.d("Finished inserting %d avatars", count);
        }

        return count;
    }

    /**
     * Reads the current row only and puts its media into the caller's map, changing that map. The
     * returned Avatar receives the same map, so a caller that reuses one map across rows gets
     * their media combined.
     */
    public static Avatar getAvatarFromCursor(Cursor cursor, Map<String, MobileThumbnailUrl> mediaMap) {
        String id = cursor.getString(cursor.getColumnIndex(TableDefinition.Tables.AVATARS.COLUMN_AVATAR_ID
                .columnName));
        String mediaKey = cursor.getString(cursor.getColumnIndex(TableDefinition.Tables.AVATARS.COLUMN_MEDIA_KEY
                .columnName));
        String name = cursor.getString(cursor.getColumnIndex(TableDefinition.Tables.AVATARS.COLUMN_AVATAR_NAME
                .columnName));
        String url = cursor.getString(cursor.getColumnIndex(TableDefinition.Tables.AVATARS.COLUMN_URL.columnName));

        MobileThumbnailUrl mobileThumbnailUrl = new MobileThumbnailUrl(url, mediaKey, null);
        // add the media to the given map
        mediaMap.put(mediaKey, mobileThumbnailUrl);

        return new Avatar(id, name, mediaMap);
    }

    /**
     * The avatar with the given id and all its stored images, or null when none is stored.
     */
    public final Avatar getAvatarById(String avatarId) {
        return getAvatar(SELECT_AVATAR_BY_ID, new String[]{avatarId});
    }

    /**
     * The avatar with the given id and only its image of the given kind, or null when none is
     * stored.
     */
    public final Avatar getAvatarByIdAndMediaKey(String avatarId, Avatar.AvatarMedia avatarMediaKey) {
        return getAvatar(SELECT_AVATAR_BY_ID_AND_MEDIA_KEY, new String[]{avatarId, avatarMediaKey.getKey()});
    }

    /**
     * Gathers the media of all rows of one avatar into one map.
     */
    private Avatar getAvatar(String query, String[] arguments) {
        // Every row replaces avatar, but all rows share one map, so the last Avatar built holds
        // every image found. With no rows the result is null.
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, arguments);
        Avatar avatar = null;
        if (cursor != null) {
            try {
                Map<String, MobileThumbnailUrl> mediaMap = Maps.newHashMap();
                while (cursor.moveToNext()) {
                    avatar = getAvatarFromCursor(cursor, mediaMap);
                }
            } finally {
                cursor.close();
            }
        }
        return avatar;
    }

    /**
     * Builds one Avatar per row, each with a fresh map holding only that row's image. With no rows
     * it returns an empty AvatarEntries, and it returns null only when rawQuery gives no cursor.
     */
    public final AvatarEntries getAllAvatarsByMedia(Avatar.AvatarMedia avatarMediaKey) {
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(SELECT_AVATAR_BY_MEDIA_KEY, new String[]{avatarMediaKey.getKey()});

        List<Avatar> avatarsList = new ArrayList<>();
        AvatarEntries avatarEntries = null;

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Avatar avatar = getAvatarFromCursor(cursor, Maps.<String, MobileThumbnailUrl>newHashMap());
                    avatarsList.add(avatar);
                }
                avatarEntries = new AvatarEntries(avatarsList);
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        return avatarEntries;
    }
}
