/*
 * Downloads the schedule activities of one ancestor and streams them into a ScheduleParserHandler,
 * then optionally fetches block-out data one month at a time. retrieveSchedules builds a request
 * whose response ScheduleDecoder reads from a file, calling onPreParsing, onStartParsing,
 * onSchedule for each activity, and then applyChanges. When a block-out end date is given, one
 * calendar request per month feeds onStartParsing, onBlockout and applyChanges. The handler's
 * onComplete then runs once, so one handler receives both phases in that order.
 */
package com.evtetec.wdpro.facility.business;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dto.BlockOutLocationDTO;
import com.evtetec.wdpro.facility.dto.ScheduleDTO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of {@link ScheduleApiClient}
 */
public final class ScheduleApiStreamClientImpl implements ScheduleApiClient {

    /**
     * Query parameter names for the schedules request; the monthly calendar requests reuse only
     * REGION_PARAM.
     */
    private static final String START_DATE_PARAM = "startDate";
    private static final String END_DATE_PARAM = "endDate";
    private static final String REGION_PARAM = "region";
    private static final String CHILD_SCHEDULES = "childSchedules";
    private static final String FILTERS_PARAM = "filters";

    private OAuthApiClient httpApiClient;
    private FacilityEnvironment environment;
    private ScheduleParserHandler handler;
    private Time time;
    private DisneyLocale locale;

    @Inject
    public ScheduleApiStreamClientImpl(OAuthApiClient httpApiClient, ScheduleParserHandler handler,
            FacilityEnvironment environment, Time time, DisneyLocale locale) {
        this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
        this.environment = Preconditions.checkNotNull(environment);
        this.handler = Preconditions.checkNotNull(handler);
        this.time = Preconditions.checkNotNull(time);
        this.locale = Preconditions.checkNotNull(locale);
    }

    /**
     * A null blockOutEndDate skips the block-out phase; otherwise startDate and blockOutEndDate
     * must parse as yyyy-MM-dd. An IOException from either request propagates, and in that case
     * onComplete is never called.
     */
    @Override
    public final void retrieveSchedules(String ancestorId, String filters, String startDate, String endDate, String blockOutEndDate, String childSchedule,
            boolean updateOnlyFutureDates)
            throws IOException {
        long initialTime = System.currentTimeMillis();

        // The response is consumed by ScheduleDecoder rather than returned as a payload, which is
        // why the request is typed Void.
        HttpApiClient.RequestBuilder<Void> request = httpApiClient.get(environment.getServiceBaseUrl(), Void.class)
                .withPublicAuthentication()
                .appendEncodedPath("mobile-service/public/ancestor-activities-schedules")
                .appendEncodedPath(ancestorId)
                .withParam(FILTERS_PARAM, filters)
                .withParam(START_DATE_PARAM, startDate)
                .withParam(END_DATE_PARAM, endDate)
                .withParam(REGION_PARAM, locale.region)
                .acceptsJson()
                .withResponseDecoder(new ScheduleDecoder(handler, startDate, endDate, blockOutEndDate,
                        updateOnlyFutureDates));

        // Added after the chain but before execute, so it is still sent with the request.
        request.withParam(CHILD_SCHEDULES, childSchedule);

        request.execute();

        //fetching the block out dates
        if (blockOutEndDate != null) {
            // Full dates are parsed with the first formatter, but loop termination compares only
            // the year-month strings from the second.
            final SimpleDateFormat formatter = time.createFormatter("yyyy-MM-dd");
            final SimpleDateFormat monthFormatter = time.createFormatter("yyyy-MM");

            try {
                Date start = formatter.parse(startDate);
                Date end = formatter.parse(blockOutEndDate);

                // The loop starts at startDate's day and adds one month per pass; Calendar clamps
                // the day, so the 31st becomes the last day of a shorter month. Because this is a
                // do-while, at least one request is made even when the end date precedes the
                // start, and a range inside one month makes exactly one.
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(start);

                //we must call the service again but this time we are fetching only the block out data
                do {
                    // Each request carries the calendar's current date in yyyy-MM-dd form,
                    // together with mode month.
                    String dateString = formatter.format(calendar.getTime());
                    try {
                        BlockOutCalendarDTO blockOutResponse = httpApiClient.get(environment.getServiceBaseUrl(), BlockOutCalendarDTO.class).withPublicAuthentication()
                                .appendEncodedPath("mobile-service/public/finder/calendar")
                                .appendEncodedPath(ancestorId)
                                .withParam("date", dateString)
                                .withParam("mode", "month")
                                .withParam(REGION_PARAM, locale.region)
                                .acceptsJson()
                                .execute()
                                .payload;

                        // A missing response or location list skips the handler for that month;
                        // otherwise each month is its own onStartParsing to applyChanges batch.
                        if (blockOutResponse != null && blockOutResponse.locations != null) {
                            handler.onStartParsing();
                            for (BlockOutLocationDTO bloExtraData : blockOutResponse.locations) {
                                handler.onBlockout(bloExtraData);
                            }
                            handler.applyChanges();
                        }
                    } catch (JsonParseException e) {
                        // A JSON error only skips the current month; the loop still advances.
                        DLog.e(e, "Error while fetching the block out dates for %s, ancestorId: %s", dateString,
                                ancestorId);
                    }

                    //go to the next month.
                    calendar.add(Calendar.MONTH, 1);
                } while (monthFormatter.format(calendar.getTime()).compareTo(monthFormatter.format(end)) <= 0);

            } catch (ParseException e) {
                // An unparsable start or block-out end date abandons the whole block-out phase,
                // but onComplete below still runs.
                DLog.e(e, "Error while parsing date to fetch the block out dates.");
            }
        }

        handler.onComplete();

        // Elapsed milliseconds are integer-divided, so anything under one second logs 0.
        DLog.d("Schedule data modified for ancestor: %s from %s to %s. Took: %s seconds.", ancestorId, startDate, endDate, (System.currentTimeMillis() - initialTime) / 1000);
    }

