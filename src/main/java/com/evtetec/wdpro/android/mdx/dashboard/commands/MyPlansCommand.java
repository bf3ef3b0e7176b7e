/*
 * Loads the My Plans dashboard cards in up to two phases over the event bus. retrieveInfo keeps
 * the section configuration and registers the command, then either asks the dashboard manager for
 * a refresh or asks the cache manager for cached plans. The cache result, through
 * onLoadItineraryItems, can start a service fetch, and the service result, through
 * onRetrieveItems, is merged into the cache and ends the command's bus registration. The stored
 * configuration is reused in that merge, so retrieveInfo must run before either handler.
 */
package com.evtetec.wdpro.android.mdx.dashboard.commands;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManagerImpl;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.DashboardCommand;
import com.evtetec.wdpro.park.dashboard.manager.DashboardManager;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 *  Command to get the My Plans cards to be shown in the Dashboard.
 */
public final class MyPlansCommand implements DashboardCommand {

    private Context context;
    private boolean shouldRefresh;
    private MDXDashboardManager dashboardManager;
    private MyPlansIDCManager myPlansIDCManager;
    private DashboardSectionConfiguration dashboardSectionConfiguration;
    private Bus bus;

    /**
     * The Bus arrives as priorityMidichlorian and is kept as bus; the command is not registered
     * here, only in retrieveInfo.
     */
    public MyPlansCommand(Bus priorityMidichlorian, Context context, boolean shouldRefresh, MDXDashboardManager dashboardManager,
            MyPlansIDCManager myPlansIDCManager) {
        this.context = context;
        this.shouldRefresh = shouldRefresh;
        this.dashboardManager = dashboardManager;
        this.myPlansIDCManager = myPlansIDCManager;
        this.bus = priorityMidichlorian;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void retrieveInfo(DashboardSectionConfiguration dashboardSectionConfiguration) {
        this.dashboardSectionConfiguration = dashboardSectionConfiguration;
        // Registration comes before the fetch so the command is already listening when the first
        // result event is posted.
        bus.register(this);
        if (shouldRefresh) {
            dashboardManager.retrieveMyPlans(true);
        } else {
            myPlansIDCManager.getPlansFromCache(dashboardSectionConfiguration);
        }
    }

    @Subscribe
    public void onLoadItineraryItems(DashboardManager.DashboardCardsEvent dashboardCardsEvent) {
        if (dashboardCardsEvent.isSuccess()) {
            if (dashboardCardsEvent.loadedFromCache) {
                DLog.d("Success loading items from cache");
                // A successful cache event chains into the service fetch. The command stays
                // registered until a RetrievePlansEvent arrives.
                dashboardManager.retrieveMyPlans(false);
            }
        } else if (!shouldRefresh) {
            // A failed cache read still starts the service fetch, so a RetrievePlansEvent arrives.
            dashboardManager.retrieveMyPlans(false);
        }
    }

    @Subscribe
    public void onRetrieveItems(MDXDashboardManagerImpl.RetrievePlansEvent retrievePlansEvent) {
        if (retrievePlansEvent.success) {
            DLog.d("Success getting items from itinerary services");
            myPlansIDCManager.mergeItemsOnCache(ImmutableList.copyOf(retrievePlansEvent.items), dashboardSectionConfiguration);
        }
        // Unregisters whether or not the service call succeeded, so each retrieveInfo call handles
        // one service result.
        bus.unregister(this);
    }

    @Override
    public String getErrorMessage() {
        return context.getString(R.string.dashboard_my_plans_error);
    }

}
