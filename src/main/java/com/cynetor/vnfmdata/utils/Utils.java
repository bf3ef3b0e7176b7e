/*
 * Groups helpers for the ordering screens into static nested classes. Recommendations posts a cart
 * to the suggest endpoint through the shared Volley queue, turns the JSON reply or the failure
 * into a SuggestionResponse and hands it to a listener, then maps suggested item ids to menu
 * product groups and logs selections. TimeSlots fetches a stand's availability and keys the slot
 * arrays by day. For today it narrows them to slots that list the given menu and sorts them AM
 * before PM. LogAnalytics sends order events whose category follows the product type, Modifiers
 * decides primary versus secondary pricing, and NutritionUtils builds a nested map of nutrition
 * values.
 */
package com.cynetor.vnfmdata.utils;

import android.text.TextUtils;
import android.text.format.DateUtils;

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
import com.cynetor.vncoredata.utils.CyneTorLog;
import com.cynetor.vnfmdata.data.Menu;
import com.cynetor.vnfmdata.data.NutritionData;
import com.cynetor.vnfmdata.data.Order;
import com.cynetor.vnfmdata.data.ProductGroup;
import com.cynetor.vnfmdata.data.Stand;
import com.cynetor.vnlocationservice.Analytics;
import com.cynetor.vnlocationservice.stadium.Seat;
import com.cynetor.vnlocationservice.stadium.Stadium;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class, for common functionality
 *
 */
public class Utils {

    /**
     * Holds the request, response and model types for suggestions. loadRecommendations is the
     * entry point, and the listener receives a SuggestionResponse whether the request succeeds or
     * fails.
     */
    public static class Recommendations {

        /**
         * Parsed suggestion body in which any field may be missing. Absent keys leave message and
         * requestId null and status 0, and leave the two lists null rather than empty, so callers
         * check before iterating.
         */
        public static class Suggestion implements Serializable {

            private String message;
            private String requestId;
            private int status;
            private List<String> items;
            private List<String> itemNames;

            /**
             * A null data object builds a Suggestion with every field at its default instead of
             * throwing.
             */
            public Suggestion(JSONObject data) {

                if (data != null) {
                    message = com.cynetor.vncoredata.utils.Utils.JSON.optString(data, "message", null);
                    requestId = com.cynetor.vncoredata.utils.Utils.JSON.optString(data, "request_id", null);
                    status = com.cynetor.vncoredata.utils.Utils.JSON.optInt(data, "status", 0);

                    // items and item_names are read independently, so one can be present without
                    // the other.
                    JSONArray itemsData = data.optJSONArray("items");
                    if (itemsData != null) {
                        items = com.cynetor.vncoredata.utils.Utils.JSON.optList(itemsData);
                    }

                    JSONArray itemNamesData = data.optJSONArray("item_names");
                    if (itemNamesData != null) {
                        itemNames = com.cynetor.vncoredata.utils.Utils.JSON.optList(itemNamesData);
                    }
                }
            }

            public String getMessage() {
                return message;
            }

            public String getRequestId() {
                return requestId;
            }

            public int getStatus() {
                return status;
            }

            public List<String> getItems() {
                return items;
            }

            public List<String> getItemNames() {
                return itemNames;
            }
        }


        /**
         * Callback base class with an empty onResult that callers override; successful and failed
         * requests both arrive through onResult.
         */
        public static class RecommendationsListener {
            public void onResult(SuggestionResponse suggestion) {

            }
        }


        /**
         * Result passed to the listener. On success, suggestion holds the parsed body and
         * errorException is null. On failure, suggestion is null, errorException holds the Volley
         * error, and the code is the HTTP status or 1000 when no response arrived.
         */
        public static class SuggestionResponse {

            protected int m_ResponseCode;
            protected String m_ResponseString;
            protected Suggestion suggestion;
            protected Exception errorException;


            public SuggestionResponse(int responseCode,
                                      String response,
                                      Suggestion suggestion,
                                      Exception errorException) {
                m_ResponseCode = responseCode;
                m_ResponseString = response;
                this.suggestion = suggestion;
                this.errorException = errorException;
            }

