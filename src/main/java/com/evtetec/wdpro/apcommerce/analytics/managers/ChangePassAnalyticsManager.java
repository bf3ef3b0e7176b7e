/*
 * Reports screen state and user actions for a pass selection screen to the analytics helper. Each
 * action carries a link category: the one given to the constructor for card flips, pass selection
 * and affiliation changes, and the fixed renewal category for select-all and blockout calendar
 * actions. State tracking sends the alert text, the pass count and the consumer store entry
 * together with the default context.
 */
package com.evtetec.wdpro.apcommerce.analytics.managers;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.apcommerce.analytics.AnalyticsContextData;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.ChangePassDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.google.common.base.Joiner;

import java.util.AbstractMap;
import java.util.List;

public final class ChangePassAnalyticsManager extends AnalyticsManager {

    /**
     * Card sides reported under cardtype when a pass is selected, chosen from the item's flipped
     * flag.
     */
    private static final String FRONT = "front";
    private static final String BACK = "back";
    private static final Joiner PASS_NAME_JOINER = Joiner.on(",");

    /**
     * Link category entry supplied by the caller; sent whole for flip and affiliation actions and
     * split into key and value in trackActionPassSelected.
     */
    private AbstractMap.SimpleImmutableEntry<String, String> category;

    public ChangePassAnalyticsManager(AnalyticsHelper analyticsHelper, String pageStem, String callingPageName,
            AbstractMap.SimpleImmutableEntry<String, String> category) {
        super(analyticsHelper, pageStem, callingPageName);
        this.category = category;
    }

    public final void trackState(ChangePassDataAccessor changePassDataAccessor, String textAlert) {
        List<AnnualPassItem> passItemList = changePassDataAccessor.getAnnualPassItems();
        changePassDataAccessor.getAnnualPassItemsToChange();
        AnalyticsContextData.Builder builder = new AnalyticsContextData.Builder();
        // A null alert text is dropped by the builder, so the alert key appears only when an alert
        // string is given; the pass count is always sent, 0 for an empty list.
        builder.addEntry(AnalyticsContextData.ALERT_MESSAGE_KEY, textAlert)
                .addEntry(AnalyticsContextData.SEARCH_RESULTS_KEY, passItemList.size())
                .addEntry(AnalyticsContextData.STORE_CONSUMER);
        builder.addEntries(analyticsHelper.getDefaultContext());
        analyticsHelper.trackStateWithSTEM(getPageStem(), getCallingPageName(), builder.buildMap());
    }

    public final void trackActionCheckboxSelect(boolean isSelected) {
        String s = isSelected ? "SelectAll_OptIn" : "SelectAll_OptOut";
        analyticsHelper.trackAction(s, AnalyticsContextData.LINK_CATEGORY_AP_RENEWAL);
    }

    public final void trackActionBlockoutCalendar() {
        analyticsHelper.trackAction("ViewBlockOutCal", AnalyticsContextData.LINK_CATEGORY_AP_RENEWAL);
    }

    public final void trackActionCardFlipped(boolean isFront) {
        String s = isFront ? "Pass_Expand" : "Pass_Close";
        analyticsHelper.trackAction(s, category);
    }

    public final void trackActionPassSelected(AnnualPassItem annualPassItem) {
        AnalyticsContextData.Builder builder = new AnalyticsContextData.Builder();
        // Adds the category as separate key and value so the builder's null check applies to each;
        // the category itself must be non-null here.
        builder.addEntry(category.getKey(), category.getValue());
        // A flipped item is reported as back, otherwise as front.
        builder.addEntry(AnalyticsContextData.CARD_TYPE, annualPassItem.flipped ? BACK : FRONT);
        builder.addEntries(analyticsHelper.getDefaultContext());
        analyticsHelper.trackAction("SelectPass", builder.buildMap());
    }

    public final void trackActionChangeAffiliation() {
        analyticsHelper.trackAction("ChangeAffiliation", category);
    }
}
