/*
 * Records app events as plain-text records and sends them to a remote host over a raw TCP socket.
 * A send call builds one record: a timestamp line, then one key=value line for each fixed device,
 * user, venue and connection property, then any subclass extras and caller properties. queueData
 * posts the record to a single handler thread, which stores it in a local SQLite table and then
 * drains that table row by row to the host and port of the current environment. Activity lifecycle
 * callbacks start the handler thread. Three seconds after onStop, unless a later onStart cancels
 * it, the database and socket are closed and the thread quits. initInstance sets the single shared
 * instance and may build a configured subclass by reflection; subclasses can override the
 * location, extra-property and external-forwarding hooks.
 */
package com.cynetor.vnlocationservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.cynetor.vncoredata.CoreDataModule;
import com.cynetor.vncoredata.data.Connectivity;
import com.cynetor.vncoredata.data.Device;
import com.cynetor.vncoredata.data.Environments;
import com.cynetor.vncoredata.data.Organization;
import com.cynetor.vncoredata.data.Settings;
import com.cynetor.vncoredata.data.User;
import com.cynetor.vncoredata.data.WebSocketActivity;
import com.cynetor.vncoredata.utils.ISO8601;
import com.cynetor.vncoredata.utils.Utils;
import com.cynetor.vncoredata.utils.CyneTorLog;
import com.cynetor.vnlocationservice.stadium.Seat;
import com.cynetor.vnlocationservice.stadium.Stadium;
import com.cynetor.vnlocationservice.venues.Venue;
import com.cynetor.vnlocationservice.venues.Venues;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.SocketFactory;

/**
 * One instance is normally kept in g_Instance and receives activity callbacks as a DataActivity.
 * The page name is static and shared by every instance, while the socket, thread, timers and queue
 * belong to each instance.
 */
@SuppressLint("DefaultLocale")
public class Analytics extends com.cynetor.vncoredata.data.DataActivity {
    //singleton
    protected static Analytics g_Instance = null;
    /**
     * Current page, written as Current_Page and used as the previous page of a page view; being
     * static, it is shared across instances and survives clearInstance.
     */
    protected static String m_PageName = null;

    /**
     * Reported as the app flag of the accessibility field; false until setConfigProperties changes
     * it.
     */
    private boolean hasAccessibilityEnabled = false;

    /**
     * Written in place of any missing value, so every key still gets a line: a null prints as
     * key=null, unquoted, unlike a present string, which prints quoted.
     */
    private static final String DEFAULT_PROPERTY_EMPTY_VALUE = "null";

    /**
     * Event categories; the label, not the constant name, appears in the Category line, and
     * getCategory maps labels from the String-based send back to constants.
     */
    public enum Categories {

        DIGITAL_COUPONS("Digital_Coupons"),
        F_AND_B("F_and_B"),
        MERCHANDISE("Merchandise"),
        MARKETPLACE("Marketplace"),
        TICKETS("Tickets"),
        GAME_CENTER("Game_Center"),
        LIFECYCLE("Lifecycle"),
        NOTIFICATIONS("Notifications"),
        PROFILE("Profile"),
        WIFI("Wifi"),
        MOBILE("Mobile"),
        MERIDIAN("Meridian"),
        CONNECTION("Connection"),
        USER("User"),
        SEAT_PICKER("Seat_Picker"),
        GUEST_SERVICES("Guest_Services"),
        EXPLORE("Explore"),
        NAVIGATION("Navigation"),
        MENU("Menu"),
        HOME("Home"),
        SURVEY("Survey"),
        FAN_ENGAGEMENT("FanEngagement"),
        CONTENT("Content"),
        FIND_AND_SUBSCRIBE("Find_and_Subscribe"),
        DISNEY_CORE("DisneyCore")
        ;

        // Constructor
        Categories(String label) {
            this.label = label;
        }

        //fields
        private final String label;

        // Getter methods
        public final String getLabel() {
            return this.label;
        }

