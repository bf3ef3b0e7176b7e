/*
 * Extends the plans list view contract with filter-panel hooks, readable filter titles, item-name
 * lookup and an insert overload carrying an analytics flag.
 */
package com.evtetec.wdpro.my_plans_ui.presentation.view;

import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;

import java.util.LinkedHashMap;
import java.util.List;

public interface MyPlansFilterableView extends MyPlansView {

    /**
     * The LinkedHashMap keeps its group keys in insertion order, so implementations receive groups
     * in the order the caller built them.
     */
    void insertAllItems(LinkedHashMap<String, List<UIItineraryItem>> allItems, boolean trackAnalytics);

    LinkedHashMap<String, List<UIItineraryItem>> getAllItems();

    void showFilterToggle();

    void hideFilterToggle();

    String getDateFilterTitle();

    String getTypeFilterTitle();

    String getItemName(String itemBarcodeOrUuid);
}
