/*
 * Declares the operations that ticket sales fragments call on their host. The host returns product
 * parameters for a number of park days, a party mix and a tier, or for a selected date. It also
 * reports age group support and age group texts, supplies string resource ids and a party mix
 * fragment per webstore, and shows the about-tier screen from a list of AboutElement entries.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.support.annotation.StringRes;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.BasePartyMixFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.Parties;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.AboutElement;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.google.common.collect.ImmutableList;

import java.util.Calendar;
import java.util.List;

/**
 * Actions for the ticket sales flow.
 */
public interface TicketSalesActions extends CommonFragmentActions {

	/**
	 * Result is an ImmutableList of the products matching the number of park days, the parties and
	 * the tier.
	 */
	ImmutableList<TicketProductParameters> getTicketProducts(int selectedNumberOfParkDays, Parties parties,
			TicketTierName ticketTierName);

	boolean isAgeGroupSupported(AgeGroup ageGroup);

	CharSequence getPartyMixTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager ticketSalesConfigManager);

    String getTicketTextByAgeGroup(AgeGroup ageGroup, TicketSalesConfigManager ticketSalesConfigManager);

	/**
	 * If the list is passed on to TicketSalesAboutTierTicketsFragment.newInstance, it must be
	 * Serializable, since that method casts it.
	 */
	void showAboutTierTicketsFragment(List<AboutElement> aboutElements);

    TicketProductParameters getTicketProductParameterForPricePerDay(
            int ticketSelected, TicketTierName ticketTierName);

	BasePartyMixFragment getPartyMixFragment(WebStoreId webStoreId);

	@StringRes int getOneDayVaryNoteStringId();

	/**
	 * Retrieves the {@code DatedTicket} {@code TicketProductParameters} for the selected date.
	 *
	 * @return ImmutableList<> of the {@code TicketProductParameters}
	 */
	ImmutableList<TicketProductParameters> getDatedTicketProducts(final Parties parties, final Calendar selectedDate);

	@StringRes int getLegendPricePerDayStringId();

	@StringRes int getDaySelectorPricePerDayStringId();

	@StringRes int getDaySelectorPricePerDayContentDescriptionStringId();

    /**
     * Supplies the entries for the about-tier list for the given title name.
     */
    List<AboutElement> getAboutTierTicketsContent(final String titleName);
}
