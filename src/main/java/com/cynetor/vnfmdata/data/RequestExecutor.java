/*
 * Builds and queues authenticated HTTP requests against the current environment's stadium host.
 * They cover stands, stand menus, placing, rushing, cancelling, transitioning and loading orders,
 * order totals, nutrition data, allowed location service types and profile updates, and each hands
 * its result to a small callback class whose methods callers override. Each operation keeps its
 * pending request in a field of the shared instance, and each response handler clears that field
 * before calling back. Several entry points drop a new call while their field is set, while others
 * cancel or simply replace the pending request. The nested request classes turn Volley failures
 * into ordinary responses carrying a status code and body, so callers see errors through the same
 * onResult path. StandDataLoader chains a stand lookup and a menu load, re-running ensureContent
 * after each response until the wrapper holds enough data to report a result or a status message.
 */
package com.cynetor.vnfmdata.data;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cynetor.vncoredata.data.Environments;
import com.cynetor.vncoredata.data.User;
import com.cynetor.vncoredata.data.http.Http;
import com.cynetor.vncoredata.data.http.OAuth;
import com.cynetor.vncoredata.data.http.OAuthJsonRequest;
import com.cynetor.vncoredata.data.http.Requests;
import com.cynetor.vncoredata.utils.Utils;
import com.cynetor.vncoredata.utils.CyneTorLog;
import com.cynetor.vnfmdata.FMData;
import com.cynetor.vnfmdata.data.cart.Total;
import com.cynetor.vnlocationservice.stadium.Seat;
import com.cynetor.vnlocationservice.stadium.Stadium;
import com.cynetor.vnlocationservice.venues.Venue;
import com.cynetor.vnlocationservice.venues.Venues;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared executor reached through getInstance. It holds the Context given on first creation and
 * one field per request kind, and a non-null field marks that kind of request as still pending.
 */
public class RequestExecutor {
    /**
     * Created lazily by getInstance; every later call reuses it.
     */
    private static RequestExecutor instance = null;
	/**
	 * Context from the first getInstance call; loadStandData passes it to each StandDataLoader it
	 * creates.
	 */
	protected Context context;

    // ---- Stands Load Requests
    private Http.JsonRequest standsRequest;
    /**
     * Pending request from loadStands or loadStandMenus, cleared in its listener. These loaders do
     * not check the field first, so a second call replaces the reference without cancelling the
     * earlier request.
     */
    private Http.JsonRequest standMenusRequest;

    // ---- Place Order Request
    private OrderRequest orderRequest;

    // ---- Rush Order Request
    private OAuthJsonRequest<?> rushOrderRequest;

    // ---- Order Canceling Request
    private Http.JsonRequest cancelOrderRequest;

    // ---- Order State Transition Request
    private Http.JsonRequest userOrderStateTransitionRequest;

    // ---- Load Order Request
    private Http.JsonRequest loadOrderRequest;

    // ---- Total request
    private TotalRequest ordersTotalRequest;
    /**
     * Body of the pending totals request. loadTotal compares a new body against it to skip an
     * identical request still in flight, and didLoadTotal resets it to null.
     */
    private String lastPostData = null;

    // ---- Nutrition Request
    private NutritionRequest nutritionRequest;

    // ---- Loading Order Locations
    private OAuthJsonRequest<?> orderLocationsRequest;

    // ---- Profile Info Update
	private Http.JsonRequest userUpdateRequest;

    /**
     * Callers subclass this and override onResult; the default does nothing. It receives an empty
     * list when the status is not 200 or 304 or when parsing fails early.
     */
    public static class LocationServiceTypesCallback {
        public void onResult(List<RequestResultItem> responseServiceTypes) {

        }
    }
    /**
     * One product/service pairing from the order-location response. Each service type of a product
     * becomes its own item, so a product with two service types yields two items sharing the same
     * productType.
     */
    public static class RequestResultItem {
        public String productType;
        public String serviceType;

        public RequestResultItem(String productType, String serviceType) {
            this.productType = productType;
            this.serviceType = serviceType;
        }
    }


    /**
     * Returns the shared executor, creating it on the first call with the given Context. Later
     * calls return the same instance, and their Context argument is not used.
     */
    public static RequestExecutor getInstance(Context context) {
        if(instance == null) {
            instance = new RequestExecutor(context);
        }

        return instance;
    }

    /**
     * Protected, so callers outside the package and its subclasses obtain the executor through
     * getInstance.
     */
    protected RequestExecutor(Context context) {
        this.context = context;
    }

    /**
     * Creates a fresh StandDataLoader per call and starts it. Progress and results reach the
     * callback through onLoadingStatusChanged, onStatusChanged or onResult, and this can happen
     * more than once as each queued request completes.
     */
    public void loadStandData(StandDataWrapper standData, StandDataCallback callback) {
        StandDataLoader loader = new StandDataLoader(standData, callback, context);
        loader.ensureContent();
    }

    // ---- Stand - Menu objects loading
    public void loadStands(int productType, int serviceType, Seat seat, StandCallback callback) {
        // The URL carries the product and service type, the current venue and, when a seat is
        // given, its aisle.
        String standsUrl = getStandsUrl(productType, serviceType, seat);
        // Queued with the user's auth provider. The listener clears the pending field, then parses
        // the response list into stands before calling back.
        standsRequest = new Http.JsonRequest(standsUrl, User.getInstance().getUserAuthProvider(), new Response.Listener<Http.ObjectQueryResponse>() {
            @Override
            public void onResponse(Http.ObjectQueryResponse response) {
                standsRequest = null;

                // The raw response is passed along with the parsed list, so callers can still
                // inspect its status and body.
                Stand.List stands = Stand.List.fromJSON(response.getList());
                callback.onResult(stands, response);
            }
        });

        Requests.getInstance().getQueue().add(standsRequest);
    }

    /**
     * Same as the seat overload with no seat, so the URL gets no aisle parameter.
     */
    public void loadStands(int productType, int serviceType, StandCallback callback) {
        loadStands(productType, serviceType, null, callback);
    }

