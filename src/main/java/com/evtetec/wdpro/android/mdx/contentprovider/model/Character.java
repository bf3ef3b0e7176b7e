/*
 * Maps one row of the Characters table: name, description, image URLs and the character id, plus a
 * lazily loaded collection of the character's appearances. The Cursor constructor and
 * getContentValues move seven of the columns in and out; the two recovery URL fields are held only
 * in memory through their setters. getAppearances fills the appearance cache on first use by
 * querying Appearance by character id. getAppearanceInPark then searches that cache for a
 * facility, which is how CharacterFacilityWrapper finds where and when a character appears. The
 * static getCharacters query selects rows by their _id column.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.ContentProviderDataSource;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.DataProvider;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * Entity class for the Characters table.
 *
 */
public class Character extends AbstractEntity {

    public static final String TABLE_NAME = "Characters";
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.evtetec.wdpro.android.mdx.contentprovider/" + TABLE_NAME);

    public static final String BANNER_URL = "bannerUrl";
    public static final String THUMBNAIL_URL = "thumbnailUrl";
    public static final String RECOVERY_BANNER_URL = "recoveryBannerUrl";
    public static final String RECOVERY_THUMBNAIL_URL = "recoveryThumbnailUrl";
    /**
     * Column name constant for characterId, the same column name Appearance uses to link an
     * appearance to its character.
     */
    public static final String CHARCTER_ID = "characterId";
    public static final String DESCRIPTION = "description";
    public static final String AVATAR_SMALL = "avatarSmall";
    public static final String AVATAR_LARGE = "avatarLarge";
    public static final String NAME = "name";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.disney.provider.mdx" +
            "character";
    private static final long serialVersionUID = 6011556865184331737L;
    private String bannerUrl;
    private String thumbnailUrl;
    private String avatarSmall;
    private String avatarLarge;
    private String recoveryBannerUrl;
    private String recoveryThumbnailUrl;
    /**
     * Null until getAppearances loads it or setAppearances assigns it; getContentValues does not
     * write it.
     */
    private Collection<Appearance> appearances;
    private String description;
    private String name;
    private String characterId;

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCharacterId() {
        return characterId;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public Collection<Appearance> getAppearances(Context context) {
        // Caches only a non-null result. When Appearance.getAppearances returns null, because
        // there is no cursor or no rows, the next call queries the provider again.
        if(appearances == null) {
            appearances =  Appearance.getAppearances(context, getCharacterId());
        }
        return appearances;
    }

    public Appearance getAppearanceInPark(Context context, String parkId) {
        Appearance toReturn = null;
        // Called for its side effect of filling the appearances field; the loop below reads the
        // field, not this return value.
        getAppearances(context);
        if(appearances != null) {
            for (Appearance appearance : appearances) {
                // Case-insensitive match on facility id, and the first match wins: with
                // appearances at parks A and B, a parkId of a returns the A appearance. Returns
                // null when nothing matches or nothing was loaded.
                if (appearance.getFacilityId().equalsIgnoreCase(parkId)) {
                    toReturn = appearance;
                    break;
                }
            }
        }
        return toReturn;
    }

    public void setAppearances(Collection<Appearance> appearances) {
        this.appearances = appearances;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRecoveryBannerUrl() {
        return recoveryBannerUrl;
    }

    public void setRecoveryBannerUrl(String recoveryBannerUrl) {
        this.recoveryBannerUrl = recoveryBannerUrl;
    }

    public String getRecoveryThumbnailUrl() {
        return recoveryThumbnailUrl;
    }

    public void setRecoveryThumbnailUrl(String recoveryThumbnailUrl) {
        this.recoveryThumbnailUrl = recoveryThumbnailUrl;
    }

    public Character() {
    }

    /**
     * Constructs a Character from a Cursor.
     *
     * @param cursor the Cursor object
     */
    public Character(Cursor cursor) {
        super(cursor);
        bannerUrl = cursor.getString(cursor.getColumnIndex(BANNER_URL));
        thumbnailUrl = cursor.getString(cursor.getColumnIndex(THUMBNAIL_URL));
        // Reads seven columns; this constructor leaves the recovery URL fields and the appearances
        // cache unset.
        characterId = cursor.getString(cursor.getColumnIndex(CHARCTER_ID));
        description = cursor.getString(cursor.getColumnIndex(DESCRIPTION));
        name = cursor.getString(cursor.getColumnIndex(NAME));
        avatarSmall = cursor.getString(cursor.getColumnIndex(AVATAR_SMALL));
        avatarLarge = cursor.getString(cursor.getColumnIndex(AVATAR_LARGE));
    }

    @Override
    protected void getContentValues(ContentValues cv) {
        cv.put(BANNER_URL, bannerUrl);
        cv.put(THUMBNAIL_URL, thumbnailUrl);
        cv.put(CHARCTER_ID, characterId);
        cv.put(DESCRIPTION, description);
        cv.put(NAME, name);
        cv.put(AVATAR_SMALL, avatarSmall);
        cv.put(AVATAR_LARGE, avatarLarge);
    }

    /**
     * Returns a fresh ContentValues holding the seven persisted columns, filled by the protected
     * overload.
     */
    public ContentValues getContentValues() {
        ContentValues contentValues = new ContentValues();
        getContentValues(contentValues);
        return contentValues;
    }

    @Override
    protected Parcelable getBatchParcelable(ContentValues contentValues, int crudeType) {
        Parcelable parcelable;
        // Only code 1, insert, is supported; other codes throw UnsupportedOperationException.
        switch (crudeType) {
            // insert
            case 1:
                parcelable = (Parcelable) ContentProviderOperation.newInsert(CONTENT_URI)
                        .withYieldAllowed(true).withValues(contentValues).build();
                break;
            default:
                throw new UnsupportedOperationException("Unsupported crude type - "
                        + crudeType);
        }
        return parcelable;
    }

    @Override
    protected Uri getContentUri() {
        return CONTENT_URI;
    }

    @Override
    protected DataProvider getDataProvider(Context context) {
        return new ContentProviderDataSource(context, CONTENT_URI);
    }

    @Override
    protected Collection<? extends AbstractEntity> children() {
        return null;
    }

    /**
     * The selection is _id = ?, so the argument is compared with each row's _id column. The result
     * is null only when no cursor comes back.
     */
    public static Collection<Character> getCharacters(Context ctx, String themeparkId) {

        Cursor c;
        Collection<Character> result = null;
        final String[] selectionArgs = new String[]{themeparkId};
        final ContentProviderDataSource contentProviderDataSource = new ContentProviderDataSource
                (ctx, CONTENT_URI);
        final String selection = String.format(Locale.US, "%s = ?", "_id");

        contentProviderDataSource.setSelection(selection);
        contentProviderDataSource.setSelectionArgs(selectionArgs);
        c = contentProviderDataSource.query();
        if (c != null) {
            result = (Collection<Character>) initFromCursor(ctx, c, Character.class);
        }


        return result;
    }

}
