package com.evtetec.wdpro.android.mdx.business.schedule;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.io.Closeables;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This is used to parse a schedute json stream into java beans
 *
 *  We cant have in memory caches or the like for mem constraints, so
 *  this is event driven
 *
 */
public class ScheduleParser {

    /**
     * This is an event based handler to respond to various actions related to parsing
     * the schedule stream incremently
     */
    public interface ScheduleParserHandler {
        public void onSchedule(ScheduleDTO schedule);
        public void onComplete();
    }

    /**
     * Streams the top-level object and hands each element of "activities" to the handler as soon
     * as it is built, so only one facility section is held at a time. Every other top-level key is
     * skipped without being read.
     */
    public static void parseSchedules(InputStream is, ScheduleParserHandler parserHandler) throws IOException {
        JsonReader jsonReader = null;
        // Tells Closeables whether to swallow an IOException from close. It stays true unless the
        // body finishes, so a close failure cannot mask an earlier error.
        boolean threw = true;
        try {
            // The JSON is decoded as UTF-8 whatever charset the response declares.
            jsonReader = new JsonReader(new InputStreamReader(is, "UTF-8"));

            jsonReader.beginObject();

            // walk through the objects looking for "activities"
            // once we find activities, we'll process each activity (each a day schedules)
            // for each activity, look for the "schedule" , which has the "schedules" array
            // and the timezone (shared across the schedule enteries)
            while (jsonReader.hasNext()) {

                if (jsonReader.nextName().equals("activities")) {

                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {

                        ScheduleDTO scheduleSection = parseFacilitySection(jsonReader);
                        parserHandler.onSchedule(scheduleSection);
                    }
                    jsonReader.endArray();
                }
                else {
                    jsonReader.skipValue();
                }

            }

            // Runs once, after every top-level key has been consumed, and before the closing brace
            // is read.
            parserHandler.onComplete();

            jsonReader.endObject();

            threw = false;
        } catch (IOException ioe) {
            DLog.e(ioe, "Unable to parse schedules");
            throw ioe;
        }
        finally {
            // The stream is closed on every path, including after a logged parse error.
            Closeables.close(is, threw);
        }
    }

    /**
     *  Parses each facility section. each facility section has an id, which corrilates to the facility ID
     *  and a number of schedule entries
     *
     * @param jsonReader
     * @return
     * @throws IOException
     */
    private static ScheduleDTO parseFacilitySection(JsonReader jsonReader) throws IOException {

        ScheduleDTO scheduleSection = new ScheduleDTO();

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {

            String name = jsonReader.nextName();
            if (name.equals("id")) {
                scheduleSection.id = jsonReader.nextString();
            }
            else if (name.equals("schedule")) {
                // Fills timeZone and entries on the same DTO. Entries parsed before timeZone still
                // see it through their parent link, because the zone is only read when epochs are
                // computed.
                parseScheduleSection(jsonReader, scheduleSection);
            }
            else {
                jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        return scheduleSection;
    }

    /**
     * parse the schedule section, which contains the array for schedules and the parent timezone level
     *
     * @param jsonReader
     * @param ss
     * @throws IOException
     */
    private static void parseScheduleSection(JsonReader jsonReader, ScheduleDTO ss) throws IOException {

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("schedules")) {
                parseScheduleEntries(jsonReader, ss);
            }
            else if (name.equals("timeZone")) {
                ss.timeZone = jsonReader.nextString();
            }
            else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }

    private static void parseScheduleEntries(JsonReader jsonReader, ScheduleDTO ss) throws IOException {

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            ScheduleEntryDTO se = parseScheduleEntry(jsonReader);
            // The parent link lets each entry read the shared timeZone later, when its epoch times
            // are computed.
            se.parent = ss;
            ss.entries.add(se);
        }
        jsonReader.endArray();
    }

    /**
     * parses a single scheudule entry
     *
     * @param jsonReader
     * @return
     * @throws IOException
     */
    private static ScheduleEntryDTO parseScheduleEntry(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();

        // Fields absent from the JSON stay null.
        ScheduleEntryDTO se = new ScheduleEntryDTO();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("type")) {
                se.type = jsonReader.nextString();
            }
            else if (name.equals("date")) {
                se.date = jsonReader.nextString();
            }
            else if (name.equals("endTime")) {
                se.endTime = jsonReader.nextString();
            }

            else if (name.equals("startTime")) {
                se.startTime = jsonReader.nextString();
            }
            else {
                jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        return se;
    }

}