    /**
     * Builds the stands query URL. The API version comes from the FBM service settings and the
     * venue from Venues' current venue, which is expected to be set. The host is joined directly
     * to the path with no separator, as in every URL built here.
     */
    private String getStandsUrl(int productType, int serviceType, Seat seat) {
        Environments.Environment env = Environments.getInstance().getEnvironment();
        String standsApiVersion = FMData.getInstance().fbmService.standsApiVersion;

        String host = env.getStadiumHost();

        String venueUuid = Venues.getInstance().getCurrentVenue().getUuid();
        String aisle = seat != null ? seat.getAisle() : null;
        // When the section starts with "0" but the aisle does not, the aisle gets one leading
        // zero. For example, section "012" with aisle "5" sends aisle "05", while aisle "05" is
        // sent unchanged.
        if (seat != null && Utils.Str.isNotEmpty(aisle) && seat.getSection() != null && seat.getSection().startsWith("0") && !aisle.startsWith("0")) {
            aisle = String.format("0%s",aisle);
        }
        // Without a seat, the aisle parameter is omitted entirely.
        String seatParams = seat != null ? "&aisle=" + aisle : "";

        return String.format("%s%s/stands.json?product_type=%s&service_type=%s&exclude_menu=true&venue_uuid=%s%s", host, standsApiVersion, Product.Type.toString(productType), Stand.Type.toString(serviceType), venueUuid, seatParams);
    }

    /**
     * Loads one stand together with its menus. The listener builds the Stand from the response
     * object and takes its menus; when the response has no object, it passes a null stand and an
     * empty menu list.
     */
    public void loadStandMenus(String standUuid, int serviceType, final StandMenusCallback callback) {
        String standsUrl = getStandMenusUrl(serviceType, standUuid);
        standMenusRequest = new Http.JsonRequest(standsUrl, User.getInstance().getUserAuthProvider(), new Response.Listener<Http.ObjectQueryResponse>() {
            @Override
            public void onResponse(Http.ObjectQueryResponse response) {
                standMenusRequest = null;

                Stand stand = null;
                Menu.List menus = new Menu.List();
                JSONObject standData = response.getObject();
                if (standData != null) {
                    stand = Stand.fromJSON(standData);
                    menus = stand.getMenus();
                }
                callback.onResult(stand, menus, response);
            }
        });

        Requests.getInstance().getQueue().add(standMenusRequest);
    }

    /**
     * Override onResult. The stand may be null and the menus empty when the response carried no
     * object.
     */
    public static class StandMenusCallback {
        public void onResult(Stand stand, Menu.List menus, Http.ObjectQueryResponse response) {}
    }

    /**
     * Always uses the v5 path and excludes allergens and nutritional values. It adds
     * group_criteria from Storage's diet flags in the fixed order fit, vegan, vegetarian.
     */
    private String getStandMenusUrl(int serviceType, String standUuid) {
        String host = Environments.getInstance().getEnvironment().getStadiumHost();
        String serviceTypeStr = Stand.Type.toString(serviceType);
        ArrayList<String> paramsList = new ArrayList<String>();
        Storage storage = Storage.getInstance();
        if (storage.isFit()){
            paramsList.add("fit");
        }
        if (storage.isVegan()){
            paramsList.add("vegan");
        }
        if (storage.isVegetarian()) {
            paramsList.add("vegetarian");
        }
        // Joined with an encoded comma, so fit and vegan give "fit%2Cvegan". With no flags set the
        // string is empty and the parameter is left out.
        String filtersPart = TextUtils.join("%2C",paramsList);
        String commaParam = "";
        if (Utils.Str.lenght(filtersPart) > 0){
            commaParam = "&group_criteria=" + filtersPart;
        }
        return String.format("%sv5/stands/%s/stand_menus.json?service_type=%s%s%s", host, standUuid, serviceTypeStr, EXCLUDE_NUTRITIONAL_VALUES_URL_PARAMS, commaParam);
    }

    /**
     * Appended to v5 menu URLs so the menu payload leaves out allergen and nutritional data.
     * Nutrition has its own request in loadNutrition.
     */
    private static final String EXCLUDE_NUTRITIONAL_VALUES_URL_PARAMS = "&allergens=false&nutritional_values=false";

    // ---- Load Allowed Location Service Types
    public void checkLocationServiceTypes(String venueUuid, String seatUuid, final LocationServiceTypesCallback callback) {
        // Without both identifiers nothing is queued and the callback is never called.
        if (venueUuid == null || seatUuid == null) {
            return;
        }

        // A pending lookup is cancelled, so only the latest venue and seat pair reports back.
        if (orderLocationsRequest != null)
            orderLocationsRequest.cancel();

        Environments.Environment env = Environments.getInstance().getEnvironment();

        String url = String.format("%sorder_location/product_service_types?venue_uuid=%s&seat_uuid=%s", env != null ? env.getStadiumHost() : null, venueUuid, seatUuid);
        // Stored in orderLocationsRequest so the next call can cancel it until
        // didLoadLocationTypes clears the field.
        orderLocationsRequest = new Http.JsonRequest(url, User.getInstance().getUserAuthProvider(), new Response.Listener<Http.ObjectQueryResponse>() {
            @Override
            public void onResponse(Http.ObjectQueryResponse response) {
                didLoadLocationTypes(response, callback);
            }
        }) {
        };

        Requests.getInstance().getQueue().add(orderLocationsRequest);
    }

