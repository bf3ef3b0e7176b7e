/*
 * Streams a JSON object of facility records from a reader, keyed by facility id, and mirrors it
 * into the local SQLite tables for facilities, locations, phones and facets.
 * parseAndUpdateFacilities walks the object entry by entry, deserializes each facility body with
 * Gson and passes it straight to insertFacilitiesIntoTable. Ids flagged deleted are collected and
 * removed in one pass by deleteFacilities after the stream ends. Each facility is written in its
 * own transaction through prepared statements compiled once per call, so a failing record is
 * rolled back and logged without stopping the rest. Guest-service and entertainment facilities
 * also produce extra point-of-interest rows in the facilities table, which deletion later finds
 * through their ancestor-facility column.
 */
package com.evtetec.wdpro.android.mdx.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;
import com.evtetec.wdpro.android.mdx.db.LocalTableDefinition.FacilityColumn;
import com.evtetec.wdpro.android.mdx.db.TableDefinition.FacilityFacetColumn;
import com.evtetec.wdpro.android.mdx.db.TableDefinition.LocationColumn;
import com.evtetec.wdpro.android.mdx.db.TableDefinition.PhoneColumn;
import com.evtetec.wdpro.android.mdx.sync.SyncReportWriter;
import com.evtetec.wdpro.android.mdx.sync.dto.DescriptionDTO.DescriptionType;
import com.evtetec.wdpro.android.mdx.sync.dto.FacetDTO;
import com.evtetec.wdpro.android.mdx.sync.dto.FacilityDTO;
import com.evtetec.wdpro.android.mdx.sync.dto.MediaDTO.MediaType;
import com.evtetec.wdpro.android.mdx.sync.dto.PhoneDTO;
import com.evtetec.wdpro.android.mdx.sync.dto.RelatedLocationsDTO;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Meant for one reader: parseAndUpdateFacilities consumes the reader, and the counters below are
 * never reset, so a second call on the same instance adds to the earlier totals.
 */
public class FacilityDatabaseHelper {

    /**
     * Boolean key inside each facility entry; when true the entry is counted as cached and its
     * body, if any, is not written.
     */
    private static final String FACILITIES_KEY_CACHE = "cached";

    /**
     * Boolean key marking the entry's id for removal after the whole stream has been read.
     */
    private static final String FACILITIES_KEY_DELETED = "deleted";

    /**
     * Key whose value is the facility body that is deserialized into FacilityDTO.
     */
    private static final String FACILITIES_KEY_FACILITY = "facility";

    /**
     * Expected to sit before the top-level object; parseAndUpdateFacilities advances it but never
     * closes it.
     */
    private JsonReader mReader;

    private Context mContext;

    /**
     * Counts entries handed to insertion, including ones that later fail or are skipped for a
     * missing type, so it can exceed the number of rows actually written.
     */
    private int insertedCount;

    private int deletedCount;

    private int cachedCount;

    /**
     * May be null; every write to it is guarded.
     */
    private SyncReportWriter syncReportWriter;

    public FacilityDatabaseHelper(JsonReader reader, SyncReportWriter syncReportWriter, Context context) {

        this.mReader = reader;
        this.syncReportWriter = syncReportWriter;
        this.mContext = context;
    }

