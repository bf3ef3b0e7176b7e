/*
 * Fills a down screen from the base class with one of two variants. The down variant sends the
 * user to the mobile web store. The upgrade variant sends them to the app market and also shows a
 * secondary link to the web store. newInstance stores the reason as its enum name, together with
 * the store id and the category details, in the arguments. Each display method wires click
 * listeners, sets the texts and records an analytics page name, which getAnalyticsPageName returns
 * afterwards.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryDetails;

/**
 * This fragment will redirect the user to upgrade the app or purchase tickets via mobile web store.
 */
public final class TicketSalesDownFragment extends BaseSalesDownFragment {

    /**
     * Return a new instance of this fragment. Use this, not the empty constructor. This passes the arguments to the
     * fragment
     *
     * @param reasonForDownScreen
     *            DOWN_SCREEN_REASONS object defined in the SalesBaseFragment.
     * @return The new fragment instance
     */
    public static final TicketSalesDownFragment newInstance(SalesBaseFragment.DownScreenReasons reasonForDownScreen,
            WebStoreId webStoreId, ProductCategoryDetails productCategoryDetails) {

        TicketSalesDownFragment ticketSalesDownFragment = new TicketSalesDownFragment();
        Bundle args = new Bundle();
        // The reason is stored as name() so that it can be turned back into the enum with valueOf;
        // these literal keys must match the ones the reading code uses.
        args.putString("DOWN_SCREEN_REASONS_KEY", reasonForDownScreen.name());
        args.putSerializable("key_product_category_details", productCategoryDetails);
        args.putSerializable("key_web_store_id", webStoreId);
        ticketSalesDownFragment.setArguments(args);
        return ticketSalesDownFragment;
    }

    @Override
    protected final CharSequence getTitle() {
        return getText(R.string.ticket_sales_down_title);
    }

    @Override
    protected final void displayDownUI() {
        goToUrlButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The URL is asked of actionListener at click time, not when the screen is built,
                // so the current value is used.
                Uri mobileWebUri = Uri.parse(actionListener.getMobileWebTicketsUrl());
                actionListener.goToBrowser(mobileWebUri);
                // The analytics action label tells a web-store click apart from the "UpdateMyApp"
                // click in the upgrade variant.
                sendButtonAnalyticsAction("BuyOnWeb");
            }
        });
        downMessage.setText(getString(R.string.ticket_sales_down_message));
        // The short app name is passed as a format argument into the button label string.
        buttonText.setText(getString(R.string.ticket_sales_down_buy_tickets, getString(R.string.app_name_short)));

        // Set last so that getAnalyticsPageName reports the down variant once this method has run.
        analyticsPageName = "commerce/tktsales/nopurchase";
    }

    @Override
    protected final void displayUpgradeUI() {
        goToUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.goToMarket();
                sendButtonAnalyticsAction("UpdateMyApp");
            }
        });

        downMessage.setText(getString(R.string.ticket_sales_down_upgrade_message));
        buttonText.setText(getString(R.string.ticket_sales_down_update_my_app));

        // Only the upgrade variant fills in and shows this secondary link; displayDownUI never
        // changes its visibility.
        buyTicketsMessage.setText(getString(R.string.ticket_sales_down_buy_tickets, getString(R.string.app_name_short)));

        buyTicketsMessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri mobileWebUri = Uri.parse(actionListener.getMobileWebTicketsUrl());
                actionListener.goToBrowser(mobileWebUri);
                sendButtonAnalyticsAction("BuyOnWeb");
            }
        });
        // Made visible only after its text and listener are set.
        buyTicketsMessage.setVisibility(View.VISIBLE);

        // Overwrites any earlier page name, so the variant that ran last decides what
        // getAnalyticsPageName returns.
        analyticsPageName = "commerce/tktsales/upgradeapp";
    }

    @Override
    public final String getAnalyticsPageName() {
        return analyticsPageName;
    }
}
