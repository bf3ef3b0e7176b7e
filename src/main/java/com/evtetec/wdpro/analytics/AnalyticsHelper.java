package com.evtetec.wdpro.analytics;

import android.app.Application;
import android.location.Location;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Interface to define class to handle Analytics logic
 */
public interface AnalyticsHelper {

    /**
     * Value that can be set to have a field ignored
     */
    String IGNORE = "ignore";

    /**
     * Initializes the client with the value provided by the application.
     */
    void init(final Application context);

    /**
     * Adds a pending track action for the given state, to be sent later.
     *
     * @param state               Screen to be tracked
     * @param keyValueContextData a required parameter containing the data would like add into the diagnostic data
     *                            set, eg. providingapp=swid
     */
    void addPendingTrackAction(String state, Map.Entry<String, String>... keyValueContextData);

    /**
     * Adds information about an action to the current pending record.
     *
     * @param action              the diagnostic action (pressed, created, etc).
     * @param keyValueContextData a required parameter containing the data would like add into the diagnostic data
     *                            set, eg. providingapp=swid
     */
    void trackAction(String action, Map.Entry<String, String>... keyValueContextData);

    /**
     * Adds information about an action to the current pending record.
     *
     * @param action the diagnostic action (pressed, created, etc).
     * @param data   a map containing the data would like add into the diagnostic data set, eg. providingapp=swid
     */
    void trackAction(String action, Map<String, Object> data);

    /**
     * Tracks an action like {@link #trackAction(String, Map)}, with the given crash-report
     * breadcrumb instead of the action name.
     */
    void trackActionWithCustomBreadcrumb(String action, String breadcrumb, Map<String, Object> data);

    /**
     * Tracks a completed service call.
     */
    void trackService(String url, String time, String payloadSize, String conversationId, String httpStatus);

    /**
     * Tracks a service call that failed with a server error.
     */
    void trackServiceError(String url, String time, String httpStatus);

    /**
     * @return the text with only its letters and digits, to be part of an action name
     */
    String normalizeString(String text);

    /**
     * Send all pending and actionable contexts that have been cached.
     */
    void sendPendingTrackActions();

    /**
     * Tracks a state, including STEM data
     *
     * @param state  {state} data
     * @param source The {source} information for the {stem.source} to track
     * @param data   a map containing the data would like add into the diagnostic data set, eg. providingapp=swid
     */
    void trackStateWithSTEM(String state, String source, Map<String, Object> data);

    /**
     * Tracks a state, including STEM data
     *
     * @param state               {state} data
     * @param source              The {source} information for the {stem.source} to track
     * @param keyValueContextData a required parameter containing the data would like add into the diagnostic data
     *                            set, eg. providingapp=swid
     */
    void trackStateWithSTEM(String state, String source, Map.Entry<String, String>... keyValueContextData);

    /**
     * Tracks the location provided.
     */
    void trackLocation(Location location, Map<String, Object> data);

    /**
     * Tracks the lifetime value increase for the value provided
     */
    void trackLifetimeValueIncrease(BigDecimal lifeTimeValue, Map<String, Object> data);

    /**
     * Sets the start of a timed action.
     */
    void trackTimedActionStart(String actionName, Map<String, Object> data);

    /**
     * Sets the end of a timed action.
     */
    void trackTimedActionEnd(String actionName);

    /**
     * @return The default context that is recorded for all actions.
     */
    Map<String, Object> getDefaultContext();
}