    /**
     * Expects {"<id>": {"cached": bool, "deleted": bool, "facility": {...}}, ...}, and any other
     * key inside an entry is skipped. An IOException ends parsing early and is only logged:
     * facilities written before it stay in the database, the collected deletions are not applied
     * and no summary is written. RuntimeExceptions other than JsonSyntaxException propagate to the
     * caller.
     */
    public void parseAndUpdateFacilities() throws RuntimeException {
        if (syncReportWriter != null) {
            syncReportWriter.writeLine("-----------------------------------------------------------");
            syncReportWriter.writeLine("process facilities response (parse and insert/update/delete)");
            syncReportWriter.writeLine("------------------------------------------------------------");
        }
        try {
            GsonBuilder builder = new GsonBuilder();
            // The custom adapter decides how the facility type field maps to DataFacilityType;
            // insertFacilitiesIntoTable skips any record where that mapping yields null.
            builder.registerTypeAdapter(FacilityDTO.DataFacilityType.class, new EntityTypeEnumAdapter());
            Gson gson = builder.create();
            List<FacilityDTO> updatedFacilities = Lists.newArrayList();
            List<String> deletedFacilities = Lists.newArrayList();
            DLog.d("Starting DB insertion");

            mReader.beginObject();

            String name;
            // Set only when a body fails to parse; it suppresses the closing endObject because the
            // reader is left in the middle of the stream.
            boolean parseError = false;
            facilityLoop:
            while (mReader.hasNext()) {

                // The entry's key is the id used for deletion, independent of any id inside the
                // body.
                String facilityId = mReader.nextName();
                if (syncReportWriter != null) {
                    syncReportWriter.writeLine("Processing facility:" + facilityId);
                }
                // Per-entry flags. Keys may come in any order within an entry, so every decision
                // waits until the entry's object has been fully read.
                boolean cached = false;
                boolean deleted = false;
                FacilityDTO facilityDTO = null;

                mReader.beginObject();

                while (mReader.hasNext()) {

                    name = mReader.nextName();
                    if (name.equals(FACILITIES_KEY_CACHE)) {
                        // nextBoolean requires a JSON boolean; any other token throws
                        // IllegalStateException, which is not caught here and escapes the method.
                        cached = mReader.nextBoolean();
                    } else if (name.equals(FACILITIES_KEY_FACILITY)) {

                        try {
                            // Gson reads the body directly from the shared reader and, on success,
                            // leaves it just past the facility value.
                            facilityDTO = gson.fromJson(mReader, FacilityDTO.class);
                        } catch (JsonSyntaxException ex) {
                            new CrashHelper(mContext).logHandledException(ex);
                            // errored facility, stop processing the remaining ones; the reader
                            // stops inside the failed body, so nothing more is read
                            parseError = true;
                            if (syncReportWriter != null) {
                                syncReportWriter.writeLine("   parse ERROR exception:" + ex.getMessage());
                            }
                            break facilityLoop;
                        }

                    } else if (name.equals(FACILITIES_KEY_DELETED)) {
                        deleted = mReader.nextBoolean();
                    } else {
                        // Unknown keys are skipped whole, nested values included, so the inner
                        // loop stays aligned on the next key.
                        mReader.skipValue();
                    }
                }

                // An entry that is cached and also carries a body is not written. An entry with a
                // body that is also flagged deleted is written now and removed later by
                // deleteFacilities, so deletion wins.
                if (!cached && facilityDTO != null) {
                    insertedCount++;
                    updatedFacilities.add(facilityDTO);
                    if (syncReportWriter != null) {
                        syncReportWriter.writeLine("   parsed:" + facilityDTO.getName());
                    }
                }
                if (cached) {
                    cachedCount++;
                    if (syncReportWriter != null) {
                        syncReportWriter.writeLine("   CACHED");
                    }
                }
                if (deleted) {
                    deletedCount++;
                    deletedFacilities.add(facilityId);
                    if (syncReportWriter != null) {
                        syncReportWriter.writeLine("   DELETED");
                    }
                }

                // Flushing after every entry keeps at most one DTO in memory and writes each
                // facility before the next one is parsed.
                if (updatedFacilities.size() > 0) {
                    insertFacilitiesIntoTable(updatedFacilities);
                    updatedFacilities.clear();
                }

                // Closes the entry's object; this is only valid once the inner loop has consumed
                // every key.
                mReader.endObject();
            }
            if (updatedFacilities.size() > 0) {
                insertFacilitiesIntoTable(updatedFacilities);
            }
            // Deletions run only after all inserts, in one call for the whole set of flagged ids.
            if (deletedFacilities.size() > 0) {
                deleteFacilities(deletedFacilities);
            }
            // Closes the top-level object only when the loop ran to its end, matching the
            // beginObject above.
            if (!parseError) {
                mReader.endObject();
            }
            // The summary is written after a normal finish and also after a parse-error break, but
            // not after an IOException.
            if (syncReportWriter != null) {
                syncReportWriter.writeLine("---------------------------------");
                syncReportWriter.writeLine("COMPLETED");
                syncReportWriter.writeLine("inserted:" + insertedCount);
                syncReportWriter.writeLine("deleted :" + deletedCount);
                syncReportWriter.writeLine("cached  :" + cachedCount);
                syncReportWriter.writeLine("---------------------------------");
            }

        } catch (IOException e) {
            DLog.e(e, "Parsing facilities.");
            if (syncReportWriter != null) {
                syncReportWriter.writeLine("ERROR sync IO exception:" + e.getMessage());
            }
        }
    }

