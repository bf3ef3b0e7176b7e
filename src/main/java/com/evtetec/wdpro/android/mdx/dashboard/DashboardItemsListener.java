package com.evtetec.wdpro.android.mdx.dashboard;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.List;

/**
 * Defines a set of callbacks for the interactions with the Dashboard's cards.
 *
 * {@link #onItemClicked(NavigationEntry)} and {@link #onItemSwiped(NavigationEntry)} receive the
 * {@link NavigationEntry} of a card that has been respectively clicked and swiped. Analytics events can be fired by
 * calling {@link #fireAnalyticsTrack(AnalyticsTrackModel)}.
 */
public interface DashboardItemsListener {
    /**
     * Invoked when a card has been clicked.
     * @param navigationEntry The card's {@link NavigationEntry}
     */
    void onItemClicked(NavigationEntry navigationEntry);

    /**
     * Invoked when a card has been swiped.
     * @param navigationEntry The card's {@link NavigationEntry}
     */
    void onItemSwiped(NavigationEntry navigationEntry);

    /**
     * Callback to subscribe with a List with all the loaded cards.
     * @param cards The currently loaded cards.
     */
    void onAnalyticsCardsLoaded(List<RecyclerViewType> cards);

    /**
     * Callback to fire the given {@link AnalyticsTrackModel}.
     * @param analyticsTrackModel The given {@link AnalyticsTrackModel}
     */
    void fireAnalyticsTrack(AnalyticsTrackModel analyticsTrackModel);
}
