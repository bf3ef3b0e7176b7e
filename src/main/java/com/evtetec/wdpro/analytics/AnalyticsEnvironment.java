package com.evtetec.wdpro.analytics;

/**
 * Keep information about the environment. This information is referenced by AnalyticsHelper
 */
public interface AnalyticsEnvironment {
    String getStatePrefix();

    String getVersionName();

    String getSwid();

    String getUniqueAppId();

    String getBuildVersion();

    String getAppName();
}
