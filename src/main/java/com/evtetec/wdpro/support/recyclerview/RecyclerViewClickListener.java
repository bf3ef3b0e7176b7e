package com.evtetec.wdpro.support.recyclerview;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsModel;

/**
 * Implemented by the activity that hosts a list whose items navigate when tapped. The items find
 * it through {@link RecyclerViewUtil#extractRecyclerViewClickListener(android.view.View)}.
 */
public interface RecyclerViewClickListener {

    /**
     * An item was tapped.
     *
     * @param navigationEntry where the item leads
     */
    void onItemClicked(NavigationEntry navigationEntry);

    /**
     * An item asks for its analytics to be tracked.
     *
     * @param analyticsModel what to track
     */
    void onAnalyticsModelFired(AnalyticsModel analyticsModel);
}
