package com.evtetec.wdpro.beaconanalytics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import com.evtetec.wdpro.beaconanalytics.models.ApimEnvironment;
import com.evtetec.wdpro.beaconanalytics.models.ReportConfig;
import com.evtetec.wdpro.beaconanalytics.models.ReportTask;
import com.evtetec.wdpro.beaconservices.manager.BeaconConfig;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public final class BeaconAnalytics implements BeaconConfig.Listener, BeaconMonitor.Notifier {

    private static final String PREFERENCES            = "BEACON_ANALYTICS_PREFERENCES";
    private static final String CACHED_REPORTS         = "CACHED_REPORTS";
    /**
     * At 60,000 ms, a beacon gets at most one entrance report per minute within a region.
     */
    private static final long   IGNORE_BEACON_DURATION = 1000 * 60;
    /**
     * At 30,000 ms, a last known location older than this is left out of reports.
     */
    private static final long   MAX_LOCATION_LIFETIME  = 1000 * 30;
    /**
     * This is also the default passed to getIntExtra, so a missing level or scale is reported as
     * -1.
     */
    private static final int    INVALID_BATTERY_LEVEL  = -1;

    private static final String BEACON_ANALYTICS = "beaconAnalytics";
    private AuthenticationManager authManager;
    private OAuthApiClient httpApiClient;
    private String deviceId;
    private String deviceModel;
    private SimpleDateFormat dateFormat;
    public final List<ReportConfig> reportConfigs = new ArrayList<>();
    private final Set<Region>                       regions                 = new HashSet<>();
    private final BeaconConfig                      beaconConfig;
    private final BeaconMonitor                     beaconMonitor;
    /**
     * Maps region unique ID, then beacon key "id1:id2:id3", to the time its last entrance report
     * was built.
     */
    private final Map<String, Map<String, Date>>    regionsBeaconRangeDates = new HashMap<>();
    private       GoogleApiClient                   googleClient;
    private       Map<String, Object>               extraReportValues;
    private       boolean                           configured = false;
    private       boolean                           enabled    = false;
    private       WeakReference<Context>            weakContext;
    private        ApimEnvironment                   apimEnvironment;

    @Inject
    public BeaconAnalytics(Context context,
                           BeaconConfig beaconConfig,
                           BeaconMonitor beaconMonitor,
                           AuthenticationManager authManager,
                           OAuthApiClient httpApiClient,
                           ApimEnvironment apimEnvironment) {

        // Only the application context is held, and only weakly. Every use checks for null and
        // quietly skips caching, posting, battery or location work once it is gone.
        this.weakContext = new WeakReference<>(context.getApplicationContext());
        this.beaconConfig = beaconConfig;
        this.beaconMonitor = beaconMonitor;
        this.authManager = authManager;
        this.httpApiClient = httpApiClient;
        this.apimEnvironment = apimEnvironment;
    }

    /**
     * Saves an exit or entrance report that could not be transmitted to the server. Next time
     * {@link #setEnabled(boolean)} is called with true and reports can be transmitted to the server,
     * the report will be automatically transmitted.
     *
     * @param jsonReports The exit or entrance report to cache for later transmission.
     * @param regionId the unique ID of the region this report was triggered for.
     */
    private void cacheReportsForRegion(Collection<JSONObject> jsonReports, String regionId) {
        Context context = getApplicationContext();

        if (context != null && !jsonReports.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            Set<String> cachedReports = prefs.getStringSet(CACHED_REPORTS, null);

            if (cachedReports == null) {
                cachedReports = new HashSet<>();
            } else {
                // The set returned by the preferences must not be modified in place.
                cachedReports = new HashSet<>(cachedReports);
            }

            for (JSONObject jsonReport : jsonReports) {
                // Add unique ID of the region that triggered this report so we
                // know what regions this report should be sent for in postCachedReports.
                try {
                    // This writes into the caller's object; postCachedReports removes the field
                    // again before posting.
                    jsonReport.put("regionId", regionId);
                } catch (JSONException e) {
                    DLog.e(e, "Failed to add regions uniqueId to cached report.");
                }

                String report = JSONObjectInstrumentation.toString(jsonReport);

                if (report != null) {
                    // Add the cached report.
                    cachedReports.add(report);
                }
            }

            // Because this is a set, identical report strings are stored once.
            if (!cachedReports.isEmpty()) {
                prefs.edit().putStringSet(CACHED_REPORTS, cachedReports).apply();
            }
        }
    }

    /**
     * Configures this beacon analytics manager.
     *
     * @param deviceId The unique ID of the device this beacon analytics manager is running on.
     */
    public synchronized void configure(String deviceId) {

        // Only the first call has effect; later device IDs are ignored. Registering the listener
        // is what later delivers onHandleConfig.
        if (!configured) {
            configured = true;
            this.deviceId = deviceId;
            initGoogleClient();
            beaconConfig.registerListener(BEACON_ANALYTICS, this);
        }
    }

    /**
     * Gets the application context.
     *
     * @return The application context.
     */
    private Context getApplicationContext() {
        return this.weakContext.get();
    }

    /**
     * Gets a map of values to use for an entrance or exit report for the given region.
     *
     * @param region The region the monitored beacon is located in that triggered the report.
     * @param event The event that triggered the report.
     * @param readTime The time the event was read.
     *
     * @return The map of values to use for an entrance or exit report for the given region.
     */
    private Map<String, Object> getReportValuesForRegionEvent(Region region, String event, Date readTime) {
        Map<String, Object> values = new HashMap<>();

        if (this.extraReportValues != null) {
            values.putAll(extraReportValues);
        }

        values.put("event", event);
        values.put("deviceId", this.deviceId);

        if (this.deviceModel == null) {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;

            // This is a case-insensitive prefix check. Manufacturer "abc" with model "ABC 9" stays
            // "ABC 9", while model "X9" becomes "abc X9". The result is computed once and reused.
            if (!model.regionMatches(true, 0, manufacturer, 0, manufacturer.length())) {
                model = manufacturer.concat(" ").concat(model);
            }

            this.deviceModel = model;
        }

        values.put("deviceModel", this.deviceModel);

        // Get current battery level...
        int batteryLevel = INVALID_BATTERY_LEVEL;
        Context context = getApplicationContext();

        if (context != null) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // A null receiver returns the last sticky battery broadcast without registering
            // anything.
            Intent batteryStatus = context.registerReceiver(null, intentFilter);

            if (batteryStatus != null) {
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, INVALID_BATTERY_LEVEL);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, INVALID_BATTERY_LEVEL);

                if (level != INVALID_BATTERY_LEVEL && scale != INVALID_BATTERY_LEVEL) {
                    // This is a percent of scale, e.g. level 45 of scale 50 gives 90.
                    batteryLevel = Math.round((level / (float) scale) * 100);
                }
            }
        }

        values.put("deviceBatteryLevel", batteryLevel);

        if (this.dateFormat == null) {
            // The format is built once and reused; Locale.US keeps the digits ASCII regardless of
            // device locale.
            this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);
        }

        values.put("readTime", this.dateFormat.format(readTime));
        values.put("uuid", region.getId1().toString().toUpperCase(Locale.US));
        String userSwid = this.authManager != null ? this.authManager.getUserSwid() : null;

        if (userSwid != null) {
            values.put("swid", userSwid);
        }

        // Get best location estimate to date, if available...
        Location lastLocation = null;

        // With no client yet, this report has no location and only starts the client. A client
        // that is neither connected nor connecting is reconnected for a later report. Location is
        // added only when connected and no older than 30 seconds.
        if (this.googleClient == null) {
            initGoogleClient();
        } else if (this.googleClient.isConnected()) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(this.googleClient);

            // Ensure we aren't using a stale location estimate.
            if (lastLocation != null && (new Date().getTime() - lastLocation.getTime() > MAX_LOCATION_LIFETIME)) {
                lastLocation = null;
            }
        } else if (!this.googleClient.isConnecting()) {
            this.googleClient.connect();
        }

        if (lastLocation != null) {
            values.put("latitude", lastLocation.getLatitude());
            values.put("longitude", lastLocation.getLongitude());

            if (lastLocation.hasAccuracy()) {
                values.put("locationAccuracy", Math.round(lastLocation.getAccuracy()));
            }
        }

        return values;
    }

    /**
     * Initializes the Google location services client.
     */
    private void initGoogleClient() {
        Context context = getApplicationContext();

        // The client is created at most once and only when Play services report SUCCESS. Otherwise
        // it stays null and every report retries this.
        if (this.googleClient == null && context != null) {
            GoogleApiAvailability googleApiAvability = GoogleApiAvailability.getInstance();

            if (googleApiAvability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                this.googleClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
                this.googleClient.connect();
            }
        }
    }

    /**
     * Determines if the device is connected to a network which can be used to send reports to the server.
     *
     * @return True if the device is connected to a network which can be used to send reports to the server, else false.
     */
    private boolean isNetworkConnected() {
        Context context = getApplicationContext();

        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }

        // Without a context or an active network the caller caches instead of posting.
        return false;
    }

    /**
     * Transmits cached reports for all monitored regions to the server if the device is connected
     * to a network which can send reports to the server.
     */
    public void postCachedReports() {

        if (isNetworkConnected()) {
            Context context = getApplicationContext();

            if (context != null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                Set<String> cachedReports = prefs.getStringSet(CACHED_REPORTS, null);

                // Make sure there's something to do before we clear...
                if (cachedReports != null) {

                    // Clear the cached reports before we try to transmit them, keeping our fingers crossed...
                    prefs.edit().remove(CACHED_REPORTS).apply();

                    for (String report : cachedReports) {
                        try {
                            JSONObject jsonReport = JSONObjectInstrumentation.init(report);
                            // regionId is stripped so it is not sent. An entry without a string
                            // regionId is dropped, since storage is already cleared.
                            Object o = jsonReport.remove("regionId");

                            if (o != null && o instanceof String) {
                                String regionId = (String) o;
                                postReportForRegion(jsonReport, regionId);
                            }
                        } catch (JSONException e) {
                            DLog.e(e, "Failed to construct JSON for cached report: " + report);
                        }
                    }
                }
            }
        }
    }

    /**
     * Transmits a report for the region with the given unique ID.
     *
     * @param jsonReport The report to send for the region with the given unique ID.
     * @param regionId The unique ID of the region to send the given report for.
     */
    private void postReportForRegion(JSONObject jsonReport, String regionId) {
        String report = JSONObjectInstrumentation.toString(jsonReport);

        if (report != null) {

            // The report is sent once per config whose regions include regionId; all other configs
            // are skipped.
            for (ReportConfig reportConfig : reportConfigs) {
                boolean validCofig = false;

                // Don't send this report for this region if THIS particular report doesn't target this region.
                for (Region region : reportConfig.regions) {
                    if (region.getUniqueId().equals(regionId)) {
                        validCofig = true;
                        break;
                    }
                }

                if (!validCofig) {
                    continue;
                }

                JSONObject copy;

                try {
                    // Each config works on its own re-parsed copy, so fields removed for one
                    // config are still there for the next.
                    copy = JSONObjectInstrumentation.init(report);
                } catch (JSONException e) {
                    DLog.e(e, "Failed to copy JSON report: " + report);
                    continue;
                }

                // Location and swid are sent only to configs that name them in includes.
                if (!reportConfig.includes("location")) {
                    copy.remove("latitude");
                    copy.remove("longitude");
                    copy.remove("locationAccuracy");
                }

                if (!reportConfig.includes("guestSwid")) {
                    copy.remove("swid");
                }

                String reportCopy = JSONObjectInstrumentation.toString(copy);

                if (reportCopy != null) {

                    // APIM targets are PUT through the OAuth client and dropped silently if that
                    // client is null. Other targets go through a new ReportTask.
                    if (reportConfig.targetsApim) {
                        if (this.httpApiClient != null) {
                            this.httpApiClient.put(reportConfig.url.toString(), Void.class)
                                    .withPublicAuthentication()
                                    .withBody(reportCopy)
                                    .setJsonContentType()
                                    .executeAsync();
                        }
                    } else {
                        ReportTask reportTask = new ReportTask();
                        reportTask.execute(new ReportTask.Request(reportConfig.url, reportCopy));
                    }
                }
            }
        }
    }

    /**
     * Enables/disables this beacon analytics manager.
     *
     * @param enabled Whether or not to enable this beacon analytics manager.
     */
    public synchronized void setEnabled(boolean enabled) {

        // Repeating the current state does nothing. The notifier changes only once configured with
        // regions; otherwise onHandleConfig registers it when regions arrive.
        if (enabled != this.enabled) {
            this.enabled = enabled;

            if (this.configured && !this.regions.isEmpty()) {

                if (enabled) {
                    this.beaconMonitor.registerNotifier(BEACON_ANALYTICS, this);

                    // Transmit any cached entrance and exit reports...
                    postCachedReports();
                } else {
                    this.beaconMonitor.unregisterNotifier(BEACON_ANALYTICS);
                }
            }
        }
    }

    /**
     * Sets the value of an extra to include in all entrance and exit reports.
     *
     * @param key The extra key.
     * @param value The extra value.
     *
     * @return The previous value of the extra, if any, else null.
     */
    public synchronized Object putExtraReportValue(String key, Object value) {
        // A null value removes the key instead of storing it. The map is created on the first
        // non-null put.
        Object previousValue = null;

        if (value != null) {

            if (this.extraReportValues == null) {
                this.extraReportValues = new HashMap<>();
            }

            previousValue = this.extraReportValues.put(key, value);
        } else {

            if (this.extraReportValues != null) {
                previousValue = this.extraReportValues.remove(key);
            }
        }

        return previousValue;
    }

    @Override
    public void onHandleConfig(Object config) {
        // Each config replaces all configs and regions. Entries that fail to parse or target no
        // regions are skipped without stopping the rest.
        this.reportConfigs.clear();
        this.regions.clear();

        if (config != null && config instanceof JSONArray) {
            JSONArray jsonConfigs = (JSONArray) config;

            for (int i = 0; i < jsonConfigs.length(); i++) {
                try {
                    ReportConfig reportConfig = new ReportConfig(jsonConfigs.getJSONObject(i), apimEnvironment);

                    if (!reportConfig.regions.isEmpty()) {
                        this.reportConfigs.add(reportConfig);
                        this.regions.addAll(reportConfig.regions);
                    }
                } catch (Exception e) {
                    DLog.e(e, "Failed to parse JSON report config.");
                }
            }
        }

        // While enabled, an empty region set stops monitoring; otherwise monitoring is registered
        // again and cached reports are flushed.
        if (this.enabled) {

            if (this.regions.isEmpty()) {
                this.beaconMonitor.unregisterNotifier(BEACON_ANALYTICS);
            } else {
                this.beaconMonitor.registerNotifier(BEACON_ANALYTICS, this);

                // Transmit any cached entrance and exit reports...
                postCachedReports();
            }
        }
    }

    @Override
    public List<Region> getRegions() {
        // This returns a copy, so the caller cannot change the monitored set.
        return new ArrayList<>(this.regions);
    }

    @Override
    public long getRangingDuration() {
        // 10,000 ms, i.e. 10 seconds.
        return 1000 * 10;
    }

    @Override
    public void didEnterRegion(Region region) {}

    @Override
    public void didExitRegion(Region region) {
        // Exit reports are not throttled; one is built per exit.
        Map<String, Object> values = getReportValuesForRegionEvent(region, "exit", new Date());

        // Construct the JSON exit report payload from our report values...
        try {
            JSONObject jsonValues = new JSONObject(values);

            // If we can transmit entrance and exit reports to the server, report this exit event now. Otherwise,
            // cache the JSON report to transmit later, the next time we can transmit reports to the server.
            // Note: We cache the unique ID of the region that triggered the report so we know
            // what regions to send this report for if it is cached to be sent later.
            if (isNetworkConnected()) {
                postReportForRegion(jsonValues, region.getUniqueId());
            } else {
                cacheReportsForRegion(Collections.singletonList(jsonValues), region.getUniqueId());
            }
        } catch (NullPointerException e) {
            DLog.e(e, "Failed to construct JSON for exited region: ", region);
        }

        // Remove the beacon ranged dates associated with this region.
        this.regionsBeaconRangeDates.remove(region.getUniqueId());
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        Date currentReadTime = new Date();
        // Values are built once, so every beacon's report in this call shares the same read time
        // and location.
        Map<String, Object> values = getReportValuesForRegionEvent(region, "entrance", currentReadTime);
        // Load the map of last update dates for each of the ranged beacons for this region.
        Map<String, Date> beaconRangedDates = this.regionsBeaconRangeDates.get(region.getUniqueId());

        if (beaconRangedDates == null) {
            // This region doesn't have ranged dates yet, so create the map of ranged dates for this region now.
            beaconRangedDates = new HashMap<>();
        }

        // Determine if we need to construct and send an entrance report for any of the beacons that were ranged...
        List<JSONObject> jsonValuesList = new ArrayList<>();

        for (Beacon beacon : beacons) {
            String key = TextUtils.join(":", Arrays.asList(beacon.getId1().toString(), beacon.getId2().toString(), beacon.getId3().toString()));
            Date lastBeaconRangedDate = beaconRangedDates.get(key);
            // If an entrance report hasn't been created for this beacon for more than 1 minute, create one now.
            if (lastBeaconRangedDate == null || ((currentReadTime.getTime() - lastBeaconRangedDate.getTime()) > IGNORE_BEACON_DURATION)) {

                // Construct the JSON entrance report payload from our report values and the values from the ranged beacon...
                try {
                    JSONObject jsonValues = new JSONObject(values)
                            .put("major", beacon.getId2().toInt())
                            .put("minor", beacon.getId3().toInt());
                    // Add this JSON object to the list of reports to send.
                    jsonValuesList.add(jsonValues);

                    // The date is only updated after a report is built, so a beacon whose JSON
                    // fails is retried on the next range.
                    beaconRangedDates.put(key, currentReadTime);
                } catch (JSONException | NullPointerException e) {
                    DLog.e(e, "Failed to construct JSON for ranged beacon: ", key);
                }
            }
        }

        // Update the list of ranged beacons for this region.
        if (!beaconRangedDates.isEmpty()) {
            this.regionsBeaconRangeDates.put(region.getUniqueId(), beaconRangedDates);
        }

        // Transmit the entrance reports for this region to the server if it is connected to a network, else cache the reports so that they can be transmitted later.
        // Note: We cache the unique ID of the region that triggered the report so we know
        // what regions to send this report for if it is cached to be sent later.
        if (!isNetworkConnected()) {
            // With no new reports the list is empty and neither path does anything.
            cacheReportsForRegion(jsonValuesList, region.getUniqueId());
        } else {

            for (JSONObject jsonValues : jsonValuesList) {
                postReportForRegion(jsonValues, region.getUniqueId());
            }
        }
    }
}
