package com.evtetec.wdpro.park;

/**
 * Build and support values for each app. ParkActivityLifecycleCallbacks passes getContentAuthority
 * to ContentResolver.requestSync.
 */
public interface AppConfiguration {

    public String getAppDestinationCode();

    public String getAppSupportEmailAddress();

    public String getAppVersionName();

    public String getAppBuildInfo();

    /* true if we should skip the app tutorial */
    public boolean shouldSkipTutorial();
    
    /* returns the content authority for the application*/
    public String getContentAuthority();

}
