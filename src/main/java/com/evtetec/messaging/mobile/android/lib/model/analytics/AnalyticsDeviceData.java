package com.evtetec.messaging.mobile.android.lib.model.analytics;

/**
 * The device and app an analytics session runs on.
 */
public class AnalyticsDeviceData {
    public String manufacturer;
    public String deviceModel;
    public String osVersion;
    public String carrier;
    public String language;
    public String appName;
    public String appVersion;
    public String country;
    public String frameworkVersion;
}
