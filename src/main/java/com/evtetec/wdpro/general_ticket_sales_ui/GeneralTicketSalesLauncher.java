package com.evtetec.wdpro.general_ticket_sales_ui;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.base_sales_ui_lib.SalesLauncher;
import com.evtetec.wdpro.base_sales_ui_lib.activities.SalesActivity;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_ui.TicketSalesLauncher;

import java.util.Map;

/**
 * Launches the purchase of theme park tickets from the host's menus and FastPass screens.
 * <p>
 * The app's ticket purchase screens are those of ticket_sales_ui (one activity per guest group), so
 * {@link #getIntent()} checks and collects this launcher's settings as every SalesLauncher does and
 * hands them to a {@link TicketSalesLauncher}, whose intent opens those screens. Product categories
 * those screens do not sell (annual pass renewals, MaxPass) are refused with
 * IllegalArgumentException.
 */
public final class GeneralTicketSalesLauncher extends SalesLauncher {

    private final Context context;

    public GeneralTicketSalesLauncher(final Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only names the class the settings intent of {@link SalesLauncher#getIntent()} is made for;
     * {@link #getIntent()} points the intent it returns at the ticket sales activity of the group.
     */
    @Override
    public Class<? extends SalesActivity> getSalesClass(final GuestGroup guestGroup) {
        return SalesActivity.class;
    }

    @Override
    public Intent getIntent() {
        final Intent settings = super.getIntent();
        final String webStoreId = settings.getStringExtra("key_web_store_id");
        GuestGroup guestGroup = null;
        for (GuestGroup group : GuestGroup.values()) {
            if (group.webStoreId.name().equals(webStoreId)) {
                guestGroup = group;
            }
        }
        final TicketSalesLauncher launcher = new TicketSalesLauncher(context);
        launcher.withGuestGroup(guestGroup);
        launcher.withProductCategoryType(com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType
                .valueOf(settings.getStringExtra(KEY_ARG_PRODUCT_CATEGORY_TYPE)));
        for (Map.Entry<SupportedPaymentType, Class<?>> entry : supportedPaymentTypeMap.entrySet()) {
            launcher.withSupportedPaymentType(com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType
                    .valueOf(entry.getKey().name()), entry.getValue());
        }
        launcher.sellableOnDate = sellableOnDate;
        launcher.homeNavigation = homeNavigation;
        launcher.confirmationExitNavigation = confirmationExitNavigation;
        launcher.assignFriendActivityClass = assignFriendActivityClass;
        return launcher.getIntent();
    }
}
