/*
 * Builds the Intent that starts the ticket sales flow. A caller creates a subclass instance, names
 * the guest group and product category through the with methods, optionally fills the public
 * fields for dates, navigation, friend assignment and payment types, and then calls getIntent.
 * getIntent validates that input, fills defaults and packs everything into extras for the activity
 * class chosen by getSalesClass. A static table maps each product category to the purchase flow it
 * opens, and a static flag holds a process-wide screenshot setting.
 */
package com.evtetec.wdpro.base_sales_ui_lib;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.base_sales_ui_lib.activities.SalesActivity;
import com.evtetec.wdpro.base_sales_ui_lib.maxpass.model.TicketUpgradeEntitlement;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.HashMap;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

public abstract class SalesLauncher {

    /**
     * Public so the receiving activity can read the category name back with the same key.
     */
    public static final String KEY_ARG_PRODUCT_CATEGORY_TYPE = "key_product_category_type";
    public static final String MAX_PASS_UPGRADED_ENTITLEMENTS = "max_pass_upgraded_entitlements";

    /**
     * Filled once in the static block and read only by getIntent when no flow type is set.
     */
    private static final EnumMap<ProductCategoryType, PurchaseFlowType> PRODUCT_CATEGORY_TO_PURCHASE_FLOW_TYPE_MAP;

    static {
        EnumMap<ProductCategoryType, PurchaseFlowType> map = Maps.newEnumMap(ProductCategoryType.class);
        map.put(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS, PurchaseFlowType.PURCHASE_ADMISSION_TICKET);
        map.put(ProductCategoryType.THEME_PARK_DATED_TICKETS, PurchaseFlowType.PURCHASE_ADMISSION_TICKET);
        map.put(ProductCategoryType.MEMORY_MAKER, PurchaseFlowType.PURCHASE_PHOTO_PASS_MEMORY_MAKER);
        map.put(ProductCategoryType.PHOTO_PASS, PurchaseFlowType.PURCHASE_PHOTO_PASS_MEMORY_MAKER);
        map.put(ProductCategoryType.ANNUAL_PASS_RENEWALS, PurchaseFlowType.PURCHASE_ANNUAL_PASS_RENEWAL);
        map.put(ProductCategoryType.MAX_PASS, PurchaseFlowType.PURCHASE_STANDALONE_FP);
        // With six entries and unique EnumMap keys, this passes only while ProductCategoryType has
        // exactly six constants. Adding a category without a mapping makes class loading fail
        // here, so the gap surfaces at first use of SalesLauncher rather than as a missing flow
        // later.
        if (map.size() != ProductCategoryType.values().length) {
            throw new IllegalStateException("Not all product categories have purchase flow type mapped");
        }
        PRODUCT_CATEGORY_TO_PURCHASE_FLOW_TYPE_MAP = map;
    }

    /**
     * Static, so the value is shared by every launcher in the process and lasts until changed.
     */
    private static boolean screenshotEnabled = false;

    private GuestGroup guestGroup;
    private ProductCategoryType productType;
    private final Context context;
    private PurchaseFlowType purchaseFlowType;
    private ArrayList<TicketUpgradeEntitlement> upgradeEntitlements;

    public Calendar sellableOnDate;
    public Class<?> assignFriendActivityClass;
    public NavigationEntry<?> homeNavigation;
    public NavigationEntry<?> confirmationExitNavigation;
    /**
     * Maps each payment type to an activity class; getIntent treats an empty map as credit card
     * only.
     */
    public HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap = Maps.newHashMap();
    private boolean beginWithOrderSummary = false;

    public SalesLauncher(Context context) {
        this.context = context;
    }

    public static void setScreenshotEnabled(boolean screenshotEnabled) {
        SalesLauncher.screenshotEnabled = screenshotEnabled;
    }

    public static boolean isScreenshotEnabled() {
        return screenshotEnabled;
    }

    /**
     * Rejects null with NullPointerException immediately and returns this so calls can be chained.
     */
    public final SalesLauncher withGuestGroup(GuestGroup guestGroup) {
        this.guestGroup = checkNotNull(guestGroup, "guestGroup == null");
        return this;
    }

    public final SalesLauncher withProductCategoryType(ProductCategoryType productType) {
        this.productType = checkNotNull(productType, "productType == null");
        return this;
    }

    /**
     * Lets the subclass pick the sales activity per guest group; getIntent passes the already
     * validated group.
     */
    public abstract Class<? extends SalesActivity> getSalesClass(GuestGroup guestGroup);

    public Intent getIntent() {
        // Both with methods must have run: an unset productType fails here, and an unset or
        // unlisted guestGroup fails the checkArgument below with IllegalArgumentException.
        checkNotNull(productType, "productType == null");
        checkArgument(guestGroup == GuestGroup.DLR || guestGroup == GuestGroup.WDW || guestGroup == GuestGroup.SHDR,
                "Only DLR or WDW or SHDR standard tickets supported");
        checkNotNull(context, "context == null");

        // Missing navigation entries are allowed; only a warning is logged, and the matching
        // extras below are left out.
        if (confirmationExitNavigation == null) {
            DLog.w("Confirmation exit navigation is not defined. We will just close ticket sales on trying to launch the call to action from Order confirmation");
        }
        if (homeNavigation == null) {
            DLog.w("Home navigation is not defined. We will just close ticket sales on trying to launch home screen.");
        }
        // Writes into the launcher's own map, so the credit card entry with a null class also
        // stays for later calls.
        if (supportedPaymentTypeMap.isEmpty()) {
            supportedPaymentTypeMap.put(SupportedPaymentType.CREDIT_CARD, null);
        }

        Intent intent = new Intent(context, getSalesClass(guestGroup));
        intent.putExtra(KEY_ARG_PRODUCT_CATEGORY_TYPE, productType.name());
        intent.putExtra("key_web_store_id", guestGroup.webStoreId.name());
        intent.putExtra("key_destination_id", guestGroup.destinationId);
        intent.putExtra("key_affiliation_type", AffiliationType.STD_GST.name());
        intent.putExtra("key_discount_group_type", DiscountGroupType.STD_GST.name());
        // Put even when null, unlike the optional extras below, which are added only when set.
        intent.putExtra("key_sellable_on_date", sellableOnDate);
        if (assignFriendActivityClass != null) {
            intent.putExtra("key_assign_friend_activity_class", assignFriendActivityClass);
        }
        if (confirmationExitNavigation != null) {
            intent.putExtra("key_confirmation_exit_navigation_entry", confirmationExitNavigation);
        }
        if (homeNavigation != null) {
            intent.putExtra("key_home_navigation_entry", homeNavigation);
        }

        intent.putExtra("key_arg_supported_payment_types", supportedPaymentTypeMap);
        if (upgradeEntitlements != null) {
            intent.putExtra("key_arg_ticket_upgrade_entitlements_list", upgradeEntitlements);
        }
        // Derived from the category only when no flow type is set yet, e.g. MEMORY_MAKER gives
        // PURCHASE_PHOTO_PASS_MEMORY_MAKER. The result is kept in the field, so a later getIntent
        // on the same launcher reuses it even if withProductCategoryType has changed the category.
        if (purchaseFlowType == null) {
            purchaseFlowType = PRODUCT_CATEGORY_TO_PURCHASE_FLOW_TYPE_MAP.get(productType);
        }
        checkNotNull(purchaseFlowType, "purchaseFlowType cannot be set to null");
        intent.putExtra("key_arg_purchase_flow_type", purchaseFlowType);
        intent.putExtra("key_arg_begin_with_order_summary", beginWithOrderSummary);
        return intent;
    }
}