        /**
         * Case-insensitive linear scan returning the first match, so "home" and "HOME" both give
         * HOME; null or an unknown label returns null, which makes the String-based send drop the
         * event.
         */
        public static Categories getCategory(String label) {
            if (label != null) {
                for (Categories each : Categories.values()) {
                    if (each.getLabel().equalsIgnoreCase(label)) {
                        return each;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Declaration order here is the line order of every record, because send walks values() in
     * order and writes exactly one line per constant; a new constant also needs a case in send's
     * switch, or its line is always null.
     */
    enum FixedProperties {
        CATEGORY("Category"),
        ACTION_NAME("Action_Name"),
        CURRENT_PAGE("Current_Page"),
        VN_APP_VERSION("vn_app_version"),
        DEVICE_IP("device_ip"),
        DEVICE_MODEL("device_model"),
        DEVICE_MAC_ADDRESS("device_mac_address"),
        OS("OS"),
        OS_VERSION("OS_version"),
        USER_ID("user_id"),
        SESSION_ID("session_id"),
        LOCATION("location"),
        LOCATION_TYPE("location_type"),
        APP_USAGE_LOCATION("app_usage_location"),
        SEAT("Seat"),
        CONNECTION_TYPE("connection_type"),
        BLUETOOTH("bluetooth"),
        BATTERY_LEVEL("battery_level"),
        NOTIFICATIONS("notifications"),
        LOCATION_SERVCIES("location_services"),
        CLIENT("Client"),
        VENUE("Venue"),
        VENUE_ID("venue_id"),
        GPS("gps"),
        /**
         * The gps_venue_id label is filled from the venue the user is inside, not from the venue
         * field.
         */
        ORG_VENUE_ID("gps_venue_id"),
        ORG_NAME("org_name"),
        SUB_ORG("sub_org"),
        PRESENT_AT_VENUE("present_at_venue"),
        ACCESSIBILITY("accessibility");
        ;

        // fields
        private final String label;

        FixedProperties(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return this.label;
        }
    }

    /**
     * Keys for caller-supplied properties. Several constants share a label, such as
     * selection_uuids, request_id, status, origin, destination, routes, stand_uuid, order_uuid,
     * product_type and service_type. These write identical keys, and label lookups resolve to the
     * first one declared.
     */
    public enum Properties {

        WARNING_TYPE("warning_type"),
        LAUNCH_OPTION("launch_option"),
        PREVIOUS_PAGE_NAME("previous_page_name"),
        PAGE_NAME("page_name"),
        EXIT_TYPE("exit_type"),
        FOOD_STAND_GUID("food_stand_guid"),
        FOOD_ORDER_GUID("food_order_guid"),
        FOOD_RETURN_CODE("food_return_code"),
        FOOD_SEAT("food_seat"),
        FOOD_DELIVERY_ESTIMATE("food_delivery_estimate"),
        FOOD_DELIVERY_PROBLEM_GUID("food_delivery_problem_guid"),
        FOOD_CANCEL_GUID("food_cancel_guid"),
        FOOD_SELECTION_UUIDS("selection_uuids"),
        FOOD_REQUEST_ID("request_id"),
        FOOD_TOTAL_PRICE("total_price"),
        FOOD_ITEM_COUNT("item_count"),
        DIGITAL_COUPONS_COUPON_UUID("coupon_uuid"),
        DIGITAL_COUPONS_EXPIRES("expires"),
        DIGITAL_COUPONS_LOCATION_BASED("location_based"),
        DIGITAL_COUPONS_EVENT_UUID("event_uuid"),
        DIGITAL_COUPONS_STAMP_SERIAL("coupon_stamp"),
        ITEM_IDS("item_ids"),
        MERCHANDISE_SELECTION_UUIDS("selection_uuids"),
        MERCHANDISE_REQUEST_ID("request_id"),
        VIDEO_GUID("video_guid"),
        VIDEO_FEED_INDEX("video_feed_index"),
        VIDEO_POSITION("video_position"),
        VIDEO_DURATION("video_duration"),
        VIDEO_LOAD_TIME("video_load_time"),
        VIDEO_ACTION("video_action"),
        VIDEO_OLD_POSITION("video_old_position"),
        TICKET_EMAIL("ticket_email"),
        TICKET_TRANSFER_EMAIL("ticket_transfer_email"),
        TICKET_RESPONSE_CODE("ticket_response_code"),
        TICKET_GAME_COUNT("ticket_count"),
        TICKET_PARKING_COUNT("ticket_parking_count"),
        TICKET_EVENTS_COUNTS("ticket_events_counts"),
        TICKET_ACTIVE_BATCH("ticket_active_batch"),
        TICKET_ACCOUNT("ticketmaster_acct"),
        TICKET_BARCODE("ticket_barcode"),
        TICKET_RESULT("ticket_result"),
        TICKET_SECTION("ticket_section"),
        TICKET_SEAT("ticket_seat"),
        TICKET_ROW("ticket_row"),
        TICKET_EVENT_NAME("event_name"),
        TICKET_CREATED_FROM("Created_from"),
        LOYALTY_EMAIL("loyalty_email"),
        LOYALTY_RESPONSE_CODE("loyalty_response_code"),
        CC_FORGOT("cc_forgot"),
        CC_ACTION("cc_action"),
        CC_FIRST_FOUR_DIGITS("cc_first_four_digits"),
        URL("url"),
        ACTION_PARAM("action_param"),
        CONFIG_PANEL("config_panel"),
        WIFI_SSID("wifi_ssid"),
        WIFI_STRENGTH("wifi_strength"),
        WIRELESS_CARRIER("wireless_carrier"),
        MERIDIAN_BLUETOOTH("meridian_bluetooth"),
        MERIDIAN_CURRENT_LOCATION("meridian_current_location"),
        MERIDIAN_PREVIOUS_LOCATION("meridian_previous_location"),
        MERIDIAN_LOCATION_TYPE("meridian_location_type"),
        CONNECTION_FAILURE_TYPE("connection_failure_type"),
        WEBSOCKET_STATUS("status"),
        WEBSOCKET_INFO("info"),
        USER_RESPONSE_CODE("user_response_code"),
        PROBLEM_TYPE("problem_type"),
        PROBLEM_REPORT_DELIVERY("problem_report_delivery"),
        WHICH_DEPARTMENT("which_department"),
        EXPLORE_ORIGIN("origin"),
        EXPLORE_DESTINATION("destination"),
        EXPLORE_ROUTES("routes"),
        EXPLORE_STATUS("status"),
        PIN_MY_CAR_GPS("car_gps_location"),
        PIN_MY_CAR_MERIDIAN("car_meridian_location"),
        NAVIGATION_TRAVEL_MODE("travel_mode"),
        NAVIGATION_ORIGIN("origin"),
        NAVIGATION_DESTINATION("destination"),
        NAVIGATION_ROUTES("routes"),
        NAVIGATION_STATUS("status"),
        MENU_ITEM("menu_item"),
        CHECKLIST_ITEM("checklist_item"),
        PROMO_URL("promo_url"),
        ACTION_NAME("action_name"),
        ACTION_PARAMS("action_params"),
        AROUNDME_LOCATION_TYPE("arroundme_location_type"),
        AROUNDME_RESTROOMS("arroundme_restrooms"),
        AROUNDME_RESTAURANTS("arroundme_restaurants"),
        AROUNDME_POIS("arroundme_pois"),
        SDK_NAME("sdk_name"),
        SDK_DETAIL("sdk_detail"),
        ORDER_UUID("order_uuid"),
        GUEST("guest"),
        MEETUP_UUID("meetup_uuid"),
        DESTINATION("destination"),
        MEETUP_STATUS("meetup_status"),
        ACCEPTED("accepted"),
        REJECTED("rejected"),
        UI_CONFIG_RESPONSE_CODE("ui_config_response_code"),
        LIVENATION_TM_ACCOUNT_SIGNED_IN("tm_account_signed_in"),
        LIVENATION_TM_TICKETED("tm_ticketed"),
        LIVENATION_NEAR_BY_VENUES("near_by_venues"),
        LIVENATION_FAVORITED_VENUES("favorited_venues"),
        LIVENATION_BEFORE_INTERMISSION("before_intermission"),
        LIVENATION_SURVEY("survey"),
        LIVENATION_TM_VENUE_ID("tm_venue_id"),
        LIVENATION_LN_VENUE_ID("ln_venue_id"),
        LIVENATION_LN_VENUE_NAME("ln_venue_name"),
        LIVENATION_TM_EVENT_ID("tm_event_id"),
        LIVENATION_LN_EVENT_ID("ln_event_id"),
        LIVENATION_EVENT_START_TIME("event_start_time"),
        LIVENATION_EVENT_END_TIME("event_end_time"),
        LIVENATION_HOME_PRESENTATION("home_presentation"),
        LIVENATION_GPS_TM_VENUE_ID("gps_tm_venue_id"),
        LIVENATION_GPS_LN_VENUE_ID("gps_ln_venue_id"),
        LIVENATION_GPS_LN_VENUE_NAME("gps_ln_venue_name"),
        SECTION("section"),
        LIST("list"),
        SEAT("seat"),
        SEAT_UUID("seat_uuid"),
        MMA_STATUS("mma_status"),
        MMA_AMOUNT("mma_amount"),
        PN_MESSAGE("pn_message"),
        PN_NAME("pn_name"),
        PN_PARAMS("pn_params"),
        PN_BUTTON("pn_button"),
        PN_FOREGROUND("pn_foreground"),
        ITEM_DETAIL_MENU_ITEM_UUID("menu_item_uuid"),
        ITEM_DETAIL_STAND_UUID("stand_uuid"),
        ITEM_DETAIL_REQUEST_ID("recommendation_id"),
        ITEM_DETAIL_MARKETPLACE_ITEM_ID("marketplace_item_id"),
        ITEM_DETAIL_MARKETPLACE_MERCHANT_ID("marketplace_merchant_id"),
        MARKETPLACE_ITEM_CATEGORY("marketplace_item_category"),
        SURVEY_VENUE_ID("survey_venue_id"),
        SURVEY_EVENT_ID("survey_event_id"),
        SURVEY_RESPONSE_CODE("survey_response_code"),
        SURVEY_SUBMITTED("survey_submitted"),
        FAN_ENGAGEMENT_RESPONSE("fan_engagement_response"),
        FAN_ENGAGEMENT_GAME_ID("fan_engagement_game_id"),
        CONTENT_SECTION("content_section"),
        CONTENT_PLAYERS("content_players"),
        CONTENT_TEAMS("content_teams"),
        CONTENT_TAGS("content_tags"),
        CONTENT_CHANNELS("content_channels"),
        FIND_AND_SUBSCRIBE_RESPONSE_CODE("response_code"),
        FIND_AND_SUBSCRIBE_LOCATION_TRIGGER("location_trigger"),
        ITEM_UUID("item_uuid"),
        DIET_CATEGORY("diet_category"),
        DIET_VALUE("diet_value"),
        PRODUCT_TYPE("product_type"),
        SERVICE_TYPE("service_type"),
        MENU_TYPE("menu_type"),
        ITEM_CATEGORY("item_category"),
        STAND_UUID("stand_uuid"),
        POLLING_STATUS("polling_status"),
        POLLING_INTERVAL_MILLISEC("polling_interval_millisec"),
        ADD_TO_CART_ITEM_NAME("item_name"),
        ADD_TO_CART_JSON_PARAM("json_param"),
        DISNEY_ENVIRONMENT_NAME("environment_name"),
        DISNEY_PRODUCT_TYPE("product_type"),
        DISNEY_SERVICE_TYPE("service_type"),
        DISNEY_STAND_UUID("stand_uuid"),
        DISNEY_MENU_UUID("menu_uuid"),
        DISNEY_ORDER_UUID("order_uuid"),
        DISNEY_DATE("date"),
        DISNEY_QUANTITY("quantity");
        ;

        // fields
        private final String label;

        Properties(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return this.label;
        }

        /**
         * Case-insensitive scan in declaration order where the first match wins: "status" gives
         * WEBSOCKET_STATUS and "request_id" gives FOOD_REQUEST_ID. Null or unknown labels return
         * null.
         */
        private static Properties getProperty(String label) {
            if (label != null) {
                for (Properties each : Properties.values()) {
                    if (each.getLabel().equalsIgnoreCase(label)) {
                        return each;
                    }
                }
            }
            return null;
        }

        /**
         * Keeps positions: each input label yields one element, with unknown ones as null, so
         * {"url", "bogus"} gives {URL, null}. A null or empty array returns null, not an empty
         * array.
         */
        public static Properties[] getProperties(String[] labels) {
            Properties[] properties = null;
            if ((labels != null) && (labels.length != 0)) {
                ArrayList<Properties> propertyArray = new ArrayList<Properties>();
                for (int i = 0; i < labels.length; i++) {
                    Properties property = getProperty(labels[i]);
                    propertyArray.add(property);
                }
                properties = propertyArray.toArray(new Properties[propertyArray.size()]);
            }
            return properties;
        }
    }

    /**
     * Action labels written in the Action_Name line. FOOD_RECOMMENDATION_SELECTIONS and
     * MERCHANDISE_RECOMMENDATION_SELECTIONS share a label, so both write the same text and a label
     * lookup yields the food one.
     */
    public enum Actions {

        APP_BACKGROUND("App_Background"),
        APP_FOREGROUND("App_Foreground"),
        APP_PAUSE("App_Pause"),
        APP_RESUME("App_Resume"),
        APP_LAUNCH("App_Launch"),
        APP_DESTROY("App_Destroy"),
        APP_WARNING("App_Warning"),

        EXIT_EXTERNAL_SDK("Exit_External_SDK"),
        EXTERNAL_SDK("External_SDK"),

        PAGE_VIEW("Page_View"),
        LIGHTSHOW("Lightshow"),
        EXIT_LIGHTSHOW("Exit_Lightshow"),

        LIVENATION_HOMEPANEL_VIEW("HomePanel_View"),

        FOOD_ORDER_INITIATED("Food_Order_Initiated"),
        FOOD_ORDER_SUBMISSION_EXPRESS("Food_Order_Submission_Express"),
        FOOD_ORDER_SUBMISSION_DELIVERY("Food_Order_Submission_Delivery"),
        FOOD_ORDER_DELIVERY_PROBLEM("Food_Order_Delivery_Problem"),
        FOOD_ORDER_CANCEL("Food_Order_Cancel"),
        FOOD_RECOMMENDATION_SELECTIONS("Recommendation_Selections"),
        FOOD_ORDER_SUBMISSION_WITHRECOMMENDATION("Food_Order_Submission_WithRecommendation"),

        DIGITAL_COUPONS_COUPON_RECEIVED("Coupon_Received"),
        DIGITAL_COUPONS_COUPON_REDEEMED("Coupon_Redeemed"),

        COUPON_WALLET("Coupon_Wallet"),

        MERCHANDISE_RECOMMENDATION_SELECTIONS("Recommendation_Selections"),

        VIDEO_STARTED_PLAYING("Video_Started_Playing"),
        VIDEO_EXIT("Video_Exit"),
        VIDEO_PLAY_PAUSE("Video_Play_Pause"),
        VIDEO_SKIPPED("Video_Skipped"),

        TICKET_CREATE_ACCOUNT("Ticket_Create_Account"),
        TICKET_LINK_ACCOUNT("Ticket_Link_Account"),
        TICKET_UNLINK_ACCOUNT("Ticket_Unlink_Account"),
        TICKET_RETRIEVE("Ticket_Retrieve"),

        TICKET_TRANSFER_INITIATED("Ticket_Transfer_Initiated"),
        TICKET_TRANSFER_CANCELLED("Ticket_Tranfer_Cancelled"),
        TICKET_TRANSFER_ACCEPTED("Ticket_Transfer_Accepted"),

        TICKET_MANUAL_SCAN("Ticket_Manual_Scan"),
        LOYALTY_LINK_ACCOUNT("Loyalty_Link_Account"),
        LOYALTY_UNLINK_ACCOUNT("Loyalty_Unlink_Account"),

        SIGN_OUT("Sign_Out"),

        CC_LINK("CC_Link"),
        CC_UNLINK("CC_Unlink"),

        PROFILE_UPDATED("Profile_Updated"),
        PROFILE_PICTURE_UPDATED("Profile_Picture_Updated"),

        INVOKE_ACTION("Invoke_Action"),
        INVOKE_BROWSER("Invoke_Browser"),
        INVOKE_WEB_PANEL("Invoke_WebPanel"),
        INVOKE_WIDGETS_PANEL("Invoke_WidgetsPanel"),
        INVOKE_WCL("Invoke_WhamCityLights"),

        WIFI_CONNECTED("Wifi_Connected"),
        WIFI_DISCONNECTED("Wifi_Disconnected"),
        MOBILE_CONNECTED("Mobile_Connected"),
        MOBILE_DISCONNECTED("Mobile_Disconnected"),

        MERIDIAN_LOCATION_FAILED("Meridian_Location_Failed"),
        MERIDIAN_LOCATION_AVAILABLE("Meridian_Location_Available"),
        MERIDIAN_LOCATION_CHANGED("Meridian_Location_Changed"),

        CONNECTION_FAILED("Connection_Failed"),

        WEBSOCKET("Websocket"),

        USER_AUTHORIZATION_FAILED("User_Authorization_Failed"),
        USER_AUTHORIZATION_SUCCEEDED("User_Authorization_Succeeded"),
        USER_VERIFICATION_FAILED("User_Verification_Failed"),
        USER_VERIFICATION_SUCCEEDED("User_Verification_Succeeded"),

        SEAT_PICKER_SECTION("Seat_Picker_Section"),
        SEAT_PICKER_SEAT("Seat_Picker_Seat"),

        REPORT_PROBLEM("Report_Problem"),

        PIN_MY_CAR("Pin_My_Car"),
        FIND_MY_CAR("Find_My_Car"),

        EXPLORE_REQUEST("Explore_Request"),

        NAVIGATION_REQUEST("Navigation_Request"),

        MENU_SELECTION("Menu_Selection"),

        HOME_CHECKLIST_SELECTION("Home_Checklist_Selection"),
        HOME_SEAT_UPGRADE("Home_Seat_Upgrade"),
        HOME_PROMO("Home_Promo"),
        HOME_ACTION("Home_Action"),
        HOME_AROUNDME_STATUS("Home_Arround_Me_Status"),

        MEETUP_SENT("Meetup_Sent"),
        MEETUP_RECEIVED("Meetup_Received"),

        MAGIC_MONEY_ANYWHERE("Magic_Money_Anywhere"),

        UI_CONFIG("UI_Config"),
        PN_ACTION("PN_Action"),

        ITEM_DETAIL("Item_Details"),

        SURVEY_SHOWN("Survey_Shown"),
        SURVEY_SUBMITTED("Survey_Submitted"),

        FAN_ENGAGEMENT_SUBMITTED("FanEngagement_Submitted"),

        CONTENT_INVOKED("Content_Invoked"),

        FIND_SUBSCRIBE("Find_Subscribe"),

        TRACK_HEALTH("Track_Health"),

        DIET_SELECTION("Diet_Selection"),
        FM_SELECTION("FM_Selection"),
        FM_POLLING("FM_Polling"),

        ADD_TO_CART("Add_To_Cart"),
        BACK("Back"),

        BET_NOW("Bet_Now"),

        DISNEY_INITIALIZE("Initialize"),
        DISNEY_UNINITIALIZE("UnInitialize"),
        DISNEY_STANDS("Stands"),
        DISNEY_STAND_MENU("StandMenu"),
        DISNEY_STAND_AVAILABILITY("StandAvailability"),
        DISNEY_RECOMMENDATIONS("Recommendations"),
        DISNEY_ORDER_SUMMARY("OrderSummary"),
        DISNEY_PLACE_ORDER("PlaceOrder"),
        DISNEY_SUBMIT_ORDER("SubmitOrder"),
        DISNEY_CANCEL_ORDER("CancelOrder"),
        DISNEY_SWITCH_ORDER("SwitchOrder"),
        DISNEY_UPDATE_ORDER("UpdateOrder"),
        DISNEY_USER_STATE_TRANSITION_ORDER("UserStateTransitionOrder"),
        DISNEY_PAGE_TRANSITION("PageTransition"),
        DISNEY_CREATE_CART("CreateCart"),
        DISNEY_GET_CART("GetCart"),
        DISNEY_ADD_CART_ENTRY("AddCartEntry"),
        DISNEY_REMOVE_CART_ENTRY("RemoveCartEntry"),
        DISNEY_REPLACE_CART_ENTRY("ReplaceCartEntry"),
        DISNEY_GET_ORDERS("GetOrders"),
        DISNEY_GET_TODAY_ORDERS("GetTodayOrders"),
        DISNEY_GET_ORDER("GetOrder"),
        DISNEY_LOAD_TOTAL("LoadTotal");
        ;

        // Constructor
        Actions(String label) {
            this.label = label;
        }

        //fields
        private final String label;

        // Getter methods
        public final String getLabel() {
            return this.label;
        }

        // Helper methods
        public static Actions getAction(String label) {
            // Same rule as the other lookups: case-insensitive, first declared match, and null for
            // null or unknown input.
            if (label != null) {
                for (Actions each : Actions.values()) {
                    if (each.getLabel().equalsIgnoreCase(label)) {
                        return each;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Labels written as the status property of the Websocket events sent by webSocketListener.
     */
    public static enum WebSocketStatus {
        UNKNOWN("unknown"),
        CONNECTED("connected"),
        DISCONNECTED("disconnected"),
        DISCONNECTED_WITH_ERROR("disconnected_with_error"),
        CONNECTION_ERROR("connection_error")
        ;
        // Constructor
        WebSocketStatus(String label) {
            this.label = label;
        }

        //fields
        private final String label;

        // Getter methods
        public final String getLabel() {
            return this.label;
        }

        // Helper methods
        public static WebSocketStatus getStatus(String label) {
            if (label != null) {
                for (WebSocketStatus each : WebSocketStatus.values()) {
                    if (each.getLabel().equalsIgnoreCase(label)) {
                        return each;
                    }
                }
            }
            return null;
        }
    }

	/**
	 * One caller property: a key plus its value, already rendered as the text that goes after the
	 * equals sign. String values are stored quoted, numbers and booleans bare.
	 */
	public static class Property {
		//fields
		Properties m_Key;
		String	   m_Value;
		//Methods
		public Property(Properties key, String value)
		{
			m_Key = key;
            // Double quotes inside these two values become '|' before quoting, so the added quotes
            // stay the only ones: a"b is stored as "a|b".
            if ((m_Key == Properties.ACTION_PARAM) ||
                (m_Key == Properties.CONFIG_PANEL)) {
                if (value != null) {
                    value = value.replace('"', '|');
                }
            }
            // JSON for this key is kept raw and unquoted, so {"id":1} is written as
            // json_param={"id":1}; here a null becomes the text null at construction rather than
            // at print time.
            if (m_Key == Properties.ADD_TO_CART_JSON_PARAM) {
                m_Value = optPropertyValue(value);
            } else {
                // Other strings are wrapped in double quotes without escaping, so abc becomes
                // "abc"; a null stays null and toString prints it as null.
                m_Value = getPropertyValueFormatted(value);
            }
		}
		
		public Property(Properties key, int value){
			m_Key = key;
			m_Value = String.format("%d", value);
		}
		
		public Property(Properties key, long value){
			m_Key = key;
			m_Value = String.format("%d", value);
		}
		
		public Property(Properties key, double value){
			m_Key = key;
			// %f gives six decimals in the default formatting locale, so 1.5 becomes 1.500000, or
			// 1,500000 where that locale uses a decimal comma.
			m_Value = String.format("%f", value);
		}
		
		public Property(Properties key, boolean value){
			m_Key = key;
			// Stored as true or false, unquoted.
			m_Value = String.format("%b", value);
		}
		
		@Override
		public String toString()
		{
			// One line per property, ending in a newline; a null value prints as null.
			return String.format("%s=%s\n", m_Key.getLabel(), optPropertyValue(m_Value));
		}

		/**
		 * Chooses the constructor by the value's runtime type, unboxing a boxed number or boolean
		 * into the matching primitive overload. A null value or any other type, such as Float,
		 * returns null, while a null key is accepted and kept.
		 */
		public static Property createInstance(Properties propertyName, Object value) {
			Property property = null;
			if (value instanceof String) {
				property = new Property(propertyName, (String) value);
			}
			else if (value instanceof Integer) {
				property = new Property(propertyName, (Integer)value);
			}
			else if (value instanceof Long) {
				property = new Property(propertyName, (Long)value);
			}
			else if (value instanceof Double) {
				property = new Property(propertyName, (Double)value);
			}
			else if (value instanceof Boolean) {
				property = new Property(propertyName, (Boolean)value);
			}
			return property;
		}
		
		/**
		 * One element per usable map entry, in the map's iteration order. Entries with an unknown
		 * key or a null value are skipped. Because values are Strings, every non-null value goes through the
		 * String constructor. A null or empty map returns null.
		 */
		public static Property[] getProperties(Map<String, String> map){
			Property[] propertys = null;			
			if (map != null) {
				Set<String> keySet = map.keySet();
				if (keySet.size() != 0) {
					ArrayList<Property> propetyArray = new ArrayList<Property>();
					Iterator<String> iter = keySet.iterator();
				    while(iter.hasNext()) {
				        String key = iter.next();
						Object value = map.get(key);
						Property property = createInstance(Properties.getProperty(key), value);
						if ((property != null) && (property.m_Key != null)) {
							propetyArray.add(property);
						}
				    }
				    propertys = propetyArray.toArray(new Property[propetyArray.size()]);					
				}
			}
			return propertys;
		}
	};
	//fields
	private Venue venue;
    /**
     * Opened lazily by sendQueue and closed at the end of every drain, so each drain uses a fresh
     * connection. It is touched only by the synchronized sendQueue and by endWork under the same
     * lock.
     */
    private Socket m_Socket = null;
    /**
     * Single worker thread: storing and sending both run as messages on its looper, so they happen
     * one at a time in post order. isStarted reports true only when both this and m_Handler are
     * non-null.
     */
    private HandlerThread m_HandlerThread = null;
    private Handler m_Handler = null;
    /**
     * Pending delayed shutdown from onStop; onStart cancels it so that a quick return keeps the
     * worker running.
     */
    private Timer m_EndWorkTimer = null;
    /**
     * Pending delayed removal of the websocket listener, also cancelled by onStart.
     */
    private Timer m_WebSocketTimer = null;
    /**
     * Persistent queue of formatted records; rows stay in the database file until sent.
     */
    private DataStore m_List = null;
    protected Application m_Context = null;
    /**
     * Written as the Client field; -1 until setClient is called.
     */
    private int m_Client = -1;
    /**
     * Written as session_id; null, printed as null, until setSessionId is called.
     */
    private String sessionId = null;

    /**
     * Registered in onStart and removed in onStop, but it reacts to nothing.
     */
    com.cynetor.vncoredata.data.DataActivity.Listener m_EnvironmentsListener = new com.cynetor.vncoredata.data.DataActivity.Listener() {

        @Override
        public void onStatusChanged() {
        }
    };

    /**
     * Copies the current venue into the venue field whenever the venue list reports a change; it
     * is registered only between onStart and onStop.
     */
    private Venues.Listener venuesListener = new Venues.Listener() {

        @Override
        public void onVenueChanged() {
            Venue venue = Venues.getInstance().getCurrentVenue();
            setVenue(venue);
        }
    };
	
	/**
	 * SQLite-backed queue with one text column, whose rows are addressed by the implicit ROWID.
	 * Reads take the first row the query returns, with no ORDER BY.
	 */
	private static class DataStore extends SQLiteOpenHelper {

        public static final String TABLE = "splunk";
        public static final String COLUMN = "data";

        /**
         * ROWID comes first so that cursor column 0 is the id and column 1 the record text, as
         * next reads them.
         */
        private static final String[] allColumns = { "ROWID", COLUMN };

        private static final String DATABASE_NAME = "splunk.db";
        private static final int DATABASE_VERSION = 1;

        // Database creation sql statement
        private static final String DATABASE_CREATE = "create table "
                + TABLE + "(" + COLUMN + " text not null);";

        /**
         * Snapshot of one row; delete uses its id to remove the row after sending.
         */
        static class Data {

            private long m_Id;
            private String m_Value;

            public Data(long id, String value) {
                m_Id = id;
                m_Value = value;
            }

            public long getId() {
                return m_Id;
            }

            public String getValue() {
                return m_Value;
            }
        }

        public DataStore(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * A failed insert is only logged, so that event is lost; getWritableDatabase opens or
         * reopens the database as needed, including after endWork closed it.
         */
        public void add(String value) {
            ContentValues values = new ContentValues();
            values.put(COLUMN, value);
            try {
                this.getWritableDatabase().insert(TABLE, null, values);
            } catch (Exception e) {
                CyneTorLog.d(this, "Error occured on SQLiteDatabase create operation");
            }

        }

        /**
         * Removes exactly one row by id; unlike add and next, this method does not catch errors
         * and passes them to the caller.
         */
        public void delete(Data data) {
            this.getWritableDatabase().delete(TABLE, "ROWID = " + data.getId(), null);
        }

        /**
         * Reads one row or returns null. An empty table and a read error both give null, so
         * sendQueue stops draining in either case; the cursor is closed on every path.
         */
        public Data next() {
            Data data = null;
            Cursor cursor = null;
            try {
                cursor = this.getWritableDatabase().query(TABLE, allColumns, null, null, null, null, null);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    data = new Data(cursor.getLong(0), cursor.getString(1));
                }
            } catch (Exception e) {
                // no queued row could be read
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

            }
            return data;
        }

        /**
         * Runs only when the database file is first created; an error in creating the table is
         * only logged.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(DATABASE_CREATE);
            } catch (Exception e) {
                CyneTorLog.d(this, "Error occured on SQLiteDatabase create operation");
            }
        }

        /**
         * Called only when DATABASE_VERSION is above the stored version; it drops the table,
         * discarding any unsent rows, and then recreates it.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // delete old version DB
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);

        }
    }
	
    /**
     * The queue is built from the context returned by getContext(); no database file is opened
     * until its first use.
     */
    public Analytics(Application context) {
        super(context);
        m_Context = context;
        m_List = new DataStore(getContext());
    }
    
    /**
     * Builds the shared instance. A null configured class name gives a plain Analytics. Otherwise
     * the named class is loaded, and it must have a public constructor taking Application and be
     * an Analytics for the cast to succeed. Any failure prints the stack trace and returns null,
     * leaving g_Instance as it was.
     */
    public static Analytics initInstance(Application context) {
		Analytics analytics = null;
		try
		{
			String className = CoreDataModule.getInstance().getCoreDataService().analyticsClassName;
			if (className == null) {
				analytics = new Analytics(context);
				g_Instance = analytics;
			}
			else {
		        Constructor<?> con = Class.forName(className).getConstructor(Application.class);
				analytics = (Analytics)con.newInstance(context);
				g_Instance = analytics;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			analytics = null;
		}
		return analytics;
    }

    /**
     * Drops the shared reference only; the old instance's worker thread, timers and listeners are
     * left as they are.
     */
    public static void clearInstance() {
        g_Instance = null;
    }

    public static Analytics getInstance() {
        return g_Instance;
    }

    public String getPageName() {
        return m_PageName;
    }

    /**
     * Stores into the static field, so it sets the page for every instance without sending a page
     * view.
     */
    public void setPageName(String aPageName) {
        m_PageName = aPageName;
    }

    @Override
    public void activate() {
        super.activate();
    }

    @Override
    public void deactivate() {
        super.deactivate();
    }

    /**
     * Also set by venuesListener on every venue change; a null makes VENUE -1 and VENUE_ID null.
     */
    public void setVenue(Venue value) {
        venue = value;
    }
    
    public void setClient(int value) {
        m_Client = value;
    }

    /**
     * Starts the worker only if none is running, so repeated calls do not create extra threads;
     * the base onCreate is not called here.
     */
    @Override
    public void onCreate(Activity activity) {
        if (!isStarted())
            startWork();
    }

    /**
     * The timers are cancelled before the isStarted check. If onStop's shutdown has not run yet,
     * the thread is still alive and is reused. If it already ran, the handler is null and
     * startWork builds a new thread.
     */
    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        if (m_EndWorkTimer != null) {
            m_EndWorkTimer.cancel();
            m_EndWorkTimer = null;
        }
        if (m_WebSocketTimer != null) {
            m_WebSocketTimer.cancel();
            m_WebSocketTimer = null;
        }
        if (!isStarted())
            startWork();

        //start listening environment, venue and websocket
        Environments.getInstance().addListener(m_EnvironmentsListener);
        Venues.getInstance().addListener(venuesListener);
        WebSocketActivity.getInstance().addListener(webSocketListener);
    }

    /**
     * The environment and venue listeners are removed at once, but the websocket listener only
     * after 3000 ms, so websocket events in that window are still recorded; endWork then schedules
     * the shutdown with the same delay.
     */
    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);

        Environments.getInstance().removeListener(m_EnvironmentsListener);
        Venues.getInstance().removeListener(venuesListener);
        //stop listening websocket in 3 seconds
        Timer timer = new Timer();
        // Kept so that onStart can cancel the removal if the app returns first.
        m_WebSocketTimer = timer;
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                WebSocketActivity.getInstance().removeListener(webSocketListener);
            }
        }, 3000);

        endWork();
    }

    /**
     * Must run before events can be stored, since queueData drops events while m_Handler is null.
     * The first posted drain sends any rows left in the table by earlier runs.
     */
    public void startWork() {
        m_HandlerThread = new HandlerThread("splunk-thread");
        m_HandlerThread.start();
        m_Handler = new Handler(m_HandlerThread.getLooper());
        setStatus(2);
        //start sending queued data to splunk
        m_Handler.post(new Runnable() {

            @Override
            public void run() {
                sendQueue();
            }
        });
    }
    
    private boolean isStarted() {
        return m_HandlerThread != null && m_Handler != null;
    }

    /**
     * After 3000 ms it closes the database and socket while holding the same lock as sendQueue, so
     * a drain in progress finishes first. It then quits the thread and clears both fields, after
     * which queueData drops new events until startWork runs again.
     */
    private void endWork() {
        Timer timer = new Timer();
        m_EndWorkTimer = timer;
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                synchronized (Analytics.this) {
                    m_List.close();

                    //close socket
                    closeSocket();
                }

                //destroy handler thread
                if (m_HandlerThread != null) {
                    // quit discards messages still waiting in the looper, so events that were
                    // posted but not yet stored are lost.
                    m_HandlerThread.quit();
                    m_HandlerThread = null;
                    m_Handler.removeCallbacksAndMessages(null);
                    m_Handler = null;
                }
            }
        }, 3000);
    }

	/**
	 * True only for a non-empty host and a positive port, the same test sendQueue applies before
	 * it opens a socket.
	 */
	public boolean canStart() {
		Environments.Environment environment = Environments.getInstance().getEnvironment();
		if (environment != null) {
			return (environment.getSplunkHost() != null) && (environment.getSplunkHost().length() > 0) && (environment.getSplunkPort() > 0);
		}
		return false;
	}

	/**
	 * Does nothing in this class, like pause and resume.
	 */
	public void exit()
	{
	}
	
	public void pause()
	{
	}
	
	public void resume()
	{
	}
	
	public void send(Analytics.Categories category, Analytics.Actions action)
	{
		// Passes a null varargs array, which send treats as no caller properties.
		send(category, action, null);
	}

	public void sendLyfecyclePageView(String pageName)
	{
		sendPageView(Categories.LIFECYCLE, Actions.PAGE_VIEW, pageName);
	}
	
	/**
	 * Sends only when the name is non-null and differs from the current one. The record is built
	 * before the field changes, so going from Home to Menu writes Current_Page="Home",
	 * page_name="Menu" and previous_page_name="Home". On the first view, previous_page_name is
	 * null.
	 */
	public void sendPageView(Analytics.Categories category, Analytics.Actions action, String newPageName)
	{
		if ((newPageName != null) && (!newPageName.equals(m_PageName))) {
			CyneTorLog.d(this, "new:" + newPageName + " previous:" + m_PageName);
			send(category, action,
            new Analytics.Property[] {
                    new Analytics.Property(Properties.PAGE_NAME, newPageName),
                    new Analytics.Property(Properties.PREVIOUS_PAGE_NAME, m_PageName) });
			m_PageName = newPageName;
		}
	}
	
	/**
	 * Network type 0 gives mobile and 1 gives wifi; any other value gives null, which is written
	 * as null.
	 */
	private String getConnectionType() {
        String connectionType = null;
        switch (Connectivity.getInstance().getNetworkType()) {
            case 0:
                connectionType = "mobile";
                break;
            case 1:
                connectionType = "wifi";
                break;
            default:
                break;
        }
        return connectionType;
	}

	/**
	 * not_supported when Bluetooth LE is unavailable, otherwise powered_on or powered_off.
	 */
	private String getBluetoothValue() {
		String value = null;
		if (!Device.Bluetooth.isBluetoothLESupported()) {
			value = "not_supported";
		} else {
			if (Device.Bluetooth.isBluetoothOn()) {
				value = "powered_on";
			} else {
				value = "powered_off";
			}
		}
		return value;
	}

	/**
	 * registerReceiver with a null receiver returns the last sticky battery broadcast without
	 * registering anything. The result is a fraction, so level 45 on scale 100 gives 0.45. With no
	 * context or no broadcast it stays -1, which send treats as missing.
	 */
	private float getBatteryLevel() {
		float batteryLevel = -1;
		Intent batteryIntent = null;
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		if (getContext() != null) {
			batteryIntent = getContext().registerReceiver(null, ifilter);
		}
		if (batteryIntent != null) {
			int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

			batteryLevel = level / (float)scale;	
		}
		return batteryLevel;
	}

    /**
     * Hook for subclasses; this empty string is written quoted, as "", rather than as null.
     * getLocationType works the same way.
     */
    protected String getCurrentLocation() {
        return "";
    }

    protected String getLocationType() {
        return "";
    }

    /**
     * Uses the second organization's name when there are at least two and that one has a name.
     * Otherwise it falls back to getOrgName, so a single organization gives the same text for both
     * fields.
     */
    private String getSubOrgName() {
        String subOrgName = getOrgName();
        Organization.Organizations organizations = Organization.Organizations.getInstance();
        if (organizations != null) {
            if (organizations.size() > 1) {
                Organization subOrganization = organizations.get(1);
                if (subOrganization != null) {
                    String name = subOrganization.getName();
                    if (name != null) {
                        subOrgName = name;
                    }
                }
            }
        }
        return subOrgName;
    }

    /**
     * The first organization's name, or "unknown" when the list is absent or empty, or the first
     * organization has no name.
     */
    private String getOrgName() {
        String orgName = "unknown";
        Organization.Organizations organizations = Organization.Organizations.getInstance();
        if (organizations != null) {
            if (!organizations.isEmpty()) {
                Organization organization = organizations.get(0);
                if (organization != null) {
                    String name = organization.getName();
                    if (name != null) {
                        orgName = name;
                    }
                }
            }
        }
        return orgName;
    }

    /**
     * Formats the last known position as {lat:..|lon:..}; with no location the result is
     * {lat:unknown|lon:unknown}.
     */
    private String getGps() {
        CoreLocationManager locationManager = CoreLocationManager.getInstance();
        android.location.Location location = locationManager.getLocation();
        String strLatitude = "unknown";
        String strLongitude = "unknown";
        if (location != null) {
            strLatitude = String.valueOf(location.getLatitude());
            strLongitude = String.valueOf(location.getLongitude());
            if ((venue != null))
            {
                if (Utils.Str.lenght(venue.getUuid()) > 0)
                {
                    venue.getUuid();
                }
            }
        }
        return String.format("{lat:%s|lon:%s}", strLatitude, strLongitude);
    }

	/**
	 * Event status text from settings, or null when settings are absent.
	 */
	private String getAppUsageLocation() {
		String eventStatusString = null;
		if (Settings.getInstance() != null) {
			eventStatusString = Settings.getInstance().getEventStatusStr();
		}
		return eventStatusString;
	}

	/**
	 * Joins level, section, row, seat, aisle and aisle id with commas. It prefers the stadium's
	 * current seat and falls back to the seat saved in settings as JSON. A missing part prints as
	 * null, so level 1, section 104, row F, seat 12 with no aisle gives 1,104,F,12,null,null; with
	 * no seat at all the result is null.
	 */
	private String getCurrentSeat() {
		String seat = null;
		if ((Stadium.getInstance() != null) && (Stadium.getInstance().getSeat() != null)) {
			Seat seatInstance = Stadium.getInstance().getSeat();
			seat = String.format("%s,", seatInstance.getLevel()) +
					String.format("%s,", seatInstance.getSection()) +
					String.format("%s,", seatInstance.getRow()) +
					String.format("%s,", seatInstance.getSeat()) +
                    String.format("%s,", seatInstance.getAisle()) +
					String.format("%s", seatInstance.getAisleUuid());
		} else {
			Seat seatInstance = Seat.fromJSONString(Settings.getInstance().getUserStadiumSeat());
		    if (seatInstance != null) {
                seat = String.format("%s,", seatInstance.getLevel()) +
                        String.format("%s,", seatInstance.getSection()) +
                        String.format("%s,", seatInstance.getRow()) +
                        String.format("%s,", seatInstance.getSeat()) +
                        String.format("%s,", seatInstance.getAisle()) +
                        String.format("%s", seatInstance.getAisleUuid());
            }
		}
		return seat;
	}

    /**
     * True when either source used by getUserId has an id.
     */
    public boolean haveUserId() {
        return getUserId() != null;
    }

    /**
     * The user's own id first, then the one saved in settings.
     */
    private String getUserId() {
        String result = User.getInstance().getUserUUID();
        if (result == null) {
            result = Settings.getInstance().getUserUUID();
        }
        return result;
    }

    public void setSessionId(String value) {
        sessionId = value;
    }

    private String getSessionId() {
        return sessionId;
    }

    /**
     * "Dev" when settings hold no version or an empty one.
     */
    private String getVersion() {
		String vnVersion = Settings.getInstance().getApplicationVersion();
		if ((vnVersion == null) || (vnVersion.length() == 0)) {
			vnVersion = "Dev";
		}
        return vnVersion;
    }
    
    /**
     * Returns the first non-loopback IPv4 address found, walking interfaces and their addresses in
     * enumeration order. IPv6 addresses are skipped, and no match or an error gives null.
     */
    private String getIpAddress() {
    	String result = null;    
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
	                        result = inetAddress.getHostAddress();
	                        return result;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    	return result;
    }
    
    private String getDeviceName() {
        return Settings.getInstance().getDeviceName();
    }
    
    private String getDeviceMacAddress() {
        return Settings.getInstance().getDeviceMacAddress();
    }

	/**
	 * True when a push registration id is stored and non-empty.
	 */
	private boolean getNotificationsEnabled() {
		boolean result = false;
		String isNotification = User.getInstance().getGCMRegId();
		if ((isNotification != null) && (isNotification.length() > 0)) {
			result = true;
		}
		return result;
	}

    /**
     * String entry point. Labels are matched case-insensitively, and nothing is sent when a
     * category or action label matches no constant.
     */
    public void send(String category, String action, Map<String, String> properties)
    {
        Categories enumCategory = Categories.getCategory(category);
        Actions enumActions = Actions.getAction(action);
        if ((enumCategory == null) || (enumActions == null)) {
            return;
        }
        Property[] enumProperties = null;
        // No map means no caller properties; a map whose keys all fail to match gives an empty
        // array instead.
        if (properties != null) {
            enumProperties = Property.getProperties(properties);
        }

        send(enumCategory, enumActions, enumProperties);
    }
	
	/**
	 * Main entry point. It builds the whole record on the calling thread, including the device,
	 * network and settings lookups; only the storing and sending move to the worker.
	 */
	public void send(Analytics.Categories category, Analytics.Actions action, Analytics.Property... properties)
	{
	    StringBuilder data = new StringBuilder(1024);
		String timestamp = ISO8601.now();
		// Removes the last colon of the timestamp, which turns an offset such as T10:15:30+02:00
		// into T10:15:30+0200.
		String timestampWithoutSemicolon = timestamp.substring(0, timestamp.lastIndexOf(":")) + timestamp.substring(timestamp.lastIndexOf(":") + 1);
		data.append(timestampWithoutSemicolon);
		data.append('\n');
		// One line per fixed property, in declaration order; a null value is written as null.
		for (FixedProperties property : FixedProperties.values()) {
			String value = null;
			switch (property) {
				case CATEGORY:
				    // String values are quoted; CLIENT, VENUE, PRESENT_AT_VENUE, NOTIFICATIONS,
				    // BATTERY_LEVEL and ACCESSIBILITY are written bare.
				    value = getPropertyValueFormatted(category.getLabel());
					break;
				case ACTION_NAME:
					value = getPropertyValueFormatted(action.getLabel());
					break;
				case CURRENT_PAGE:
					value = getPropertyValueFormatted(getPageName());
					break;
				case VN_APP_VERSION:
					value = getPropertyValueFormatted(getVersion());
					break;
				case DEVICE_IP:
					value = getPropertyValueFormatted(getIpAddress());
					break;
				case DEVICE_MODEL:
					value = getPropertyValueFormatted(getDeviceName());
					break;
				case DEVICE_MAC_ADDRESS:
					value = getPropertyValueFormatted(getDeviceMacAddress());
					break;
				case OS:
					value = getPropertyValueFormatted("Android");
					break;
				case OS_VERSION:
					value = getPropertyValueFormatted(Build.VERSION.RELEASE);
					break;
				case USER_ID:
					value = getPropertyValueFormatted(getUserId());
					break;
				case SESSION_ID:
					value = getPropertyValueFormatted(getSessionId());
					break;
				case LOCATION:
					value = getPropertyValueFormatted(getCurrentLocation());
					break;
				case LOCATION_TYPE:
					value = getPropertyValueFormatted(getLocationType());
					break;
				case APP_USAGE_LOCATION:
					value = getPropertyValueFormatted(getAppUsageLocation());
					break;
				case SEAT:
					value = getPropertyValueFormatted(getCurrentSeat());
					break;
				case CONNECTION_TYPE:
					value = getPropertyValueFormatted(getConnectionType());
					break;
				case BLUETOOTH:
					value = getPropertyValueFormatted(getBluetoothValue());
					break;
				case BATTERY_LEVEL:
					float batteryLevel = getBatteryLevel();
					// A negative level means unavailable and leaves the value null; otherwise 0.45
					// is written as 0.450000.
					if (!(batteryLevel < 0)) {
						value = String.format("%f", getBatteryLevel());
					}
					break;
				case NOTIFICATIONS:
					// Written as 1 or 0, unquoted.
					value = getNotificationsEnabled()?"1":"0";
					break;
				case LOCATION_SERVCIES:
					// Produces "services: enabled;" or "services: disabled;", including the
					// quotes.
					value = getPropertyValueFormatted(String.format("services: %s;", Device.Location.isLocationServicesOn()?"enabled":"disabled"));
					break;
				case CLIENT:
					value = String.format("%d", m_Client);
					break;
				case VENUE:
					// Venue code, or -1 when no venue is set.
					value = String.format("%d", (venue != null)?venue.getCode():-1);
					break;
				case VENUE_ID:
					// No venue gives null, which is written as null.
					value = (venue != null)?getPropertyValueFormatted(venue.getUuid()):null;
					break;
				case GPS:
					value = getPropertyValueFormatted(getGps());
					break;
				case ORG_VENUE_ID:
					value = getPropertyValueFormatted(Venues.getInstance().getInsideVenue() != null
							? Venues.getInstance().getInsideVenue().getUuid() : null);
					break;
				case ORG_NAME:
					value = getPropertyValueFormatted(getOrgName());
					break;
				case SUB_ORG:
					value = getPropertyValueFormatted(getSubOrgName());
					break;
				case PRESENT_AT_VENUE:
					int presentAtVenue = 0;
					// 1 when the user is inside a venue, otherwise 0.
					if (Venues.getInstance().getInsideVenue() != null) {
						presentAtVenue = 1;
					}
					value = String.format("%d", presentAtVenue);
					break;
				case ACCESSIBILITY:
					// A small JSON object such as {"device":1,"app":0}, unquoted.
					value = getAccessibilityProperty();
					break;
			}
		    // Each line is label=value ending in a newline, so the record's last line ends in one
		    // too and records can follow each other directly.
		    data.append(String.format("%s=%s\n", property.getLabel(), optPropertyValue(value)));
		 }

		// Subclass extras come after the fixed lines and before the caller's; keys are not
		// deduplicated, so a repeated key appears twice.
		for (Property property : getExtraProperties()) {
			data.append(property.toString());
		}
        if (properties != null) {
            for (Property property : properties) {
                data.append(property.toString());
            }
        }
        // The same text goes to storage and to the external hook; if the worker is not running,
        // the event is not stored, but the hook still receives it.
        queueData(data.toString());
        sendExternalAnalytics(data.toString());
  }

	/**
	 * Empty here; called once per event, after queueing, with the full record text.
	 */
	public void sendExternalAnalytics(String data) {
		//override to send message to external analytics
	}
	
	/**
	 * Sets the app flag written in the accessibility field.
	 */
	public void setConfigProperties(boolean hasAccessibilityEnabled) {
		this.hasAccessibilityEnabled = hasAccessibilityEnabled;
	}

	/**
	 * The device flag comes from the voice-over state and the app flag from setConfigProperties;
	 * each is 1 or 0.
	 */
	protected String getAccessibilityProperty() {
		return String.format("{\"device\":%d,\"app\":%d}",
		        Device.getInstance().hasVoiceOverEnabled() ? 1 : 0,
		        hasAccessibilityEnabled ? 1 : 0);
	}

	// override to append extra properties to every event
	protected Property[] getExtraProperties() {
		// Returning an empty array lets send loop over the result without a null check.
		return new Property[] { };
	}

    /**
     * Runs on the worker thread and holds this object's lock, which it shares with endWork. It
     * connects if needed, then writes rows one by one. A row is deleted only after its bytes are
     * flushed, so a write failure leaves it queued for the next drain, which comes with the next
     * event or the next startWork. The socket is closed after every drain.
     */
    private synchronized void sendQueue() {
        if (m_Socket == null) {
            try {
                Environments.Environment environment = Environments.getInstance().getEnvironment();
                if ((environment != null) && (environment.getSplunkHost() != null) && (environment.getSplunkHost().length() > 0) &&
                        (environment.getSplunkPort() > 0)) {
                    // The connection opens synchronously on the worker thread; a failure leaves
                    // the socket null, so no rows are read and they stay queued.
                    m_Socket = SocketFactory.getDefault().createSocket(environment.getSplunkHost(), environment.getSplunkPort());
                    setStatus(3);
                }
            } catch (Exception e) {
                setStatus(4);
                e.printStackTrace();
            }
        }

        if ((m_Socket != null) && (m_List != null)) {
            try {
                while (true) {
                    DataStore.Data value = m_List.next();
                    if (value == null)
                        break;
                    OutputStream outputStream = m_Socket.getOutputStream();
                    // Record bytes are UTF-8 with no framing beyond the record's own trailing
                    // newline.
                    outputStream.write(value.getValue().getBytes("UTF-8"));
                    outputStream.flush();
                    m_List.delete(value);
                }

            } catch (IOException e) {
                setStatus(4);
                e.printStackTrace();
            } finally {
                // Closing after each drain means the next drain reconnects.
                closeSocket();
            }
        }
    }

    // Close the socket
    private void closeSocket() {
        // The field is cleared after closing so that sendQueue opens a new socket next time.
        try {
            if (m_Socket != null) {
                if (!m_Socket.isClosed()) {
                    m_Socket.close();
                }
                m_Socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void queueData(final String data)
    {
        // Reads the field once into a local, so endWork clearing it between the check and the post
        // cannot cause a null dereference; with no handler, the event is dropped, not stored.
        Handler handler = m_Handler;
        if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The record is stored first and the queue drained after, so it is in the
                    // table before any send is tried and stays there if the connection fails.
                    m_List.add(data);
                    sendQueue();
                }
            });
        }
    }

    /**
     * Each callback sends one Connection/Websocket event whose status is a WebSocketStatus label
     * and whose info is the connection id or the error text.
     */
    private WebSocketActivity.Listener webSocketListener = new WebSocketActivity.Listener() {

        @Override
        public void onWebsocketConnect(String connectionId) {
            Property category = new Property(Analytics.Properties.WEBSOCKET_STATUS, WebSocketStatus.CONNECTED.getLabel());
            Property action = new Property(Analytics.Properties.WEBSOCKET_INFO, connectionId);
            send(Categories.CONNECTION, Actions.WEBSOCKET, new Analytics.Property[] {category, action} );
        }

        @Override
        public void onWebsocketError(String errorString) {
            Property category = new Property(Analytics.Properties.WEBSOCKET_STATUS, WebSocketStatus.CONNECTION_ERROR.getLabel());
            Property action = new Property(Analytics.Properties.WEBSOCKET_INFO, errorString);
            send(Categories.CONNECTION, Actions.WEBSOCKET, new Analytics.Property[] {category, action} );
        }

        @Override
        public void onWebsocketSuccessfullDisconnect(String connectionId) {
            Property category = new Property(Analytics.Properties.WEBSOCKET_STATUS, WebSocketStatus.DISCONNECTED.getLabel());
            Property action = new Property(Analytics.Properties.WEBSOCKET_INFO, connectionId);
            send(Categories.CONNECTION, Actions.WEBSOCKET, new Analytics.Property[] {category, action} );
        }

        @Override
        public void onWebsocketUnsuccessfullDisconnect(String connectionId) {
            Property category = new Property(Analytics.Properties.WEBSOCKET_STATUS, WebSocketStatus.DISCONNECTED_WITH_ERROR.getLabel());
            Property action = new Property(Analytics.Properties.WEBSOCKET_INFO, connectionId);
            send(Categories.CONNECTION, Actions.WEBSOCKET, new Analytics.Property[] {category, action} );
        }

    };

    // methods for empty value optional properties
    private static String getPropertyValueFormatted(String value) {
        if (value != null) {
             value = String.format("\"%s\"", value);
        }
        return value;
    }

    /**
     * A null becomes the unquoted text null; any other value is returned as is.
     */
    private static String optPropertyValue(String value) {
        return optPropertyValue(value, DEFAULT_PROPERTY_EMPTY_VALUE);
    }

    private static String optPropertyValue(String value, String defaultValue) {
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }
}
