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

/**
 * Used to store the phones associated to a Facility.
 */
public class Phone extends AbstractEntity {

   public static final String TABLE_NAME = "Phones";
   public static final String TYPE = "type";
   public static final String NUMBER = "number";
   public static final String FACILITY_ID = "facilityId";
   public static final Uri CONTENT_URI = Uri.parse("content://com.evtetec.wdpro.android.mdx.contentprovider/Phones");
   public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.disney.provider.mdxphone";


   private static final String TAG = "MdxPhone";

   private static final long serialVersionUID = -7880786542277448727L;

   private String type;

   private String number;

   private String facilityId;


   /**
    * Constructor does nothing.
    */
   public Phone() {
      super();
   }

   /**
    * Constructor.
    * 
    * @param c the Cursor from wich to create the Phone object.
    */
   public Phone(Cursor c) {
      // The base class reads its columns first; the cursor must also contain the type, number and
      // facilityId columns.
      super(c);
      this.type = c.getString(c.getColumnIndex(TYPE));
      this.number = c.getString(c.getColumnIndex(NUMBER));
      this.facilityId = c.getString(c.getColumnIndex(FACILITY_ID));

   }

   @Override
   protected Uri getContentUri() {
      return CONTENT_URI;
   }

   /**
    * @return the type
    */
   public String getType() {
      return type;
   }

   /**
    * @param type the type to set
    */
   public void setType(String type) {
      this.type = type;
   }

   /**
    * @return the number
    */
   public String getNumber() {
      return number;
   }

   /**
    * @param number the number to set
    */
   public void setNumber(String number) {
      this.number = number;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected void getContentValues(ContentValues value) {
      value.put(TYPE, this.type);
      value.put(NUMBER, this.number);
      value.put(FACILITY_ID, this.facilityId);
   }

   /**
    * Method to obtain the facilityId to which this phone associated. This value is taken from the facility.
    * 
    * @return the facilityId
    */
   public String getFacilityId() {
      return facilityId;
   }

   /**
    * Method to set the facilityId into which this phone is associated.
    * 
    * @param facilityId the facilityId to set
    */
   public void setFacilityId(String facilityId) {
      this.facilityId = facilityId;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected DataProvider getDataProvider(Context context) {
      // Reads and writes go through the same content URI used for queries and batch inserts.
      return new ContentProviderDataSource(context, CONTENT_URI);
   }

   /**
    * Method to obtain all phones from the provider that match the given facilityId.
    * 
    * @param ctx - The context.
    * @param facilityId - The facility primary key.
    * @return a Collection of phones for this facilityId.
    */
   public static Collection<Phone> getPhonesFrom(Context ctx, String facilityId) {
      // The facilityId is bound as a selection argument, not written into the selection text.
      String[] args = { facilityId };

      ContentProviderDataSource dataSource = new ContentProviderDataSource(ctx, CONTENT_URI);
      // Builds the selection "facilityId = ?"; Locale.US keeps the formatting independent of the
      // device locale.
      dataSource.setSelection(String.format(Locale.US, "%s = ?", FACILITY_ID));
      dataSource.setSelectionArgs(args);

      // Stays null when the query returns no cursor, so callers get null rather than an empty
      // collection.
      Collection<Phone> phones = null;

      Cursor cursor = dataSource.query();
      if (cursor != null) {
         phones = (Collection<Phone>) initFromCursor(ctx, cursor, Phone.class);
      }

      return phones;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected String getUniqueKey() {
      // The key is number followed directly by facilityId with no separator, e.g. "5551234" and
      // "42" give "555123442"; a null field adds the text "null".
      return this.number + this.facilityId;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected Parcelable getBatchParcelable(ContentValues value, int crudType) {
      // Only crudType 1 is handled, as an insert into CONTENT_URI that allows the batch to yield
      // after it; any other value throws UnsupportedOperationException.
      switch (crudType) {
         case 1:
            return ContentProviderOperation.newInsert(CONTENT_URI).withYieldAllowed(true).withValues(value)
                     .build();
         default:
            throw new UnsupportedOperationException("Unsupported crude type - " + crudType);
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected Collection<? extends AbstractEntity> children() {
      // Phones have no child entities; this returns null, not an empty collection.
      return null;
   }
}
