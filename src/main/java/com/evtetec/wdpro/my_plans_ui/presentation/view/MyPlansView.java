/*
 * View contract for a screen that shows loading state, receives itinerary items grouped in
 * insertion order, and is told when retrieval fails.
 */
package com.evtetec.wdpro.my_plans_ui.presentation.view;

import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.profile_ui.mvp.LoadingIndicatorView;

import java.util.LinkedHashMap;
import java.util.List;

public interface MyPlansView extends LoadingIndicatorView {

    void insertAllItems(LinkedHashMap<String, List<UIItineraryItem>> groupedItems);

    void errorRetrievingPlans();
}