    /**
     * This method inserts the facility data from the network response into SQLite.
     *
     * @param facilities
     *         list of facility objects from the network response
     */
    public void insertFacilitiesIntoTable(final List<FacilityDTO> facilities) {
        // A null list is ignored. An empty list still compiles and closes the statements without
        // writing anything.
        if (facilities != null) {

            MainSqliteOpenHelper openHelper = MainSqliteOpenHelper.getInstance(mContext);
            SQLiteDatabase dbWrite = openHelper.getWritableDatabaseWithoutForeignKeyConstraint();

            // Statements are compiled once per call and reused for every facility; each helper
            // clears bindings before binding, so values from the previous row never carry over.
            SQLiteStatement facilitySqlStatement = dbWrite
                    .compileStatement(TableDefinition.getFacilitySqlInsertStatement());
            SQLiteStatement locationSqlStatement = dbWrite
                    .compileStatement(TableDefinition.getLocationSqlInsertStatement());
            SQLiteStatement phoneSqlStatement = dbWrite.compileStatement(TableDefinition.getPhoneSqlInsertStatement());
            SQLiteStatement facilityFacetSqlStatement = dbWrite
                    .compileStatement(TableDefinition.getFacilityFacetSqlInsertStatement());

            // Each delete statement takes the facility id as its single parameter. It empties a
            // facility's child rows before they are inserted again, so a resync replaces rows
            // instead of appending to them.
            SQLiteStatement locationSqlDeleteStatement = dbWrite
                    .compileStatement(TableDefinition.getLocationsqldeletestatement());
            SQLiteStatement phoneSqlDeleteStatement = dbWrite
                    .compileStatement(TableDefinition.getPhonesqldeletestatement());
            SQLiteStatement facilityFacetSqlDeleteStatement = dbWrite
                    .compileStatement(TableDefinition.getFacilityfacetsqldeletestatement());

            for (FacilityDTO dto : facilities) {
                // One transaction per facility. A RuntimeException below leaves it unmarked, and
                // endTransaction in finally then rolls back every row written for that facility
                // while the loop moves on to the next one.
                dbWrite.beginTransaction();
                try {
                    FacilityDTO.DataFacilityType facilityType = dto.getType();
                    if (facilityType == null) {
                        DLog.w("Facility Id %s is missing facility type", dto.getId());
                        if (syncReportWriter != null) {
                            syncReportWriter.writeLine("   insert ERROR missing facility TYPE");
                        }
                        // continue still runs the finally block, which ends the transaction
                        // without success; nothing has been written at this point.
                        continue;
                    }

                    // The virtual rows below reuse the facility statement after the main row.
                    // insertFacility clears all bindings first, so a previous virtual row's
                    // ancestor-facility values cannot leak into the next facility.
                    insertFacility(facilitySqlStatement, dto);
                    insertLocation(locationSqlStatement, locationSqlDeleteStatement, dto);
                    insertPhone(phoneSqlStatement, phoneSqlDeleteStatement, dto);
                    insertFacilityFacet(facilityFacetSqlStatement, facilityFacetSqlDeleteStatement, dto);

                    // Only these two types fan out into point-of-interest rows: guest services
                    // from their primary locations, entertainment from its vantage points.
                    if (facilityType == FacilityDTO.DataFacilityType.GUEST_SERVICE) {
                        insertVirtualLocationForGuestService(facilitySqlStatement, dto);
                    } else if (facilityType == FacilityDTO.DataFacilityType.ENTERTAINMENT) {
                        insertVirtualLocationForEntertainment(facilitySqlStatement, dto);
                    }
                    dbWrite.setTransactionSuccessful();
                    if (syncReportWriter != null) {
                        syncReportWriter.writeLine("   inserted:" + dto.getName());
                    }
                } catch (RuntimeException ex) {
                    // Wraps the cause with the facility id and name so the logged crash identifies
                    // the record; the wrapper is only logged, never thrown.
                    Exception cloneEx = new FacilitySyncInsertException(String
                            .format("Failed to Sync %s (%s): ", dto.getId(), dto.getName()), ex);
                    new CrashHelper(mContext).logHandledException(cloneEx);
                    if (syncReportWriter != null) {
                        syncReportWriter.writeLine("   insert ERROR exception:" + ex.getMessage());
                    }

                } finally {
                    dbWrite.endTransaction();
                }
            }
            facilitySqlStatement.close();
            locationSqlStatement.close();
            phoneSqlStatement.close();
            facilityFacetSqlStatement.close();
            locationSqlDeleteStatement.close();
            phoneSqlDeleteStatement.close();
            facilityFacetSqlDeleteStatement.close();
        }
    }

