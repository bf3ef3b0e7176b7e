/*
 * Stores avatar media rows in the Avatars SQLite table and reads them back as Avatar objects.
 * insertAvatars flattens each Avatar's media map into one row per kept media key. The readers run
 * parameterised raw queries and rebuild an Avatar from each row through getAvatarFromCursor. Every
 * call opens its database through the helper obtained from the stored context, and the class keeps
 * no other state between calls.
 */
package com.evtetec.wdpro.android.mdx.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.dao.AvatarDAO;
import com.evtetec.wdpro.friendsservices.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.Avatar.AvatarMedia;
import com.evtetec.wdpro.friendsservices.model.AvatarEntries;
import com.evtetec.wdpro.friendsservices.model.Media;
import com.google.common.collect.Maps;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Avatar data access object implementation backed by the Avatars table.
 */
public final class AvatarDAOImpl implements AvatarDAO {

    /**
     * Each query selects every column so getAvatarFromCursor can find avatarId, mediaKey,
     * avatarName and url by name; the ? placeholders are bound from the args arrays built in the
     * readers.
     */
    private static final String SELECT_ALL_AVATARS = "SELECT  * FROM Avatars  ORDER BY Avatars.avatarId ASC";
    
    private static final String SELECT_AVATAR_BY_ID =
            "SELECT  * FROM Avatars WHERE Avatars.avatarId = ? ORDER BY Avatars.avatarId ASC";
    
    private static final String SELECT_AVATAR_BY_ID_AND_MEDIA_KEY =
            "SELECT  * FROM Avatars WHERE Avatars.avatarId = ? and Avatars.mediaKey = ? ORDER BY Avatars.avatarId ASC";
    
    private static final String SELECT_AVATAR_BY_MEDIA_KEY =
            "SELECT  * FROM Avatars WHERE Avatars.mediaKey = ? ORDER BY Avatars.avatarId ASC";
    
    private static final String SELECT_AVATAR_BY_URL =
            "SELECT  * FROM Avatars WHERE Avatars.url = ? ORDER BY Avatars.avatarId ASC";

    private Context context;

    /**
     * AvatarDAOImpl constructor
     * @param context the context used to open the database
     */
    public AvatarDAOImpl(final Context context) {
        this.context = context;
    }

    /**
     * insert list of avatars data into DB
     */
    @Override
    public final int insertAvatars(final List<Avatar> avatars) {
        int  totalRows = 0;
        // A null list writes nothing and returns 0 without opening the database.
        if (null == avatars) {
            return totalRows;
        }
        final SQLiteDatabase database =
            DisneySqliteOpenHelper.getInstance(context).getWritableDatabase();
        for (Avatar avatar : avatars) {
            // One ContentValues is reused for all of an avatar's media entries: mediaKey and url
            // are overwritten for each entry, while id and name stay the same.
            ContentValues values = new ContentValues();
            values.put("avatarId", avatar.id);
            values.put("avatarName", avatar.name);
            Map<String, Media> map = avatar.media;
            if (null != map) {
                Set<Map.Entry<String, Media>> ensMap = map.entrySet();
                for (Map.Entry<String, Media> en : ensMap) {
                    Media media = en.getValue();
                    String mediaKey = en.getKey();
                    if (media != null && mediaKey != null) {
                        values.put("mediaKey", mediaKey);
                        values.put("url", media.url);
                        // Only the mobile-square and transparent-character media are stored, and
                        // other keys are skipped. Each stored entry is written as its own row, so
                        // an avatar carrying both keys adds 2 to the count, and one with only
                        // other keys adds 0.
                        if (AvatarMedia.AVATAR_MOBILE_SQUARE.key.equals(mediaKey)
                                || AvatarMedia.CHARACTER_TRANSPARENT.key.equals(mediaKey)) {
                            
                            long affectedRows = database.replace("Avatars", null, values);
                            // replace returns -1 when the write fails, so only successful rows are
                            // counted; the result is a row count, not an avatar count.
                            if (affectedRows != -1) {
                                totalRows = totalRows + 1;
                            }
                        }
                    }
                }
            }
        }
        DLog.d("Finished inserting %d avatars", totalRows);
        return totalRows;
    }