    /**
     * Flattens product_services.product_types[].service_types[] into RequestResultItem pairs. Only
     * status 200 or 304 is parsed. In every case the callback runs with whatever items were
     * collected, which may be none.
     */
    private void didLoadLocationTypes(Http.ObjectQueryResponse response, LocationServiceTypesCallback callback) {
        orderLocationsRequest = null;

        List<RequestResultItem> responseServiceTypes = new ArrayList<RequestResultItem>();
        try {
            // The body is parsed before the status check, so a non-JSON body ends in the catch
            // block and delivers an empty list.
            JSONObject responseJson = new JSONObject(response.getString());

            if (response.getResponseCode() == 200 || response.getResponseCode() == 304) {
                JSONObject productServices = responseJson.optJSONObject("product_services");
                JSONArray productTypes = productServices.optJSONArray("product_types");

                // Example: product_types
                // [{"product_name":"food","service_types":[{"service_name":"pickup"},{"service_name":"delivery"}]}]
                // yields the items (food, pickup) and (food, delivery).
                for (int i = 0; i < productTypes.length(); i++) {
                    JSONObject productType = productTypes.getJSONObject(i);
                    // optString gives "" when product_name is absent. A missing service_types or
                    // service_name throws instead, which stops the loop and keeps only the items
                    // added so far.
                    String productName = productType.optString("product_name");

                    JSONArray serviceTypes = productType.getJSONArray("service_types");
                    for (int p = 0; p < serviceTypes.length(); p++) {
                        JSONObject item = serviceTypes.getJSONObject(p);
                        String serviceName = item.getString("service_name");

                        responseServiceTypes.add(new RequestResultItem(productName, serviceName));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Runs after success and after either caught exception alike.
        callback.onResult(responseServiceTypes);
    }

    // ---- Rush And Cancel Orders requests
    public void rushOrder(String reason, Order order, final RushOrderCallback callback) {
        Environments.Environment env = Environments.getInstance().getEnvironment();
        String host = env != null ? env.getStadiumHost() : null;

        // Uses the fixed v2 orders path, while placeOrder takes its version from the FBM service
        // settings.
        String url = String.format("%sv2/orders/%s/rush.json", host, order.getOrderUuid());

        String friendPhone = null;
        String standUuid = order.getStand().getStandUuid();

        String friendName = null;
        JSONObject seatJson = null;


        if (order.getVendorType() == 2) {// In Seat Type
            Seat seat = order.getSeat();
            seatJson = seat != null ? seat.toJSON() : null;

        } else if (order.getVendorType() == 3) { // The Friend Seating Order Type
            Seat seat = order.getSeat();
            seatJson = seat != null ? seat.toJSON() : null;

            friendName =  order.getFriendName();
            friendPhone = order.getFriendPhone();
        }

        // String.valueOf writes the text "null" when the order lacks a value, so these keys are
        // always present. The seat and friend fields are added only when set.
        JSONObject problemBody = new JSONObject();
        try {
            problemBody.put("reason", String.valueOf(reason));
            problemBody.put("stand_menu_uuid", String.valueOf(order.getStandMenuUuid()));
            problemBody.put("stand_uuid", String.valueOf(standUuid));
            problemBody.put("order_menu_items", getItemsJson(order));
            if (seatJson != null) {
                problemBody.put("seat", seatJson);
            }
            if (friendName != null) {
                problemBody.put("friend_name", friendName);
            }
            if (friendPhone != null) {
                problemBody.put("friend_phone", friendPhone);
            }
            problemBody.put("email", String.valueOf(order.getEmail()));
        } catch (JSONException e) {
            // A JSONException here is only logged, and the body is sent as built up to that point.
            e.printStackTrace();
        }
        // Serialized through JSONObjectInstrumentation.toString, which yields the JSON text of the
        // body.
        String problemJson = JSONObjectInstrumentation.toString(problemBody);


        rushOrderRequest = new OrderRequest(url, problemJson, User.getInstance().getUserAuthProvider(), new Response.Listener<OrderResponse>() {
            @Override
            public void onResponse(OrderResponse response) {
                didRushOrder(response, callback);
            }
        });

        Requests.getInstance().getQueue().add(rushOrderRequest);
    }

    public static class RushOrderCallback {
        public void onResult(Order order, boolean succeeded) {}
    }

    /**
     * Items without a menu item uuid are skipped. For example, two items where one has a null uuid
     * yield a one-element array, and an order with no such items yields an empty array.
     */
    private JSONArray getItemsJson(Order order) throws JSONException {
        JSONArray items = new JSONArray();
        for (Order.Item orderItem : order.getItems()) {
            if (orderItem.getMenuItemUuid() != null) {
                JSONObject item = new JSONObject();
                item.put("menu_item_uuid", orderItem.getMenuItemUuid());
                item.put("quantity", orderItem.getQuantity());
                items.put(item);
            }
        }
        return items;
    }

    /**
     * Builds the same item list as comma-separated JSON object text without the enclosing
     * brackets. Returns null when no item has a uuid.
     */
    private String getItemsData(Order order) {
        StringBuilder stringBuilder = new StringBuilder();

        List<Order.Item> orderItems = order.getItems();
        for (Order.Item orderItem : orderItems) {
            if (orderItem.getMenuItemUuid() != null) {
                stringBuilder.append("{\"menu_item_uuid\": \"" + orderItem.getMenuItemUuid() + "\", \"quantity\": " + orderItem.getQuantity() + "}");
                stringBuilder.append(", ");
            }
        }

        int bufLenght = stringBuilder.length();
        // Trims the trailing ", ". Two items give "{...}, {...}, " and become "{...}, {...}" once
        // the last two characters are dropped.
        return bufLenght > 0 ? stringBuilder.substring(0, bufLenght - 2) : null;
    }

    /**
     * Success is 200 or 201. Any other code, including one supplied by OrderRequest.deliverError,
     * reports false, and the order may then be null.
     */
    private void didRushOrder(OrderResponse response, RushOrderCallback callback) {
        rushOrderRequest = null;
        int orderCode = response.getResponseCode();
        if (orderCode == 200 || orderCode == 201) {
            Order order = response.getOrder();

            callback.onResult(order, true);

        } else {
            Order order = response.getOrder();
            callback.onResult(order, false);
        }
    }

    // -- Cancel Order Request

    public void cancelOrder(Order order, final CancelOrderCallback callback) {
        if (cancelOrderRequest == null) {

            Environments.Environment env = Environments.getInstance().getEnvironment();
            String host = env != null ? env.getStadiumHost() : null;
            OAuth auth = User.getInstance().getUserAuthProvider();
            if (host != null && auth != null) {

                // POSTs to the v2 cancel endpoint of this order.
                String url = host + "v2/orders/" + order.getOrderUuid() + "/cancel.json";

                cancelOrderRequest = new Http.JsonRequest(url, Request.Method.POST, User.getInstance().getUserAuthProvider(), new Response.Listener<Http.ObjectQueryResponse>() {
                    @Override
                    public void onResponse(Http.ObjectQueryResponse response) {
                        didLoad(response, callback);
                    }
                });

                Requests.getInstance().getQueue().add(cancelOrderRequest);
            }
        }
    }

    /**
     * Parses an order only for statuses 200 to 399 with a non-empty body. Otherwise, or on
     * malformed JSON, the order is null and the caller reads the raw response; a null response is
     * passed through to the callback as is.
     */
    protected void didLoad(Http.ObjectQueryResponse response, CancelOrderCallback callback) {
        cancelOrderRequest = null;

        Order order = null;
        if (response != null) {
            if (response.getResponseCode() >= 200 && response.getResponseCode() < 400 && !Utils.Str.isEmpty(response.getString())) {
                try {
                    order = Order.fromJSON(new JSONObject(response.getString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        callback.onResult(order, response);
    }

    public static class CancelOrderCallback {
        public void onResult(Order order, Http.ObjectQueryResponse response) {}
    }

    // -- User State Transition Request

    public void userOrderStateTransition(String orderId, final UserOrderStateTransitionCallback callback) {
        if (userOrderStateTransitionRequest == null) {
            if (!Utils.Str.isEmpty(orderId)) {
                Environments.Environment env = Environments.getInstance().getEnvironment();
                String host = env != null ? env.getStadiumHost() : null;
                String orderApiVersion = FMData.getInstance().fbmService.orderApiVersion;
                OAuth auth = User.getInstance().getUserAuthProvider();
                if (host != null && auth != null) {
                    String url = String.format("%s%s/orders/%s/user_state_transition.json", host, orderApiVersion, orderId);

                    userOrderStateTransitionRequest = new Http.JsonRequest(url, Request.Method.POST, auth, new Response.Listener<Http.ObjectQueryResponse>() {
                        @Override
                        public void onResponse(Http.ObjectQueryResponse response) {
                            didOrderStateTransition(response, callback);
                        }
                    });

                    Requests.getInstance().getQueue().add(userOrderStateTransitionRequest);
                }
            }
        }
    }

    /**
     * Clears the pending marker first, so the callback may start another transition. The raw
     * response is passed along with the order for its status.
     */
    protected void didOrderStateTransition(Http.ObjectQueryResponse response, UserOrderStateTransitionCallback callback) {
        userOrderStateTransitionRequest = null;

        Order order = Order.fromJSON(response.getObject());
        callback.onResult(order, response);
    }

    public static class UserOrderStateTransitionCallback {
        public void onResult(Order order, Http.ObjectQueryResponse response) {}
    }

    // -- Load Order Request

    public void loadOrder(String orderId, final LoadOrderCallback callback) {
        if (loadOrderRequest == null) {
            if (!Utils.Str.isEmpty(orderId)) {
                Environments.Environment env = Environments.getInstance().getEnvironment();
                String host = env != null ? env.getStadiumHost() : null;
                OAuth auth = User.getInstance().getUserAuthProvider();
                if (host != null && auth != null) {
                    String url = String.format("%sv2/orders/%s.json", host, orderId);

                    loadOrderRequest = new Http.JsonRequest(url, Request.Method.GET, auth, new Response.Listener<Http.ObjectQueryResponse>() {
                        @Override
                        public void onResponse(Http.ObjectQueryResponse response) {
                            didLoadOrder(response, callback);
                        }
                    });

                    Requests.getInstance().getQueue().add(loadOrderRequest);
                }
            }
        }
    }

    /**
     * Clears the pending marker before parsing, so a new loadOrder call is accepted from inside
     * the callback.
     */
    protected void didLoadOrder(Http.ObjectQueryResponse response, LoadOrderCallback callback) {
        loadOrderRequest = null;

        Order order = Order.fromJSON(response.getObject());
        callback.onResult(order, response);
    }

    public static class LoadOrderCallback {
        public void onResult(Order order, Http.ObjectQueryResponse response) {}
    }

    // -- Orders Place Request

    public void placeOrder(JSONObject orderJson, final PlaceOrderCallback callback) {
        if (orderRequest != null) {
            CyneTorLog.d(this, "Stadium: Order - omitted: active order request");
            return;
        }

        String postData;
        if (orderJson != null) {
            // A non-null orderJson is always a JSONObject here, so the instrumented toString
            // branch is taken.
            postData = orderJson instanceof JSONObject?JSONObjectInstrumentation.toString(orderJson):orderJson.toString();
        } else {
            postData = null;
        }

        // A null orderJson ends here, with nothing sent and no callback.
        if (postData != null) {
            CyneTorLog.d(this, String.format("Stadium: Order - POST\n%s", postData));

            String apiVersion = FMData.getInstance().fbmService.orderApiVersion;
            // The host comes from the current environment and the API version from the FBM service
            // settings.
            String url = String.format("%s%s/orders.json", Environments.getInstance().getEnvironment().getStadiumHost(), apiVersion);

            orderRequest = new OrderRequest(url, postData, User.getInstance().getUserAuthProvider(), new Response.Listener<OrderResponse>() {
                @Override
                public void onResponse(OrderResponse response) {
                    didPostOrder(response, callback);
                }
            });

            Requests.getInstance().getQueue().add(orderRequest);
        }
    }

    /**
     * Clears the pending marker before calling back, so the callback may place another order.
     */
    protected void didPostOrder(OrderResponse response, PlaceOrderCallback callback) {
        orderRequest = null;

        callback.onResult(response);
    }

    public static class PlaceOrderCallback {
		public void onResult(OrderResponse orderResponse) {}
	}

    /**
     * POST request whose body is the given JSON text. No error listener is set: both success and
     * failure reach the listener as an OrderResponse, because deliverError converts the error into
     * a response.
     */
    public static class OrderRequest extends OAuthJsonRequest<OrderResponse> {
        public OrderRequest(String url, String body, OAuth oauthProvider, Response.Listener<OrderResponse> listener) {
            super(Method.POST, url, body, oauthProvider, listener, null);
        }

        @Override
        protected Response<OrderResponse> parseNetworkResponse(NetworkResponse response) {
            Response<OrderResponse> parsed;
            try {
                int responseCode = response.statusCode;
                String responseString = parseResponseString(response);
                Order order = Order.fromJSON(new JSONObject(responseString));

                OrderResponse orderResponse = new OrderResponse(responseCode, responseString, order, null);
                Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                parsed = Response.success(orderResponse, cacheEntry);

            } catch (UnsupportedEncodingException e) {
                parsed = Response.error(new ParseError(e));
            } catch (JSONException je) {
                parsed = Response.error(new ParseError(je));
            }

            return parsed;
        }

        @Override
        public void deliverError(VolleyError error) {
            int responseCode = 1000;
            String responseString;

            if (error.networkResponse != null) {
                responseCode = error.networkResponse.statusCode;
                try {
                    responseString = parseResponseString(error.networkResponse);
                } catch (UnsupportedEncodingException e) {
                    responseString = e.getMessage();
                }

            } else {
                responseString = error.getMessage();
            }

            // Delivered through the success listener, so callers always receive an OrderResponse
            // and test its code.
            deliverResponse(new OrderResponse(responseCode, responseString, null, error));
        }
    }

    /**
     * Result of an order POST: the status code, raw body, parsed order (null on error) and the
     * Volley error (null on success).
     */
    public static class OrderResponse {
        protected int m_ResponseCode;
        protected String m_ResponseString;
        protected Order m_Order;
        protected Exception errorException;

        public OrderResponse(int responseCode, String response, Order order, Exception errorException) {
            this.m_ResponseCode = responseCode;
            this.m_ResponseString = response;
            this.m_Order = order;
            this.errorException = errorException;
        }

        public int getResponseCode() {
            return m_ResponseCode;
        }

        public String getResponseString() {
            return m_ResponseString;
        }

        public Order getOrder() {
            return m_Order;
        }

        public Exception getErrorException() {
            return errorException;
        }
    }

    // -- Totals Request

    public void loadTotal(String postData, final RequestExecutor.TotalOrderCallback callback) {

        if (ordersTotalRequest != null) {
            if (lastPostData != null && lastPostData.equals(postData)) {
                return;
            }

            ordersTotalRequest.cancel();
        }

        lastPostData = postData;

        String apiVersion = FMData.getInstance().fbmService.totalApiVersion;
        String url = String.format("%s%s/orders/total.json", Environments.getInstance().getEnvironment().getStadiumHost(), apiVersion);
        // Method 1 is Volley's Request.Method.POST.
        ordersTotalRequest = new TotalRequest(1, url, postData, User.getInstance().getUserAuthProvider(), new Response.Listener<TotalResponse>() {
            @Override
            public void onResponse(TotalResponse response) {
                didLoadTotal(response, callback);
            }
        });

        Requests.getInstance().getQueue().add(ordersTotalRequest);
    }

    /**
     * Clears both the request and lastPostData, so the next call with the same body is sent again.
     */
    public void didLoadTotal(TotalResponse response, RequestExecutor.TotalOrderCallback callback) {
        ordersTotalRequest = null;
        lastPostData = null;

        callback.onResult(response);
    }

    public static class TotalOrderCallback {
        public void onResult(TotalResponse response) {}
    }

    /**
     * Works like OrderRequest but takes the method as a parameter and parses the body with
     * Total.formJson. Failures also become a TotalResponse, with code 1000 when there was no
     * server response.
     */
    public static class TotalRequest extends OAuthJsonRequest<TotalResponse> {
        public TotalRequest(int method, String url, String body, OAuth oauthProvider, Response.Listener<TotalResponse> listener) {
            super(method, url, body, oauthProvider, listener, null);
        }

        @Override
        protected Response<TotalResponse> parseNetworkResponse(NetworkResponse response) {
            Response<TotalResponse> parsed;
            try {
                String responseString = parseResponseString(response);
                Total total = Total.formJson(new JSONObject(responseString));

                int responseCode = response.statusCode;
                TotalResponse orderResponse = new TotalResponse(responseCode, responseString, total, null);
                Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                parsed = Response.success(orderResponse, cacheEntry);

            } catch (UnsupportedEncodingException e) {
                parsed = Response.error(new ParseError(e));
            } catch (JSONException je) {
                parsed = Response.error(new ParseError(je));
            }

            return parsed;
        }

        @Override
        public void deliverError(VolleyError error) {
            int responseCode = 1000;
            String responseString;

            if (error.networkResponse != null) {
                responseCode = error.networkResponse.statusCode;
                try {
                    responseString = parseResponseString(error.networkResponse);
                } catch (UnsupportedEncodingException e) {
                    responseString = e.getMessage();
                }

            } else {
                responseString = error.getMessage();
            }

            deliverResponse(new TotalResponse(responseCode, responseString, null, error));
        }
    }

    /**
     * Result of a totals request: the status code, raw body, parsed total (null on error) and the
     * Volley error (null on success).
     */
    public static class TotalResponse {
        protected int m_ResponseCode;
        protected String m_ResponseString;
        protected Total total;
        protected Exception errorException;

        public TotalResponse(int responseCode, String response, Total total, Exception errorException) {
            this.m_ResponseCode = responseCode;
            this.m_ResponseString = response;
            this.total = total;
            this.errorException = errorException;
        }

        public int getResponseCode() {
            return m_ResponseCode;
        }

        public String getResponseString() {
            return m_ResponseString;
        }

        public Total getTotal() {
            return total;
        }

        public Exception getErrorException() {
            return errorException;
        }
    }

    // -- Nutrition Request

    public void loadNutrition(String postData, final NutritionCallback callback) {
        if (nutritionRequest != null) {
            return;
        }

        String url = String.format("%smenu_items/nutrition.json", Environments.getInstance().getEnvironment().getStadiumHost());

        // Method 1 is POST. The same request instance stays in nutritionRequest until
        // didLoadNutrition clears it.
        nutritionRequest = new NutritionRequest(1, url, postData, User.getInstance().getUserAuthProvider(), new Response.Listener<NutritionResponse>() {
            @Override
            public void onResponse(NutritionResponse response) {
                didLoadNutrition(response, callback);
            }
        });
        Requests.getInstance().getQueue().add(nutritionRequest);
    }

    public void didLoadNutrition(NutritionResponse response, NutritionCallback callback) {
        nutritionRequest = null;

        callback.onResult(response);
    }

    public static class NutritionCallback {
        public void onResult(NutritionResponse response) {}
    }

    /**
     * Wraps the parsed body in NutritionData. Malformed JSON and network failures both arrive as a
     * NutritionResponse with null data, through deliverError.
     */
    public static class NutritionRequest extends OAuthJsonRequest<NutritionResponse> {
        public NutritionRequest(int method, String url, String body, OAuth oauthProvider, Response.Listener<NutritionResponse> listener) {
            super(method, url, body, oauthProvider, listener, null);
        }

        @Override
        protected Response<NutritionResponse> parseNetworkResponse(NetworkResponse response) {
            Response<NutritionResponse> parsed;
            try {
                String responseString = parseResponseString(response);
                JSONObject object = new JSONObject(responseString);
                NutritionData nutritionData = new NutritionData(object);

                int responseCode = response.statusCode;
                NutritionResponse orderResponse = new NutritionResponse(responseCode, responseString, nutritionData, null);
                Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);

                parsed = Response.success(orderResponse, cacheEntry);

            } catch (JSONException je) {
                parsed = Response.error(new ParseError(je));
            } catch (UnsupportedEncodingException e) {
                parsed = Response.error(new ParseError(e));
            }

            return parsed;
        }

        @Override
        public void deliverError(VolleyError error) {
            int responseCode = 1000;
            String responseString;

            if (error.networkResponse != null) {
                responseCode = error.networkResponse.statusCode;
                try {
                    responseString = parseResponseString(error.networkResponse);
                } catch (UnsupportedEncodingException e) {
                    responseString = e.getMessage();
                }

            } else {
                responseString = error.getMessage();
            }

            deliverResponse(new NutritionResponse(responseCode, responseString, null, error));
        }
    }

    /**
     * Result of a nutrition request: the status code, raw body, parsed data (null on error) and
     * the Volley error (null on success).
     */
    public static class NutritionResponse {
        protected int m_ResponseCode;
        protected String m_ResponseString;
        protected NutritionData nutritionData;
        protected Exception errorException;

        public NutritionResponse(int responseCode, String response, NutritionData nutritionData, Exception errorException) {
            this.m_ResponseCode = responseCode;
            this.m_ResponseString = response;
            this.nutritionData = nutritionData;
            this.errorException = errorException;
        }

        public int getResponseCode() {
            return m_ResponseCode;
        }

        public String getResponseString() {
            return m_ResponseString;
        }

        public NutritionData getNutritionData() {
            return nutritionData;
        }

        public Exception getErrorException() {
            return errorException;
        }
    }

    // -- Profile Info Update

    public void updateProfileInfoEmail(String email, String firstName, String lastName, String phoneNumber) {
        User user = User.getInstance();
        if (user != null && userUpdateRequest == null) {
            JSONObject postData = new JSONObject();
            try {
                // Fields whose length is not positive are left out rather than sent empty, so the
                // server keeps their current values.
                if (Utils.Str.lenght(firstName) > 0) {
                    postData.put("first_name", firstName);
                }
                if (Utils.Str.lenght(lastName) > 0) {
                    postData.put("last_name", lastName);
                }
                if (Utils.Str.lenght(email) > 0) {
                    postData.put("email", email);
                }
                if (Utils.Str.lenght(phoneNumber) > 0) {
                    postData.put("phone_number", phoneNumber);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Uses the user's own update URL and the plain JSONObject.toString form of the body.
            userUpdateRequest = new Http.JsonRequest(Request.Method.PUT, user.getUpdateUrl(), postData.toString(), user.getUserAuthProvider(), new Response.Listener<Http.ObjectQueryResponse>() {
                @Override
                public void onResponse(Http.ObjectQueryResponse response) {
                    userUpdateRequest = null;
                    User.getInstance().refreshProfileInfo();
                }
            });

            Requests.getInstance().getQueue().add(userUpdateRequest);
        }
    }

    // -- Stand Data loading

    public static class StandDataLoader implements Response.Listener<DataWrapper> {
        /**
         * Shared with the caller: the loader fills stand, menus, menu and categories in place and
         * hands this same object to onResult.
         */
        public StandDataWrapper standData;
        public StandDataCallback callback;
        public Context context;

        /**
         * Pending menu request. While it is non-null, updateStatus reports "Loading Stand Menu".
         */
        private Request<?> menusRequest;
        /**
         * Set when the first menu response or failure arrives, so ensureContent never queues the
         * menu request again, even after a failure.
         */
        private boolean menusRequestProcessed;

        /**
         * Pending stand lookup of this loader, separate from the executor's field of the same
         * name.
         */
        private Http.JsonRequest standsRequest;

        public StandDataLoader(StandDataWrapper standData, StandDataCallback callback, Context context) {
            this.standData = standData;
            this.callback = callback;
            this.context = context;
        }

        /**
         * Re-entrant step of the load: it may queue a stand lookup, may queue a menu load, and
         * then reports the current state. loadStandData calls it first and each response calls it
         * again, so each pass only adds what is still missing.
         */
        private void ensureContent() {
            Stand stand = standData.stand;
            String standUuid = standData.standUuid;
            String standMenuUuid = standData.standMenuUuid;
            int serviceType = standData.serviceType;
            int productType = standData.productType;
            Menu menu = standData.menu;
            Menu.List menus = standData.menus;
            Cart cart = standData.cart;

            // A stand is looked up only when neither a stand nor a stand uuid is known and both
            // types are set. The pending check keeps repeated passes from queuing the lookup
            // twice.
            if (stand == null && standUuid == null && serviceType != 0 && productType != 0 && standsRequest == null) {
                Environments.Environment env = Environments.getInstance().getEnvironment();
                String apiVersionV3 = FMData.getInstance().fbmService.standsApiVersion;
                Venue curr_venue = Venues.getInstance().getCurrentVenue();
                String url;
                // In-seat (2) and friend in-seat (3) stands are looked up by the seat aisle
                if (serviceType == 2 || serviceType == 3) {
                    // Service type 2 uses the user's seat from Stadium; type 3 uses the friend
                    // seat stored on the cart, which must then be present.
                    Seat seat = serviceType == 2 ? Stadium.getInstance().getSeat() : cart.getFriendSeat();

                    String aisle = seat != null ? seat.getAisle() : null;
                    // Without an aisle no lookup is queued. With no stand, uuid or menu known,
                    // updateStatus then reports the not-available message for that service type.
                    if (aisle != null) {
                        String host = env.getStadiumHost();

                        String venueUuid = curr_venue != null ? curr_venue.getUuid() : null;
                        // With a current venue, the configured stands API version and venue_uuid
                        // are used. Without one, the path falls back to v3 with no venue filter.
                        if (venueUuid != null) {
                            url = String.format("%s%s/stands.json?product_type=%s&service_type=%s&aisle=%s&exclude_menu=true&venue_uuid=%s", host, apiVersionV3, Product.Type.toString(productType), Stand.Type.toString(serviceType), aisle, venueUuid);
                        } else {
                            url = String.format("%sv3/stands.json?product_type=%s&service_type=%s&aisle=%s&exclude_menu=true", host, Product.Type.toString(productType), Stand.Type.toString(serviceType), aisle);
                        }

                        standsRequest = new Http.JsonRequest(url, User.getInstance().getUserAuthProvider(), new Response.Listener<Http.ObjectQueryResponse>() {
                            @Override
                            public void onResponse(Http.ObjectQueryResponse response) {
                                didLoadStands(response);
                            }
                        });

                        Requests.getInstance().getQueue().add(standsRequest);
                    }

                } else {
                    String host = env.getStadiumHost();

                    String venueUuid = curr_venue != null ? curr_venue.getUuid() : null;
                    if (venueUuid != null) {
                        url = String.format("%s%s/stands.json?product_type=%s&service_type=%s&exclude_menu=true&venue_uuid=%s", host, apiVersionV3, Product.Type.toString(productType), Stand.Type.toString(serviceType), venueUuid);
                    } else {
                        url = String.format("%sv3/stands.json?product_type=%s&service_type=%s&exclude_menu=true", host, Product.Type.toString(productType), Stand.Type.toString(serviceType));
                    }

                    standsRequest = new Http.JsonRequest(url, User.getInstance().getUserAuthProvider(), new Response.Listener<Http.ObjectQueryResponse>() {
                        @Override
                        public void onResponse(Http.ObjectQueryResponse response) {
                            didLoadStands(response);
                        }
                    });

                    Requests.getInstance().getQueue().add(standsRequest);
                }
            }

            // The stand uuid falls back from the loaded stand, to the stand of the order being
            // updated, to the wrapper's own uuid.
            String cstandUuid = getContentStandUuid();
            // Menus are loaded once, only when none are known yet, and not for a stand that is
            // present but inactive.
            if (!menusRequestProcessed && cstandUuid != null && menus.size() == 0 && menu == null && menusRequest == null) {
                if (stand == null || stand != null && stand.getActive()) {
                    String url = constructMenusUrl(cstandUuid, serviceType);
                    menusRequest = new DataWrapper.Request(url, standMenuUuid, this);
                    // The timeout is the configured value in seconds multiplied by 1000.
                    Requests.getInstance().getQueue().add(menusRequest, Requests.getInstance().getHttpRequestTimeoutInSecs()*1000, 1);
                }
            }

            // Always runs, so every pass reports loading progress, a status message or the result.
            updateStatus();
        }

        /**
         * Takes the first active stand in the list. When none is active or the list is empty, an
         * empty Stand is stored so the lookup condition (stand == null) fails and the next pass
         * does not repeat the lookup.
         */
        private void didLoadStands(Http.ObjectQueryResponse response) {
            standsRequest = null;

            Stand.List stands = Stand.List.fromJSON(response.getList());
            if (stands != null && stands.size() > 0) {
                // Take the first active stand of the response
                for (int i= 0; i < stands.size(); i++) {
                    if (stands.get(i).getActive()) {
                        standData.stand = stands.get(i);
                        break;
                    }
                }
            }
            if (standData.stand == null) {
                standData.stand = new Stand();
            }

            // Re-enters so the menu load can be queued for the stand just found.
            ensureContent();
        }

        @Override
        public void onResponse(DataWrapper entry) {
            menusRequest = null;
            menusRequestProcessed = true;

            if (entry != null) {
                if (standData.stand == null) {
                    // A stand passed in or found by the lookup is kept; the response's stand fills
                    // in only when none was set.
                    standData.stand = entry.stand;
                }
                standData.categories = entry.categories;

                // Read before menus and menu are replaced, so the service type may still come from
                // the caller's previous menu.
                int serviceType = getContentServiceType();

                standData.menus = entry.menus;
                standData.menu = entry.menu;

                // Menu selection tries in turn: the menu the response matched to standMenuUuid,
                // the updated order's menu, the first menu of the content service type, the first
                // of the content usage type, and finally the only menu when there is just one and
                // no service type.
                if (standData.menu == null && standData.updateOrder != null && standData.updateOrder.getStandMenuUuid() != null) {
                    Menu.List menus = standData.menus;

                    for (Menu menu : menus) {
                        if (menu.getStandMenuUuid().equals(standData.updateOrder.getStandMenuUuid())) {
                            standData.menu = menu;
                            break;
                        }
                    }
                }

                if (standData.menu == null && serviceType != 0) {
                    Menu.List menus = standData.menus;

                    for (Menu menu : menus) {
                        if (menu.getServiceType() == serviceType) {
                            standData.menu = menu;
                            break;
                        }
                    }
                }

                // When no menu is chosen yet, this comes from the updated order or else is derived
                // from the wrapper's service type.
                int usageType = getContentUsageType();
                if (standData.menu == null && usageType != 0) {
                    Menu.List menus = standData.menus;
                    Menu _menu = null;
                    for (Menu menu : menus) {
                        if (menu.getUsageType() == usageType) {
                            _menu = menu;
                            break;
                        }
                    }
                    standData.menu = _menu;
                }

                // For example, a stand with one menu and service type 0 selects that menu. With
                // two menus nothing is chosen and the caller receives the list.
                if (standData.menu == null && standData.menus.size() == 1 && serviceType == 0) {
                    standData.menu = standData.menus.get(0);
                }
            } else {
                // Failure path: menus are emptied, so updateStatus reports the connection message
                // when a stand is known.
                standData.menus.clear();
            }

            ensureContent();
        }

        /**
         * Picks one report per pass. It gives an activity text while a request is pending,
         * otherwise an error status when data is missing, otherwise the result. Pending requests
         * are checked first, so a lookup in flight hides any status message.
         */
        private void updateStatus() {
            String statusText = null;
            String activityText = null;

            int contentServiceType = getContentServiceType();
            // Working Request
            if (standsRequest != null) {
                // The activity text depends on the content service type: 1, 2 or 3 each get their
                // own message, and any other type leaves only the loading state unreported.
                if (contentServiceType == 1)
                {
                    activityText = "Looking for Express Pickup stands near you";
                }
                else if (contentServiceType == 2)
                {
                    activityText = "Looking for In-seat delivery stand for your seat";
                }
                else if (contentServiceType == 3)
                {
                    activityText = "Looking for In-seat delivery stand for your friend's seat";
                }
            } else if (menusRequest != null) {
                activityText = "Loading Stand Menu";
            }

                // No data issues
            else if ((standData.stand != null && standData.stand.getStandUuid() != null || standData.standUuid != null || standData.menu != null)
                    && (standData.stand == null || standData.stand.getActive())) {
                // A stand that is identified and not inactive but still has no menu and no menus
                // is reported as a connection problem; with any menu data, the result is
                // delivered.
                if (standData.menus.size() == 0 && standData.menu == null) {
                    statusText = "Sorry, unable to connect to the server. Please check your connection. (menu)";
                }
            } else if (contentServiceType == 1) {
                // Reached when no stand was identified or the stand is inactive. A service type
                // other than 1 to 3 sets no text, and the result is delivered as is.
                statusText = "Express Pickup not available";

            } else if (contentServiceType == 2) {
                statusText = "In-seat delivery is not available for your seat";

            } else if (contentServiceType == 3) {
                statusText = "In-seat delivery is not available for your friend";

            }

            // Status takes precedence over activity, and activity over the result, so only one
            // callback method fires per pass.
            if (statusText != null) {
                callback.onStatusChanged(statusText);
            } else if (activityText != null) {
                callback.onLoadingStatusChanged(activityText);
            } else {
                callback.onResult(standData);
            }
        }

        /**
         * Precedence: the loaded stand's uuid; else the update order's stand uuid when that order
         * has a stand menu uuid; else the wrapper's standUuid. For example, no stand, an order
         * with a menu uuid and stand uuid "S", and wrapper uuid "W" give "S".
         */
        private String getContentStandUuid() {
            return standData.stand != null && standData.stand.getStandUuid() != null ? standData.stand.getStandUuid() : standData.updateOrder != null && standData.updateOrder.getStandMenuUuid() != null ? standData.updateOrder.getStandUuid() : standData.standUuid;
        }

        /**
         * First non-zero value among the wrapper's service type, the menu's and then the stand's;
         * 0 when none is known.
         */
        private int getContentServiceType() {
            return standData.serviceType != 0 ? standData.serviceType : standData.menu != null && standData.menu.getServiceType() != 0 ? standData.menu.getServiceType() : standData.stand != null && standData.stand.getServiceType() != 0 ? standData.stand.getServiceType() : 0;
        }

        /**
         * The menu's usage type if non-zero, else the update order's, else derived from the
         * wrapper's service type by Stand.UsageType.
         */
        private int getContentUsageType() {
            return standData.menu != null && standData.menu.getUsageType() != 0 ? standData.menu.getUsageType() : standData.updateOrder != null && standData.updateOrder.getUsageType() != 0 ? standData.updateOrder.getUsageType() : Stand.UsageType.getUsageType(standData.serviceType);
        }

        /**
         * Static, so it builds the URL without a loader instance. For the v5 API it adds the
         * service type, the allergen and nutrition exclusion and the diet filters, matching
         * getStandMenusUrl; any other version gets the bare path with no query.
         */
        public static String constructMenusUrl(String standUuid, int serviceType) {
            String host = Environments.getInstance().getEnvironment().getStadiumHost();
            String standMenuesApiVersion = FMData.getInstance().fbmService.standMenuesApiVersion;

            String serviceTypeParam = Stand.Type.toString(serviceType);

            String url;
            // The version is compared as an exact string, so only "v5" takes the filtered branch.
            if (standMenuesApiVersion.equals("v5")) {
                ArrayList<String> paramsList = new ArrayList<String>();
                Storage storage = Storage.getInstance();
                if (storage.isFit()){
                    paramsList.add("fit");
                }
                if (storage.isVegan()){
                    paramsList.add("vegan");
                }
                if (storage.isVegetarian()) {
                    paramsList.add("vegetarian");
                }

                String filtersPart = TextUtils.join("%2C",paramsList);
                String commaParam = "";
                if (Utils.Str.lenght(filtersPart) > 0){
                    commaParam = "&group_criteria=" + filtersPart;
                }

                url = String.format("%s%s/stands/%s/stand_menus.json?service_type=%s%s%s", host, standMenuesApiVersion, standUuid, serviceTypeParam, EXCLUDE_NUTRITIONAL_VALUES_URL_PARAMS, commaParam);

            } else {
                url = String.format("%s%s/stands/%s/stand_menus.json", host, standMenuesApiVersion, standUuid);
            }

            return url;
        }
    }

	/**
	 * Input and output of StandDataLoader: callers set whatever identifiers and objects they
	 * already have, and the loader fills in the rest in place.
	 */
	public static class StandDataWrapper {
        public String standUuid;
        public String standMenuUuid;
        public int productType;
		public int serviceType;

        public Stand stand;
        public Menu menu;
        /**
         * The constructor overwrites these defaults with its own arguments.
         */
        public Menu.List menus = new Menu.List();
        public ProductCategory.List categories = new ProductCategory.List();

		/**
		 * Order being edited. Its stand and stand menu uuids steer which stand is loaded and which
		 * menu is chosen.
		 */
		public Order updateOrder;
		/**
		 * Supplies the friend seat when the service type is 3.
		 */
		public Cart cart;

		public StandDataWrapper(String standUuid, String standMenuUuid, int productType, int serviceType, Stand stand, Menu menu, Menu.List menues, ProductCategory.List categories, Order updateOrder, Cart cart) {
            this.standUuid = standUuid;
            this.standMenuUuid = standMenuUuid;
            this.productType = productType;
			this.serviceType = serviceType;
            this.stand = stand;
            this.menu = menu;
            this.menus = menues;
            this.categories = categories;
            this.updateOrder = updateOrder;
            this.cart = cart;
		}
	}

	public static class StandCallback {
        public void onResult(Stand.List stands, Http.ObjectQueryResponse response) {

        }
	}

    /**
     * onResult, onStatusChanged and onLoadingStatusChanged may each be called more than once
     * during one load; the default methods do nothing.
     */
    public static class StandDataCallback {
        public void onResult(StandDataWrapper standData) {

        }
        public void onStatusChanged(String s) {

        }
        public void onLoadingStatusChanged(String s) {

        }

    }

	/**
	 * Parsed stand-menus response: the stand, its menus and categories, and the menu whose uuid
	 * matches the preferred one, if any.
	 */
	public static class DataWrapper {
        public Stand stand;
        public Menu menu;
        public Menu.List menus;
        public ProductCategory.List categories;

        /**
         * Only the first menu with the preferred uuid is chosen. With a null uuid, menu stays null
         * and StandDataLoader picks one itself.
         */
        protected DataWrapper(JSONObject data, String preferedMenuUuid) {
            stand = Stand.fromJSON(data);
            menu = null;
            menus = stand.getMenus();

            if (menus != null && preferedMenuUuid != null) {
                for (Menu eachMenu : menus) {
                    if (eachMenu.getStandMenuUuid().equals(preferedMenuUuid)) {
                        menu = eachMenu;
                        break;
                    }
                }
            }

            categories = stand.getCategories();
        }

        /**
         * GET request whose failures are delivered as a null DataWrapper to the same listener,
         * which StandDataLoader.onResponse treats as an empty result.
         */
        public static class Request extends OAuthJsonRequest<DataWrapper> {
            private String m_menuUuid;

            public Request(String url, String menuUuid, Response.Listener<DataWrapper> listener) {
                super(Method.GET, url, null, User.getInstance().getUserAuthProvider(), listener, null);

                m_menuUuid = menuUuid;
            }

            @Override
            protected Response<DataWrapper> parseNetworkResponse(NetworkResponse response) {
                Response<DataWrapper> parsed;
                try {
                    DataWrapper standAndMenuData = new DataWrapper(parseResponseJsonObject(response), m_menuUuid);
                    parsed = Response.success(standAndMenuData, HttpHeaderParser.parseCacheHeaders(response));

                } catch (UnsupportedEncodingException e) {
                    parsed = Response.error(new ParseError(e));
                } catch (JSONException je) {
                    parsed = Response.error(new ParseError(je));
                }

                return parsed;
            }

            @Override
            public void deliverError(VolleyError error) {
                // No error listener is set, so the failure becomes a null success result.
                deliverResponse(null);
            }
        }
	}
}