    /**
     * Null or empty input returns without touching the database. Two passes run over the
     * facilities table: one removes rows whose own id is listed, and the other removes rows whose
     * ancestor-facility column holds a listed id, which covers the point-of-interest rows that
     * insertVirtualLocation created. Neither pass runs in a transaction, so if the second fails
     * the first stays applied; the failure is logged, not thrown.
     */
    public void deleteFacilities(List<String> deletedFacilityIds) {
        if (deletedFacilityIds == null || deletedFacilityIds.size() == 0) {
            return;
        }
        MainSqliteOpenHelper openHelper = MainSqliteOpenHelper.getInstance(MdxApplication.getGlobalContext());
        SQLiteDatabase dbWrite = openHelper.getWritableDatabase();

        try {
            deleteFacilitiesForTable(dbWrite, "Facilities",
                    FacilityColumn.FACILITY_ID.getColumnName(), deletedFacilityIds);
            deleteFacilitiesForTable(dbWrite, "Facilities",
                    FacilityColumn.ANCESTOR_FACILITY.getColumnName(), deletedFacilityIds);
        } catch (RuntimeException e) {
            String commaSeparatedFacilityIds = Joiner.on(", ").join(deletedFacilityIds);
            Exception cloneE =
                    new RuntimeException(String.format("Failed to Delete facilities %s: ", commaSeparatedFacilityIds), e);
            new CrashHelper(mContext).logHandledException(cloneE);
        }
    }

    private void deleteFacilitiesForTable(SQLiteDatabase dbWrite, String tablename, String columnName,
            List<String> deletedIdList) {
        // Builds a literal IN list so that any number of ids fits one statement. Example: ids
        // ["a", null, "b'c"] give "<column> IN ('a','b''c')". Null ids are dropped, and
        // sqlEscapeString wraps each value in single quotes and doubles any embedded single quote.
        StringBuffer whereClause = new StringBuffer();
        Joiner joiner = Joiner.on(",");

        // ids come from the server, so they are escaped as SQL string literals
        List<String> quotedIds = Lists.newArrayList();
        for (String id : deletedIdList) {
            if (id != null) {
                quotedIds.add(DatabaseUtils.sqlEscapeString(id));
            }
        }

        whereClause.append(columnName);
        whereClause.append(" IN (");
        whereClause.append(joiner.join(quotedIds));
        whereClause.append(")");

        dbWrite.delete(tablename, whereClause.toString(), null);
    }

    /**
     * Returns the url-friendly id of the first facet under "resortActivityGrouping", or null if
     * the facet map or that category is absent. An empty list there throws
     * IndexOutOfBoundsException, which the caller's per-facility catch turns into a rolled-back
     * facility.
     */
    private String getResortGrouping(FacilityDTO dto) {
        String resortGrouping = null;
        Map<String, List<FacetDTO>> facets = dto.getFacets();
        if (facets != null) {
            List<FacetDTO> resortActivityFacets = facets.get("resortActivityGrouping");
            if (resortActivityFacets != null) {
                FacetDTO resortActivityDTO = resortActivityFacets.get(0);
                resortGrouping = resortActivityDTO.getUrlFriendlyId();
            }
        }
        return resortGrouping;
    }

    /**
     * Fills every column of the main facility row and executes it. Id and name go through
     * bindString directly, so a null in either throws and aborts that facility, while optional
     * text goes through bindStringHelper and becomes NULL. The type is already known to be
     * non-null because insertFacilitiesIntoTable checks it first.
     */
    private FacilityDTO.DataFacilityType insertFacility(SQLiteStatement sqLiteStatement, FacilityDTO dto) {
        sqLiteStatement.clearBindings();
        sqLiteStatement.bindString(FacilityColumn.FACILITY_ID.getColumnIndexForBinding(), dto.getId());
        sqLiteStatement.bindString(FacilityColumn.NAME.getColumnIndexForBinding(), dto.getName());
        bindStringHelper(sqLiteStatement, FacilityColumn.TYPE.getColumnIndexForBinding(),
                dto.getType() == null ? null : dto.getType().getType());
        // Booleans are stored as 1 or 0.
        sqLiteStatement.bindLong(FacilityColumn.ADMISSION_REQUIRED.getColumnIndexForBinding(),
                dto.isAdmissionRequired() ? 1 : 0);
        sqLiteStatement.bindLong(FacilityColumn.FASTPASS.getColumnIndexForBinding(), dto.isFastPass() ? 1 : 0);
        sqLiteStatement.bindLong(FacilityColumn.FASTPASS_PLUS.getColumnIndexForBinding(),
                dto.isFastPassPlus() ? 1 : 0);
        bindStringHelper(sqLiteStatement, FacilityColumn.URL_FRIENDLY_ID.getColumnIndexForBinding(),
                dto.getUrlFriendlyId());
        bindStringHelper(sqLiteStatement, FacilityColumn.SMALL_THUMB.getColumnIndexForBinding(),
                dto.getImageUrl(MediaType.SMALL_THUMB));
        bindStringHelper(sqLiteStatement, FacilityColumn.DETAIL_IMAGE.getColumnIndexForBinding(),
                dto.getImageUrl(MediaType.DETAIL_HERO));
        bindStringHelper(sqLiteStatement, FacilityColumn.DESCRIPTION.getColumnIndexForBinding(),
                dto.getDescription(DescriptionType.SHORT_DESCRIPTION));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_DESTINATION_ID.getColumnIndexForBinding(),
                dto.getAncestorDestinationId());

