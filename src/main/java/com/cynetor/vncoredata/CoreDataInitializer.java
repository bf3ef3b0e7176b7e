/*
 * Keeps the Application in a static field, then builds a fresh CoreDataModule singleton, replacing
 * any earlier one, and passes it the app and environment settings.
 */
package com.cynetor.vncoredata;

import android.app.Application;

public class CoreDataInitializer {
    public static Application appContext;

    public static void init(Application context, CoreDataService cds, String appName, String appVersion, String envName, String envUrl, String envKeys) {
        appContext = context;

        // init core data
        CoreDataModule.initInstance(cds, context).init(context, appName, appVersion, envName, envUrl, envKeys);

    }
}
