/*
 * Builds the analytics model recorded when a My Plans card is tapped. It starts from the analytics
 * helper's default context and adds the link category and the item's plan type, title, time window
 * and start date. The result is packaged as a PlanCardTap model. The module keeps one instance per
 * component and shares it across all card adapters.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;

import java.util.Map;

final class PlanCardAnalyticsModelProvider implements RecyclerViewAnalyticsModelProvider {

    private final MyPlansAnalytics myPlansAnalytics;

    PlanCardAnalyticsModelProvider(MyPlansAnalytics myPlansAnalytics) {
        this.myPlansAnalytics = myPlansAnalytics;
    }

    @Override
    public AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerCardItem) {
        // Every card passed in must be a UIItineraryItem; other types throw ClassCastException.
        UIItineraryItem itineraryItem = (UIItineraryItem) recyclerCardItem;
        AnalyticsModel.Builder builder = new AnalyticsModel.Builder("PlanCardTap");
        // The five entries below are written into the map returned by getDefaultContext, and that
        // same map is then handed to the builder.
        Map<String, Object> defaultContext = myPlansAnalytics.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "MyPlans");
        defaultContext.put("plan.type", MyPlansAnalytics.getPlanType(itineraryItem));
        defaultContext.put("page.detailname", MyPlansAnalytics.getTitle(itineraryItem));
        // The window is computed against the analytics object's stored time value rather than a
        // clock read at this call.
        defaultContext.put("window", MyPlansAnalytics.getWindowType(itineraryItem, myPlansAnalytics.time));
        defaultContext.put("date", myPlansAnalytics.dateFormat.format(itineraryItem.startDate));
        return builder
                .withContextEntries(defaultContext)
                .build();
    }
}