            public int getResponseCode() {
                return m_ResponseCode;
            }

            public String getResponseString() {
                return m_ResponseString;
            }

            public Suggestion getSuggestion() {
                return suggestion;
            }

            public Exception getErrorException() {
                return errorException;
            }
        }


        /**
         * Posts the cart to the stadium host's suggest endpoint and returns at once; the result
         * comes later on the listener. A null cartData sends a null body. listener is used without
         * a null check, so it must be non-null.
         */
        public static void loadRecommendations(JSONObject cartData, final RecommendationsListener listener) {

            String s = null;

            if (cartData != null) {
                // A non-null argument is always a JSONObject here, so the instrumentation toString
                // branch is the one taken.
                s = !(cartData instanceof JSONObject) ? cartData.toString() : JSONObjectInstrumentation.toString(cartData);
            }

            // The path is appended to the host string as is, without adding a separator.
            String recUrl = String.format("%sv3/orders/suggest", Environments.getInstance().getEnvironment().getStadiumHost());
            RecommendationsRequest recRequest = new RecommendationsRequest(Request.Method.POST, recUrl, s,
                    User.getInstance().getUserAuthProvider(),
                    new Response.Listener<SuggestionResponse>() {
                        @Override
                        public void onResponse(SuggestionResponse response) {
                            listener.onResult(response);
                        }
                    });

            // Adding the request to the shared queue starts it; parsing runs in
            // parseNetworkResponse and every outcome returns through the listener above.
            Requests.getInstance().getQueue().add(recRequest);
        }


        /**
         * Turns both the network reply and any failure into a SuggestionResponse, so callers
         * handle one type either way.
         */
        public static class RecommendationsRequest extends OAuthJsonRequest<SuggestionResponse> {

            public RecommendationsRequest(int method, String url, String body, OAuth auth, Response.Listener<SuggestionResponse> listener) {
                super(method, url, body, auth, listener, null);
            }

            @Override
            protected Response<SuggestionResponse> parseNetworkResponse(NetworkResponse response) {
                try {

                    String responseString = parseResponseString(response);
                    JSONObject object = JSONObjectInstrumentation.init(responseString);
                    Suggestion suggestion = new Suggestion(object);
                    int statusCode = response.statusCode;

                    // The status code is kept alongside the raw body so listeners can inspect
                    // both; the cache entry is built from the response headers.
                    return Response.success(new SuggestionResponse(statusCode, responseString, suggestion, null), HttpHeaderParser.parseCacheHeaders(response));

                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    return Response.error(new ParseError(je));
                }
            }

            @Override
            public void deliverError(VolleyError error) {
                String responseString;
                int responseCode;

                if (error.networkResponse != null) {
                    responseCode = error.networkResponse.statusCode;
                    try {
                        responseString = parseResponseString(error.networkResponse);
                    } catch (UnsupportedEncodingException e) {
                        responseString = e.getMessage();
                    }
                } else {
                    // 1000 marks failures that carry no HTTP response, such as timeouts or the
                    // parse errors above.
                    responseCode = 1000;  // Unknown
                    responseString = error.getMessage();
                }

                deliverResponse(new SuggestionResponse(responseCode, responseString, null, error));
            }
        }

        /**
         * Returns null when there is no suggestion or its item list is null or empty. Otherwise
         * menu must be non-null, and it resolves the item ids into product groups.
         */
        public static ProductGroup.List getProductGroups(Suggestion suggestion, Menu menu) {

            if (suggestion != null && suggestion.getItems() != null && suggestion.getItems().size() != 0) {
                ProductGroup.List groups = menu.getProductGroups(suggestion.getItems());
                return groups;
            } else {
                return null;
            }
        }

