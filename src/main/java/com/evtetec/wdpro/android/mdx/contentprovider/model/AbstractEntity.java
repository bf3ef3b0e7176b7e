package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.ContentProviderDataSource;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.DataProvider;
import com.evtetec.wdpro.dlog.DLog;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class AbstractEntity implements Serializable {

  private static final String TAG = AbstractEntity.class.getSimpleName();
  private static final long serialVersionUID = 1L;
  public static final String CONTENT_URL = "CONTENT_URL";

  public static final String _ID = "_id";
  public static final String ID = "id";

  public static final String TYPE = "type";

  private long _id = -1;
  private String id = "";

  private static final String ENTITY_TYPE = "entityType=";

  AbstractEntity() {

  }

  /**
   * Initialize persistent property values from cursor.
   * 
   * @param cursor
   *          the cursor to read from; must not be null
   */
  public AbstractEntity(Cursor cursor) {

    if (cursor == null) {
      throw new NullPointerException("AbstractEntity Failed to initialize Facility -cursor cannot be null");
    }

    // An empty cursor leaves _id at -1 and id as an empty string.
    if (cursor.getCount() != 0) {
      // Reads the current row, and moves to the first row only if the cursor is not yet
      // positioned.
      if (cursor.isBeforeFirst()) {
        cursor.moveToFirst();
      }
      _id = cursor.getLong(cursor.getColumnIndex(_ID));
      int idx = cursor.getColumnIndex(ID);
      // The id column is optional: getColumnIndex returns -1 when it is missing, and id then stays
      // empty.
      if (idx != -1) {
        id = cursor.getString(idx);
      }
    }
  }

  public static String getEntityType(String url) {
    String type = null;
    if (!TextUtils.isEmpty(url) && url.contains(ENTITY_TYPE)) {
      // Takes everything after the last marker, so "a?entityType=x" gives "x". Without the marker
      // the result is null.
      type = url.substring(url.lastIndexOf(ENTITY_TYPE) + ENTITY_TYPE.length(), url.length());
    }

    return type;
  }

  /**
   * Builds one entity per row through the type's Cursor constructor and always closes the cursor.
   */
  public static List<? extends AbstractEntity> initFromCursor(Cursor cursor, Class<? extends AbstractEntity> type) {

    List<AbstractEntity> entities = new ArrayList<AbstractEntity>();

    try {
      if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {

        cursor.moveToFirst();
        do {
          Constructor<? extends AbstractEntity> contractor = type.getDeclaredConstructor(Cursor.class);
          AbstractEntity newInstance = contractor.newInstance(cursor);
          entities.add(newInstance);

        } while (cursor.moveToNext());
      }

    } catch (NoSuchMethodException e) {

      // With no Cursor constructor the first row fails, so this logs the error and returns an
      // empty list.
      DLog.e("Cursor.class is not found in the construct," + "Failed to initialize from constructor : %s",
          e.getMessage());
    } catch (Exception e) {
      // Any other failure, including one thrown inside the constructor, is rethrown unchecked.
      throw new RuntimeException("Failed to initialize from constructor", e);
    } finally {
      // The cursor is closed here whatever happened, so callers must not use it afterwards.
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }

    return entities;
  }

  /**
   * The same as {@link #initFromCursor(Cursor, Class)}, typed by the entity class. The context is
   * the one the caller reads with; the rows come from the cursor alone.
   */
  @SuppressWarnings("unchecked")
  public static <T extends AbstractEntity> List<T> initFromCursor(Context context, Cursor cursor, Class<T> type) {
    return (List<T>) initFromCursor(cursor, type);
  }

  /**
   * Adds the entities of the collection to the list; a null collection adds nothing.
   */
  protected static void addSafely(List<AbstractEntity> list, Collection<? extends AbstractEntity> entities) {
    if (entities != null) {
      list.addAll(entities);
    }
  }

  /**
   * The content URI of the entity's table.
   */
  protected Uri getContentUri() {
    throw new UnsupportedOperationException(getClass().getSimpleName() + " has no content URI");
  }

  /**
   * Puts the persistent values of the entity into the given values.
   */
  protected void getContentValues(ContentValues values) {
    values.put(ID, id);
  }

  /**
   * The data source that reads and writes the entity's table.
   */
  protected DataProvider getDataProvider(Context context) {
    return new ContentProviderDataSource(context, getContentUri());
  }

  /**
   * The key that tells two rows of the entity apart; the id by default.
   */
  protected String getUniqueKey() {
    return id;
  }

  /**
   * The batch operation that writes the values; only {@link DataProvider#TYPE_INSERT} is made here.
   */
  protected Parcelable getBatchParcelable(ContentValues values, int crudType) {
    if (crudType != DataProvider.TYPE_INSERT) {
      throw new UnsupportedOperationException("Unsupported crude type - " + crudType);
    }
    return ContentProviderOperation.newInsert(getContentUri()).withYieldAllowed(true).withValues(values).build();
  }

  /**
   * The entities stored with this one; none by default.
   */
  protected Collection<? extends AbstractEntity> children() {
    return Collections.emptyList();
  }

  /**
   * @return the id
   */
  public String getId() {
    return id;
  }

  /**
   * @param id
   *          the id to set
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * @return the _id
   */
  public long get_id() {
    return _id;
  }

  /**
   * @param _id
   *          the _id to set
   */
  public void set_id(long _id) {
    this._id = _id;
  }

}
