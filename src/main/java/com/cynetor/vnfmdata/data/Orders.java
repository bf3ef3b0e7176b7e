/*
 * Holds one shared orders list, which it seeds from storage, loads over HTTP and keeps current by
 * merging each response into the list it already has. It also updates single orders when the web
 * socket reports a change, and keeps polling on a timer whose interval depends on the orders'
 * states and the socket status. The abstract Data class runs one JSON request at a time, echoes
 * the ETag and request tag of the last good response, tracks a status code (0 cleared, 2 queued, 3
 * loaded, 4 failed or empty) and reports status and content changes to its listener. OrdersData
 * adds the URL, the merge, storage caching and polling. Orders mirrors the data status into its
 * own status and fans each change out to several notification channels. initInstance must run
 * before getInstance returns anything, and activate registers the socket listener that deactivate
 * removes.
 */
package com.cynetor.vnfmdata.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.android.volley.Response;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.cynetor.vncoredata.MessageDispatcher;
import com.cynetor.vncoredata.data.DataActivity;
import com.cynetor.vncoredata.data.Environments;
import com.cynetor.vncoredata.data.Storage;
import com.cynetor.vncoredata.data.User;
import com.cynetor.vncoredata.data.WebSocketActivity;
import com.cynetor.vncoredata.data.http.Http;
import com.cynetor.vncoredata.data.http.Requests;
import com.cynetor.vncoredata.utils.Utils;
import com.cynetor.vncoredata.utils.CyneTorLog;
import com.cynetor.vnfmdata.FMData;
import com.cynetor.vnfmdata.facade.FMDataManager;
import com.cynetor.vnlocationservice.Analytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Orders extends DataActivity {

    /**
     * Set by initInstance, returned by getInstance and reset to null by clearInstance.
     */
    protected static Orders g_Instance = null;

    //region class Listener extends DataActivity.Listener
    public static class Listener extends DataActivity.Listener {

        /**
         * The callbacks do nothing by default, and their names match the strings passed to
         * notifyListeners and FMDataManager below.
         */
        public void onOrdersChanged() {
        }

        public void onOrdersListStatusChanged(Integer newStatus) {
        }
        public void onOrderAdded(Order addedOrder){

        }
        public void onOrderUpdated(Order updatedOrder){

        }
    }
    //endregion

    //region class OrdersData extends Data
    private static class OrdersData extends Data {

        /**
         * Used to post each poll tick onto the UI thread.
         */
        protected Context m_Context;
        /**
         * Created lazily by updatePollTimer and ticks once a second; the real poll interval is
         * kept in m_PollTime.
         */
        protected Timer m_PollTimer;
        /**
         * Deadline in elapsed-realtime milliseconds for the next refresh; 0 means none is pending.
         */
        protected long m_PollTime;

        public OrdersData(Context context, Data.Listener listener) {
            super(Type.Order, listener);
            m_Context = context;
        }

        /**
         * Returns null both before any load and when m_Data holds something other than an orders
         * list.
         */
        public Order.List getList() {
            return m_Data != null && m_Data instanceof Order.List ? (Order.List) m_Data : null;
        }

        /**
         * Reads the stored orders list, or the JSON of one. Leaves m_Data unchanged when nothing is
         * stored or the stored JSON cannot be parsed.
         */
        public void loadOrdersFromStorage(){
            Object strOrders = Storage.getInstance().getData(Storage.DataType.ORDERS);
            if(strOrders != null && strOrders instanceof String) {
                try {
                    m_Data = Order.List.fromJSON(JSONArrayInstrumentation.init((String) strOrders));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            } else if (strOrders instanceof Order.List) {
                m_Data = strOrders;
            }
        }

        @Override
        protected String getUrl() {
            Environments.Environment environment = Environments.getInstance().getEnvironment();
            // Example: with no environment the host is formatted as the text "null", followed by
            // the API version and "/orders.json".
            return String.format("%s%s/orders.json", environment != null ? environment.getStadiumHost() : null, FMData.getInstance().fbmService.ordersApiVersion);
        }

        @Override
        protected void didLoad(Http.ObjectQueryResponse response) {

            // Runs doLoad and sets m_Status before the caching check below reads it.
            super.didLoad(response);

                // Cache Orders.
                if (m_Status == 3 && response.getList() != null)
                {
                    // Only status 3 is cached, so a failed or empty response never overwrites the
                    // stored orders. The merged list is stored, not the response, which may hold
                    // only the orders changed since the last one.
                    Storage.getInstance().setData(Storage.DataType.ORDERS, getList());
                }
                // Runs after failed responses too, so a status of 4 can arm the socket-interval
                // poll.
                updatePollTimer();
            }

        @Override
        protected Object doLoad(Http.ObjectQueryResponse response) {
            // A response with no list parses to null, and then the old list is kept. This way the
            // status stays 3 if anything was loaded before, and becomes 4 only when nothing ever
            // was.
            Order.List newOrdersList= Order.List.fromJSON(response.getList());
            Order.List oldOrdersList = getList();

            Order.List finalList = oldOrdersList;
            if(newOrdersList != null) {
                // mergeOrders changes the old list in place and returns it, so getList callers see
                // the merged entries.
                finalList = mergeOrders(oldOrdersList, newOrdersList);

            }
            return finalList;
        }

        @Override
        protected void clear() {

            super.clear();
            // Stops polling so that no refresh fires against the emptied data.
            clearPollTimer();
        }

        /**
         * Creates the list if none is loaded and puts the order first. It then notifies the
         * content listener and re-runs the poll rules, since a new order can be pending or open.
         */
        void addOrder(Order order) {

            Order.List ordersList = getList();
            if (ordersList == null) {

                ordersList = new Order.List();
                m_Data = ordersList;
            }
            ordersList.add(0, order);
            if (m_Listener != null) {

                m_Listener.onDataChanged(this);
            }
            updatePollTimer();
        }

        public void updateOrder(Order order) {

            Order.List ordersList = getList();
            if(ordersList!=null)
            {
                Order orderForRemove = ordersList.getOrder(order.getOrderUuid());
                CyneTorLog.d(this,"orderForRemove"+orderForRemove);
                // Removing the old entry and inserting at index 0 moves the updated order to the
                // front of the list.
                ordersList.remove(orderForRemove);
                ordersList.add(0, order);

            }
            else
            {
                // With no list loaded the order is dropped, but the listener is still notified and
                // polling re-evaluated below.
                CyneTorLog.d(this,"(Unexpected case)Stadium.UpdateOrder.getList == Null: This was causing an Exception : m_Data != null ="+ (m_Data != null));
            }
            if (m_Listener != null) {
                m_Listener.onDataChanged(this);
            }
            updatePollTimer();
        }

        /**
         * True between a "started" polling analytics event and its matching "stopped" event.
         */
        private boolean analyticsPollStarted = false;
        /**
         * Last poll interval in milliseconds, reported with both analytics events.
         */
        private long analyticsPollInterval = 0;

        /**
         * Does nothing unless the poll service is enabled. Once the status is above 2, the
         * interval in seconds is the smallest of the rules that apply: pending assigned orders,
         * open orders, and a socket status other than 2 or a failed load. Example with the
         * defaults, pending and open orders and a connected socket: min(4, 60) = 4 s, so the timer
         * is armed 4000 ms out.
         */
        public void updatePollTimer() {

            if(FMData.getInstance().fbmService.usePollService) {
                long refreshIntervalInSeconds = 0;

                // Fallback intervals, used when no environment is set.
                long stadiumOrdersOpenedPollInterval = 60;    // 60 second (1 minute)
                long stadiumOrdersPendingPollInterval = 4;    // 4 seconds
                long stadiumOrdersSocketPollInterval = 10;    // 10 seconds

                if (Environments.getInstance() != null && Environments.getInstance().getEnvironment() != null) {
                    Environments.Environment environment = Environments.getInstance().getEnvironment();
                    stadiumOrdersOpenedPollInterval = environment.getStadiumOrdersOpenedPollInterval();
                    stadiumOrdersPendingPollInterval = environment.getStadiumOrdersPendingPollInterval();
                    stadiumOrdersSocketPollInterval = environment.getStadiumOrdersSocketPollInterval();
                }

                if (2 < Orders.OrdersData.this.getStatus()) {

                    Order.List ordersList = getList();
                    if ((ordersList != null) && ordersList.hasPendingAssignedOrders()) {
                        // 0 means that no rule has matched yet, so the first match sets the
                        // interval and later ones can only lower it.
                        if (0 < refreshIntervalInSeconds) {
                            refreshIntervalInSeconds = Math.min(stadiumOrdersPendingPollInterval, refreshIntervalInSeconds);
                        }
                        else {

                            refreshIntervalInSeconds = stadiumOrdersPendingPollInterval;
                        }
                    }

                    if ((ordersList != null) && ordersList.hasOpenedOrders()) {
                        if (0 < refreshIntervalInSeconds) {

                            refreshIntervalInSeconds = Math.min(stadiumOrdersOpenedPollInterval, refreshIntervalInSeconds);
                        }
                        else {

                            refreshIntervalInSeconds = stadiumOrdersOpenedPollInterval;
                        }
                    }

                    // Example: after a failed load with socket status 2 and no orders, only this
                    // rule applies and polling runs every 10 s.
                    if ((WebSocketActivity.getInstance().getSocketStatus() != 2) ||
                            (Orders.OrdersData.this.getStatus() == 4))
                    {
                        if (0 < refreshIntervalInSeconds) {

                            refreshIntervalInSeconds = Math.min(stadiumOrdersSocketPollInterval, refreshIntervalInSeconds);
                        }
                        else {

                            refreshIntervalInSeconds = stadiumOrdersSocketPollInterval;
                        }
                    }
                }

                if (0 < refreshIntervalInSeconds) {

                    long refreshInterval = (refreshIntervalInSeconds * 1000);
                    // A single Timer is kept with a fixed one-second tick. Changing the interval
                    // only moves the m_PollTime deadline and never reschedules the timer.
                    if (m_PollTimer == null) {
                        CyneTorLog.d(this,"Setup refresh timer");

                        m_PollTimer = new Timer();
                        m_PollTimer.schedule(new TimerTask() {

                            @Override
                            public void run() {

                                Utils.Thread.runOnUiThread(m_Context, new Runnable() {

                                    @Override
                                    public void run() {
                                        OrdersData.this.onPollTimer();
                                    }
                                });

                            }
                        }, 1000, 1000);
                    }

                    analyticsPollInterval = refreshInterval;

                    // A pending deadline is never pushed later. Example: with a deadline 3000 ms
                    // away and a new interval of 60000 ms, the deadline stays 3000 ms away.
                    long pollTime = (SystemClock.elapsedRealtime() + refreshInterval);
                    if (0 < m_PollTime) {
                        pollTime = Math.min(m_PollTime, pollTime);
                    }
                    m_PollTime = pollTime;

                } else {

                    // When no rule applies, the timer stops and a "stopped" analytics event is
                    // sent if one is owed.
                    clearPollTimer();

                }
            }
        }

        protected void onPollTimer() {

            // Each deadline fires once, because it is reset to 0 here and only updatePollTimer
            // sets a new one. If a request is already in flight, the deadline is used up without a
            // refresh, and that request's didLoad arms the next one.
            if ((0 < m_PollTime) && (m_PollTime < SystemClock.elapsedRealtime())) {

                // "started" is sent on the first due refresh of a polling run, not when the timer
                // is created.
                if(!analyticsPollStarted){
                    analyticsPollStarted = true;
                    Analytics.getInstance().send(Analytics.Categories.F_AND_B, Analytics.Actions.FM_POLLING,
                            new Analytics.Property(Analytics.Properties.POLLING_STATUS, "started"),
                            new Analytics.Property(Analytics.Properties.POLLING_INTERVAL_MILLISEC, analyticsPollInterval));
                }
                CyneTorLog.d(this,"on refresh timer");

                m_PollTime = 0;
                if (!isLoading()) {

                    refresh();
                }
            }
        }

        protected void clearPollTimer() {
            // "stopped" is sent only when a "started" is still unmatched.
            if(analyticsPollStarted){
                analyticsPollStarted = false;
                Analytics.getInstance().send(Analytics.Categories.F_AND_B, Analytics.Actions.FM_POLLING,
                        new Analytics.Property(Analytics.Properties.POLLING_STATUS, "stopped"),
                        new Analytics.Property(Analytics.Properties.POLLING_INTERVAL_MILLISEC, analyticsPollInterval));
                analyticsPollInterval = 0;
            }

            if (m_PollTimer != null) {
                CyneTorLog.d(this,"Clear refresh timer");

                m_PollTimer.cancel();
                m_PollTimer = null;
                // The deadline is reset only together with the timer, so a cleared timer leaves no
                // stale deadline.
                m_PollTime = 0;
            }

        }

        /**
         * Index maps store position + 1 so that 0, like a null from HashMap.get, means no match.
         * Orders without a UUID are matched against old UUID-less orders by equal creation date.
         * Matches are replaced in place and the rest appended. Example: old [A(u1), B(no uuid,
         * d1)] with new [A'(u1), C(u2), B'(no uuid, d1)] gives [A', B', C]. The maps are built
         * before appending, so two new orders with the same unseen UUID are both appended.
         */
        private Order.List mergeOrders(Order.List oldOrdersList, Order.List newOrdersList){
            if(oldOrdersList != null && !oldOrdersList.isEmpty()){
                List<Integer> noUuidOldOrdersIndexes = new ArrayList<>();
                Map<String,Integer> uuidOldOrders = new HashMap<>();
                for(int i=0; i<oldOrdersList.size(); i++){
                    Order order = oldOrdersList.get(i);
                    if(order.getOrderUuid() != null){
                        uuidOldOrders.put(order.getOrderUuid(), i + 1);
                    }else{
                        noUuidOldOrdersIndexes.add(i+1);
                    }
                }

                for(Order order : newOrdersList){
                    Integer oldOrderIndex = 0;
                    if(order.getOrderUuid() == null){
                        for(Integer i : noUuidOldOrdersIndexes){
                            Order oldOrder = oldOrdersList.get(i-1);
                            if(oldOrder.getDateCreated().equals(order.getDateCreated())) {
                                oldOrderIndex = i;
                                break;
                            }
                        }
                    }else{
                        oldOrderIndex = uuidOldOrders.get(order.getOrderUuid());
                    }
                    if(oldOrderIndex != null && oldOrderIndex > 0){
                        oldOrdersList.set(oldOrderIndex-1, order);
                    }else{
                        oldOrdersList.add(order);
                    }
                }
            }else{
                // With no old entries, the new list itself becomes the data.
                oldOrdersList = newOrdersList;
            }
            return oldOrdersList;
        }
    }
    //endregion

    //region class Data
    private static abstract class Data {

        /**
         * onDataStatusChanged and onDataContentChanged act only on Type.Order.
         */
        protected enum Type {

            Vendor,
            POI,
            Order,
            Section
        }

        public static class Listener {

            /**
             * No-op defaults so implementers override only what they need.
             */
            public void onStatusChanged(Data data) {
            }

            public void onDataChanged(Data data) {
            }
        }

        protected Type m_Type;
        protected Listener m_Listener;
        /**
         * Holds whatever doLoad returned; null after clear or when nothing was loaded.
         */
        protected Object m_Data;
        /**
         * 0 after clear, 2 once a request is queued, 3 when a response yields data, 4 on error or
         * empty result.
         */
        protected int m_Status;
        /**
         * Non-null only while a request is in flight, which is what isLoading and refresh test.
         */
        protected Http.JsonRequest m_Request;
        /**
         * ETag of the last successful response, attached to the next request.
         */
        protected String contentTag;
        /**
         * Value of the "CyneTorRequestTag" response header, sent back as "CyneTorSinceRequestTag".
         */
        protected String requestTag;

        protected Data(Type type, Listener listener) {

            m_Type = type;
            m_Listener = listener;
        }

        protected abstract String getUrl();

        protected abstract Object doLoad(Http.ObjectQueryResponse response);

        /**
         * Does nothing unless canLoad passes. Unlike refresh, it does not check for a request
         * already in flight.
         */
        public void load() {

            if (canLoad()) {

                m_Request = new Http.JsonRequest(getUrl(), User.getInstance().getUserAuthProvider(), new Response.Listener<Http.ObjectQueryResponse>() {

                    @Override
                    public void onResponse(Http.ObjectQueryResponse response) {

                        Data.this.didLoad(response);
                    }
                });
                m_Request.addContentTag(contentTag);
                m_Request.addHeader("CyneTorSinceRequestTag", requestTag);
                Requests.getInstance().getQueue().add(m_Request);
                // Set after queuing, so listeners see status 2 while the request runs.
                setStatus(2);
            }
        }

        protected void didLoad(Http.ObjectQueryResponse response) {

            // Cleared before the status changes, so a listener that calls refresh can start a new
            // request.
            m_Request = null;
            if (response.getError() == null) {

                // Tags change only on success; an error keeps the old ones for the next request.
                contentTag = response.getETag();
                requestTag = response.getResponseHeaderValue("CyneTorRequestTag");
                m_Data = doLoad(response);

                setStatus(m_Data != null ? 3 : 4);
            } else {
                setStatus(4);
            }
        }

        public void refresh() {

            // Skips while a request is in flight.
            if ((m_Request == null) && canLoad()) {

                load();
            }
        }

        protected void clear() {

            if (m_Request != null) {
                m_Request.cancel();
                m_Request = null;
            }
            m_Data = null;

            contentTag = null;
            requestTag = null;

            // Written directly instead of through setStatus, so listeners are not told about the
            // reset.
            m_Status = 0;
        }

        public Type getType() {
            return m_Type;
        }

        public int getStatus() {
            return m_Status;
        }

        protected void setStatus(int status) {

            // Listeners hear only real changes; a repeated 4 does not notify twice.
            if (m_Status != status) {

                m_Status = status;
                if (m_Listener != null) {
                    m_Listener.onStatusChanged(this);
                }
            }
        }

        protected boolean canLoad() {

            Environments.Environment environment = Environments.getInstance().getEnvironment();
            // Loading needs both an environment stadium host and a user auth provider.
            return (environment != null && environment.getStadiumHost() != null) && User.getInstance().getUserAuthProvider() != null;
        }

        protected boolean isLoading() {

            return m_Request != null;
        }
    }
    //endregion

    protected WebSocketActivity.Listener m_GameListner = new WebSocketActivity.Listener()
    {
        @Override
        public void onOrdersUpdated(JSONObject messageBody)
        {
            handleUpdatedOrder(messageBody);
        }

        @Override
        public void onSocketStatusChanged() {
            // The socket status is one of the poll rules, so the interval is recomputed.
            if(FMData.getInstance().fbmService.usePollService){
                m_OrdersData.updatePollTimer();
            }

            // When the socket status becomes 2, the list is refreshed to catch changes made while
            // it was in another state.
            if (WebSocketActivity.getInstance().getSocketStatus() == 2) {

                Orders.this.m_OrdersData.refresh();

            }
        }
        private void handleUpdatedOrder(JSONObject jsonOrder)
        {
            if(jsonOrder != null )
            {
                String orderId = jsonOrder.optString("id");
                if(orderId != null)
                {
                    // The message carries only an id, so the full order is fetched before it goes
                    // into the list.
                    RequestExecutor.getInstance(null).loadOrder(orderId, new RequestExecutor.LoadOrderCallback() {
                        @Override
                        public void onResult(Order order, Http.ObjectQueryResponse response) {
                            if(order != null){
                                // A known UUID replaces the entry and moves it first; an unknown
                                // one is inserted first. Both paths notify FMDataManager.
                                if(containsOrder(order))
                                {
                                    updateOrder(order);
                                }
                                else{
                                    addOrder(order);
                                }
                            }
                        }
                    });

                }
            }
        }

    };
    /**
     * Forwards OrdersData callbacks to this instance's notification methods.
     */
    protected Data.Listener m_DataListner = new Data.Listener() {

        @Override
        public void onStatusChanged(Data data) {
            Orders.this.onDataStatusChanged(data);
        }

        @Override
        public void onDataChanged(Data data) {
            Orders.this.onDataContentChanged(data);
        }
    };

    /**
     * Built in the constructor with the application context and m_DataListner.
     */
    protected OrdersData m_OrdersData;
    public Orders(Application application) {
        super(application);

        // Init
        m_OrdersData = new OrdersData(getContext(), m_DataListner);
    }

    @Override
    protected Class<Listener> getListenerClass() {
        return Listener.class;
    }

    //region Activate - Deactivate
    @Override
    public void activate() {
        super.activate();

        // The same m_GameListner instance must be removed in deactivate.
        WebSocketActivity.getInstance().addListener(m_GameListner);
    }

    @Override
    public void deactivate() {
        super.deactivate();

        WebSocketActivity.getInstance().removeListener(m_GameListner);
    }
    //endregion

    //region Initialize - Clear
    @Override
    public void initFromStorage() {
        super.initFromStorage();

        // The orders store is read only when the base storage init did not succeed, and success
        // then means a list was read.
        if (!m_StorageSucceeded) {
            m_OrdersData.loadOrdersFromStorage();
            m_StorageSucceeded = m_OrdersData.getList() != null;
        }
    }

    @Override
    public void initOnline(boolean connected) {
        super.initOnline(connected);

        // Because setStatus mirrors the data status, a list already queued or loaded (status 2 or
        // more) is not loaded again.
        if (connected && getStatus() <= 1) {

            m_OrdersData.load();
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        m_OrdersData.refresh();
    }

    @Override
    public void clear() {
        super.clear();

        m_OrdersData.clear();
    }

    @Override
    public void onStop(Activity activity)
    {
        // Only polling stops; the data and any in-flight request remain. The next updatePollTimer
        // call, after a response, an add, an update or a socket change, creates a new timer.
        m_OrdersData.clearPollTimer();

    }
    @Override
    public void reload() {
        super.reload();
    }
    //endregion

    //region Notifications
    @Override
    protected void setStatus(int status) {

        super.setStatus(status);

        // Also forwards every status change to FMDataManager listeners.
        FMDataManager.getInstance().notifyListeners("onOrdersListStatusChanged",new Integer(status));
    }

    protected void onDataStatusChanged(Data data) {

        // The activity status mirrors the data status, but the change notifications below go out
        // only for 2 and 3.
        setStatus(data.getStatus());

        if(data.getType()==Data.Type.Order) {
            if(data.getStatus() == 2 || data.getStatus() == 3) {
                // The same change is reported on four channels: UI-thread listeners, direct
                // listeners, FMDataManager and MessageDispatcher.
                notifyListenersOnUiThread("onOrdersChanged");

                notifyListeners("onOrdersChanged");
                FMDataManager.getInstance().notifyListeners("onOrdersChanged", null);
                MessageDispatcher.getInstance().notifyModuleForEvent("on_orders_changed", null);
            }
        }
    }

    protected void onDataContentChanged(Data data) {

        if (data.getType() == Data.Type.Order) {

            notifyListenersOnUiThread("onOrdersChanged");

            notifyListeners("onOrdersChanged");
            FMDataManager.getInstance().notifyListeners("onOrdersChanged", null);
            MessageDispatcher.getInstance().notifyModuleForEvent("on_orders_changed", null);
        }
    }
    //endregion

    //region Getters
    public Order.List getOrders() {
        return m_OrdersData.getList();
    }

    /**
     * Always returns a list, which is empty when nothing is loaded, and keeps the stored order.
     * Each order is tested with isToday against the midnight date.
     */
    public Order.List getTodayOrders() {

        Date today = Utils.DateTime.midnightDate();
        Order.List ordersList = getOrders();
        Order.List todaysList = new Order.List();

        Iterator<Order> iterator;
        for (iterator = ordersList != null ? ordersList.iterator() : null; iterator != null && iterator.hasNext(); ) {

            Order order = iterator.next();
            if (order.isToday(today))
            {
                todaysList.addOrder(order);
            }
        }
        return todaysList;
    }

    public int getOrdersStatus() {

        return m_OrdersData.getStatus();
    }

    //region Add-Update orders

    public void addOrder(Order order)
    {
        m_OrdersData.addOrder(order);
        FMDataManager.getInstance().notifyListeners("onOrderAdded", order);
    }

     public void updateOrder(Order order)
     {
         m_OrdersData.updateOrder(order);
         FMDataManager.getInstance().notifyListeners("onOrderUpdated", order);
     }

    private boolean containsOrder(Order inputOrder) {
        // A null UUID never matches, because getOrder returns null for it.
        return inputOrder != null && getOrder(inputOrder.getOrderUuid()) != null;
    }

    public void refreshOrders() {

        m_OrdersData.refresh();
    }
    //endregion

    public Order getOrder(String orderUUID)
    {
        return orderUUID != null && m_OrdersData != null && m_OrdersData.getList() != null
                ? m_OrdersData.getList().getOrder(orderUUID) : null;
    }
    //endregion

    //region Application - Instance definition
    public static Orders initInstance(Application application) {

        // Replaces any earlier instance without deactivating it.
        return g_Instance = new Orders(application);
    }

    public static void clearInstance() {

        g_Instance = null;
    }

    public static Orders getInstance() {

        return g_Instance;
    }
	//endregion
}
