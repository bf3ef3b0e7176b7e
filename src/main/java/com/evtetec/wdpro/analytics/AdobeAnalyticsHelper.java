/*
 * Every tracking call funnels its data through withDefaults, which lays the caller's values over
 * the default context (app instance id and guest id) and then strips every IGNORE value before the
 * Adobe call. Actions can be queued with addPendingTrackAction and are sent only when
 * sendPendingTrackActions flushes the queue. State names get the environment's prefix unless they
 * already start with it. Timed action ends send no context at all.
 */
package com.evtetec.wdpro.analytics;

import android.app.Application;
import android.location.Location;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link AnalyticsHelper} over the Adobe Mobile library. Every call carries the default context
 * (app instance and guest), and every tracked action leaves a breadcrumb for crash reports.
 * Context values equal to {@link #IGNORE} are left out.
 */
@Singleton
public final class AdobeAnalyticsHelper implements AnalyticsHelper {

    static final String STEM_SOURCE = "stem.source";

    private final AnalyticsEnvironment environment;
    private final CrashHelper crashHelper;
    /**
     * Guarded by its own monitor; the queue only grows until sendPendingTrackActions empties it.
     */
    private final List<PendingAction> pendingActions = new ArrayList<>();

    @Inject
    public AdobeAnalyticsHelper(AnalyticsEnvironment environment, CrashHelper crashHelper) {
        this.environment = environment;
        this.crashHelper = crashHelper;
    }

    @Override
    public final void init(final Application context) {
        Config.setContext(context);
    }

    @Override
    public final Map<String, Object> getDefaultContext() {
        Map<String, Object> context = new HashMap<>();
        context.put(AnalyticsConstants.APP_INSTANCE_ID_KEY, environment.getUniqueAppId());
        String swid = environment.getSwid();
        // Both a null and an empty swid become the no-swid placeholder, so the guest key is never
        // blank.
        context.put(AnalyticsConstants.GUEST_SWID_KEY,
                Strings.isNullOrEmpty(swid) ? AnalyticsConstants.GUEST_SWID_VALUE_NO_SWID : swid);
        return context;
    }

    @Override
    public final void addPendingTrackAction(String state, Map.Entry<String, String>... keyValueContextData) {
        synchronized (pendingActions) {
            // The context, defaults included, is built when the action is queued, not when it is
            // sent, so a guest id that changes in between is not picked up.
            pendingActions.add(new PendingAction(state, withDefaults(toMap(keyValueContextData))));
        }
    }

    @Override
    public final void sendPendingTrackActions() {
        List<PendingAction> actions;
        synchronized (pendingActions) {
            // The queue is copied and cleared under the lock, then sent outside it, so actions
            // queued during sending wait for the next flush.
            actions = new ArrayList<>(pendingActions);
            pendingActions.clear();
        }
        for (PendingAction action : actions) {
            Analytics.trackAction(action.action, action.context);
            crashHelper.sendBreadcrumb(action.action);
        }
    }

    @Override
    public final void trackAction(String action, Map.Entry<String, String>... keyValueContextData) {
        trackAction(action, toMap(keyValueContextData));
    }

    @Override
    public final void trackAction(String action, Map<String, Object> data) {
        // The breadcrumb is the action name itself.
        trackActionWithCustomBreadcrumb(action, action, data);
    }

    @Override
    public final void trackActionWithCustomBreadcrumb(String action, String breadcrumb, Map<String, Object> data) {
        Analytics.trackAction(action, withDefaults(data));
        crashHelper.sendBreadcrumb(breadcrumb);
    }

    @Override
    public final void trackService(String url, String time, String payloadSize, String conversationId, String httpStatus) {
        Map<String, Object> data = serviceContext(url, time, httpStatus);
        data.put(AnalyticsConstants.SERVICE_PAYLOAD_SIZE, orNoneSpecified(payloadSize));
        data.put(AnalyticsConstants.SERVICE_CONV_ID, orNoneSpecified(conversationId));
        // A successful service call leaves no breadcrumb; only trackServiceError sends one.
        Analytics.trackAction(AnalyticsConstants.ACTION_SERVICE_CALL, withDefaults(data));
    }

    @Override
    public final void trackServiceError(String url, String time, String httpStatus) {
        Analytics.trackAction(AnalyticsConstants.ACTION_SERVICE_ERROR, withDefaults(serviceContext(url, time, httpStatus)));
        // The breadcrumb joins action, status and url with colons, e.g. a 500 on "/profile" gives
        // the error action name followed by ":500:/profile".
        crashHelper.sendBreadcrumb(AnalyticsConstants.ACTION_SERVICE_ERROR + ":" + httpStatus + ":" + url);
    }

    @Override
    public final String normalizeString(String text) {
        // Keeps only characters Java counts as letters or digits, e.g. "Magic Kingdom!" becomes
        // "MagicKingdom"; null gives the empty string.
        return text == null ? "" : CharMatcher.javaLetterOrDigit().retainFrom(text);
    }

    @Override
    public final void trackStateWithSTEM(String state, String source, Map<String, Object> data) {
        Map<String, Object> context = new HashMap<>();
        if (data != null) {
            context.putAll(data);
        }
        // Set after the caller's data, so it replaces any source value the data carried.
        context.put(STEM_SOURCE, source);
        String prefix = Strings.nullToEmpty(environment.getStatePrefix());
        // With an empty or null prefix every state starts with it and is left as is; with prefix
        // "app/", "home" becomes "app/home" while "app/home" stays unchanged.
        String stateName = state.startsWith(prefix) ? state : prefix + state;
        Analytics.trackState(stateName, withDefaults(context));
        crashHelper.sendBreadcrumb(stateName);
    }

    @Override
    public final void trackStateWithSTEM(String state, String source, Map.Entry<String, String>... keyValueContextData) {
        trackStateWithSTEM(state, source, toMap(keyValueContextData));
    }

    @Override
    public final void trackLocation(Location location, Map<String, Object> data) {
        Analytics.trackLocation(location, withDefaults(data));
    }

    @Override
    public final void trackLifetimeValueIncrease(BigDecimal lifeTimeValue, Map<String, Object> data) {
        Analytics.trackLifetimeValueIncrease(lifeTimeValue, withDefaults(data));
    }

    @Override
    public final void trackTimedActionStart(String actionName, Map<String, Object> data) {
        Analytics.trackTimedActionStart(actionName, withDefaults(data));
    }

    @Override
    public final void trackTimedActionEnd(String actionName) {
        // No map is passed, so the default context is not attached to the end of a timed action.
        Analytics.trackTimedActionEnd(actionName, null);
    }

    private static Map<String, Object> serviceContext(String url, String time, String httpStatus) {
        Map<String, Object> data = new HashMap<>();
        data.put(AnalyticsConstants.SERVICE_NAME, url);
        data.put(AnalyticsConstants.SERVICE_TIME, time);
        data.put(AnalyticsConstants.SERVICE_HTTP_STATUS, httpStatus);
        return data;
    }

    private static String orNoneSpecified(String value) {
        // Null and empty values both become the none-specified marker.
        return Strings.isNullOrEmpty(value) ? AnalyticsConstants.NONE_SPECIFIED : value;
    }

    private static Map<String, Object> toMap(Map.Entry<String, String>... entries) {
        Map<String, Object> map = new HashMap<>();
        if (entries != null) {
            for (Map.Entry<String, String> entry : entries) {
                // On a duplicate key the later entry wins.
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    /**
     * @return the default context with the data over it, without the values to ignore
     */
    private HashMap<String, Object> withDefaults(Map<String, Object> data) {
        // A fresh map, so neither the caller's data nor the default context is changed; putting
        // the data second lets it override a default key such as the guest id.
        HashMap<String, Object> context = new HashMap<>(getDefaultContext());
        if (data != null) {
            context.putAll(data);
        }
        // Removing through the iterator drops the whole entry from the map without a
        // ConcurrentModificationException.
        for (Iterator<Object> values = context.values().iterator(); values.hasNext(); ) {
            if (IGNORE.equals(values.next())) {
                values.remove();
            }
        }
        return context;
    }

    private static final class PendingAction {
        final String action;
        final Map<String, Object> context;

        PendingAction(String action, Map<String, Object> context) {
            this.action = action;
            this.context = context;
        }
    }
}
