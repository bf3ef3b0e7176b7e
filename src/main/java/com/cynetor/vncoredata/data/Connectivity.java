/*
 * Tracks whether the device has any connected network, publishes that as a DataActivity status,
 * and sends analytics events for Wi-Fi and mobile changes. While an activity is resumed, a
 * broadcast receiver passes each network-state or connectivity intent to updateConnection. That
 * method records the connected flag for the intent's network type, recomputes Succeeded or Failed,
 * and then runs the Wi-Fi or mobile check that matches the action. verify instead reads every
 * network from ConnectivityManager and rebuilds the per-type map. The receiver finds its target
 * through the static instance, so initInstance must run before any broadcast is handled.
 */
package com.cynetor.vncoredata.data;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.SparseBooleanArray;

import com.cynetor.vncoredata.MessageDispatcher;
import com.cynetor.vncoredata.utils.CyneTorLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Connectivity extends DataActivity {
    /**
     * Static nested class, so it holds no reference to a Connectivity and looks up the current
     * instance on each broadcast. Any exception is caught and the broadcast is dropped, including
     * the one thrown when no instance exists before initInstance or after clearInstance.
     */
    private static class ConnectivityBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                Connectivity.getInstance().updateConnection(intent);
            }catch (Exception e){
            }
        }
    }

    //region member variables
    protected static Connectivity           g_Instance = null;
    /**
     * Non-null only while registered: onResume creates and registers it, and onPause unregisters
     * it and sets it back to null. Repeated resumes therefore register at most one receiver.
     */
    private ConnectivityBroadcastReceiver   conBroadcastReceiver;
    /**
     * Keyed by ConnectivityManager network type and holding the last reported connected flag.
     * A broadcast overwrites only its own type; verify replaces the whole map with the networks
     * it reads.
     */
    private SparseBooleanArray              m_Networks = new SparseBooleanArray();
    /**
     * Last connected Wi-Fi SSID with its quotes removed. It is set when a connect reports a
     * different SSID and cleared on disconnect, so each Wifi_Connected or Wifi_Disconnected event
     * is sent once per change.
     */
    private String                          m_CurrentSSID = null;
    /**
     * Carrier name taken from the mobile network's extra info. It follows the same set-on-change
     * and clear-on-disconnect rule, so each mobile event is sent once per change.
     */
    private String                          m_CurrentMobileCarrier = null;
    //endregion

    //region Connection Type
    public static final int TYPE_MOBILE = 0;
    /**
     * Same values as ConnectivityManager.TYPE_MOBILE and TYPE_WIFI, so they can be compared with
     * the result of getNetworkType.
     */
    public static final int TYPE_WIFI = 1;
    //endregion

    //region Singleton constructor
    protected Connectivity(Application context) {
        // Protected; callers get instances from initInstance, which also stores the new object as
        // the static instance.
        super(context);
    }
    //endregion

    //region AppActivity Overrides
    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);

        // If unregisterReceiver throws IllegalArgumentException because the receiver is not
        // registered, the field is still cleared, so the next onResume registers a fresh receiver.
        if (null != m_Context && conBroadcastReceiver != null)
        {
            try {
                m_Context.unregisterReceiver(conBroadcastReceiver);
                conBroadcastReceiver = null;
            }catch (IllegalArgumentException e){
                conBroadcastReceiver = null;
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (null != m_Context && conBroadcastReceiver == null)
        {
            conBroadcastReceiver = new ConnectivityBroadcastReceiver();
            m_Context.registerReceiver(conBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Takes a full snapshot of the networks. From Lollipop on it builds a NetworkInfo array from
     * getAllNetworks by calling getNetworkInfo for each network, and entries can be null. Earlier
     * versions use getAllNetworkInfo. DataActivities calls this while the status is still Unknown.
     */
    public void verify() {
        NetworkInfo networks[] = null;

        ConnectivityManager conMgr = (ConnectivityManager)m_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // use getAllNetworks
            Network[] netlist = null;

            if (conMgr != null) {
                netlist = conMgr.getAllNetworks();
            }

            if (netlist != null) {
                NetworkInfo[] niList = new NetworkInfo[netlist.length];
                for (int i=0; i<netlist.length; i++) {
                    Network net = netlist[i];
                    NetworkInfo info = conMgr.getNetworkInfo(net);
                    niList[i] = info;
                }
                networks = niList;
            }
        } else {
            // use getAllNetworkInfo
            if (conMgr != null) {
                networks = conMgr.getAllNetworkInfo();
            }
        }

        // Without a ConnectivityManager nothing is updated and the current status is kept.
        // Otherwise the list read here is the whole state, so types missing from it drop out.
        if (networks != null) {
            m_Networks.clear();
            updateConnectionInfo(networks);
        }
    }
    //endregion

    protected void updateConnection(Intent intent) {
        // The network the broadcast is about is wrapped in a one-element array so it goes through
        // the same path as verify. The map is not cleared here, so other types keep their last
        // flag. A missing extra becomes a null entry, which is skipped, and only the status is
        // recomputed.
        NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        NetworkInfo networks[] = new NetworkInfo[1];
        networks[0] = networkInfo;

        updateConnectionInfo(networks);

        // The analytics check runs after the status update. Wi-Fi state broadcasts get the SSID
        // check, and connectivity broadcasts get the mobile carrier check.
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                processWifiCheck(intent);
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                processMobileCheck();
            }
        }
    }

    /**
     * Merges the per-type flags and then sets the status: Succeeded if any recorded type is
     * connected, otherwise Failed. For example, {WIFI false, MOBILE true} gives Succeeded. Every
     * offline pass schedules a delayed failure event, even when the status was already Failed.
     * setStatus notifies listeners only when the value actually changes.
     */
    protected void updateConnectionInfo(NetworkInfo networks[]) {
        // A null array leaves both the map and the status unchanged.
        if (networks == null) return;
        
        // get connection info
        for (NetworkInfo netinfo : networks) {
            // A network that went away after it was listed has no info and is skipped.
            if (netinfo == null) continue;
            int netType = netinfo.getType();
            m_Networks.put(netType, netinfo.isConnected());
        }
        
        if (isOnline()) {
            // Logs only on the transition into Succeeded, not on every broadcast that finds the
            // device online.
            if (getStatus() != Status.Succeeded) {
                CyneTorLog.d(this, "Connected");
            }
            setStatus(Status.Succeeded);
        } else {
            setStatus(Status.Failed);

            analyticsConnectionFailed();
        }
    }

    /**
     * True if the last flag of any recorded type is true. An empty map, as before any update or
     * after a snapshot with no readable info, counts as offline.
     */
    public boolean isOnline() {
        for (int index=0; index < m_Networks.size(); index++) {
            boolean connected = m_Networks.valueAt(index);
            if (connected) {
                return true;
            }
        }
        return false;
    }

    public boolean isOffline() {
        return !isOnline();
    }

    /**
     * Returns the key of the first connected entry. SparseBooleanArray keeps keys in ascending
     * order, so with mobile (0) and Wi-Fi (1) both connected the result is 0. Returns -1 when
     * nothing is connected.
     */
    public int getNetworkType() {
        for (int index=0; index < m_Networks.size(); index++) {
            boolean connected = m_Networks.valueAt(index);
            if (connected) {
                return m_Networks.keyAt(index);
            }
        }
        return -1;
    }
    
    /**
     * The new object replaces any earlier instance for getInstance and for the broadcast receiver.
     */
    public static Connectivity initInstance(Application context) {
        return (g_Instance = new Connectivity(context));
    }

    public static void clearInstance() {
        g_Instance = null;
    }

    public static Connectivity getInstance() {
        return g_Instance;
    }

    /**
     * Only CONNECTED and DISCONNECTED states do anything; other states are ignored. On connect it
     * stores the Wi-Fi MAC address in Settings on every broadcast, but sends Wifi_Connected with
     * SSID and RSSI only when the SSID differs from the cached one. On disconnect it sends
     * Wifi_Disconnected once for the cached SSID and then clears it.
     */
    private void processWifiCheck(Intent intent) {
        WifiManager wifiManager = (WifiManager)m_Context.getSystemService(Context.WIFI_SERVICE);
        NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        NetworkInfo.State networkState = netInfo.getState();

        if (networkState == NetworkInfo.State.CONNECTED) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // getSSID wraps a UTF-8 name in double quotes, so a reported "Home" with its quotes
            // becomes Home before it is compared and sent.
            String connectingToSsid = wifiInfo.getSSID().replace("\"", "");
            CyneTorLog.d(this, "Wifi - Connected:" + connectingToSsid);

            Settings settings = Settings.getInstance();
            settings.setDeviceMacAddress(wifiInfo.getMacAddress());
            // Reconnecting to the same SSID sends nothing. After a disconnect clears the cache,
            // the next connect sends the event again.
            if (connectingToSsid != null && !connectingToSsid.equals(m_CurrentSSID)) {
                m_CurrentSSID = connectingToSsid;
                CyneTorLog.d(this, "Wifi - SSID:" + m_CurrentSSID + "\t strength:" + wifiInfo.getRssi());

                Map<String, Object> messageData = new HashMap<>();
                messageData.put("category", "Wifi");
                messageData.put("action", "Wifi_Connected");
                Map<String, Object> properties = new HashMap<>();
                properties.put("wifi_ssid", m_CurrentSSID);
                properties.put("wifi_strength", wifiInfo.getRssi());
                messageData.put("properties", properties);

                MessageDispatcher.getInstance().notifyModuleForEvent("send_analytics", messageData);
            }
        }

        if (networkState == NetworkInfo.State.DISCONNECTED) {
            if (null != m_CurrentSSID) {
                CyneTorLog.d(this, "Wifi - Disconnected:" + m_CurrentSSID);

                Map<String, Object> messageData = new HashMap<>();
                messageData.put("category", "Wifi");
                messageData.put("action", "Wifi_Disconnected");
                Map<String, Object> properties = new HashMap<>();
                properties.put("wifi_ssid", m_CurrentSSID);
                messageData.put("properties", properties);

                MessageDispatcher.getInstance().notifyModuleForEvent("send_analytics", messageData);

                m_CurrentSSID = null;
            }
        }
    }

    /**
     * Runs on every connectivity broadcast, whichever network changed, and queries the mobile
     * network's info directly. When no mobile info is returned, nothing happens. The carrier comes
     * from getExtraInfo and uses the same send-once-per-change caching as the Wi-Fi SSID.
     */
    private void processMobileCheck() {
        NetworkInfo mobile = ((ConnectivityManager)m_Context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (null != mobile) {
            NetworkInfo.State mobileState = mobile.getState();
            if (mobileState == NetworkInfo.State.CONNECTED) {
                String carrier = mobile.getExtraInfo();
                if (carrier != null && !carrier.equals(m_CurrentMobileCarrier)) {
                    m_CurrentMobileCarrier = carrier;
                    CyneTorLog.d(this, "Mobile - Connected: " + m_CurrentMobileCarrier);

                    Map<String, Object> messageData = new HashMap<>();
                    messageData.put("category", "Mobile");
                    messageData.put("action", "Mobile_Connected");
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("wireless_carrier", m_CurrentMobileCarrier);
                    messageData.put("properties", properties);

                    MessageDispatcher.getInstance().notifyModuleForEvent("send_analytics", messageData);
                }
            } else if (mobileState == NetworkInfo.State.DISCONNECTED) {
                if (null != m_CurrentMobileCarrier) {
                    CyneTorLog.d(this, "Mobile - Disconnected: " + m_CurrentMobileCarrier);

                    Map<String, Object> messageData = new HashMap<>();
                    messageData.put("category", "Mobile");
                    messageData.put("action", "Mobile_Disconnected");
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("wireless_carrier", m_CurrentMobileCarrier);
                    messageData.put("properties", properties);

                    MessageDispatcher.getInstance().notifyModuleForEvent("send_analytics", messageData);

                    m_CurrentMobileCarrier = null;
                }
            }
        }
    }



    //region Analytics

    /**
     * analyticsConnectionFailed occurs when our connection to the internet or carrier tower failed.
     * It occurs on a 3 second delay
     */
    private void analyticsConnectionFailed()
    {
        // Create a timer with no auto cleanups.
        final Timer timer = new Timer();

        // The task runs once, 3000 ms after scheduling. Cancelling the timer inside the task stops
        // its thread, so the Timer created for each call does not stay alive.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // The status is checked again when the task fires, so a return to Succeeded within
                // the 3 seconds suppresses the event. Several offline updates inside that window
                // each schedule a timer, and each one sends an event if the status is still
                // Failed.
                if (getStatus() == Status.Failed) {
                    CyneTorLog.d(this, "Connection_Failed");

                    Map<String, Object> messageData = new HashMap<>();
                    messageData.put("category", "Connection");
                    messageData.put("action", "Connection_Failed");
                    Map<String, Object> properties = new HashMap<>();
                    // Holds the status value just checked, so normally Status.Failed, which is 4.
                    properties.put("connection_failure_type", new Integer(getStatus()));
                    messageData.put("properties", properties);

                    MessageDispatcher.getInstance().notifyModuleForEvent("send_analytics", messageData);
                }

            }
        }, 3000L);
    }

    //endregion
}
