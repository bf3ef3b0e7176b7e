/*
 * Maps one row of the MenuItems table, tied to its menu by the menuId column, to an entity stored
 * through the content provider at CONTENT_URI. An item can be filled from a cursor row or built
 * through setters. getMenuItemsFrom loads all items of one menu and is what Menu.getMenuItems
 * calls for menus read from the database. An item has no child entities.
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

public class MenuItem extends AbstractEntity {

    public static final Uri CONTENT_URI = Uri.parse("content://com.evtetec.wdpro.android.mdx.contentprovider/MenuItems");

    public static final String TABLE_NAME = "MenuItems";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.disney.provider.mdxmenuitems";

    public static final String PRICE = "price";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String MENU_ID = "menuId";
    public static final String GROUP_NAME = "groupName";

    private static final long serialVersionUID = -8452072685460131320L;

    private String price;
    private String name;
    private String description;
    private String menuId;
    private String groupName;

    public MenuItem() {
        super();
    }

    public MenuItem(Cursor cursor) {
        super(cursor);
        // Each column is found by name, so the cursor must carry all five columns.
        name = cursor.getString(cursor.getColumnIndex(NAME));
        price = cursor.getString(cursor.getColumnIndex(PRICE));
        groupName = cursor.getString(cursor.getColumnIndex(GROUP_NAME));
        description = cursor.getString(cursor.getColumnIndex(DESCRIPTION));
        menuId = cursor.getString(cursor.getColumnIndex(MENU_ID));
    }

    @Override
    protected void getContentValues(ContentValues values) {
        // No id column is written, unlike Menu; only the five data columns go into the row.
        values.put(PRICE, price);
        values.put(NAME, name);
        values.put(GROUP_NAME, groupName);
        values.put(DESCRIPTION, description);
        values.put(MENU_ID, menuId);
    }

    @Override
    protected String getUniqueKey() {
        // Concatenation without a separator: group "Desserts" with name "Cake" gives
        // "DessertsCake", and a null part turns into the text "null".
        return groupName + name;
    }

    @Override
    protected DataProvider getDataProvider(Context ctx) {
        return new ContentProviderDataSource(ctx, CONTENT_URI);
    }

    @Override
    protected Parcelable getBatchParcelable(ContentValues values, int index) {
        switch (index) {
            // As in Menu, index 1 alone builds a yield-allowed insert; any other index throws
            // UnsupportedOperationException.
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
        // Returns null rather than an empty collection.
        return null;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public static Collection<MenuItem> getMenuItemsFrom(Context ctx, String menuId) {
        final String[] selectionArgs = { menuId };
        ContentProviderDataSource provider = new ContentProviderDataSource(ctx, CONTENT_URI);
        // Locale.US keeps the formatted selection fixed as "menuId = ?", and the id goes in as a
        // bound argument rather than into the SQL text.
        provider.setSelection(String.format(Locale.US, "%s = ?", MENU_ID));
        provider.setSelectionArgs(selectionArgs);

        Cursor cursor = provider.query();

        // When the provider returns no cursor the result is null, not an empty collection.
        // Otherwise initFromCursor turns the rows into MenuItem objects, and the result is cast.
        return cursor != null ? (Collection<MenuItem>) initFromCursor(ctx, cursor, MenuItem.class) : null;
    }

    @Deprecated
    public ContentValues getContentValues(){
        // Wraps the protected overload, as Menu does, so that MenuDAO.insertMenu can pass a ready
        // ContentValues to SQLiteDatabase.insert.
        final ContentValues contentValues = new ContentValues();
        getContentValues(contentValues);
        return contentValues;
    }

}
