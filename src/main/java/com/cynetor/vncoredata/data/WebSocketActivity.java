/*
 * Keeps one WebSocket open to the environment's notify host and turns the JSON messages it
 * receives into Listener callbacks. start opens the socket and exit closes it; the lifecycle hooks
 * and the enabled flag decide when each one runs. onMessage parses incoming text and hands it to
 * acknowledgeData. That method looks up the message's first key in m_LoadMap, and the matching
 * loader calls checkUpdate or checkRequest, which map a "resource" value to a listener method.
 * Socket callbacks arrive off the UI thread, and disconnects or errors schedule a retry after five
 * seconds. m_WebSocket and the reason strings are shared with the timer thread, and exit,
 * acknowledgeData and the retry task each synchronize on this instance.
 */
package com.cynetor.vncoredata.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cynetor.vncoredata.utils.CyneTorLog;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class WebSocketActivity extends DataActivity implements WebSocket.Listener {
	/**
	 * WebSocket Listener
	 *
	 */
	public static class Listener extends DataActivity.Listener {
		/**
		 * Every method has an empty default, so a subclass overrides only the events it needs. The
		 * strings passed to notifyListeners below name these methods, so a rename here must be
		 * matched there.
		 */
		public void onSocketStatusChanged() {}
		public void onTicketsChanged() {}
        public void onOrdersUpdated(JSONObject actionData) {}
		public void onLoyaltyUpdated() {};
        public void onLoyaltyQRCodeUpdated() {};
        public void onUserInfoUpdated(JSONObject actionData) {}
        /**
         * This overload sits beside the no-argument onLoyaltyUpdated, and checkUpdate fires both
         * for a "loyalty" update: first without data, then with the update object.
         */
        public void onLoyaltyUpdated(JSONObject actionData) {};
		public void onUIConfigUpdated() {}
		public void onEnvironmentUpdated() {}
        public void onNavigationRequest(JSONObject actionData) {}
		public void onUserLocationChanged(JSONObject actionData) {}
		public void onRequestLocation() {}
		public void onRequestBeaconStrength(JSONObject actionData) {}
		public void onLightShowChanged(JSONObject actionData) {}
		public void onVenuesChanged(JSONObject actionData) {}
        public void onUpdate(JSONObject data) {}
        public void onMessage(JSONObject data) {}
        public void onWebsocketConnect(String openReason) {}
        public void onWebsocketSuccessfullDisconnect(String closeReason) {};
        public void onWebsocketUnsuccessfullDisconnect(String closeReason) {};
        public void onWebsocketError(String error) {};
	}


    /**
     * Socket statuses
     *
     */
    public static class SocketStatus
    {
        /**
         * These plain int codes are stored in m_WebSocketStatus and switched on in updateStatus,
         * so a new value needs a case there to affect the overall status.
         */
        public static final int Unknown = 0;
        public static final int Connecting = 1;
        public static final int Connected = 2;
        public static final int Failed = 3;
        public static final int Reconnecting = 4;
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////////

    private String openReason;
    /**
     * Set by exit before it disconnects, so onSuccessfulDisconnect can report why the socket was
     * closed.
     */
    private String closeReason;

    /**
     * Non-null from start until exit, including while Failed or Reconnecting. reConnect and the
     * retry task check it to tell a deliberate close from a dropped connection.
     */
    protected WebSocket m_WebSocket;
    protected int m_WebSocketStatus;
    /**
     * Maps the first key of an inbound message to its handler. initLoadable fills it once, from
     * the constructor.
     */
    Map<String, Loadable> m_LoadMap = new HashMap<>();


    /**
     * Starts true, so initOnline(true) connects unless setWebSocketEnabled(false) was called
     * first.
     */
    private boolean webSocketEnabled = true;


    //////////////////////////////////////////////////////////////////
    // Virtualise the listener class
    //////////////////////////////////////////////////////////////////
    @Override
    protected Class<Listener> getListenerClass() {
        return Listener.class;
    }


    //////////////////////////////////////////////////////////////////
    // Generic url builder
    //////////////////////////////////////////////////////////////////
    protected static String makeNotifyUrl(String part) {
        // Returns null when there is no environment or its notify host is null or empty, and start
        // then skips connecting. The host is joined to part with no separator, so the host value
        // must already end where "ws" can be appended.
        String url = null;
        Environments.Environment environment = Environments.getInstance().getEnvironment();
        if ((environment != null) &&
                (environment.getNotifyHost() != null) &&
                (environment.getNotifyHost().length() > 0)) {
            // We should build the real url
            url = environment.getNotifyHost().concat(part);
        }
        return url;
    }


    // Constructor
    public WebSocketActivity(Application app) {
        super(app);
        // Must run in the constructor, because acknowledgeData finds no handlers while the map is
        // empty.
        initLoadable();
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////////
    public void activate() {
        super.activate();
    }

    public void deactivate() {
        super.deactivate();
    }

    public void refresh() {
        super.refresh();
    }

    public void clear() {
        super.clear();
        // Clearing the data also closes the socket. It stays closed until start is called again,
        // for example by initOnline(true).
        exit("Clear");
    }

    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    public void onStop(Activity activity) {
        super.onStop(activity);
        // Closes the socket whenever the tracked activity stops, with "Stop" kept as the close
        // reason.
        exit("Stop");
    }

    public void onLowMemory(Activity activity) {
        super.onLowMemory(activity);
    }

    public void initFromStorage() {
        super.initFromStorage();
    }

    public void initOnline(boolean online) {
        super.initOnline(online);
        // The socket is opened only when online; going offline here does not close an open socket.
        if (online) start("Start");
    }

    public void start(String reason) {
        CyneTorLog.d(this, "Data start");
        // Does nothing while disabled or while a socket already exists, so repeated calls never
        // open a second connection.
        if (webSocketEnabled && m_WebSocket == null) {
            String url = makeNotifyUrl("ws");
            if (url != null) {
                m_WebSocketStatus = SocketStatus.Connecting;
                // The same object is passed as the listener, so the socket's callbacks (onConnect,
                // onMessage, onDisconnect, onError) come back to this class.
                m_WebSocket = new WebSocket(URI.create(url), this, null);
                // Stored before connect so that onConnect can report the reason to listeners.
                openReason = reason;
                m_WebSocket.connect();
                notifyListenersOnUiThread("onSocketStatusChanged");
                updateStatus();
            }
            // Runs even when no URL could be built. With status still Unknown, updateStatus then
            // leaves the parent status unchanged.
            updateStatus();
        }
    }

    public void exit(String reason) {
        CyneTorLog.d(this, "Data Exit");
        synchronized (this) {
            if (m_WebSocket != null) {
                // The field is cleared before disconnect, so any onDisconnect or onError raised by
                // the close finds m_WebSocket null and reConnect schedules no retry. A pending
                // retry task also sees null and does nothing.
                final WebSocket ws = m_WebSocket;
                m_WebSocket = null;
                closeReason = reason;
                ws.disconnect();
                // Only the field changes here. No onSocketStatusChanged is sent and updateStatus
                // is not called.
                m_WebSocketStatus = SocketStatus.Unknown;
            }
        }
    }

    public void send(String message) {
        // A message is dropped without error when no socket exists. It is handed to the socket
        // even while that socket is Failed or Reconnecting.
        if (m_WebSocket != null) m_WebSocket.send(message);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Functionality
    ///////////////////////////////////////////////////////////////////////////////
    public void ClearData() {
        CyneTorLog.d(this, "Clear data");
    }


    public boolean isStarted() {
        // Reports whether a socket object exists, not whether it is connected; getSocketStatus
        // gives the connection state.
        return (m_WebSocket != null);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Instance
    ///////////////////////////////////////////////////////////////////////////////
    protected static WebSocketActivity g_Instance = null;

    public static WebSocketActivity initInstance(Application app) {
        // Each call builds a new instance and makes it the shared one that getInstance returns.
        g_Instance = new WebSocketActivity(app);
        return g_Instance;
    }

    public static void clearInstance() {
        g_Instance = null;
    }

    public static WebSocketActivity getInstance() {
        return g_Instance;
    }

    ////////////////////////////////////////////////////////////////////////
    // Public interface
    ////////////////////////////////////////////////////////////////////////

    public boolean isWebSocketEnabled() {
        return webSocketEnabled;
    }

    public void setWebSocketEnabled(boolean webSocketEnabled) {

        // Acts only on an actual change. Enabling calls start with reason "Enabled", and disabling
        // calls exit with reason "Disabled".
        if (this.webSocketEnabled != webSocketEnabled) {
            this.webSocketEnabled = webSocketEnabled;
            if (this.webSocketEnabled) {
                start("Enabled");
            } else {
                exit("Disabled");
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Loadable
    //		- loadable element - helper
    ///////////////////////////////////////////////////////////////////////////////
    abstract private class Loadable
    {
        /**
         * updateStatus counts a loader only when this is true. All three loaders registered in
         * initLoadable pass false.
         */
        public boolean	m_AutoLoad = false;
        /**
         * A value of 2 is counted as busy in updateStatus.
         */
        public int		m_Status = 0;

        public Loadable(boolean autoLoad) {
            m_AutoLoad = autoLoad;
        }

        public abstract void load(JSONObject object, Object source) throws JSONException;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // initLoadable
    //		- init loadable map
    ///////////////////////////////////////////////////////////////////////////////
    private void initLoadable() {
        // The emptiness check keeps a second call from replacing the existing handlers.
        if (m_LoadMap.isEmpty()) {
            // RESET
            m_LoadMap.put("reset", new Loadable(false) {
                @Override
                public void load(JSONObject object, Object source) {
                    // A message whose first key is "reset" reaches ClearData, which only logs.
                    ClearData();
                }
            });

            // UPDATE
            m_LoadMap.put("update", new Loadable(false) {
                @Override
                public void load(JSONObject object, Object source) {
                    // Receives the whole message, not just its "update" value. checkUpdate reads
                    // the "update" object itself.
                    checkUpdate(object);
                    // Every "update" message reaches onUpdate with the full message, whether or
                    // not checkUpdate recognised its resource.
                    notifyListenersOnUiThread("onUpdate", object);

                }
            });

            // REQUEST
            m_LoadMap.put("request", new Loadable(false) {
                @Override
                public void load(JSONObject object, Object source) {
                    checkRequest(object);
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // checkUpdate
    //		- handle real-time updates
    ///////////////////////////////////////////////////////////////////////////////
    protected void checkUpdate(JSONObject jsonData) {
        // A missing or non-object "update" value, or one with no "resource", is ignored. Example:
        // {"update":{"resource":"Tickets"}} matches "tickets" regardless of case and fires
        // onTicketsChanged.
        JSONObject jsonUpdate = jsonData.optJSONObject("update");
        if (jsonUpdate != null && jsonUpdate.has("resource")) {
            String resource = jsonUpdate.optString("resource");
            if (resource != null) {
                if (resource.compareToIgnoreCase("orders") == 0) {
                    notifyListenersOnUiThread("onOrdersUpdated", jsonUpdate);
                } else if (resource.compareToIgnoreCase("tickets") == 0) {
                    notifyListenersOnUiThread("onTicketsChanged");
                } else if (resource.compareToIgnoreCase("loyalty") == 0) {
                    notifyListenersOnUiThread("onLoyaltyUpdated");
                    notifyListenersOnUiThread("onLoyaltyUpdated", jsonUpdate);
                } else if (resource.compareToIgnoreCase("loyalty_qr_code") == 0) {
                    notifyListenersOnUiThread("onLoyaltyQRCodeUpdated");
                } else if (resource.compareToIgnoreCase("user") == 0) {
                    notifyListenersOnUiThread("onUserInfoUpdated", jsonUpdate);
                } else if (resource.compareToIgnoreCase("ui_config") == 0) {
                    notifyListenersOnUiThread("onUIConfigUpdated");
                } else if (resource.compareToIgnoreCase("environment") == 0) {
                    // Environment update. We should notify listeners about this
                    notifyListenersOnUiThread("onEnvironmentUpdated");
                } else if (resource.compareToIgnoreCase("navigation") == 0) {
                    // Unlike the other branches, navigation passes only the nested "data" object.
                    // That object is null if the update has none.
                    notifyListenersOnUiThread("onNavigationRequest", jsonUpdate.optJSONObject("data"));
                } else if (resource.compareToIgnoreCase("user_location") == 0) {
                    notifyListenersOnUiThread("onUserLocationChanged", jsonUpdate);
                } else if (resource.compareToIgnoreCase("light_show") == 0) {
                    notifyListenersOnUiThread("onLightShowChanged", jsonUpdate);
                } else if (resource.compareToIgnoreCase("venues") == 0) {
                    // A resource name not listed here is ignored without notice.
                    notifyListenersOnUiThread("onVenuesChanged", jsonUpdate);
                }
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////////
    // checkRequest
    //		- handle real-time requests
    ///////////////////////////////////////////////////////////////////////////////
    protected void checkRequest(JSONObject jsonData) {
        // Works like checkUpdate but reads the "request" object. "user_location" fires
        // onRequestLocation with no data, and "beacon_strength" passes the whole request object.
        JSONObject jsonRequest = jsonData.optJSONObject("request");
        if (jsonRequest != null && jsonRequest.has("resource")) {
            String resource = jsonRequest.optString("resource");
            if (resource != null) {
                if (resource.compareToIgnoreCase("user_location") == 0) {
                    notifyListenersOnUiThread("onRequestLocation");
                } else if (resource.compareToIgnoreCase("beacon_strength") == 0) {
                    notifyListenersOnUiThread("onRequestBeaconStrength", jsonRequest);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // updateStatus
    //		- update status
    ///////////////////////////////////////////////////////////////////////////////
    protected void updateStatus() {
        // Folds the loaders and the socket into one parent status, with failure taking priority
        // over busy and busy over ready. Example: a Reconnecting socket makes busy = 1 and sets
        // status 2. An Unknown socket with no counted loaders sets nothing, so the previous status
        // stays.
        int busy=0,ready=0,failed=0;
        for (Loadable loader : m_LoadMap.values())
            if (loader.m_AutoLoad) {
                switch (loader.m_Status) {
                    case 2:	busy++;		break;
                }
            }

        switch (m_WebSocketStatus) {
            case SocketStatus.Unknown:																	break;
            case SocketStatus.Failed:		failed++;													break;
            case SocketStatus.Reconnecting:
            case SocketStatus.Connecting:	busy++;														break;
            case SocketStatus.Connected:	ready++;													break;
        }

        if (failed > 0) {
            setStatus(4);
        } else if (busy > 0) {
            setStatus(2);
        } else if (ready > 0) {
            setStatus(3);
        }
    }



    ///////////////////////////////////////////////////////////////////////////////
    // acknowledgeData
    //		- acknowledge in-bound message as data
    ///////////////////////////////////////////////////////////////////////////////
    protected String acknowledgeData(JSONObject jsonData) {
        // Dispatches with no source, which the loaders here ignore.
        return acknowledgeData(jsonData, null);
    }

    protected String acknowledgeData(JSONObject jsonData, Object source) {
        String result = null;
        synchronized (this) {
            try {
                if (jsonData != null) {
                    // Retrieve key
                    Iterator<String> iter = jsonData.keys();
                    if (iter.hasNext()) {
                        result = iter.next();
                    }
                    // The key is returned whether or not a handler matched, and even if the
                    // handler threw afterwards. The result is null only for a null or empty
                    // object.
                    if (result != null) {
                        CyneTorLog.d(this, String.format("Got key: %s", result));
                        Loadable item = m_LoadMap.get(result);
                        if (item != null) {
                            item.load(jsonData, source);
                        }
                    }
                }
            } catch (Exception ex) { }
        }
        return result;
    }

    ////////////////////////////////////////////////////////////////////////
    // WebSocket.Listener interface (IMPORTANT: NOT CALLED FROM UI THREAD)
    ////////////////////////////////////////////////////////////////////////
    public int getSocketStatus() {
        // Read from UI code while the socket thread and timer thread write it.
        return m_WebSocketStatus;
    }


    protected void reConnect(final String reason) {
        CyneTorLog.d(this, "Try websocket reconnect");

        // A null socket means exit ran, so nothing is scheduled after a deliberate close.
        if (m_WebSocket != null) {
            m_WebSocketStatus = SocketStatus.Failed;
            notifyListenersOnUiThread("onSocketStatusChanged");
            updateStatus();
            // A new one-shot Timer is created per retry. The task cancels it first, which ends
            // that timer's thread once the task returns.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    synchronized (WebSocketActivity.this) {
                        // Checked again under the lock because exit may have run during the
                        // five-second wait. In that case the retry is abandoned.
                        if (m_WebSocket != null) {
                            m_WebSocketStatus = SocketStatus.Reconnecting;
                            openReason = reason;
                            // Reconnects the same socket object instead of creating a new one, and
                            // restores openReason to "Retry" so onConnect reports it.
                            m_WebSocket.connect();
                            notifyListenersOnUiThread("onSocketStatusChanged");
                            updateStatus();
                        }
                    }
                }
            };
            // The retry fires 5000 ms after the failure, so a dropped connection shows Failed,
            // then Reconnecting five seconds later, then Connected if the attempt succeeds.
            timer.schedule(task, 5000);
        }
    }

    public void onConnect() {
        // Websocket has been connected
        if (m_WebSocket != null) {
            // Send the client identifier
            String clientid = User.getInstance().getUserUUID();
            // The client id is sent as the first frame, "ClientId=" followed by the user UUID,
            // before the status becomes Connected. Without a UUID nothing is sent.
            if (clientid != null) {
                String tosend = "ClientId=" + clientid;
                m_WebSocket.send(tosend);
            }
            m_WebSocketStatus = SocketStatus.Connected;
            notifyListenersOnUiThread("onSocketStatusChanged");
            updateStatus();
        }
        // Uses notifyListeners rather than the UI-thread variant, so this callback runs on the
        // socket's thread. It is sent even if exit already cleared the socket.
        notifyListeners("onWebsocketConnect", openReason);
    }

    public void onMessage(String message) {
        // Message has been received
        JSONObject jsonData;
        try {
            // JSONObjectInstrumentation.init is the New Relic wrapper that builds a JSONObject
            // from the text. Text that is not a JSON object throws and is dropped.
            jsonData = JSONObjectInstrumentation.init(message);
            // Listeners see the raw parsed message before the keyed dispatch runs.
            notifyListeners("onMessage", jsonData);
            acknowledgeData(jsonData);
        } catch (Exception ex) { }
    }

    /**
     * Binary frames are received but not processed.
     */
    public void onMessage(byte[] data) {
        // Binary message has been received
    }

    public void onDisconnect(int code, String reason) {
        // The retry is scheduled first, then the close reason is reported through the
        // unsuccessful-disconnect callback.
        reConnect("Retry");
        notifyListeners("onWebsocketUnsuccessfullDisconnect", reason);
    }

    public void onError(Exception ex) {
        reConnect("Retry");
        // Reports the exception's string form after scheduling the same five-second retry as
        // onDisconnect.
        notifyListeners("onWebsocketError", ex.toString());
    }

    @Override
    public void onSuccessfulDisconnect() {
        // Reports the reason stored by exit. It stays null if the socket was never closed through
        // exit.
        notifyListeners("onWebsocketSuccessfullDisconnect", closeReason);
    }

    @Override
    public void onUnseccessfullDisconnect(Exception ex) {
        // Passes null instead of a string when no exception is supplied.
        notifyListeners("onWebsocketUnsuccessfullDisconnect", ex != null ? ex.toString() : null);
    }

    ////////////////////////////////////////////////////////////////////////
    // Sample Data
    ////////////////////////////////////////////////////////////////////////
    static public JSONObject getSampleData() {
        // Returns a fixed sample with four arrays: team_matchup, game_stats, team_leaders and
        // scores. Each entry has a name and visiting and home scores; team_leaders entries also
        // hold player details. The result stays null if parsing fails.
        JSONObject json=null;
        try {
            json = JSONObjectInstrumentation.init(
                    "{\n" +
                            "\t\"team_matchup\" : [\n" +
                            "\t\t{ \"name\":\"PTS\", \"score_dimension\":\"PPG.AVG.\", \"visiting\" : { \"score\":102}, \"home\" : { \"score\":118} },\n" +
                            "\t\t{ \"name\":\"AST\", \"score_dimension\":\"APG.AVG.\", \"visiting\" : { \"score\":20 }, \"home\" : { \"score\":24 } },\n" +
                            "\t\t{ \"name\":\"DEP\", \"score_dimension\":\"APG.AVG.\", \"visiting\" : { \"score\":34 }, \"home\" : { \"score\":27 } },\n" +
                            "\t\t{ \"name\":\"PTS\", \"score_dimension\":\"XYZ.AVG.\", \"visiting\" : { \"score\":6  }, \"home\" : { \"score\":8  } }\n" +
                            "\t],\n" +
                            "\t\"game_stats\" : [\n" +
                            "\t\t{ \"name\":\"AST\", \"score_dimension\":\"AST.AVG.\", \"visiting\" : { \"score\":150}, \"home\" : { \"score\":223} },\n" +
                            "\t\t{ \"name\":\"EPS\", \"score_dimension\":\"EPS.AVG.\", \"visiting\" : { \"score\":3  }, \"home\" : { \"score\":5  } },\n" +
                            "\t\t{ \"name\":\"BBQ\", \"score_dimension\":\"BBQ.AVG.\", \"visiting\" : { \"score\":210}, \"home\" : { \"score\":156} },\n" +
                            "\t\t{ \"name\":\"LTR\", \"score_dimension\":\"LTR.AVG.\", \"visiting\" : { \"score\":120}, \"home\" : { \"score\":168} },\n" +
                            "\t\t{ \"name\":\"QRT\", \"score_dimension\":\"QTR.AVG.\", \"visiting\" : { \"score\":135}, \"home\" : { \"score\":87 } },\n" +
                            "\t\t{ \"name\":\"MQS\", \"score_dimension\":\"MQS.AVG.\", \"visiting\" : { \"score\":14 }, \"home\" : { \"score\":25 } }\n" +
                            "\t],\n" +
                            "\t\"team_leaders\" : [\n" +
                            "\t\t{ \"name\":\"PTS\", \"score_dimension\":\"PTS\", \"visiting\" : { \"score\":102,  \"player\" : { \"name\":\"Alex Carter\",    \"icon\":\"sample_team_leader.png\"}}, \"home\" : { \"score\":118,  \"player\" : { \"name\":\"Sam Rivera\",    \"icon\":\"sample_team_leader.png\"}}},\n" +
                            "\t\t{ \"name\":\"AST\", \"score_dimension\":\"AST\", \"visiting\" : { \"score\":23,   \"player\" : { \"name\":\"Jordan Blake\",   \"icon\":\"sample_team_leader.png\"}}, \"home\" : { \"score\":32,   \"player\" : { \"name\":\"Casey Morgan\",  \"icon\":\"sample_team_leader.png\"}}},\n" +
                            "\t\t{ \"name\":\"REB\", \"score_dimension\":\"REB\", \"visiting\" : { \"score\":3.14, \"player\" : { \"name\":\"Riley Quinn\",    \"icon\":\"sample_team_leader.png\"}}, \"home\" : { \"score\":4.20, \"player\" : { \"name\":\"Taylor\",        \"icon\":\"sample_team_leader.png\"}}},\n" +
                            "\t\t{ \"name\":\"SSW\", \"score_dimension\":\"SSW\", \"visiting\" : { \"score\":24,   \"player\" : { \"name\":\"Drew Foster\",    \"icon\":\"sample_team_leader.png\"}}, \"home\" : { \"score\":28,   \"player\" : { \"name\":\"Kim\",           \"icon\":\"sample_team_leader.png\"}}}\n" +
                            "\t],\n" +
                            "\t\"scores\" : [\n" +
                            "\t\t{ \"name\":\"1\", \"visiting\" : { \"score\":27 }, \"home\" : { \"score\":26 } },\n" +
                            "\t\t{ \"name\":\"2\", \"visiting\" : { \"score\":18 }, \"home\" : { \"score\":27 } },\n" +
                            "\t\t{ \"name\":\"3\", \"visiting\" : { \"score\":25 }, \"home\" : { \"score\":18 } },\n" +
                            "\t\t{ \"name\":\"4\", \"visiting\" : { \"score\":31 }, \"home\" : { \"score\":24 } },\n" +
                            "\t\t{ \"name\":\"T\", \"visiting\" : { \"score\":101}, \"home\" : { \"score\":108} }\n" +
                            "\t]\n" +
                            "}");
        }
        catch (JSONException ex)
        {
            // The parse failure is only printed, and the method then returns null.
            ex.printStackTrace();
        }
        return json;
    }


}
