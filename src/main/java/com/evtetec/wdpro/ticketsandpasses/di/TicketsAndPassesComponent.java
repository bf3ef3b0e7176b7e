/*
 * Declares what the tickets-and-passes graph hands out: member injection into the view and
 * reassign activities, plus direct access to Time, OfflineContentManager, AnalyticsManager and
 * EntitlementsManager.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.ticketsandpasses.analytics.AnalyticsManager;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesReassignActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.EntitlementsManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.OfflineContentManager;

public interface TicketsAndPassesComponent {

    /**
     * Each inject overload fills the injectable members of the activity instance passed in.
     */
    void inject(TicketsAndPassesViewActivity ticketsAndPassesViewActivity);

    void inject(TicketsAndPassesReassignActivity ticketsAndPassesReassignActivity);

    Time getTime();

    OfflineContentManager getOfflineContentManager();

    AnalyticsManager getAnalyticsManager();

    EntitlementsManager getEntitlementsManager();

}