    /**
     * Get all avatars stored for the given media key
     */
    @Override
    public final AvatarEntries getAllAvatarsByMedia(AvatarMedia mediaKey) {
        AvatarEntries entries = null;
        
        final SQLiteDatabase database =
            DisneySqliteOpenHelper.getInstance(context).getReadableDatabase();
        // A null mediaKey throws NullPointerException here.
        final String[] args = new String[] { mediaKey.key };
        final Cursor cursor = 
            SQLiteInstrumentation.rawQuery(database, SELECT_AVATAR_BY_MEDIA_KEY, args);
        List<Avatar> avatarList = new ArrayList<Avatar>();
        // Returns null when no cursor comes back, but an AvatarEntries wrapping an empty list when
        // the query matches no rows.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Each row gets its own map, so every Avatar in the result holds exactly one
                    // media entry, the one for the requested key.
                    Map<String, Media> mediaMap = Maps.newHashMap();
                    Avatar avatar = getAvatarFromCursor(cursor, mediaMap);
                    avatarList.add(avatar);
                }
                entries = new AvatarEntries(avatarList);
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return entries;
    }

    @Override
    public final Avatar getAvatarByIdAndMediaKey(String avatarId, AvatarMedia mediaKey) {
        Avatar avatar = null;
        final SQLiteDatabase database =
            DisneySqliteOpenHelper.getInstance(context).getReadableDatabase();
        final String[] args = new String[] { avatarId, mediaKey.key };
        final Cursor cursor =
            SQLiteInstrumentation.rawQuery(database, SELECT_AVATAR_BY_ID_AND_MEDIA_KEY, args);
        
        if (cursor != null) {
            // If several rows match, the loop keeps only the Avatar built from the last one; no
            // match leaves the result null.
            while (cursor.moveToNext()) {
                Map<String, Media> mediaMap = Maps.newHashMap();
                avatar = getAvatarFromCursor(cursor, mediaMap);
            }
            cursor.close();
        }
        return avatar;
    }

    /**
     * Builds one Avatar from the cursor's current row and adds that row's media, keyed by
     * mediaKey, to the caller's map, which becomes the Avatar's media; the caller decides whether
     * rows share one map.
     */
    private static Avatar getAvatarFromCursor(final Cursor cursor, final Map<String, Media> mediaMap) {
        Avatar avatar = new Avatar();
        String id = cursor.getString(cursor.getColumnIndex("avatarId"));
        String key = cursor.getString(cursor.getColumnIndex("mediaKey"));
        String name = cursor.getString(cursor.getColumnIndex("avatarName"));
        String url = cursor.getString(cursor.getColumnIndex("url"));
        Media iterEnt = new Media();
        iterEnt.type = key;
        iterEnt.url = url;
        mediaMap.put(key, iterEnt);
        avatar.id = id;
        avatar.name = name;
        avatar.media = mediaMap;
        return avatar;
    }

    @Override
    public final Avatar getAvatarById(String avatarId) {
        Avatar avatar = null;
        final SQLiteDatabase database =
            DisneySqliteOpenHelper.getInstance(context).getReadableDatabase();
        final String[] args = new String[] { avatarId };
        final Cursor cursor = 
            SQLiteInstrumentation.rawQuery(database, SELECT_AVATAR_BY_ID, args);

        if (cursor != null) {
            // One map is shared across all rows, so the returned Avatar, built from the last row,
            // carries every stored media entry for the id: with rows for two keys the map ends up
            // holding both, while the name comes from the last row.
            Map<String, Media> mediaMap = Maps.newHashMap();
            while (cursor.moveToNext()) {
                avatar = getAvatarFromCursor(cursor, mediaMap);
            }
            cursor.close();
        }
        return avatar;
    }
}
