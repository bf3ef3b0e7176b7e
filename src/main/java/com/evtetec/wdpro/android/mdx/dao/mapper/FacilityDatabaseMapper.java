package com.evtetec.wdpro.android.mdx.dao.mapper;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility.Ancestor;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.GuestServiceFacilityType;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.evtetec.wdpro.android.mdx.db.TableDefinition.VirtualFacilityColumn;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

final public class FacilityDatabaseMapper {

  /**
   * Fills the facility from the current cursor row. If facet columns are present, the following rows of the
   * same facility are read as well to collect its facets.
   *
   * @param cursor cursor positioned on the facility row
   * @param facility facility to fill
   * @param cachedFacet cache of already built facets; required when the cursor holds facets
   */
  public static void createModelfromCursor(Cursor cursor, Facility facility, Map<String, Facet> cachedFacet) {
    // With a null cursor the facility is left exactly as passed in.
    if (cursor != null) {
      // set id of facility
      if (cursor.getColumnIndex(BaseColumns._ID) != -1) {
        // The _ID column is optional, so projections without it can still be mapped.
        facility.set_id(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
      }
      // Every column below except _ID is looked up by its qualified alias name, so the query
      // projection must use those aliases.
      facility.setId(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.FACILITY_ID.getQualifiedAltColumnName())));
      facility.setName(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.NAME.getQualifiedAltColumnName())));

      // load facilityType
      String type = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.TYPE.getQualifiedAltColumnName()));
      if (type != null) {
        final FacilityType facilityType = FacilityType.lookup(type);
        facility.setFacilityType(facilityType);
      }

      // Set the guest service facility type looked up by the facility id
      GuestServiceFacilityType guestServiceFacilityType = GuestServiceFacilityType.lookup(facility.getId());
      facility.setGuestServiceFacilityType(guestServiceFacilityType);

      // Only a stored value of exactly 1 counts as FastPass+; any other number gives false.
      facility.setFastPassPlus(cursor.getLong(cursor.getColumnIndex(TableDefinition.FacilityColumn.FASTPASS_PLUS.getQualifiedAltColumnName())) == 1);

      facility.setSmallThumbUrl(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.SMALL_THUMB.getQualifiedAltColumnName())));
      facility.setDetailImageUrl(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.DETAIL_IMAGE.getQualifiedAltColumnName())));
      facility.setDescription(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.DESCRIPTION.getQualifiedAltColumnName())));
      facility.setAncestorDestinationId(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ANCESTOR_DESTINATION_ID.getQualifiedAltColumnName())));
      facility.setSponsorName(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.SPONSOR_NAME.getQualifiedAltColumnName())));
      facility.setAncestorFacility(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ANCESTOR_FACILITY.getQualifiedAltColumnName())));
      facility.setAncestorFacilityType(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ANCESTOR_FACILITY_TYPE.getQualifiedAltColumnName())));
      facility.setPrimaryLocationLatitude(cursor.getDouble(cursor.getColumnIndex(TableDefinition.FacilityColumn.PRIMARY_LOCATION_LAT.getQualifiedAltColumnName())));
      facility.setPrimaryLocationLongitude(cursor.getDouble(cursor.getColumnIndex(TableDefinition.FacilityColumn.PRIMARY_LOCATION_LNG.getQualifiedAltColumnName())));
      facility.setPriceRange(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.PRICE_RANGE.getQualifiedAltColumnName())));
      facility.setAltId(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ALTERNATE_IDENTIFIER.getQualifiedAltColumnName())));
      facility.setResortGrouping(cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.RESORT_GROUPING.getQualifiedAltColumnName())));

      long hasPrepayAvail = cursor.getLong(cursor.getColumnIndex(TableDefinition.ExtraFacilityColumns.PRE_PAID_PRODUCT.column));
      // Any positive value marks prepayment as required; zero or a negative value does not.
      facility.setPrepayRequired(hasPrepayAvail > 0);

      // add ancestors
      Map<Ancestor.AncestorType, Ancestor> ancestorMap = Maps.newHashMap();

      // get the ancestor values
      String ancestorLandId = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ANCESTOR_LAND.getQualifiedAltColumnName()));
      String ancestorThemeParkId = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ANCESTOR_THEME_PARK.getQualifiedAltColumnName()));
      String ancestorWaterParkId = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ANCESTOR_WATER_PARK.getQualifiedAltColumnName()));
      String ancestorResortId = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ANCESTOR_RESORT.getQualifiedAltColumnName()));
      String ancestorEntertainmentVenueId = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ANCESTOR_ENTERTAINMENT_VENUE.getQualifiedAltColumnName()));
      String ancestorResortAreaId = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ANCESTOR_RESORT_AREA.getQualifiedAltColumnName()));
      String ancestorDestinationId = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.ANCESTOR_DESTINATION.getQualifiedAltColumnName()));

      // get the ancestor names
      String ancestorLandName = cursor.getString(cursor.getColumnIndex(VirtualFacilityColumn.ANCESTOR_LAND_NAME.getColumnName()));
      String ancestorThemeParkName = cursor.getString(cursor.getColumnIndex(VirtualFacilityColumn.ANCESTOR_THEME_PARK_NAME.getColumnName()));
      String ancestorWaterParkName = cursor.getString(cursor.getColumnIndex(VirtualFacilityColumn.ANCESTOR_WATER_PARK_NAME.getColumnName()));
      String ancestorResortName = cursor.getString(cursor.getColumnIndex(VirtualFacilityColumn.ANCESTOR_RESORT_NAME.getColumnName()));
      String ancestorEntertainmentVenueName = cursor.getString(cursor.getColumnIndex(VirtualFacilityColumn.ANCESTOR_ENTERTAINMENT_VENUE_NAME.getColumnName()));
      String ancestorResortAreaName = cursor.getString(cursor.getColumnIndex(VirtualFacilityColumn.ANCESTOR_RESORT_AREA_NAME.getColumnName()));
      String ancestorDestinationName = cursor.getString(cursor.getColumnIndex(VirtualFacilityColumn.ANCESTOR_DESTINATION_NAME.getColumnName()));

      // For every ancestor id that is present, a new Ancestor object is created and added to the map under its type
      insertFacilityIntoMapIfNotEmpty(ancestorMap, ancestorLandId, ancestorLandName, Ancestor.AncestorType.ANCESTOR_LAND);
      insertFacilityIntoMapIfNotEmpty(ancestorMap, ancestorThemeParkId, ancestorThemeParkName, Ancestor.AncestorType.ANCESTOR_THEME_PARK);
      insertFacilityIntoMapIfNotEmpty(ancestorMap, ancestorWaterParkId, ancestorWaterParkName, Ancestor.AncestorType.ANCESTOR_WATER_PARK);
      insertFacilityIntoMapIfNotEmpty(ancestorMap, ancestorResortId, ancestorResortName, Ancestor.AncestorType.ANCESTOR_RESORT);
      insertFacilityIntoMapIfNotEmpty(ancestorMap, ancestorEntertainmentVenueId, ancestorEntertainmentVenueName, Ancestor.AncestorType.ANCESTOR_ENTERTAINMENT_VENUE);
      insertFacilityIntoMapIfNotEmpty(ancestorMap, ancestorResortAreaId, ancestorResortAreaName, Ancestor.AncestorType.ANCESTOR_RESORT_AREA);
      insertFacilityIntoMapIfNotEmpty(ancestorMap, ancestorDestinationId, ancestorDestinationName, Ancestor.AncestorType.ANCESTOR_DESTINATION);

      // set map to facility object
      facility.setAncestorMap(ancestorMap);

      // Check Facets
      if (cursor.getColumnIndex(TableDefinition.FacilityFacetColumn.FACILITY_ID.getQualifiedAltColumnName()) != -1
              && cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityFacetColumn.FACET_CATEGORY.getQualifiedAltColumnName())) != null
              && cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityFacetColumn.FACET_ID.getQualifiedAltColumnName())) != null) {
        // The cache lets the same category and id pair map to one shared Facet instance across
        // facilities and calls.
        if (cachedFacet == null) {
          throw new IllegalArgumentException("Init cachedFacet Map");
        }

        /*
         * The facets of one facility are spread over consecutive rows, grouped by category.
         * Starting with the facet of the current row, facets are collected per category into a list,
         * and each finished list is put into the facet map under its category.
         * If the row right after the first one belongs to another facility, the cursor is moved back one row.
         */

        // Facets
        String facilityId = cursor
                .getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.FACILITY_ID.getQualifiedAltColumnName()));
        String initFacetCategory;

        // ImmutableMap.Builder rejects duplicate keys when built. Each category must therefore
        // appear as one unbroken run of rows for this facility, or build() throws.
        ImmutableMap.Builder<String, List<Facet>> mapBuilder = ImmutableMap.<String, List<Facet>>builder();
        // The current row's facet always starts the first category list.
        Facet initFacet = getFacet(cursor, cachedFacet);
        initFacetCategory = initFacet.getCategory();
        ImmutableList.Builder<Facet> listBuilder = ImmutableList.<Facet>builder();
        boolean isSameCategory = true;
        boolean isSameFacility = true;
        boolean shouldContinue = true;

        // lets add first for sure
        listBuilder.add(initFacet);
        // If there is no next row, the facility has exactly this one facet and the cursor is left
        // past the last row.
        if (cursor.moveToNext()) {
          isSameFacility = isSameFacility(facilityId, cursor);
          isSameCategory = isSameFacetCategory(initFacetCategory, cursor);

          // When this loop ends, the cursor rests on the first row of another facility or past the
          // last row.
          if (isSameFacility) {
            do {
              Facet returnFacet = getFacet(cursor, cachedFacet);
              if (isSameCategory) {
                listBuilder = listBuilder.add(returnFacet);
                do {
                  shouldContinue = cursor.moveToNext();
                  if (shouldContinue) {
                    isSameFacility = isSameFacility(facilityId, cursor);
                    isSameCategory = isSameFacetCategory(initFacetCategory, cursor);
                    returnFacet = getFacet(cursor, cachedFacet);
                    if (isSameFacility && isSameCategory) {
                      listBuilder = listBuilder.add(returnFacet);
                    }
                  }
                } while (shouldContinue && isSameFacility && isSameCategory);
              }
              if (!shouldContinue || !isSameFacility) {
                break;
              }

              // We need to add what we have accumulated!
              // Because we are on new row, current facet becomes new "header" place-hold on the builder
              // Change init category to this facet category (i.e. ready for next category)
              mapBuilder.put(initFacetCategory, listBuilder.build());
              // A fresh builder is needed because the previous one has already been built into the
              // map.
              listBuilder = ImmutableList.builder();
              initFacetCategory = returnFacet.getCategory();

              // Important that current listbuilder is built with first facet, facet under "this" category!
              listBuilder.add(returnFacet);
              /**Next row.**/
              shouldContinue = cursor.moveToNext();
              if (shouldContinue) {
                isSameFacility = isSameFacility(facilityId, cursor);
                isSameCategory = isSameFacetCategory(initFacetCategory, cursor);
              }
            } while (shouldContinue && isSameFacility);
            mapBuilder.put(initFacetCategory, listBuilder.build());
            if (shouldContinue) {
              cursor.moveToPrevious();
            }
          }
          else {
            mapBuilder.put(initFacetCategory, listBuilder.build());
            // Steps back onto this facility's last row, so the caller's next moveToNext lands on
            // the other facility's first row.
            cursor.moveToPrevious();
          }
        }
        else {
          // The cursor had no further rows, so the single facet forms the only category.
          mapBuilder.put(initFacet.getCategory(), listBuilder.build());
        }

        facility.setFacets(mapBuilder.build());
      }
    }
  }

  /**
   * A null facility id on the next row counts as a different facility. The current id must not be
   * null.
   */
  private static boolean isSameFacility(final String currentFacilityId, final Cursor cursor) {
    String nextFacilityIdRow = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityFacetColumn.FACILITY_ID.getQualifiedAltColumnName()));
    return currentFacilityId.equals(nextFacilityIdRow);
  }

  private static boolean isSameFacetCategory(final String currentCategory, final Cursor cursor) {
    String nextFacetCategory = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityFacetColumn.FACET_CATEGORY.getQualifiedAltColumnName()));
    // A null category on the next row counts as a different category.
    return currentCategory.equals(nextFacetCategory);
  }

  private static Facet getFacet(Cursor cursor, Map<String, Facet> cachedFacet) {
    // The cache key is category followed by facet id with no separator. For example, category
    // "cuisine" and id "bbq" give the key "cuisinebbq".
    String facetId = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityFacetColumn.FACET_CATEGORY.getQualifiedAltColumnName()))
            + cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityFacetColumn.FACET_ID.getQualifiedAltColumnName()));
    Facet returnFacet = cachedFacet.get(facetId);
    if (returnFacet == null) {
      // Built from the cursor's current row only on a cache miss; later rows with the same key
      // reuse this instance.
      returnFacet = new Facet(cursor);
      cachedFacet.put(facetId, returnFacet);
    }
    return returnFacet;
  }


  /**
   * If the ancestor id is present, a new Ancestor object is created and added to the map under its type
   * @param ancestorMap map to which will be inserted the new Ancestor object
   * @param id id of the ancestor; nothing is inserted if it is null or empty
   * @param name name of the ancestor used to create the new Ancestor object
   * @param type type of the ancestor used to create the new Ancestor object
   */
  private static void insertFacilityIntoMapIfNotEmpty(Map<Ancestor.AncestorType, Ancestor> ancestorMap,
                                                      String id,
                                                      String name,
                                                      Ancestor.AncestorType type) {
    // An empty id is treated the same as a missing one.
    if (!Strings.isNullOrEmpty(id)) {
      ancestorMap.put(type, new Ancestor(id, name, type));
    }
  }
}
