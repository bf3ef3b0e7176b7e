/*
 * Builds the application's data activities and drives a startup sequence that reports
 * "initializing", "failed" and "ready" to an InitListener. The constructor creates each activity
 * singleton and can override the environment from an organization record. start activates every
 * activity, subscribes one listener to the status changes of Connectivity, Environments and User,
 * and runs processInit once. Each later status change reruns processInit, which moves through
 * connectivity, then environment, then user, and stops at the first step that is not finished yet.
 */
package com.cynetor.vncoredata.data;

import android.app.Application;

import com.cynetor.vncoredata.CoreDataModule;
import com.cynetor.vncoredata.data.http.Requests;
import com.cynetor.vncoredata.utils.Screen;

import java.util.HashSet;

public class DataActivities {
    //region Listeners
    public static class InitListener {
        /**
         * Default does nothing; callers override it to receive the status strings "initializing",
         * "failed" or "ready".
         */
        public void onInitStatusChanged (String status){}
    }
    //endregion

    //region Singleton Interface
    protected static DataActivities g_Instance = null;
    public static DataActivities initInstance(Application context,
                                              String appName,
                                              String appVersion,
                                              String envName,
                                              String envUrl,
                                              String envKeys,
                                              InitListener initListener) {
        g_Instance = new DataActivities(context, appName, appVersion, envName, envUrl, envKeys, initListener);
        return g_Instance;
    }

    /**
     * Removes the shared listener from Connectivity, Environments and User first, so their later
     * status changes no longer rerun processInit on the dropped object.
     */
    public static void clearInstance() {
        if (g_Instance != null) {
            g_Instance.disconnect();
            g_Instance = null;
        }
    }

    public static DataActivities getInstance() {
        return g_Instance;
    }
    //endregion

    //region Member Variables
    public HashSet<AppActivity> m_Activities = null;
    private InitListener initListener;
    //endregion

    //region Constructor
    private DataActivities(Application context,
                           String appName,
                           String appVersion,
                           String envName,
                           String envUrl,
                           String envKeys,
                           InitListener initListener) {
        this.initListener = initListener;
        // Storage and Screen are set up before any activity is created. Environments must exist
        // before the organization block below, because that block calls setValues on the instance
        // created here.
        Storage.initInstance(context);
        Screen.initialize(context);
        m_Activities = new HashSet<AppActivity>();
        m_Activities.add(Settings.initInstance(context, appName, appVersion));
        m_Activities.add(Device.initInstance(context));
        m_Activities.add(Requests.initInstance(context));
        m_Activities.add(Connectivity.initInstance(context));
        m_Activities.add(Environments.initInstance(context, envName, envUrl, envKeys));
        m_Activities.add(User.initInstance(context));
        m_Activities.add(WebSocketActivity.initInstance(context));

        // When the core service asks for it and an organization record with an environment is
        // created, that environment's name, URL and key replace the values passed in.
        if (CoreDataModule.getInstance().getCoreDataService().checkOrganizationEnv) {
            if (Organization.Organizations.create(context) != null) {
                Organization.Environment environment = Organization.Organizations.getInstance().getEnvironment();
                if (environment != null) {
                    Environments.getInstance().setValues(environment.getName(), environment.getUrl(), environment.getKey());
                }
            }
        }
    }
    //endregion

    //region Status Listener
    DataActivity.Listener m_DataActivityListener = new DataActivity.Listener() {
        @Override
        public void onStatusChanged() {
            processInit();
        }
    };
    //endregion

    //region Public Interface
    public void addActivity(DataActivity activity) {
        if (m_Activities != null) {
            m_Activities.add(activity);
        }
    }
    /**
     * Each singleton may be null if it was never created or has been cleared. Listeners are stored
     * as map keys, so calling connect twice does not register them twice.
     */
    public void connect() {
        if (Connectivity.getInstance() != null) {
            Connectivity.getInstance().addListener(m_DataActivityListener);
        }
        if (Environments.getInstance() != null) {
            Environments.getInstance().addListener(m_DataActivityListener);
        }
        if (User.getInstance() != null) {
            User.getInstance().addListener(m_DataActivityListener);
        }
    }

    private void disconnect() {
        if (Connectivity.getInstance() != null) {
            Connectivity.getInstance().removeListener(m_DataActivityListener);
        }
        if (Environments.getInstance() != null) {
            Environments.getInstance().removeListener(m_DataActivityListener);
        }
        if (User.getInstance() != null) {
            User.getInstance().removeListener(m_DataActivityListener);
        }
    }

    public void activate() {
        for (AppActivity activity : m_Activities) {
            activity.activate();
        }
    }
    /**
     * initListener must be non-null at this point. processInit runs only after connect, so status
     * changes it triggers, such as verify setting the connectivity status, already reach the
     * listener.
     */
    public void start() {
        activate();
        connect();
        initListener.onInitStatusChanged("initializing");
        processInit();
    }
    /**
     * Runs on every status change until the core module is READY. Connectivity still Unknown
     * triggers verify, and Loading means wait. Being offline reports "failed" but continues, so
     * the later steps still run with online set to false.
     */
    public void processInit() {
        if (CoreDataModule.getInstance().getInitStatus() == CoreDataModule.InitStatus.READY) {
            return;
        }
        if (Connectivity.getInstance() != null) {
            if (Connectivity.getInstance().getStatus() == DataActivity.Status.Unknown) {
                Connectivity.getInstance().verify();
            }
            if (Connectivity.getInstance().getStatus() == DataActivity.Status.Loading) {
                return;
            }
        }
        boolean _isOnline = (Connectivity.getInstance() != null && Connectivity.getInstance().isOnline());
        if (!_isOnline) {
            initListener.onInitStatusChanged("failed");
        }
        if (Environments.getInstance() != null) {
            // Environments not finished means calling initOnline and returning; its own status
            // change reruns this method. Failed reports "failed" and continues.
            if (!Environments.getInstance().canLoad()) {
                return;
            }
            if (Environments.getInstance().getStatus() != DataActivity.Status.Succeeded && Environments.getInstance().getStatus() != DataActivity.Status.Failed) {
                Environments.getInstance().initOnline(_isOnline);
                return;
            } else if (Environments.getInstance().getStatus() == DataActivity.Status.Failed) {
                initListener.onInitStatusChanged("failed");
            }
        }
        if (User.getInstance() != null) {
            // initOnline is called on User on every pass that reaches this point, and the method
            // stops until User has Succeeded.
            User.getInstance().initOnline(_isOnline);
            if (User.getInstance().getStatus() != DataActivity.Status.Succeeded) {
                if (User.getInstance().getStatus() == DataActivity.Status.Failed) {
                    initListener.onInitStatusChanged("failed");
                }
                return;
            }
        }
        // Every activity then gets initOnline, including Environments and User, which receive it
        // again here.
        initListener.onInitStatusChanged("ready");
        for (AppActivity activity : m_Activities) {
            activity.initOnline(_isOnline);
        }
    }

    //endregion
}
