package com.evtetec.wdpro.android.mdx.business.schedule;

import com.evtetec.wdpro.android.mdx.connector.StreamRequest;
import com.evtetec.wdpro.dlog.DLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;

/**
 * A handler for streaming schedules and incrementally parsing it into the db
 *
 */
public class ScheduleStreamResponseHandler implements StreamRequest.StreamResponseHandler {

    private String ancestorId;
    private int weekOfYear;
    private String lastEtag; // the etag that we have stored as clalculated from the last fetch
    private ScheduleUpdateDAO dao;
    long startDateEpocToRemove;
    long endDateEpocToRemove;
    boolean isDeleteParkHours;

    private static final String GENERIC_SCHEDULE_ERROR = "An error occurred fetching Schedules for ancestor: %s week: %d";

    // how many entries from the array will we bulk insert before committing to the db
    // this is mainly for memory constraints to not load a huge week of schedule data into memory
    // before we do something as doing them in batches of 100
    private final static int BATCH_SIZE = 100;

    public ScheduleStreamResponseHandler(String ancestorId, int weekOfYear, String etag,
                                         ScheduleUpdateDAO dao, long startDateEpocToRemove,
                                         long endDateEpocToRemove, boolean isDeletePatkHours) {
        this.ancestorId = ancestorId;
        this.weekOfYear = weekOfYear;
        this.dao = dao;
        this.lastEtag = etag;
        this.startDateEpocToRemove = startDateEpocToRemove;
        this.endDateEpocToRemove = endDateEpocToRemove;
        this.isDeleteParkHours = isDeletePatkHours;
    }


    @Override
    public void successHandler(InputStream is, HttpURLConnection httpURLConnection) {
        try {
            // Read before the status check. On a 304 the previously stored etag is kept and this
            // header is not used.
            final String etag = httpURLConnection.getHeaderField("ETag");

            // A 304 only refreshes the sync timestamp; existing schedule rows are left untouched.
            if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                DLog.d("Schedule data not modified for ancestor: %s week: %d, recieved HTTP 304", ancestorId, weekOfYear);
                dao.updateSyncStats(ancestorId, weekOfYear, lastEtag, new Date());
            } else {

                // now that we know we need to load this, delete the existing data in that range
                dao.deleteRangeData(ancestorId, startDateEpocToRemove, endDateEpocToRemove, isDeleteParkHours);

                // start a transaction
                dao.startTransaction();

                // now parse the json schedules into the db, doing them in batches
                ScheduleParser.parseSchedules(is, new ScheduleParser.ScheduleParserHandler() {

                    // A running total across all facility sections, so batches can span section
                    // boundaries.
                    int count = 0;

                    @Override
                    public void onSchedule(ScheduleDTO schedule) {

                        for (ScheduleEntryDTO scheduleEntry : schedule.entries) {
                            count++;
                            dao.updateSchedule(schedule.id, scheduleEntry);

                            // if we've parsed into a batch size, then commit and start a new transaction
                            if ((count % BATCH_SIZE) == 0) {
                                dao.commit();
                                dao.startTransaction();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                        // Closes the final open batch; commit does nothing if no transaction is
                        // open.
                        dao.commit();

                        DLog.d("Schedule data modified for ancestor: %s week: %d etag: %s", ancestorId, weekOfYear, etag);
                        // The new etag is recorded only after all entries have been committed.
                        dao.updateSyncStats(ancestorId, weekOfYear, etag, new Date());
                    }
                });
            }
        } catch (IOException ioe) {
            DLog.e(ioe, GENERIC_SCHEDULE_ERROR, ancestorId, weekOfYear);
        } finally {
            // ends any batch left open by a failed parse; does nothing if no transaction is open
            dao.commit();
        }

    }

    @Override
    public void errorHandler() {
        DLog.e(GENERIC_SCHEDULE_ERROR, ancestorId, weekOfYear);
    }
}
