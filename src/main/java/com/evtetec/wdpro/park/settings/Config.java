/*
 * Holds developer settings, mostly as public fields, together with a three-state feature flag type
 * whose ENABLED and DISABLED values carry Gson serialized names. getLoggingLevel reads the level
 * from the nested log object and returns 0 when no log object is set.
 */
package com.evtetec.wdpro.park.settings;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

/**
 * Config container for Dev settings.
 */
public class Config {

    public enum FeatureState {
        @SerializedName("ENABLED")
        ENABLED,
        @SerializedName("DISABLED")
        DISABLED,
        REMOTE_CONFIG;

        public static String[] STATES;

        static {
            // STATES mirrors values() in declaration order, so index 0 is "ENABLED" and index 1 is
            // "DISABLED", which from() relies on.
            STATES = new String[values().length];
            for (int i = 0; i < values().length; i++) {
                STATES[i] = values()[i].toString();
            }
        }

        /**
         * @param state String representing the {@link Config.FeatureState#ENABLED} or
         * {@link Config.FeatureState#DISABLED} FeatureState
         * @return {@link Config.FeatureState} given by the input string
         */
 public static FeatureState from(String state) {
            // Matching is exact and case-sensitive, so any other string, such as "enabled" or
            // "REMOTE_CONFIG", yields REMOTE_CONFIG, and a null state throws NullPointerException.
            if (state.equals(STATES[0])) {
                return ENABLED;
            } else if (state.equals(STATES[1])) {
                return DISABLED;
            } else {
                return REMOTE_CONFIG;
            }
        }
    }

    public String selectedEnvironment;

    public FeatureState dineBookingState;

    public FeatureState dineModsState;

    public boolean softLaunchEnabled;

    public boolean displayPropertyBoundsEnabled;

    public boolean env2Enabled;

    private int serviceTimeout;

    public Calendar ticketSalesSellableOnDate;

    public boolean ticketSalesScreenshotEnabled;

    public Log log;

    public final int getLoggingLevel() {
        return log != null ? log.level : 0;
    }

    /**
     * Log is a non-static inner class, so constructing one in code requires an enclosing Config
     * instance.
     */
    public final class Log {
        public int level;
    }
}
