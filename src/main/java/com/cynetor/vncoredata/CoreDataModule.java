/*
 * Core data module held as a replaceable singleton. initInstance builds it, init hands the
 * settings and an internal status listener to DataActivities, and start later starts that data
 * layer. Status strings from DataActivities become InitStatus values, and client listeners are
 * told only when the value changes. The event on_orders_changed is relayed to every registered
 * listener.
 */
package com.cynetor.vncoredata;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class CoreDataModule extends BaseModule {
    public static class CoreListener extends Listener {
        public void onOrdersChanged() {}
    }

    public static enum InitStatus {
        UNKNOWN,
        INITIALIZING,
        READY,
        FAILED
    }

    public static class ClientInitListener {
        public void onInitStatusChanged(InitStatus initStatus) {}
    }

    /**
     * Null until initInstance runs; each later call replaces it, so getInstance returns the
     * instance built last.
     */
    protected static CoreDataModule g_Instance = null;

    private CoreDataService coreDataService;
    private InitStatus initStatus = InitStatus.UNKNOWN;
    private List<ClientInitListener> clientInitListeners = new ArrayList<ClientInitListener>();
    /**
     * The strings "initializing", "ready" and "failed" map to their InitStatus values, and null or
     * any other text maps to UNKNOWN. The comparison is case-sensitive, so "Ready" yields UNKNOWN.
     */
    private com.cynetor.vncoredata.data.DataActivities.InitListener dataInitListener = new com.cynetor.vncoredata.data.DataActivities.InitListener() {
        @Override
        public void onInitStatusChanged(String st) {
            InitStatus status = InitStatus.UNKNOWN;

            if (st != null) {
                if (st.equals("initializing")) {
                    status = InitStatus.INITIALIZING;
                } else if (st.equals("ready")) {
                    status = InitStatus.READY;
                } else if (st.equals("failed")) {
                    status = InitStatus.FAILED;
                }
            }

            setInitStatus(status);
        }

    };

    private CoreDataModule(CoreDataService cds, Application app) {
        super("vncoredata", app);
        coreDataService = cds;
    }

    public static CoreDataModule initInstance(CoreDataService cds, Application app) {
        g_Instance = new CoreDataModule(cds, app);
        return g_Instance;
    }

    public static CoreDataModule getInstance() {
        return g_Instance;
    }

    public CoreDataService getCoreDataService() {
        return coreDataService;
    }

    @Override
    public void notifyModuleForEventAsync(String event, Object param, CallbackImpl callback) {}

    @Override
    public Object notifyModuleForEvent(String event, Object param) {
        if (event != null) {
            if (event.equals("on_orders_changed")) {
                onOrdersChanged();
            } else if (event.equals("update_profile_info")) {
                updateProfileInfo(param);
            }
        }

        return null;
    }

    @Override
    public void onCreate(Activity activity) {}

    @Override
    public void onDestroy(Activity activity) {}

    @Override
    public void onStart(Activity activity) {}

    @Override
    public void onStop(Activity activity) {}

    @Override
    public void onPause(Activity activity) {}

    @Override
    public void onResume(Activity activity) {}

    @Override
    public void onLowMemory(Activity activity) {}

    /**
     * Each entry is cast to CoreListener, so any other Listener in the list throws
     * ClassCastException here.
     */
    private void onOrdersChanged() {
        for (Listener listener : listeners) {
            ((CoreListener) listener).onOrdersChanged();
        }
    }

    private void updateProfileInfo(Object param) {
    }

    public InitStatus getInitStatus() {
        return initStatus;
    }

    /**
     * Listeners fire only on a real change: setting READY twice notifies once. They are called
     * synchronously on the caller's thread.
     */
    public void setInitStatus(InitStatus status) {
        if (initStatus != status) {
            initStatus = status;

            for (ClientInitListener l : clientInitListeners) {
                l.onInitStatusChanged(initStatus);
            }
        }
    }

    public void addClientInitListener(ClientInitListener listener) {
        clientInitListeners.add(listener);
    }

    public void removeClientInitListener(ClientInitListener listener) {
        clientInitListeners.remove(listener);
    }

    public void init(Application app, String appName, String appVersion, String envName, String envUrl, String envKeys) {
        com.cynetor.vncoredata.data.DataActivities.initInstance(app, appName, appVersion, envName, envUrl, envKeys, dataInitListener);
    }

    /**
     * Starts the DataActivities instance obtained from getInstance; init is the step that calls
     * DataActivities.initInstance.
     */
    public void start() {
        com.cynetor.vncoredata.data.DataActivities.getInstance().start();
    }
}
