package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.AboutElement;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * This interface defines the actions that the Ticketing Sales flow can execute within the same activity, like
 * navigating to other fragments.
 * 
 */
public interface TicketSalesActions extends CommonFragmentActions {

    /**
     * @param numberOfTickets
     *            Number of tickets
     * @param parties
     *            Parties
     * @param selectedTicketTier
     *            TicketTierName
     * @return a list of the products to present based on the number of tickets, the user parties and the ticketTier.
     */
    ImmutableList<TicketProductParameters> getTicketProducts(int numberOfTickets, Parties parties,
            TicketTierName selectedTicketTier);

    /**
     * @param numDays
     *            Number of days
     * @param selectedTicketTier
     *            TicketTierName
     * @return the product parameters for the given number of days and ticket tier
     */
    TicketProductParameters getTicketProductParameterForPricePerDay(int numDays, TicketTierName selectedTicketTier);

    /**
     * @return the text for this orderType.
     * @param ageGroup
     *            {@link AgeGroup}
     * @param configManager
     *            {@link TicketSalesConfigManager}
     */
    String getTicketTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager configManager);

    /**
     * @return the text for this party type.
     * @param ageGroup
     *            {@link AgeGroup}
     * @param configManager
     *            {@link TicketSalesConfigManager}
     */
    CharSequence getPartyMixTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager configManager);

    /**
     * Checks if an {@link AgeGroup} is supported for a specific park.
     * 
     * @param ageGroup
     *            {@link AgeGroup}
     * @return {@link Boolean}
     */
    public boolean isAgeGroupSupported(final AgeGroup ageGroup);

    /**
     * @param webStoreId
     *            the webstore id of the user.
     * @return the Party Mix fragment to be used to display the party mix.
     */
    public BasePartyMixFragment getPartyMixFragment(WebStoreId webStoreId);

    /**
     * Navigate to the show about ticket product screen.
     * 
     * @param aboutElementList
     *            the content elements shown in this screen
     */
    void showAboutTierTicketsFragment(List<AboutElement> aboutElementList);

    /**
     * Retrieve the AboutElement objects from {@link TicketSalesConfigManager} based on the given tier id (orderType)
     * 
     * @param orderType
     *            the tier id
     * @return list of {@link AboutElement} objects
     */
    List<AboutElement> getAboutTierTicketsContent(String orderType);

    /**
     * @return getDaySelectorPricePerDayStringId
     */
    int getDaySelectorPricePerDayStringId();

    /**
     * @return getDaySelectorPricePerDayContentDescriptionStringId
     */
    int getDaySelectorPricePerDayContentDescriptionStringId();

    /**
     * @return getLegendPricePerDayStringId
     */
    int getLegendPricePerDayStringId();

    /**
     * @return getOneDayVaryNoteStringId
     */
    int getOneDayVaryNoteStringId();

}
