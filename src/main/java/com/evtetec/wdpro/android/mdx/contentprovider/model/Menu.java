/*
 * Maps one row of the Menus table to an entity that the base class stores through the content
 * provider at CONTENT_URI. A new Menu collects its MenuItem children in memory through addMenuItem
 * and hands them to the base class through children(). A Menu read from a cursor starts with no
 * item list and loads its items from the provider on the first getMenuItems call.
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
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Menu extends AbstractEntity {

    public static final Uri CONTENT_URI = Uri.parse("content://com.evtetec.wdpro.android.mdx.contentprovider/Menus");

    public static final String TABLE_NAME = "Menus";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.disney.provider.mdxmenu";

    public static final String NAME = "name";
    public static final String FACILITY_ID = "facilityId";

    private static final long serialVersionUID = 1L;

    private String name;
    private String facilityId;
    private Collection<MenuItem> menuItems;

    // Default constructor
    public Menu() {
        super();
        // Only this constructor creates the in-memory item list. The cursor constructor leaves it
        // null so that getMenuItems knows to load from the provider.
        menuItems = Lists.newArrayList();
    }

    public Menu(Cursor cursor) {
        super(cursor);
        // Column indexes are looked up by name, so the cursor must include the name and facilityId
        // columns.
        name = cursor.getString(cursor.getColumnIndex(NAME));
        facilityId = cursor.getString(cursor.getColumnIndex(FACILITY_ID));
    }

    @Override
    protected void getContentValues(ContentValues values) {
        // Unlike MenuItem, the entity id is written too, under the column "id".
        values.put("id", getId());
        values.put(FACILITY_ID, facilityId);
        values.put(NAME, name);
    }

    @Override
    protected String getUniqueKey() {
        // Plain concatenation with no separator: facilityId "F1" and name "Lunch" give "F1Lunch",
        // and a null part becomes the text "null".
        return facilityId + name;
    }

    @Override
    protected DataProvider getDataProvider(Context ctx) {
        return new ContentProviderDataSource(ctx, CONTENT_URI);
    }

    @Override
    protected Parcelable getBatchParcelable(ContentValues values, int index) {
        switch (index) {
            // Index 1 is the only supported batch type and builds an insert that lets the batch
            // yield at this step; any other index throws.
            case 1:
                return ContentProviderOperation.newInsert(CONTENT_URI).withYieldAllowed(true).withValues(values).build();
            default:
                throw new UnsupportedOperationException("Unsupported crude type - " + index);
        }
    }

    @Override
    protected Uri getContentUri() {
        return CONTENT_URI;
    }

    @Override
    protected Collection<? extends AbstractEntity> children() {
        List<AbstractEntity> list = new ArrayList<AbstractEntity>();
        addSafely(list, menuItems);
        return list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public void addMenuItem(MenuItem menuItem) {
        this.menuItems.add(menuItem);
    }

    public Collection<MenuItem> getMenuItems(Context ctx) {
        // Null only for cursor-built menus. The loaded result is cached in the field; if the
        // provider returned no cursor the field stays null, and the next call queries again.
        if (this.menuItems == null) {
            this.menuItems = MenuItem.getMenuItemsFrom(ctx, this.getId());
        }
        return this.menuItems;
    }

    @Deprecated
    public ContentValues getContentValues(){
        final ContentValues contentValues = new ContentValues();
        // Fills a fresh ContentValues through the protected overload so that MenuDAO can insert
        // the row directly.
        getContentValues(contentValues);
        return contentValues;
    }
}
