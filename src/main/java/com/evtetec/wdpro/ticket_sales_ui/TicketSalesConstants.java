/*
 * Holds shared numeric defaults and the Intent extra keys that SalesLauncher writes when building
 * the sales intent, so the writer and the activity reading the extras must use the same constants.
 */
package com.evtetec.wdpro.ticket_sales_ui;

/**
 * Constants gathered here
 */

public final class TicketSalesConstants {

    /**
     * Boxed Integer constants; compare them by value with equals or unboxing, since == compares
     * references.
     */
    public static final Integer FALLBACK_NUMBER_OF_DAYS_REQUESTED_FOR_DATED_TICKETS = 90;
    public static final Integer TRANSACTION_TIMEOUT = 30;
    /**
     * SalesLauncher stores product category, web store id, affiliation and discount group under
     * these keys as enum name strings, so readers convert them back with valueOf.
     */
    public static final String KEY_ARG_PRODUCT_CATEGORY_TYPE = "key_product_category_type";
    public static final String KEY_ARG_WEB_STORE_ID = "key_web_store_id";
    public static final String KEY_ARG_DESTINATION_ID = "key_destination_id";
    public static final String KEY_ARG_AFFILIATION_TYPE = "key_affiliation_type";
    public static final String KEY_ARG_DISCOUNT_GROUP_TYPE = "key_discount_group_type";
    /**
     * The two navigation entries and the assign-friend class are only put when non-null, so a
     * reader must expect them to be missing.
     */
    public static final String KEY_CONFIRMATION_EXIT_NAVIGATION_ENTRY = "key_confirmation_exit_navigation_entry";
    public static final String KEY_HOME_NAVIGATION_ENTRY = "key_home_navigation_entry";
    public static final String KEY_ARG_ASSIGN_FRIEND_ACTIVITY_CLASS = "key_assign_friend_activity_class";
    /**
     * Holds a HashMap of payment types, which is never empty when written by SalesLauncher because
     * credit card is added as a default.
     */
    public static final String KEY_ARG_SUPPORTED_PAYMENT_TYPES = "key_arg_supported_payment_types";
    public static final String KEY_ARG_SESSION_ID = "key_session_id";
    public static final String KEY_ARG_SELLABLE_ON_DATE = "key_sellable_on_date";

    /**
     * Throwing here also blocks creation through reflection.
     */
    private TicketSalesConstants() {
        throw new UnsupportedOperationException("Not instantiable class.");
    }
}