        // Ancestor ids and names are looked up with the same key strings; a missing ancestor
        // becomes NULL through bindStringHelper.
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_LAND.getColumnIndexForBinding(),
                dto.getAncestor("ancestorLand"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_THEME_PARK.getColumnIndexForBinding(),
                dto.getAncestor("ancestorThemePark"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_WATER_PARK.getColumnIndexForBinding(),
                dto.getAncestor("ancestorWaterPark"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_RESORT.getColumnIndexForBinding(),
                dto.getAncestor("ancestorResort"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_RESORT_AREA.getColumnIndexForBinding(),
                dto.getAncestor("ancestorResortArea"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_ENTERTAINMENT_VENUE.getColumnIndexForBinding(),
                dto.getAncestor("ancestorEntertainmentVenue"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_DESTINATION.getColumnIndexForBinding(),
                dto.getAncestor("ancestorDestination"));

        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_LAND_NAME.getColumnIndexForBinding(),
                dto.getAncestorName("ancestorLand"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_THEME_PARK_NAME.getColumnIndexForBinding(),
                dto.getAncestorName("ancestorThemePark"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_WATER_PARK_NAME.getColumnIndexForBinding(),
                dto.getAncestorName("ancestorWaterPark"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_RESORT_NAME.getColumnIndexForBinding(),
                dto.getAncestorName("ancestorResort"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_RESORT_AREA_NAME.getColumnIndexForBinding(),
                dto.getAncestorName("ancestorResortArea"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_ENTERTAINMENT_VENUE_NAME.getColumnIndexForBinding(),
                dto.getAncestorName("ancestorEntertainmentVenue"));
        bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_DESTINATION_NAME.getColumnIndexForBinding(),
                dto.getAncestorName("ancestorDestination"));

        bindStringHelper(sqLiteStatement, FacilityColumn.ALTERNATE_IDENTIFIER.getColumnIndexForBinding(),
                dto.getCacheId());
        bindStringHelper(sqLiteStatement, FacilityColumn.SUB_TYPE.getColumnIndexForBinding(), dto.getSubType());
        bindStringHelper(sqLiteStatement, FacilityColumn.PRICE_RANGE.getColumnIndexForBinding(), dto.getPriceRange());
        bindStringHelper(sqLiteStatement, FacilityColumn.RESORT_GROUPING.getColumnIndexForBinding(),
                getResortGrouping(dto));

        // Latitude and longitude are bound last and always receive a value, 0.0 when no coordinate
        // is found.
        addPrimaryLocationToSqlStatement(sqLiteStatement, dto);

        sqLiteStatement.execute();

        return dto.getType();
    }

    /**
     * Two rules pick the point: the four bounded types take the midpoint of their north-east and
     * south-west bounds, and every other type takes its guest entrance. Either rule falls back to
     * 0.0, 0.0 when its data is missing, but only the guest-entrance case logs a warning.
     */
    private void addPrimaryLocationToSqlStatement(SQLiteStatement sqLiteStatement, FacilityDTO dto) {
        // calculate primary Location based on facility type
        double lat = 0.0;
        double lng = 0.0;
        FacilityDTO.DataFacilityType facilityType = dto.getType();
        if (facilityType == FacilityDTO.DataFacilityType.RESORT_AREA
                || facilityType == FacilityDTO.DataFacilityType.ENTERTAINMENT_VENUE
                || facilityType == FacilityDTO.DataFacilityType.WATER_PARK
                || facilityType == FacilityDTO.DataFacilityType.THEME_PARK) {

            // parks, resort areas & venues use the center of their bounds
            RelatedLocationsDTO.Gps northEast = dto.getPrimaryLocation(RelatedLocationsDTO.CoordinateKey.NORTH_EAST_BOUND);
            RelatedLocationsDTO.Gps southWest = dto.getPrimaryLocation(RelatedLocationsDTO.CoordinateKey.SOUTH_WEST_BOUND);

            if (northEast != null && southWest != null) {

                // LatLngBounds takes the south-west corner first. Example: south-west (28.0,
                // -81.6) and north-east (28.4, -81.2) give the center (28.2, -81.4).
                LatLngBounds bounds = new LatLngBounds(new com.google.android.m4b.maps.model.LatLng(southWest
                        .getLatitude(), southWest.getLongitude()), new com.google.android.m4b.maps.model.LatLng(
                        northEast.getLatitude(), northEast.getLongitude()));
                LatLng centerLatLng = bounds.getCenter();
                lat = centerLatLng.latitude;
                lng = centerLatLng.longitude;
            }

        } else {
            // everything else uses guest entrance
            RelatedLocationsDTO.Gps guestEntrance = dto.getPrimaryLocation(RelatedLocationsDTO.CoordinateKey.GUEST_ENTRANCE);
            if (guestEntrance != null) {
                lat = guestEntrance.getLatitude();
                lng = guestEntrance.getLongitude();
            } else {
                DLog.w("The Facility %s is missing GUEST_ENTRANCE", dto.getId());
                if (syncReportWriter != null) {
                    syncReportWriter.writeLine("   insert WARNING facility is missing a GUEST_ENTRANCE");
                }

            }
        }

        sqLiteStatement.bindDouble(FacilityColumn.PRIMARY_LOCATION_LAT.getColumnIndexForBinding(), lat);
        sqLiteStatement.bindDouble(FacilityColumn.PRIMARY_LOCATION_LNG.getColumnIndexForBinding(), lng);
    }

    /**
     * Bounds rows are kept only for the same four types that use bounds for their primary point;
     * other types leave any existing location rows untouched.
     */
    private void insertLocation(SQLiteStatement sqLiteStatement, SQLiteStatement sqLiteDeleteStatement,
            FacilityDTO dto) {
        FacilityDTO.DataFacilityType facilityType = dto.getType();
        if (facilityType == FacilityDTO.DataFacilityType.RESORT_AREA
                || facilityType == FacilityDTO.DataFacilityType.ENTERTAINMENT_VENUE
                || facilityType == FacilityDTO.DataFacilityType.WATER_PARK
                || facilityType == FacilityDTO.DataFacilityType.THEME_PARK) {

            // delete existing
            sqLiteDeleteStatement.clearBindings();
            // Parameter 1 is the facility id; clearing first drops the binding left from the
            // previous facility.
            sqLiteDeleteStatement.bindString(1, dto.getId());
            sqLiteDeleteStatement.execute();

            // insert all
            insertLocationHelper(sqLiteStatement, dto, RelatedLocationsDTO.CoordinateKey.NORTH_EAST_BOUND);
            insertLocationHelper(sqLiteStatement, dto, RelatedLocationsDTO.CoordinateKey.SOUTH_WEST_BOUND);
        }
    }

    /**
     * The coordinate is read through getPrimaryLocation with no null check, so a bounded facility
     * that lacks either bound throws NullPointerException and its whole transaction is rolled
     * back. addPrimaryLocationToSqlStatement, by contrast, falls back to 0, 0 in that case.
     */
    private void insertLocationHelper(SQLiteStatement sqLiteStatement, FacilityDTO dto,
            RelatedLocationsDTO.CoordinateKey primarylocation) {
        sqLiteStatement.clearBindings();
        sqLiteStatement.bindString(LocationColumn.FACILITY_ID.getColumnIndexForBinding(), dto.getId());
        // The row name is the coordinate key's name, so each bounded facility gets one row per
        // bound.
        sqLiteStatement.bindString(LocationColumn.NAME.getColumnIndexForBinding(), primarylocation.getName());
        sqLiteStatement.bindDouble(LocationColumn.LATITUDE.getColumnIndexForBinding(), dto.getPrimaryLocation(
                primarylocation).getLatitude());
        sqLiteStatement.bindDouble(LocationColumn.LONGITUDE.getColumnIndexForBinding(), dto.getPrimaryLocation(
                primarylocation).getLongitude());
        sqLiteStatement.execute();
    }

    /**
     * Phones are replaced only for restaurants. A restaurant whose phone list is now null or empty
     * ends with no phone rows, because the delete runs before the list is checked.
     */
    private void insertPhone(SQLiteStatement sqLiteStatement, SQLiteStatement sqLiteDeleteStatement, FacilityDTO dto) {
        if (dto.getType() == FacilityDTO.DataFacilityType.RESTAURANT) {

            // delete existing
            sqLiteDeleteStatement.clearBindings();
            sqLiteDeleteStatement.bindString(1, dto.getId());
            sqLiteDeleteStatement.execute();

            List<PhoneDTO> phones = dto.getPhones();
            if (phones != null && phones.size() != 0) {
                String facilityId = dto.getId();
                for (PhoneDTO phoneDTO : phones) {
                    insertPhoneHelper(sqLiteStatement, phoneDTO, facilityId);
                }
            }

        }
    }

    /**
     * Number and type are bound with bindString, so a null in either throws and rolls back the
     * facility.
     */
    private void insertPhoneHelper(SQLiteStatement sqLiteStatement, PhoneDTO phoneDTO, String facilityId) {
        sqLiteStatement.clearBindings();
        sqLiteStatement.bindString(PhoneColumn.FACILITY_ID.getColumnIndexForBinding(), facilityId);
        sqLiteStatement.bindString(PhoneColumn.NUMBER.getColumnIndexForBinding(), phoneDTO.getNumber());
        sqLiteStatement.bindString(PhoneColumn.TYPE.getColumnIndexForBinding(), phoneDTO.getType());
        sqLiteStatement.execute();
    }

    /**
     * Runs for every facility type. All facet rows for the id are removed first, so a facility
     * that no longer has facets ends up with none.
     */
    private void insertFacilityFacet(SQLiteStatement sqLiteStatement, SQLiteStatement sqLiteDeleteStatement,
            FacilityDTO dto) {
        // delete existing
        sqLiteDeleteStatement.clearBindings();
        sqLiteDeleteStatement.bindString(1, dto.getId());
        sqLiteDeleteStatement.execute();

        Map<String, List<FacetDTO>> facetsMap = dto.getFacets();

        if (facetsMap != null && facetsMap.size() != 0) {
            // Each map key is the category stored with every facet in its list; a category holding
            // two facets yields two rows.
            for (String key : facetsMap.keySet()) {
                List<FacetDTO> facets = facetsMap.get(key);

                for (FacetDTO facetObj : facets) {
                    insertFacilityFacetHelper(sqLiteStatement, key, facetObj, dto.getId());
                }
            }
        }
    }

    private void insertFacilityFacetHelper(SQLiteStatement sqLiteStatement, String key, FacetDTO facetObj,
            String facilityId) {
        sqLiteStatement.clearBindings();
        sqLiteStatement.bindString(FacilityFacetColumn.FACILITY_ID.getColumnIndexForBinding(), facilityId);
        sqLiteStatement.bindString(FacilityFacetColumn.FACET_ID.getColumnIndexForBinding(),
                facetObj.getUrlFriendlyId());
        sqLiteStatement.bindString(FacilityFacetColumn.FACET_VALUE.getColumnIndexForBinding(), facetObj.getValue());
        sqLiteStatement.bindString(FacilityFacetColumn.FACET_CATEGORY.getColumnIndexForBinding(), key);
        sqLiteStatement.execute();
    }

    /**
     * Null and "" both bind SQL NULL, so an empty string is never stored through this path.
     */
    private void bindStringHelper(SQLiteStatement sqLiteStatement, int indexForBinding, String string) {
        if (Strings.isNullOrEmpty(string) == false) {
            sqLiteStatement.bindString(indexForBinding, string);
        } else {
            sqLiteStatement.bindNull(indexForBinding);
        }
    }

    /**
     * Nothing is written when the related locations or their primary-location list are absent.
     */
    private void insertVirtualLocationForGuestService(SQLiteStatement sqLiteStatement, FacilityDTO dto) {
        if (dto.getRelatedLocations() != null && dto.getRelatedLocations().getPrimaryLocations() != null) {
            List<RelatedLocationsDTO.Location> primaryLocations = dto.getRelatedLocations().getPrimaryLocations();
            insertVirtualLocation(sqLiteStatement, dto, primaryLocations);
        }
    }

    /**
     * Uses the vantage points as the source of the extra rows; otherwise this matches the
     * guest-service case.
     */
    private void insertVirtualLocationForEntertainment(SQLiteStatement sqLiteStatement, FacilityDTO dto) {
        if (dto.getRelatedLocations() != null && dto.getRelatedLocations().getVantagePoints() != null) {
            List<RelatedLocationsDTO.Location> primaryLocations = dto.getRelatedLocations().getVantagePoints();
            insertVirtualLocation(sqLiteStatement, dto, primaryLocations);
        }
    }

    /**
     * Writes one facilities row per location with the reused facility statement. Each row inherits
     * media, description, destination id and flags from the parent DTO, but takes its name,
     * coordinates and ancestors from the location itself. Columns not bound here, such as sub
     * type, price range and resort grouping, stay NULL after clearBindings.
     */
    private void insertVirtualLocation(SQLiteStatement sqLiteStatement, FacilityDTO dto,
            List<RelatedLocationsDTO.Location> primaryLocations) {
        if (primaryLocations == null || sqLiteStatement == null || dto == null) {
            return;
        }

        for (RelatedLocationsDTO.Location primaryLocation : primaryLocations) {
            sqLiteStatement.clearBindings();
            // The composite id keeps rows distinct per parent: location "L7" under facility "F9"
            // becomes "L7:F9".
            String uniqueId = String.format(Locale.US, "%s:%s", primaryLocation.getId(), dto.getId());
            bindStringHelper(sqLiteStatement, FacilityColumn.FACILITY_ID.getColumnIndexForBinding(), uniqueId);
            bindStringHelper(sqLiteStatement, FacilityColumn.NAME.getColumnIndexForBinding(),
                    primaryLocation.getName());
            // The fixed type string sets these derived rows apart from the parent facility row.
            bindStringHelper(sqLiteStatement, FacilityColumn.TYPE.getColumnIndexForBinding(), "point-of-interest");
            bindStringHelper(sqLiteStatement, FacilityColumn.URL_FRIENDLY_ID.getColumnIndexForBinding(),
                    dto.getUrlFriendlyId());
            bindStringHelper(sqLiteStatement, FacilityColumn.SMALL_THUMB.getColumnIndexForBinding(),
                    dto.getImageUrl(MediaType.SMALL_THUMB));
            bindStringHelper(sqLiteStatement, FacilityColumn.DETAIL_IMAGE.getColumnIndexForBinding(),
                    dto.getImageUrl(MediaType.DETAIL_HERO));
            bindStringHelper(sqLiteStatement, FacilityColumn.DESCRIPTION.getColumnIndexForBinding(),
                    dto.getDescription(DescriptionType.SHORT_DESCRIPTION));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_DESTINATION_ID.getColumnIndexForBinding(),
                    dto.getAncestorDestinationId());

            sqLiteStatement.bindLong(FacilityColumn.ADMISSION_REQUIRED.getColumnIndexForBinding(),
                    dto.isAdmissionRequired() ? 1 : 0);
            sqLiteStatement.bindLong(FacilityColumn.FASTPASS.getColumnIndexForBinding(), dto.isFastPass() ? 1 : 0);
            sqLiteStatement.bindLong(FacilityColumn.FASTPASS_PLUS.getColumnIndexForBinding(),
                    dto.isFastPassPlus() ? 1 : 0);

            double lat = 0;
            double lng = 0;
            // Only the location's own guest entrance is used; without it the point is 0, 0 and no
            // warning is written.
            RelatedLocationsDTO.Gps primaryLocationGps = primaryLocation
                    .getGpsForKey(RelatedLocationsDTO.CoordinateKey.GUEST_ENTRANCE);
            if (primaryLocationGps != null) {
                lat = primaryLocationGps.getLatitude();
                lng = primaryLocationGps.getLongitude();
            }

            sqLiteStatement.bindDouble(FacilityColumn.PRIMARY_LOCATION_LAT.getColumnIndexForBinding(), lat);
            sqLiteStatement.bindDouble(FacilityColumn.PRIMARY_LOCATION_LNG.getColumnIndexForBinding(), lng);

            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_LAND.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestor("ancestorLand"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_THEME_PARK.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestor("ancestorThemePark"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_WATER_PARK.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestor("ancestorWaterPark"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_RESORT.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestor("ancestorResort"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_RESORT_AREA.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestor("ancestorResortArea"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_ENTERTAINMENT_VENUE.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestor("ancestorEntertainmentVenue"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_DESTINATION.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestor("ancestorDestination"));

            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_LAND_NAME.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestorName("ancestorLand"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_THEME_PARK_NAME.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestorName("ancestorThemePark"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_WATER_PARK_NAME.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestorName("ancestorWaterPark"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_RESORT_NAME.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestorName("ancestorResort"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_RESORT_AREA_NAME.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestorName("ancestorResortArea"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_ENTERTAINMENT_VENUE_NAME.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestorName("ancestorEntertainmentVenue"));
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_DESTINATION_NAME.getColumnIndexForBinding(),
                    primaryLocation.getLocationAncestorName("ancestorDestination"));

            // Links the row back to its parent, and deleteFacilities matches this column to remove
            // the row when the parent is deleted. dto.getType() is non-null here because the
            // caller skipped facilities without a type.
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_FACILITY.getColumnIndexForBinding(), dto.getId());
            bindStringHelper(sqLiteStatement, FacilityColumn.ANCESTOR_FACILITY_TYPE.getColumnIndexForBinding(),
                    dto.getType().getType());

            sqLiteStatement.execute();
        }
    }

    /**
     * A checked wrapper used only to carry a descriptive message into the crash log; nothing in
     * this class throws it.
     */
    private static class FacilitySyncInsertException extends Exception {

        public FacilitySyncInsertException(String message, Throwable ex) {
            super(message, ex);
        }
    }
}
