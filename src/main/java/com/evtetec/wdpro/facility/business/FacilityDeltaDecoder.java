/*
 * Streams a facility delta JSON object and applies it to the local database while parsing.
 * Facilities under the added and updated keys are inserted one at a time through the DAO. Ids
 * under removed are deleted with their related data, and facetGroups entries are written for each
 * facility type. After the object ends, it runs the facet table's order-update statement. Progress
 * and counts go to an optional report writer; decode returns null rather than a decoded value.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.database.DisneyDatabase;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityUpdateDAO;
import com.evtetec.wdpro.facility.dto.FacetGroupWrapperDTO;
import com.evtetec.wdpro.facility.dto.FacilityDTO;
import com.evtetec.wdpro.httpclient.Decoder;
import com.google.common.base.CharMatcher;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public final class FacilityDeltaDecoder implements Decoder {

    private static final int BATCH_SIZE = 1;
    private CrashHelper crashHelper;
    private FacilityUpdateDAO dao;
    private static final String FACILITIES_KEY_ADDED = "added";
    private static final String FACILITIES_KEY_UPDATED = "updated";
    private static final String FACILITIES_KEY_REMOVED = "removed";
    private static final String FACILITIES_KEY_FACET_GROUPS = "facetGroups";

    /**
     * May be null; writeReport and the direct checks below then skip reporting.
     */
    private ReportWriter syncReportWriter;

    @Inject
    public FacilityDeltaDecoder(FacilityUpdateDAO dao, ReportWriter syncReportWriter, CrashHelper crashHelper) {
        this.dao = Preconditions.checkNotNull(dao);
        this.syncReportWriter = syncReportWriter;
        this.crashHelper = Preconditions.checkNotNull(crashHelper);
    }

    private void writeReport(String message) {
        if (syncReportWriter != null) {
            syncReportWriter.writeLine(message);
        }
    }

    @Override
    public Object decode(InputStream is, Type type) throws IOException {
        List<FacilityDTO> updatedFacilities;
        List<String> deletedFacilities;
        Gson gson;
        JsonReader jr;

        writeReport("-----------------------------------------------------------");
        writeReport("process facilities response (parse and insert/update/delete)");
        writeReport("------------------------------------------------------------");

        // Start time for the elapsed-time log written after a successful run.
        long startExecution = System.currentTimeMillis();

        try {
            // The body is read as UTF-8 and streamed token by token, not loaded whole.
            jr = new JsonReader(new InputStreamReader(is, "UTF-8"));
            updatedFacilities = new ArrayList<>();

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Facility type values are resolved through DataFacilityType.get instead of Gson's
            // default enum matching.
            gsonBuilder.registerTypeAdapter(FacilityDTO.DataFacilityType.class, new EntityTypeEnumAdapter());
            // Registered for String.class, so the control-character filter applies to every string
            // this Gson decodes, including the ids in the removed list.
            gsonBuilder.registerTypeAdapter(String.class, new NonControlCharacterStringAdapter());
            gson = gsonBuilder.create();

            // Counts stay 0 for keys missing from the response. If a key repeats, the later count
            // replaces the earlier one.
            int addedCount = 0;
            int updatedCount = 0;
            int deletedCount = 0;
            DLog.d("Starting DB insertion");
            jr.beginObject();
            while (jr.hasNext()) {
                String fieldName = jr.nextName();
                if (FACILITIES_KEY_ADDED.equals(fieldName)) {
                    // added and updated share one handler and one scratch list, so both reach the
                    // DAO through insertFacilities.
                    addedCount = handleFacilityUpdate(gson, jr, updatedFacilities);
                } else if (FACILITIES_KEY_UPDATED.equals(fieldName)) {
                    updatedCount = handleFacilityUpdate(gson, jr, updatedFacilities);
                } else if (FACILITIES_KEY_REMOVED.equals(fieldName)) {
                    // The removed value is read whole as a list of id strings.
                    deletedFacilities = gson.fromJson(jr, new TypeToken<List<String>>() {
                    }.getType());
                    deletedCount = deletedFacilities.size();
                    // An empty array skips the DAO call and the report line.
                    if (deletedCount > 0) {
                        dao.deleteListOfFacilitiesAndRelatedDataFromDatabase(deletedFacilities);
                        if (syncReportWriter != null) {
                            syncReportWriter.writeLine("Deleted facilities: " + Arrays.toString(deletedFacilities.toArray()));
                        }
                    }
                } else if (FACILITIES_KEY_FACET_GROUPS.equals(fieldName)) {
                    handleFacetGroups(gson, jr);
                } else {
                    // Unrecognized keys are skipped, value and all, so parsing continues with the
                    // next key.
                    jr.skipValue();
                }
            }
            jr.endObject();

            // Reached only after the whole object has been read. A syntax error anywhere jumps to
            // the catch and skips the order update and the completion report.
            DisneyDatabase db = dao.sqliteOpenHelper.getWritableDatabase();

            db.compileStatement(TableDefinition.FacilityFacetTable.getUpdateOrderStatement()).execute();

            DLog.i("FacilitySync DECODE Operation completed successfully with execution time %s", System.currentTimeMillis() - startExecution);
            writeReport("---------------------------------");
            writeReport("COMPLETED");
            writeReport("inserted:" + addedCount);
            writeReport("updated:" + updatedCount);
            writeReport("deleted :" + deletedCount);
            writeReport("---------------------------------");
        } catch (JsonSyntaxException parseException) {
            DLog.e(parseException, "Parsing facilities.");
            crashHelper.logHandledException(parseException);
            if (syncReportWriter != null) {
                syncReportWriter.writeLine("Parse ERROR:" + parseException.getMessage());
            }
        } finally {
            // The stream is closed on every path; passing true makes Guava swallow an IOException
            // from close.
            Closeables.close(is, true);
        }
        return null;
    }

    /**
     * Returns how many array elements were parsed; a syntax error is logged and rethrown.
     */
    private int handleFacilityUpdate(Gson gson, JsonReader jr, List<FacilityDTO> updatedFacilities) throws IOException {
        int counter = 0;
        try {
            jr.beginArray();
            while (jr.hasNext()) {
                // Binds one element at the reader's current position, so the array is consumed
                // element by element.
                FacilityDTO facilityModel = gson.fromJson(jr, FacilityDTO.class);
                updatedFacilities.add(facilityModel);
                counter++;
                writeReport("Parsed: " + facilityModel.id);

                // The list holds only the element just added, so each facility is inserted on its
                // own and the list is emptied for the next one.
                if (updatedFacilities.size() > 0) {
                    dao.insertFacilities(updatedFacilities);
                    updatedFacilities.clear();
                }
            }

            //After reading end Array
            jr.endArray();
        } catch (final JsonSyntaxException parseException) {
            crashHelper.logHandledException(parseException);
            writeReport("Parse ERROR exception:" + parseException.getMessage());
            // Rethrown so that decode's catch stops the whole parse; the partial counter is not
            // reported.
            throw parseException;
        }

        return counter;
    }

    /**
     * Unlike handleFacilityUpdate, a syntax error here is logged and swallowed rather than
     * rethrown.
     */
    private void handleFacetGroups(Gson gson, JsonReader jr) throws IOException {
        try {
            //begin facet group wrapper
            jr.beginObject();
            // Each entry's name is read and discarded; the wrapper's own types list decides which
            // facility types receive its facet groups.
            while (jr.hasNext()) {
                //type of the parent
                jr.nextName();
                //build the facet group information for all types
                FacetGroupWrapperDTO facetGroupWrapperDto = gson.fromJson(jr, FacetGroupWrapperDTO.class);
                // The same facetGroups list is written once for each type in the wrapper.
                for (String type : facetGroupWrapperDto.types) {
                    writeReport("Processing facet groups for facility type: " + type);
                    dao.insertOrUpdateFacetGroupsForFacilityType(facetGroupWrapperDto.facetGroups, type);
                }
            }
            //end facet group wrapper
            jr.endObject();
        } catch (final JsonSyntaxException parseException) {
            crashHelper.logHandledException(parseException);
            writeReport("Parse ERROR exception:" + parseException.getMessage());
        }
    }

    /**
     * Raw deserializer that passes the value's string to DataFacilityType.get; what an unknown
     * string maps to depends on that method.
     */
    static final class EntityTypeEnumAdapter implements JsonDeserializer {

        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
            throws JsonParseException {
            if (jsonElement == null) {
                throw new JsonParseException("json is null");
            }
            return FacilityDTO.DataFacilityType.get(jsonElement.getAsString());
        }
    }

    /**
     * Adapter to remove any control character that may be placed in the json string.
     */
    static final class NonControlCharacterStringAdapter implements JsonDeserializer {

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
            throws JsonParseException {

            if (jsonElement == null) {
                DLog.e("type is missing");
                throw new JsonParseException("json is null");
            }
            // javaIsoControl matches U+0000 to U+001F and U+007F to U+009F, so tabs and newlines
            // are removed too: "Pool\nBar" becomes "PoolBar".
            return CharMatcher.javaIsoControl().removeFrom(jsonElement.getAsString());
        }
    }
}
