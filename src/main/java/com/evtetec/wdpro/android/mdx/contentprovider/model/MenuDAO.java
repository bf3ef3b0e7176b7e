/*
 * Reads and writes the Menus and MenuItems tables directly through SQLiteDatabase rather than
 * through the content provider. Lookups share a readable database that is opened on first use and
 * cached in db, while insertMenu opens its own writable handle. The injected context must be set
 * before any method runs.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;
import com.evtetec.wdpro.dlog.DLog;

import java.util.List;

import javax.inject.Inject;

public class MenuDAO {
    private String HAS_MENU_SQL = "select facilityId from menus where facilityId = ?";
    /**
     * The inner join drops menus without items, and grouping by m.id leaves one row per menu,
     * ordered by menu name.
     */
    private String MENUS_BY_FACILITY_ID = "select m._id, m.name, mi.menuId from menus m inner join menuitems mi on m.id = mi.menuId where m.facilityId = ? group by m.id order by m.name";
    /**
     * Items come back sorted by groupName, so the rows of one group sit together.
     */
    private String MENU_ITEMS_BY_MENU_ID = "select m.id, mi.groupName, mi.price, mi.name, mi.description from menus m inner join menuitems mi on m.id = mi.menuId where m.id = ? order by mi.groupName";

    @Inject
    public Context context;
    /**
     * Public and not set by injection; when left null, getDb fills it on first use.
     */
    public SQLiteDatabase db;

    private SQLiteDatabase getDb() {
        if (db == null) {
            db = MainSqliteOpenHelper.getInstance(context).getReadableDatabase();
        }
        return db;
    }

    public boolean hasMenu(String id) {
        boolean hasMenu = false;
        final String[] selectionArgs = { id };
        // True when at least one menu row exists for the facility; the cursor is closed before
        // returning.
        Cursor cursor = getDb().rawQuery(HAS_MENU_SQL, selectionArgs);
        if(cursor != null && cursor.moveToFirst()) {
            hasMenu = true;
        }
        if(cursor != null) {
            cursor.close();
        }
        return hasMenu;
    }

    public Cursor getMenusByFacilityId(String facilityId) {
        final String[] selectionArgs = { facilityId };
        // The returned cursor is open, and the caller must close it.
        return getDb().rawQuery(MENUS_BY_FACILITY_ID, selectionArgs);
    }

    public Cursor getMenuItemsByMenuId(String menuId) {
        final String[] selectionArgs = { menuId };
        return getDb().rawQuery(MENU_ITEMS_BY_MENU_ID, selectionArgs);
    }

    public void insertMenu(final List<Menu> menuList) {
        // A null or empty list does nothing, not even opening a writable database.
        if (menuList != null && menuList.size() > 0) {
            int menuRowsInserted = 0;
            int menuItemRowsInserted = 0;
            SQLiteDatabase db = MainSqliteOpenHelper.getInstance(context).getWritableDatabaseWithoutForeignKeyConstraint();
            for (Menu menu : menuList) {
                // SQLiteDatabase.insert returns -1 on failure, so the counters count only rows
                // actually written, and a failed row does not stop the loop.
                if (db.insert(Menu.TABLE_NAME, null, menu.getContentValues()) != -1) {
                    menuRowsInserted++;
                }
                // For a menu built with the default constructor this is the in-memory list; for a
                // cursor-built menu it is read from the provider.
                for (MenuItem menuItem : menu.getMenuItems(context)) {
                    if (db.insert(MenuItem.TABLE_NAME, null, menuItem.getContentValues()) != -1) {
                        menuItemRowsInserted++;
                    }
                }
            }
            DLog.d("Finished inserting %d menu and %d menuItems", menuRowsInserted, menuItemRowsInserted);
        }
    }
}
