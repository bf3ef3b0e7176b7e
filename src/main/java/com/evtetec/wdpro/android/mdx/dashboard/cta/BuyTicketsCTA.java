/*
 * Dashboard action that starts the ticket sales flow for general theme park admission. Each call
 * to getNavigationEntry builds a fresh sales launcher. It reads the sellable-on date from the
 * application's config and the screenshot flag from a feature toggle. It then sets the launcher's
 * fields and turns it into an intent that slides up. The confirmation screen exits back to the
 * fast pass landing activity.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.TicketSalesAssignFriendActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.android.util.FeatureToggles;
import com.evtetec.wdpro.support.views.CallToAction;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_ui.SalesLauncher;
import com.evtetec.wdpro.ticket_sales_ui.TicketSalesLauncher;

import java.util.Calendar;

public final class BuyTicketsCTA extends CallToAction {

    /**
     * Used to build every intent here; its application context must be an MdxApplication or
     * getNavigationEntry fails at the cast below.
     */
    private Context context;

    public BuyTicketsCTA(Context context) {
        this.context = context;
    }

    public int getId() {
        return 0;
    }

    @Override
    public int iconResource() {
        return R.drawable.mtb_dashboard_tickets;
    }

    @Override
    public int textResource() {
        return R.string.title_ticket_sales_home;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // The cast throws ClassCastException if the application object is not an MdxApplication,
        // so this action only works inside that application.
        Calendar calendar = ((MdxApplication) context.getApplicationContext()).mdxConfig
        .getTicketSalesSellableOnDate();

        //Landing Activity For Ticket Sales is Fast Pass Landing
        Intent landingActivityForTicketSales = new Intent(context, FastPassLandingActivity.class);

        // Config value controls Ticket Sales screenshot capability
        boolean enableTicketSalesScreenShot=FeatureToggles.TICKET_SALES_ENABLE_SCREENSHOT.isActive();
        // This is a static setter, so the flag applies to the ticket sales launcher as a whole
        // rather than to this one instance, and it is refreshed every time an entry is built.
        TicketSalesLauncher.setScreenshotEnabled(enableTicketSalesScreenShot);

        //Exit navigation from the Ticket Sales confirmation
        IntentNavigationEntry confirmationExitNavigation = new IntentNavigationEntry.Builder(landingActivityForTicketSales).clearTop().build();

        SalesLauncher salesLauncher = new TicketSalesLauncher(context).withGuestGroup(GuestGroup.WDW).withProductCategoryType(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS);

        // The exit entry uses clearTop, so leaving the confirmation drops back to the landing
        // activity instead of stacking another copy on top. These fields are assigned before
        // getIntent() below so the intent it builds can reflect them.
        salesLauncher.confirmationExitNavigation = confirmationExitNavigation;
        salesLauncher.assignFriendActivityClass = TicketSalesAssignFriendActivity.class;
        salesLauncher.sellableOnDate = calendar;

        Intent intent = salesLauncher.getIntent();
        return new IntentNavigationEntry.Builder(intent)
        .withAnimations(new SlidingUpAnimation())
        .build();
    }
}
