/*
 * Turns every row of a facet cursor into a Facet, reading its id, category and value columns by
 * name.
 */
package com.evtetec.wdpro.android.mdx.dao.mapper;

import android.database.Cursor;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper class for cursor to Facet
 */
final public class FacetDataMapper {

  /**
   * Reads rows from just after the cursor's current position, so a fresh cursor yields all rows; a
   * null cursor yields an empty list.
   */
  public static List<Facet> createModelListFromCursor(Cursor cursor) {
    List<Facet> modelList = new ArrayList<Facet>();
    if (cursor != null) {
      while (cursor.moveToNext()) {
        Facet model = null;
        if (cursor != null) {
          model = new Facet();

          // Each of these three columns must be in the cursor's projection.
          model.setUrlFriendlyId(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityFacetColumn.FACET_ID.columnName)));
          model.setCategory(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityFacetColumn.FACET_CATEGORY.columnName)));
          model.setValue(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityFacetColumn.FACET_VALUE.columnName)));
        }
        modelList.add(model);
      }
    }
    return modelList;
  }
}
