package com.evtetec.wdpro.opp.dine.campaign;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.di.OppDineComponentProvider;

import java.util.Date;

import javax.inject.Inject;

/**
 * Periodically polls for the current location so awareness campaigns can be provided.
 * The job cancels itself once it has expired.
 */
public class LocationPollService extends JobService {
    /**
     * Fixed id: scheduling again replaces the pending job with the same id, and cancel() removes
     * it by this id.
     */
    private static final int JOB_ID = 100;
    private static final String CREATED_DATE_KEY = "CREATED_DATE";
    private static final long DEFAULT_INTERVAL = Time.minutes(1);
    /**
     * 360 minutes, or six hours after schedule() ran. The first run past that point cancels the
     * job.
     */
    private static final long EXPIRATION_TIME = Time.minutes(360);

    public static final String CATEGORY = LocationPollService.class.getSimpleName();

    @Inject
    Context context;
    @Inject
    LocationMonitor locationMonitor;

    /**
     * Schedule the service with the SDK Job Scheduler using the default interval.
     * @param context The callers context.
     */
    public static void schedule(Context context) {
    	schedule(context, DEFAULT_INTERVAL);
    }

    /**
     * Schedule the service with the SDK Job Scheduler with a specified interval.
     * @param context The callers context.
     * @param interval The interval between finding location updates. The platform may require
     * a larger minimum interval for periodic jobs; this method will not enforce that constraint.
     */
    public static void schedule(Context context, long interval) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        PersistableBundle extras = new PersistableBundle();
        // Creation time is stored in the job extras so each run can measure its age. Rescheduling
        // writes a new time and restarts the six-hour window.
        extras.putLong(CREATED_DATE_KEY, new Date().getTime());

        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
                new ComponentName(context.getPackageName(),
                        LocationPollService.class.getName()))
                .setPeriodic(interval)
                .setExtras(extras);

        int result = jobScheduler.schedule(builder.build());
        if (result == JobScheduler.RESULT_SUCCESS) {
            DLog.d("Scheduled location poll service");
        } else {
            DLog.w("Could not start location poll service");
        }
    }

    /**
     * Cancels the scheduled service.
     * @param context The callers context.
     */
    public static void cancel(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(
                JOB_SCHEDULER_SERVICE);
        scheduler.cancel(JOB_ID);
        DLog.d("Canceled location poll service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injects only while locationMonitor is unset, so fields assigned before onCreate are
        // kept.
        if (locationMonitor == null) {
            ((OppDineComponentProvider) getApplication()).getOppDineComponent().inject(this);
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        DLog.d("LocationPollService asking for location");

        // Ask for a single location update.
        locationMonitor.scheduleSingleLocationUpdate(false);

        // Check to see if the service has expired
        long createdDate = jobParameters.getExtras().getLong(CREATED_DATE_KEY);
        // Expiry is checked after the location request, so the last run still asks for a location.
        // A missing extra reads as 0, which makes the job expire on its first run.
        boolean expired = new Date().getTime() - createdDate >= EXPIRATION_TIME;

        if (expired) {
            DLog.d("LocationPollService expired, cancelling");
            cancel(context);
        }
        // Returns false because the work is only a request handed to LocationMonitor, so the run
        // is finished once that request is made.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // A stopped run is not retried; the periodic schedule still triggers the next one.
        return false;
    }
}
