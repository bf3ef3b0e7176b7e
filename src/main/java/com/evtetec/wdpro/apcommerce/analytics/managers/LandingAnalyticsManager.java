/*
 * Reports screen states and user actions to the analytics helper. trackState sends the sizes of
 * two pass lists and a comma-joined list of original pass names; trackStateUpgrades sends the
 * joined names of the given passes plus an affiliation type. Action methods send fixed action
 * names, mostly under the renewal link category, and trackTime starts a timed action with only the
 * default context. Each map-based call adds the helper's default context last, so its keys
 * override same-named entries.
 */
package com.evtetec.wdpro.apcommerce.analytics.managers;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.apcommerce.analytics.AnalyticsContextData;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.RenewalSelectionDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.apcommerce.ui.model.SelectablePassholderItem;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;

import java.util.AbstractMap;
import java.util.List;

public final class LandingAnalyticsManager extends AnalyticsManager {

    /**
     * Joins with a comma and no space, for example ["A", "B"] gives "A,B".
     */
    private static final Joiner PASS_NAME_JOINER = Joiner.on(",");

    public LandingAnalyticsManager(AnalyticsHelper analyticsHelper, String pageStem, String callingPageName) {
        super(analyticsHelper, pageStem, callingPageName);
    }

    public final void trackState(List<SelectablePassholderItem> unselectedPasses,
                                 List<SelectablePassholderItem> passesToRenewLater,
                                 RenewalSelectionDataAccessor apRenewalSelectionDataManager) {
        AnalyticsContextData.Builder builder = new AnalyticsContextData.Builder();
        // The size of unselectedPasses is sent as the now count and the size of passesToRenewLater
        // as the later count; empty lists send 0.
        builder.addEntry(AnalyticsContextData.LANDING_PASSES_NOW_KEY, unselectedPasses.size())
                .addEntry(AnalyticsContextData.LANDING_PASSES_LATER_KEY, passesToRenewLater.size());

        // Empty names are mapped to null and then filtered out, so the Joiner, which rejects
        // nulls, never sees one and no empty slot appears between commas; for example ["A", "",
        // null, "B"] joins to "A,B".
        FluentIterable<String> names = FluentIterable.from(apRenewalSelectionDataManager.getOriginalPassesNames())
                .transform(new Function<String, String>() {
                    @Override
                    public String apply(String input) {
                        return Strings.isNullOrEmpty(input) ? null : input;
                    }
                })
                .filter(Predicates.notNull());

        String passNames = PASS_NAME_JOINER.join(names);

        // With no usable names the joined value is empty but not null, so this entry is still
        // added.
        builder.addEntry(AnalyticsContextData.PASS_NAME_KEY, passNames);
        builder.addEntries(analyticsHelper.getDefaultContext());
        analyticsHelper.trackStateWithSTEM(getPageStem(), getCallingPageName(), builder.buildMap());
    }

    public final void trackChangePassAction() {
        analyticsHelper.trackAction("ChangePass", AnalyticsContextData.LINK_CATEGORY_AP_RENEWAL);
    }

    public final void trackContinueButton(int passesToRenew) {
        AnalyticsContextData.Builder builder = new AnalyticsContextData.Builder();
        // The category is added as key and value rather than as an entry, giving the same
        // link.category pair; party size is the count the caller passes in.
        builder.addEntry(AnalyticsContextData.LINK_CATEGORY_AP_RENEWAL.getKey(),
                AnalyticsContextData.LINK_CATEGORY_AP_RENEWAL.getValue())
                .addEntry(AnalyticsContextData.PARTY_SIZE, passesToRenew);
        builder.addEntries(analyticsHelper.getDefaultContext());
        analyticsHelper.trackAction("Continue", builder.buildMap());
    }

    public final void trackSelectAllAction(boolean selectAll) {
        String actionName = selectAll ? "SelectAll" : "DeselectAll";
        analyticsHelper.trackAction(actionName, AnalyticsContextData.LINK_CATEGORY_AP_RENEWAL);
    }

    public final void trackAddGuestAction() {
        analyticsHelper.trackAction("AddAGuest", AnalyticsContextData.LINK_CATEGORY_AP_RENEWAL);
    }

    public final void trackTime(String action) {
        // Only starts the timer under the given action name; no method in this class ends it.
        analyticsHelper.trackTimedActionStart(action, analyticsHelper.getDefaultContext());
    }

    /**
     * The caller chooses the link category here, unlike the other actions in this class.
     */
    public final void trackOnDismissAction(AbstractMap.SimpleImmutableEntry<String, String> category){
        analyticsHelper.trackAction("Dismiss", category);
    }

    public final void trackStateUpgrades(List<AnnualPassItem> annualPassItems, String affiliationType){
        AnalyticsContextData.Builder builder = new AnalyticsContextData.Builder();

        FluentIterable<String> names = FluentIterable.from(annualPassItems)
                .transform(new Function<AnnualPassItem, String>() {
                    @Override
                    public String apply(final AnnualPassItem input) {
                        // Passes with a null or empty name are dropped before joining, as in
                        // trackState; each item in the list must be non-null.
                        return !Strings.isNullOrEmpty(input.name) ? input.name : null;
                    }
                })
                .filter(Predicates.notNull());

        String passNames = PASS_NAME_JOINER.join(names);

        builder.addEntry(AnalyticsContextData.PASS_NAME_KEY, passNames)
                .addEntry(AnalyticsContextData.AFFILIATION_TYPE, affiliationType);
        builder.addEntries(analyticsHelper.getDefaultContext());
        // Reads the fields directly rather than through the getters; the values are the same.
        analyticsHelper.trackStateWithSTEM(pageStem, callingPageName, builder.buildMap());
    }
}
