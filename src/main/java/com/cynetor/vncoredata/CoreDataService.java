/*
 * Configuration passed into core data setup. The public fields name dependency classes to be
 * created later by name and switch features on or off. Both view hooks return null unless a
 * subclass overrides them.
 */
package com.cynetor.vncoredata;

import android.content.Context;
import android.view.ViewGroup;

public class CoreDataService {
    // Class names of dependencies, instances are created later by name
    public String settingsClassName = "com.cynetor.vncore.data.Settings";
    /**
     * The $ marks a nested class, which is the binary-name form that name-based class loading
     * expects.
     */
    public String environmentClassName = "com.cynetor.vncore.data.Environments$Environment";

    public String venuesClassName = null;
    public String venueClassName = null;
    public String eventClassName = null;
    public String analyticsClassName = null;

    public String requestExecutorClassName = null;
    public String logicClassName = null;
    public String dataClassName = null;
    public String locationServiceModuleClassName = null;

    public boolean useSas = false;
    public boolean hasMeridian = true;
    public boolean checkOrganizationEnv = true;

    public ViewGroup getMainFrame(Context context) {
        // No frame by default
        return null;
    }

    public ViewGroup getMainPanel(Context context) {
        // No panel by default
        return null;
    }
}
