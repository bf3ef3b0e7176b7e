/*
 * Supplies the WDW answers to the hooks ThemeParkTicketSalesActivity and its base call: the guest
 * group, the product ids used for dated tickets and per-day prices, the offers listed for a day
 * count, and the product ids of a category. Unlike the other theme parks, a day count of exactly
 * one switches to the single-day products, both in the offers shown and in the per-day price.
 */
package com.evtetec.wdpro.ticket_sales_ui.activities;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.Parties;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductType;
import com.google.common.collect.ImmutableList;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Ticket sales of the Walt Disney World theme parks, for adults and children.
 */
public class WDWTicketSalesActivity extends ThemeParkTicketSalesActivity {

    @Override
    protected final GuestGroup getGuestGroup() {
        return GuestGroup.WDW;
    }

    @Override
    protected final TicketProductType.ProductId getDatedThemeParkProductId() {
        return TicketProductType.ProductId.WDW_THEME_PARK;
    }

    @Override
    protected final TicketProductType.ProductId getPricePerDayProductId(final int numberOfDays) {
        // Only a count of exactly 1 picks the single-day product; 1 gives
        // WDW_NON_MAGIC_KINGDOM_SINGLE_DAY, while 2, 7, and also 0 or a negative count give
        // WDW_THEME_PARK.
        return numberOfDays == 1
                ? TicketProductType.ProductId.WDW_NON_MAGIC_KINGDOM_SINGLE_DAY
                : TicketProductType.ProductId.WDW_THEME_PARK;
    }

    /**
     * The offers for a number of days, in the order they are shown.
     */
    @Override
    public final ImmutableList<TicketProductParameters> getTicketProducts(int numOfDays, Parties parties,
                                                                          TicketTierName tierName) {
        // Either branch adds exactly two offers, so the list always has two entries in display
        // order.
        ImmutableList.Builder<TicketProductParameters> products = new ImmutableList.Builder<>();
        Set<AddOnOption> noAddOns = EnumSet.noneOf(AddOnOption.class);
        TicketProductType themePark = new TicketProductType(TicketProductType.ProductId.WDW_THEME_PARK.id);
        // The test must match getPricePerDayProductId, which also treats only 1 as a single day.
        if (numOfDays == 1) {
            // One day tickets are sold for one park: either the Magic Kingdom or one other park.
            products.add(getTicketParams(numOfDays, parties,
                    new TicketProductType(TicketProductType.ProductId.WDW_MAGIC_KINGDOM_SINGLE_DAY.id), tierName, noAddOns));
            products.add(getTicketParams(numOfDays, parties,
                    new TicketProductType(TicketProductType.ProductId.WDW_NON_MAGIC_KINGDOM_SINGLE_DAY.id), tierName, noAddOns));
        } else {
            // Two or more days, and also 0 or below, give the theme park ticket first and then the
            // same product with PARK_HOPPER; for 4 days that is the 4-day base offer followed by
            // the 4-day park hopper offer.
            products.add(getTicketParams(numOfDays, parties, themePark, tierName, noAddOns));
            products.add(getTicketParams(numOfDays, parties, themePark, tierName, EnumSet.of(AddOnOption.PARK_HOPPER)));
        }
        return products.build();
    }

    @Override
    protected final Set<TicketProductType.ProductId> getProductIds(final ProductCategoryType productCategoryType) {
        Set<TicketProductType.ProductId> productIds = new HashSet<>();
        // General admissions covers all three product ids, because one-day and multi-day offers
        // use different products.
        if (productCategoryType == ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS) {
            productIds.add(TicketProductType.ProductId.WDW_MAGIC_KINGDOM_SINGLE_DAY);
            productIds.add(TicketProductType.ProductId.WDW_NON_MAGIC_KINGDOM_SINGLE_DAY);
            productIds.add(TicketProductType.ProductId.WDW_THEME_PARK);
        } else if (productCategoryType == ProductCategoryType.THEME_PARK_DATED_TICKETS) {
            productIds.add(TicketProductType.ProductId.WDW_THEME_PARK);
        }
        // Any other category yields an empty set, not null.
        return productIds;
    }
}
