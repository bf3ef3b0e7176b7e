/*
 * Maps one row of the Ancestors content-provider table, which pairs a facility id with an ancestor
 * facility id plus a type and title. Rows are read through the Cursor constructor, written back
 * through getContentValues, and queued as insert operations by getBatchParcelable. Those methods,
 * along with getDataProvider and getContentUri, all share the single CONTENT_URI. The static
 * getAncestorsFrom query returns every row whose facilityId matches, turning the cursor into
 * entities through the inherited initFromCursor.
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
import java.util.Locale;

public class Ancestor extends AbstractEntity {
    public static final String TABLE_NAME = "Ancestors";
    /**
     * Built from the provider authority plus TABLE_NAME, so it ends in /Ancestors; every read and
     * write in this class goes through this URI.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.evtetec.wdpro.android.mdx.contentprovider/" + TABLE_NAME);
    public static final String FACILITY_ID = "facilityId";
    public static final String ANCESTOR_FACILITY_ID = "ancestorId";
    /**
     * The two literals join with no separator, giving a MIME type that ends in mdxancestor.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.disney.provider.mdx" +
            "ancestor";
    public static final String ANCESTOR_WATER_PARK = "ancestorWaterPark";
    public static final String ANCESTOR_DESTINATION = "ancestorDestination";
    public static final String ANCESTOR_ENTERTAINMENT_VENUE = "ancestorEntertainmentVenue";
    public static final String ANCESTOR_LAND = "ancestorLand";
    public static final String ANCESTOR_THEME_PARK = "ancestorThemePark";
    public static final String ANCESTOR_RESORT_AREA = "ancestorResortArea";
    public static final String ANCESTOR_RESORT = "ancestorResort";
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    private static final long serialVersionUID = -4956301212504402470L;
    private String facilityId;
    private String ancestorFacilityId;
    private String type;
    private String title;

    /**
     * Default constructor
     *
     */
    public Ancestor() {

    }

    /**
     * Constructs an Ancestor from a Cursor.
     *
     * @param c the Cursor object
     */
    public Ancestor(Cursor c) {
        // The superclass reads its own columns first; each getColumnIndex call below looks the
        // column up by name, so the cursor's projection must include it.
        super(c);
        facilityId = c.getString(c.getColumnIndex(FACILITY_ID));
        ancestorFacilityId = c.getString(c.getColumnIndex(ANCESTOR_FACILITY_ID));
        type = c.getString(c.getColumnIndex(TYPE));
        title = c.getString(c.getColumnIndex(TITLE));
    }

    @Override
    protected void getContentValues(ContentValues cv) {
        cv.put(FACILITY_ID, facilityId);
        cv.put(ANCESTOR_FACILITY_ID, ancestorFacilityId);
        cv.put(TYPE, type);
        cv.put(TITLE, title);
    }

    @Override
    protected String getUniqueKey() {
        // Plain string concatenation: facility 12 with ancestor 345 yields the key 12345, and a
        // null id contributes the text null.
        return facilityId + ancestorFacilityId;
    }

    @Override
    protected DataProvider getDataProvider(Context context) {
        return new ContentProviderDataSource(context, CONTENT_URI);
    }

    @Override
    protected Parcelable getBatchParcelable(ContentValues cv, int crudeType) {
        Parcelable parcelable;
        // Only code 1, insert, is handled; any other code throws UnsupportedOperationException, so
        // updates or deletes for this entity can't be queued here.
        switch (crudeType) {
            // insert
            case 1:
                // ContentProviderOperation implements Parcelable, so the cast holds; yield is
                // allowed so a long batch may let other work run between operations.
                parcelable = (Parcelable) ContentProviderOperation.newInsert(CONTENT_URI)
                        .withYieldAllowed(true).withValues(cv).build();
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
    protected Collection<? extends AbstractEntity> children() {
        // Returns null rather than an empty collection, because an ancestor row owns no child
        // entities.
        return null;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getAncestorFacilityId() {
        return ancestorFacilityId;
    }

    public void setAncestorFacilityId(String ancestorFacilityId) {
        this.ancestorFacilityId = ancestorFacilityId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static Collection<Ancestor> getAncestorsFrom(
            Context ctx,
            String facilityId) {
        final String[] selectionArgs = new String[]{facilityId};
        ContentProviderDataSource source = new ContentProviderDataSource(ctx, CONTENT_URI);
        // Builds the selection facilityId = ? and binds the id as an argument, so the id is never
        // pasted into the SQL text.
        final String selection = String.format(Locale.US, "%s = ?", FACILITY_ID);
        source.setSelection(selection);
        source.setSelectionArgs(selectionArgs);

        Cursor c;
        Collection<Ancestor> result = null;
        c = source.query();

        // The result stays null only when query returns no cursor; an empty cursor is still handed
        // to initFromCursor.
        if (c != null) {
            result = (Collection<Ancestor>) initFromCursor(ctx, c, Ancestor.class);
        }
        return result;
    }
}