        /**
         * Joins the chosen ids with commas, so ["a","b"] gives "a,b", and sends "" for a null or
         * empty list. productType 2 logs under merchandise, and any other value logs under food.
         */
        public static void logRecommendationAnalytics(int productType, List<String> selectedItems, String requestId) {

            String itemsUuids = "";

            if (selectedItems != null && selectedItems.size() > 0) {
                itemsUuids = TextUtils.join(",", selectedItems);
            }

            if (productType == 2) {
                Analytics.getInstance().send(Analytics.Categories.MERCHANDISE, Analytics.Actions.MERCHANDISE_RECOMMENDATION_SELECTIONS,
                        new Analytics.Property[]{
                                new Analytics.Property(Analytics.Properties.MERCHANDISE_SELECTION_UUIDS, itemsUuids),
                                new Analytics.Property(Analytics.Properties.MERCHANDISE_REQUEST_ID, requestId)
                        }
                );
            } else {
                Analytics.getInstance().send(Analytics.Categories.F_AND_B, Analytics.Actions.FOOD_RECOMMENDATION_SELECTIONS,
                        new Analytics.Property[]{
                                new Analytics.Property(Analytics.Properties.FOOD_SELECTION_UUIDS, itemsUuids),
                                new Analytics.Property(Analytics.Properties.FOOD_REQUEST_ID, requestId)
                        }
                );
            }
        }


        /**
         * Always logged under the food category with the food request id key, whatever the product
         * type.
         */
        public static void logOrderWithRecommendation(String orderUuid, String requestId) {
            Analytics.getInstance().send(Analytics.Categories.F_AND_B, Analytics.Actions.FOOD_ORDER_SUBMISSION_WITHRECOMMENDATION,
                    new Analytics.Property[]{
                            new Analytics.Property(Analytics.Properties.ORDER_UUID, orderUuid),
                            new Analytics.Property(Analytics.Properties.FOOD_REQUEST_ID, requestId)
                    }
            );
        }