    /**
     * Streams the downloaded response file instead of loading it whole: only the top-level
     * activities array is deserialized, element by element, into ScheduleDTO, and every other
     * top-level value is skipped.
     */
    private static final class ScheduleDecoder extends Decoder.FileDecoder {

        private ScheduleParserHandler handler;
        private Gson gson;
        private String startDate;
        private String endDate;
        private boolean deleteFutureDate;
        private String blockOutEndDate;


        public ScheduleDecoder(ScheduleParserHandler handler,
                String startDate,
                String endDate,
                String blockOutEndDate,
                boolean deleteFutureDate) {
            this.handler = handler;
            this.gson = new Gson();
            this.startDate = startDate;
            this.endDate = endDate;
            this.deleteFutureDate = deleteFutureDate;
            this.blockOutEndDate = blockOutEndDate;
        }

        /**
         * Always returns null, matching the Void request. IOExceptions while reading are logged,
         * not thrown, so the caller sees success even if parsing stops part way, and applyChanges
         * is then skipped for that batch.
         */
        @Override
        public final Object decodeFile(File inputFile) throws IOException {
            long initialTime = System.currentTimeMillis();

            JsonReader reader = null;
            try {
                // The handler receives the range and the flag before any data is read, even if the
                // file then fails to open.
                handler.onPreParsing(startDate, endDate, blockOutEndDate, deleteFutureDate);
                handler.onStartParsing();

                reader = new JsonReader(new FileReader(inputFile));
                reader.beginObject();

                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if ("activities".equals(name)) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            ScheduleDTO schedule = GsonInstrumentation.fromJson(gson, reader, ScheduleDTO.class);
                            handler.onSchedule(schedule);
                        }
                        reader.endArray();
                    } else {
                        reader.skipValue();
                    }
                }
                // Runs before endObject, so an error in the closing brace still leaves the changes
                // applied.
                handler.applyChanges();

                reader.endObject();
            } catch (IOException ex) {
                DLog.e(ex, "Unable to parse schedules");
            } finally {
                // Quietly, and only once opened: a close error changes nothing for the caller.
                Closeables.close(reader, true);
            }

            long delta = System.currentTimeMillis() - initialTime;
            DLog.i("Time to parse schedules: " + delta);
            return null;
        }
    }

    /**
     * DTO for unmarshalling the extra data of the Block Out Dates.
     */
    private static class BlockOutCalendarDTO {
        /**
         * Populated by Gson through reflection; locations is the only field read from the calendar
         * response.
         */
        private List<BlockOutLocationDTO> locations;
    }

    /**
     * Calls arrive in this order: onPreParsing once, then batches of onStartParsing, onSchedule or
     * onBlockout calls and applyChanges, and finally onComplete.
     */
    public interface ScheduleParserHandler {
        void onPreParsing(String startDate, String endDate, String blockOutEndDate, boolean deleteFutureDate);

        void onStartParsing();

        void onSchedule(ScheduleDTO schedule);

        void applyChanges();

        void onComplete();

        void onBlockout(BlockOutLocationDTO bloExtraData);
    }
}
