package com.evtetec.wdpro.ticket_sales_ui;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_ui.activities.SalesActivity;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.HashMap;

/**
 * SalesLauncher - A facade to start the SalesActivity
 *
 * Hint: Search for Intent Factory in Android literature to find out about best practices.
 */
public abstract class SalesLauncher {

    /**
     * Static, so it is one flag for the whole process, shared by every launcher instance.
     */
    private static boolean screenshotEnabled = false;

    private final Context context;
    private GuestGroup guestGroup;
    /**
     * Keyed by payment type, so adding the same type again replaces its activity class. A null
     * class is allowed as the value.
     */
    private HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap = Maps.newHashMap();
    private ProductCategoryType productType;
    public Calendar sellableOnDate;
    public NavigationEntry<?> homeNavigation;
    public NavigationEntry<?> confirmationExitNavigation;
    public Class<?> assignFriendActivityClass;

    /**
     * SalesLauncher constructor
     * @param context the context used to build the intent
     */
    public SalesLauncher(Context context) {
        this.context = context;
    }

    /**
     * Apply the flag screenshot enabled. Then check by {@link #isScreenshotEnabled()}.
     * @param isEnabled - set boolean value to flag
     */
    public static void setScreenshotEnabled(final boolean isEnabled) {
        screenshotEnabled = isEnabled;
    }

    /**
     * Check to see if the flag of screenshot enabled.
     * @return boolean flag of screenshot
     */
    public static boolean isScreenshotEnabled() {
        return screenshotEnabled;
    }

    /**
     * GuestGroup
     * @param guestGroup  See {@link GuestGroup}
     * @return itself to be chainable
     */
    public final SalesLauncher withGuestGroup(GuestGroup guestGroup) {
        this.guestGroup = Preconditions.checkNotNull(guestGroup, "guestGroup == null");
        return this;
    }

    /**
     * SupportedPaymentType. The activity will contain a set of payments which can be used
     * during the ticket sales. Default is credit card.
     * @param supportedPaymentType the supported payment types we're to support
     * @param paymentHandlingActivityClass  The class of the activity to be launched when this payment chosen, may be {@code null}
     * @return itself to be chainable
     */
    public final SalesLauncher withSupportedPaymentType(SupportedPaymentType supportedPaymentType, Class<?> paymentHandlingActivityClass) {
        Preconditions.checkNotNull(supportedPaymentType);
        supportedPaymentTypeMap.put(supportedPaymentType, paymentHandlingActivityClass);
        return this;
    }

    /**
     * ProductCategoryType see {@link ProductCategoryType}
     * @param productType ProductCategoryType
     * @return itself to be chainable
     */
    public final SalesLauncher withProductCategoryType(ProductCategoryType productType) {
        this.productType = Preconditions.checkNotNull(productType, "productType == null");
        return this;
    }

    /**
     * the sales activity class concrete implementation.
     * @param guestGroup the guest group implementation to which we're to get the sales activity
     * @return the class reference to the concrete sales activity
     */
    public abstract Class<? extends SalesActivity> getSalesClass(final GuestGroup guestGroup);

    /**
     * A ticket sales intent
     * @return the Ticket sales intent
     */
    public Intent getIntent() {
        // productType must be set through withProductCategoryType before building, or this throws
        // NullPointerException.
        Preconditions.checkNotNull(productType, "productType == null");
        // guestGroup stays null until withGuestGroup is called. Null fails this check too, so a
        // missing group and an unsupported group both throw IllegalArgumentException.
        Preconditions.checkArgument(guestGroup == GuestGroup.DLR || guestGroup == GuestGroup.WDW
                        || guestGroup == GuestGroup.SHDR,
                "Only DLR or WDW or SHDR standard tickets supported");
        // The constructor does not check context, so a null context only fails here.
        Preconditions.checkNotNull(context, "context == null");

        if (confirmationExitNavigation == null) {
            DLog.w("Confirmation exit navigation is not defined. " +
                    "We will just close ticket sales on trying to launch the call to action from Order confirmation");
        }
        if (homeNavigation == null) {
            DLog.w("Home navigation is not defined. We will just close ticket sales on trying to launch home screen.");
        }

        // The default is written into the field itself, so it survives this call. A later
        // withSupportedPaymentType adds to it rather than replacing it.
        if (this.supportedPaymentTypeMap.isEmpty()) {

            //Default here is to use the credit card for payments.  The fallback method of payment is always a credit card
            supportedPaymentTypeMap.put(SupportedPaymentType.CREDIT_CARD, null);
        }

        // instantiate the result intent with the relevant activity class
        final Intent result = new Intent(context, getSalesClass(guestGroup));

        // Enums travel as their names, not as enum values.
        result.putExtra(TicketSalesConstants.KEY_ARG_PRODUCT_CATEGORY_TYPE, productType.name());
        result.putExtra(TicketSalesConstants.KEY_ARG_WEB_STORE_ID, guestGroup.webStoreId.name());
        result.putExtra(TicketSalesConstants.KEY_ARG_DESTINATION_ID, guestGroup.destinationId);

        // Affiliation and discount group are always standard guest; this launcher has no setter
        // for either.
        result.putExtra(TicketSalesConstants.KEY_ARG_AFFILIATION_TYPE, AffiliationType.STD_GST.name());
        result.putExtra(TicketSalesConstants.KEY_ARG_DISCOUNT_GROUP_TYPE, DiscountGroupType.STD_GST.name());
        // Put even when null. A set Calendar goes in as a Serializable extra.
        result.putExtra(TicketSalesConstants.KEY_ARG_SELLABLE_ON_DATE, sellableOnDate);

        // Optional extras are left out when null, so the receiver finds the key absent rather than
        // mapped to null.
        if (assignFriendActivityClass != null) {
            result.putExtra(TicketSalesConstants.KEY_ARG_ASSIGN_FRIEND_ACTIVITY_CLASS, assignFriendActivityClass);
        }
        if (confirmationExitNavigation != null) {
            result.putExtra(TicketSalesConstants.KEY_CONFIRMATION_EXIT_NAVIGATION_ENTRY, confirmationExitNavigation);
        }
        if (homeNavigation != null) {
            result.putExtra(TicketSalesConstants.KEY_HOME_NAVIGATION_ENTRY, homeNavigation);
        }
        // The HashMap goes in as a Serializable extra, including any null activity classes.
        result.putExtra(TicketSalesConstants.KEY_ARG_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypeMap);
        return result;
    }
}