        /**
         * Builds a fixed Suggestion with two item ids and no item_names, so getItemNames returns
         * null. Returns null if building the JSON throws.
         */
        private static Suggestion getTestData() {

            Suggestion suggestion = null;

            try {
                JSONObject suggestionData = new JSONObject();
                suggestionData.put("message", "This is a message");
                suggestionData.put("request_id", "1234");
                suggestionData.put("status", 1);

                JSONArray itemsData = new JSONArray();
                itemsData.put("ea69af04-bb80-4b9b-8802-11b523094b46");
                itemsData.put("3082ba33-0c4d-4079-9829-8e579be3da0e");

                suggestionData.put("items", itemsData);

                suggestion = new Suggestion(suggestionData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return suggestion;
        }
    }

    public static class TimeSlots {

        /**
         * Map from day key to that day's slots, filled from the top-level keys of the availability
         * object. A key whose value is not an array is logged and left out. A null response or a
         * null object leaves the map empty.
         */
        public static class Slots extends HashMap<String, SlotsList> {

            public Slots(Http.ObjectQueryResponse responce) {

                if (responce != null) {

                    responce.toString();
                    JSONObject result = responce.getObject();

                    if (result != null) {
                        Iterator<String> iter = result.keys();

                        while (iter.hasNext()) {
                            String key = iter.next();

                            try {
                                put(key, new SlotsList(result.getJSONArray(key)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }


            /**
             * Returns null for a null date, an empty map or a day with no entry. For today, a new
             * filtered and sorted list is returned and the map's stored list is left unchanged;
             * for other days the stored list itself is returned.
             */
            public SlotsList getForDate(Date date, Menu menu) {

                SlotsList list = null;

                if (date != null && size() > 0) {

                    // The key is year-month-day with dashes in the device's default time zone, so
                    // only server keys in exactly that form are matched.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                    String key = date != null ? dateFormat.format(date.getTime()) : "";
                    list = get(key);

                    // For today, keep only the slots that serve this menu
                    if (DateUtils.isToday(date.getTime())) {
                        list = getOnlyFutureSlots(date, menu, list);
                    }
                }

                return list;
            }


            /**
             * Builds a new list holding only the slots whose stand menu uuids contain menu's stand
             * menu uuid, then sorts it with TimeSlot.compareTo. Returns null when allSlots is
             * null. menu is dereferenced for each slot that has a uuid list.
             */
            private SlotsList getOnlyFutureSlots(Date date, Menu menu, SlotsList allSlots) {

                SlotsList futureSlots = null;

                if (allSlots != null) {

                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(date.getTime());
                    cal.get(Calendar.HOUR_OF_DAY);
                    cal.get(Calendar.MINUTE);

                    futureSlots = new SlotsList();

                    for (TimeSlot slot : allSlots) {

                        slot.getSlotInMillis();

                        matchMenuTimeInterval(menu, slot);

                        // A slot with no uuid list is dropped.
                        boolean result =
                                slot != null && slot.getStandMenuUuids() != null &&
                                        slot.getStandMenuUuids().contains(menu.getStandMenuUuid());

                        CyneTorLog.d(this,"MatchSlot : result=true");

                        if(result) {
                            futureSlots.add(slot);
                        }

                    }

                    // Sorting puts AM slots first, then orders each half by clock time.
                    Collections.sort(futureSlots);
                }

                return futureSlots;
            }

            /**
             * Reports whether the slot time falls strictly between the menu's start and end. The
             * menu times are parsed without an AM/PM marker onto the same base day as the slot's
             * parsed time, so only time of day is compared. For example, start 09:00, end 11:00
             * and slot 10:15 AM give true, while a slot equal to either bound gives false.
             */
            private boolean matchMenuTimeInterval(Menu menu, TimeSlot slot) {
                if (menu == null || slot == null) return false;
                if(menu == null || menu.getStartTime() == null || menu.getEndTime() == null) return false;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
                try {
                    Date d = slot.getDate();
                    Date start = simpleDateFormat.parse(menu.getStartTime());
                    Date end = simpleDateFormat.parse(menu.getEndTime());
                    if(start != null && end != null && d != null) {
                        CyneTorLog.d(this, "MatchSlot : slot=" + d.toString() + " start=" + start.toString() + " end=" + end.toString());
                        return d.getTime() < end.getTime() && d.getTime() > start.getTime();
                    } else {
                        return false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        /**
         * Serializable list of one day's slots. Elements that are not JSON objects are logged and
         * skipped, and a null or empty array gives an empty list.
         */
        public static class SlotsList extends ArrayList<TimeSlot> implements Serializable {

            public SlotsList() {
            }

            public SlotsList(JSONArray data) {
                if (data != null && data.length() > 0) {
                    for (int i = 0; i < data.length(); i++) {
                        try {
                            add(new TimeSlot(data.getJSONObject(i)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        /**
         * One pickup slot parsed from a "slot" string such as "11:30 AM". The time and the AM/PM
         * marker are stored separately. Ordering uses the two parts, while equality parses them
         * back into a time of day.
         */
        public static class TimeSlot implements Serializable, Comparable<TimeSlot> {

            /**
             * Raw JSON kept so getData can return it.
             */
            private JSONObject mData;
            private String slot;
            private String slotType;
            /**
             * Stand menu uuids this slot serves. The field stays null when the key is missing,
             * since getJSONArray throws and the exception is only logged.
             */
            private List m_StandMenuUuids;

            public TimeSlot(JSONObject data) {
                mData = data;

                // Both setters split the same string, so "11:30 AM" gives slot "11:30" and
                // slotType "AM".
                String slotData = com.cynetor.vncoredata.utils.Utils.JSON.optString(data, "slot", null);
                setSlot(slotData);
                setSlotType(slotData);

                try {
                    m_StandMenuUuids = com.cynetor.vncoredata.utils.Utils.JSON.optList(data != null ? data.getJSONArray("stand_menu_uuids") : null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * A null string throws and is caught, leaving slot null.
             */
            private void setSlot(String slot) {
                try {
                    this.slot = slot.split(" ")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Rebuilds the display form from the two parts, and a missing part prints as "null".
             */
            public String getSlot() {
                return String.format("%s %s", slot, slotType);
            }

            /**
             * A string with no space has no second part, so the index throws and slotType stays
             * null.
             */
            private void setSlotType(String slot) {
                try {
                    slotType = slot.split(" ")[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean equals(Object obj) {

                return obj instanceof TimeSlot &&
                        ((TimeSlot) obj).getDate().equals(getDate());
            }

            /**
             * Parses the rebuilt slot text with hour, minute and AM/PM marker into a time on the
             * formatter's base day. Returns null when parsing fails.
             */
            private Date getDate() {

                Date date = null;
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a");

                try {
                    if (getSlot() != null) {
                        date = format.parse(getSlot());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return date;
            }

            public String getSlotType() {
                return slotType;
            }

            public List getStandMenuUuids() {
                return m_StandMenuUuids;
            }

            public JSONObject getData() {
                return mData;
            }

            /**
             * Returns the offset from midnight in milliseconds, or 0 when a part is missing or
             * unparseable. A PM hour below 12 gains 12 hours, and 12 PM stays 12. Example: "01:15
             * PM" gives 13 h and 15 min, so 46,800,000 + 900,000 = 47,700,000.
             */
            public long getSlotInMillis() {

                long time = 0;

                if (slot != null && slotType != null) {

                    try {
                        String[] timeArr = slot.split(":");
                        long hours = Integer.parseInt(timeArr[0]);

                        if (slotType.equals("PM") && hours < 12) {
                            hours += 12;
                        }

                        long minutes = Integer.parseInt(timeArr[1]);
                        time = (1000 * 60 * 60 * hours) + (1000 * 60 * minutes);
                    } catch (Exception e) {

                    }
                }

                return time;
            }


            @Override
            public int compareTo(TimeSlot another) {

                String type = slotType;
                String anotherType = another.slotType;

                int result = 0;

                if (!type.equals(anotherType)) {
                    result = type.equals("AM") ? -1 : 1;
                } else {

                    Long thisTime = getSlotInMillis();
                    Long anotherTime = another.getSlotInMillis();

                    result = thisTime.compareTo(anotherTime);
                }

                return result;
            }
        }


        /**
         * Base callback with an empty onResult; override it to receive the parsed Slots.
         */
        public static class TimeSlotListener {
            public void onResult(Slots suggestion) {

            }
        }


        /**
         * Requests availability for one stand from the stadium host and passes the parsed Slots to
         * listener. A null response is dropped, and the listener is then not called.
         */
        public static void loadTimeSlots(String standUuid, final TimeSlotListener listener) {

            String timeUrl = String.format("%sv2/stands/%s/availability", Environments.getInstance().getEnvironment().getStadiumHost(), standUuid);
            Http.JsonRequest recRequest = new Http.JsonRequest(timeUrl,
                    User.getInstance().getUserAuthProvider(),
                    new Response.Listener<Http.ObjectQueryResponse>() {
                        @Override
                        public void onResponse(Http.ObjectQueryResponse response) {

                            if (response != null) {
                                Slots result = new Slots(response);
                                listener.onResult(result);
                            }
                        }
                    });

            Requests.getInstance().getQueue().add(recRequest);
        }
    }


    /**
     * Order and recommendation events sent through the shared Analytics instance. Most of them
     * take their category from the product type via getCategoryByProductType.
     */
    public static class LogAnalytics {

        /**
         * stand must be non-null, and its product type chooses the category.
         */
        public static void orderInitiated(Stand stand) {
            Analytics.Categories category = getCategoryByProductType(stand.getProductType());
            Analytics.getInstance().send(category, Analytics.Actions.FOOD_ORDER_INITIATED,
                    new Analytics.Property[]{
                            new Analytics.Property(Analytics.Properties.FOOD_STAND_GUID, stand.getStandUuid())
                    }
            );
        }

        /**
         * Always logged under the food category with no properties.
         */
        public static void orderCancelled() {

            Analytics.getInstance().send(Analytics.Categories.F_AND_B, Analytics.Actions.FOOD_ORDER_CANCEL, null);
        }

        /**
         * Does nothing when the order has no uuid. Vendor type 2 logs a delivery submission with
         * the seat and a fixed estimate of 10. Any other vendor type logs an express submission
         * with total price and item count, so getItems must be non-null there.
         */
        public static void orderSubmission(Order order, int responseCode) {

            if (order.getOrderUuid() != null) {

                Analytics.Categories category = getCategoryByProductType(order.getProductType());

                if (order.getVendorType() == 2) {
                    Analytics.getInstance().send(category, Analytics.Actions.FOOD_ORDER_SUBMISSION_DELIVERY,
                            new Analytics.Property[]{
                                    new Analytics.Property(Analytics.Properties.FOOD_STAND_GUID, order.getStandUuid()),
                                    new Analytics.Property(Analytics.Properties.FOOD_ORDER_GUID, order.getOrderUuid()),
                                    new Analytics.Property(Analytics.Properties.FOOD_RETURN_CODE, responseCode),
                                    new Analytics.Property(Analytics.Properties.FOOD_SEAT, order.getSeat() != null ? order.getSeat().toShortString() : null),
                                    new Analytics.Property(Analytics.Properties.FOOD_DELIVERY_ESTIMATE, 10)
                            }
                    );
                } else {
                    Analytics.getInstance().send(category, Analytics.Actions.FOOD_ORDER_SUBMISSION_EXPRESS,
                            new Analytics.Property[]{
                                    new Analytics.Property(Analytics.Properties.FOOD_STAND_GUID, order.getStandUuid()),
                                    new Analytics.Property(Analytics.Properties.FOOD_ORDER_GUID, order.getOrderUuid()),
                                    new Analytics.Property(Analytics.Properties.FOOD_RETURN_CODE, responseCode),
                                    new Analytics.Property(Analytics.Properties.FOOD_TOTAL_PRICE, order.getTotalPrice()),
                                    new Analytics.Property(Analytics.Properties.FOOD_ITEM_COUNT, order.getItems().size())
                            }
                    );
                }
            }
        }


        /**
         * Logs a submission event with a null order GUID, then a delivery problem event in the
         * same category, in that order.
         */
        public static void orderSubmissionFailed(Stand stand, int responseCode) {

            Analytics.Categories category = getCategoryByProductType(stand.getProductType());

            // Log Order Delivery log first
            if (stand.getServiceType() == 2) {

                // This method has no order to supply a seat, so delivery stands take the stadium's
                // current seat, which may be null.
                Seat seat = Stadium.getInstance().getSeat();

                Analytics.getInstance().send(category, Analytics.Actions.FOOD_ORDER_SUBMISSION_DELIVERY,
                        new Analytics.Property[]{
                                new Analytics.Property(Analytics.Properties.FOOD_STAND_GUID, stand.getStandUuid()),
                                new Analytics.Property(Analytics.Properties.FOOD_ORDER_GUID, null),
                                new Analytics.Property(Analytics.Properties.FOOD_RETURN_CODE, responseCode),
                                new Analytics.Property(Analytics.Properties.FOOD_SEAT, seat != null ? seat.toShortString() : null),
                                new Analytics.Property(Analytics.Properties.FOOD_DELIVERY_ESTIMATE, 10)
                        }
                );
            } else {
                Analytics.getInstance().send(category, Analytics.Actions.FOOD_ORDER_SUBMISSION_DELIVERY,
                        new Analytics.Property[]{
                                new Analytics.Property(Analytics.Properties.FOOD_STAND_GUID, stand.getStandUuid()),
                                new Analytics.Property(Analytics.Properties.FOOD_ORDER_GUID, null),
                                new Analytics.Property(Analytics.Properties.FOOD_RETURN_CODE, responseCode)
                        }
                );
            }

            // Now order problem log
            Analytics.getInstance().send(category, Analytics.Actions.FOOD_ORDER_DELIVERY_PROBLEM, null);
        }

        /**
         * Sends the same event as Recommendations.logRecommendationAnalytics, but here only
         * productType 1 takes the food keys and action. Any other value takes the merchandise
         * ones, while the category is F_AND_B for every value but 2.
         */
        public static void recommendationSelections(int productType, List<String> selectedItems, String requestId) {

            String itemsUuids = "";

            if (selectedItems != null && selectedItems.size() > 0) {
                itemsUuids = TextUtils.join(",", selectedItems);
            }

            Analytics.Categories category = getCategoryByProductType(productType);
            Analytics.Properties selectionUuidsKey;
            Analytics.Properties requestIdKey;
            Analytics.Actions action;

            if (productType == 1) {
                selectionUuidsKey = Analytics.Properties.FOOD_SELECTION_UUIDS;
                requestIdKey = Analytics.Properties.FOOD_REQUEST_ID;
                action = Analytics.Actions.FOOD_RECOMMENDATION_SELECTIONS;
            } else {
                selectionUuidsKey = Analytics.Properties.MERCHANDISE_SELECTION_UUIDS;
                requestIdKey = Analytics.Properties.MERCHANDISE_REQUEST_ID;
                action = Analytics.Actions.MERCHANDISE_RECOMMENDATION_SELECTIONS;
            }

            Analytics.getInstance().send(category, action,
                    new Analytics.Property[]{
                            new Analytics.Property(selectionUuidsKey, itemsUuids),
                            new Analytics.Property(requestIdKey, requestId)
                    }
            );
        }


        /**
         * Always logged under the food category with the food request id key, like
         * Recommendations.logOrderWithRecommendation.
         */
        public static void orderWithRecommendation(String orderUuid, String requestId) {

            Analytics.getInstance().send(Analytics.Categories.F_AND_B, Analytics.Actions.FOOD_ORDER_SUBMISSION_WITHRECOMMENDATION,
                    new Analytics.Property[]{
                            new Analytics.Property(Analytics.Properties.ORDER_UUID, orderUuid),
                            new Analytics.Property(Analytics.Properties.FOOD_REQUEST_ID, requestId)
                    }
            );
        }


        /**
         * Maps 2 to MERCHANDISE and every other value, including 1, to F_AND_B.
         */
        private static Analytics.Categories getCategoryByProductType(int productType) {
            Analytics.Categories category;

            switch (productType) {
                case 1:
                    category = Analytics.Categories.F_AND_B;
                    break;
                case 2:
                    category = Analytics.Categories.MERCHANDISE;
                    break;
                default:
                    category = Analytics.Categories.F_AND_B;
            }

            return category;
        }
    }


    public static class Modifiers {

        /**
         * Returns true while the primary price applies. A threshold of zero or below turns the
         * secondary price off; otherwise the primary price holds for counts below the threshold.
         * Example: threshold 3 gives true for counts 0 to 2 and false from 3 on.
         */
        public static boolean primaryPrice(int secondaryPriceThresholdCount, int currentCount) {
            return (secondaryPriceThresholdCount <= 0) || (secondaryPriceThresholdCount > currentCount);
        }
    }


    public static class NutritionUtils{

        /**
         * Builds a flat map for a content binding with three entries. The availability flag is
         * stored as the string "true" or "false", the nutrition content goes under contentType,
         * and contentType plus ".progress.active" is set to "0". Each nutrition detail becomes a
         * map of display name and value, and a null nutritionData or detail list yields an empty
         * list.
         */
        public static Map<String, Object> buildNutritionValues(boolean isEnabled, NutritionData nutritionData, String contentType) {

            Map<String, Object> result = new HashMap<String, Object>();
            result.put("product_group.nutrition.available", String.valueOf(isEnabled));

            Map<String, Object> content = new HashMap<String, Object>();
            List<Map<String, Object>> nutritionList = new ArrayList<Map<String, Object>>();

            if (nutritionData != null && nutritionData.nutritionDetails != null) {
                for (NutritionData.NutritionDetail ns : nutritionData.nutritionDetails) {
                    Map<String, Object> nsItem = new HashMap<String, Object>();

                    nsItem.put("nutrition.display_name", ns.displayName);
                    nsItem.put("nutrition.display_value", ns.displayValue);

                    nutritionList.add(nsItem);
                }
            }

            // The list is nested twice: contentObj holds content, a map whose nutrition_list entry
            // is a JSON object whose content is the list.
            JSONObject nutritionListObj = new JSONObject();
            JSONObject contentObj = new JSONObject();
            try {
                nutritionListObj.put("content", nutritionList);
                content.put("nutrition_list", nutritionListObj);

                contentObj.put("content", content);
            } catch (JSONException e) {
                // A JSONException is only logged, and the possibly empty contentObj is still
                // stored under contentType.
                e.printStackTrace();
            }
            result.put(contentType, contentObj);

            result.put(contentType+".progress.active", "0");
            return result;
        }
    }
}
