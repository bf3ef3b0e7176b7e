package com.evtetec.wdpro.ticket_sales_ui.activities;

import android.support.v4.app.Fragment;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.Parties;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.AboutElement;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductType;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.fragments.BaseConfirmationFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.ThemeParkOrderConfirmationFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesOrderConfirmationFragment;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.List;

/**
 * What the ticket sales of the Walt Disney World and the Disneyland Resort theme parks share: the
 * dated and per-day products, the texts of the day selector and the order confirmation.
 */
public abstract class ThemeParkTicketSalesActivity extends TicketSalesActivity {

    /**
     * The theme park product a dated ticket is sold as.
     */
    protected abstract TicketProductType.ProductId getDatedThemeParkProductId();

    /**
     * The product the price per day of a number of days is shown for.
     */
    protected abstract TicketProductType.ProductId getPricePerDayProductId(int numberOfDays);

    /**
     * One theme park product for the selected date, with the party's counts.
     */
    @Override
    public final ImmutableList<TicketProductParameters> getDatedTicketProducts(Parties parties, Calendar selectedDate) {
        TicketProductParameters.Builder builder = new TicketProductParameters.Builder();
        builder.ticketProductType = new TicketProductType(getDatedThemeParkProductId().id);
        builder.numAdultTickets = parties.getNumberOfTickets(AgeGroup.ADULT);
        builder.numChildTickets = parties.getNumberOfTickets(AgeGroup.CHILD);
        builder.numSeniorTickets = parties.getNumberOfTickets(AgeGroup.SENIOR);
        builder.discountGroupType = ticketSalesParams.getDiscountGroupType();
        builder.selectedDate = selectedDate;
        return ImmutableList.of(builder.build());
    }

    /**
     * Per-day pricing uses the standard discount group and the given tier, with no party counts.
     */
    @Override
    public final TicketProductParameters getTicketProductParameterForPricePerDay(int numberOfDays,
                                                                                 TicketTierName ticketTierName) {
        TicketProductType ticketProductType = new TicketProductType(getPricePerDayProductId(numberOfDays).id);
        TicketProductParameters.Builder builder = new TicketProductParameters.Builder();
        builder.ticketProductType = ticketProductType;
        builder.numberOfDays = numberOfDays;
        builder.discountGroupType = DiscountGroupType.STD_GST;
        builder.tier = ticketTierName;
        return builder.build();
    }

    @Override
    public final List<AboutElement> getAboutTierTicketsContent(final String oneDayTicketExpirationDate) {
        return Lists.newArrayList(new AboutElement(null, getString(R.string.dated_ticket_sales_important_ticket_details_content)));
    }

    @Override
    public final int getLegendPricePerDayStringId() {
        return R.string.ticket_sales_price_per_ticket_note;
    }

    @Override
    public final int getOneDayVaryNoteStringId() {
        return R.string.ticket_sales_price_per_ticket_note;
    }

    @Override
    public final int getDaySelectorPricePerDayStringId() {
        return R.string.ticket_sales_per_day;
    }

    @Override
    public final int getDaySelectorPricePerDayContentDescriptionStringId() {
        return R.string.ticket_sales_cd_per_day;
    }

    /**
     * Back press resets the flow once the order is confirmed, so the guest cannot go back into a
     * paid order.
     */
    @Override
    protected final boolean shouldBackPressResultInResetFlow() {
        Fragment confirmation = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return confirmation instanceof TicketSalesOrderConfirmationFragment;
    }

    @Override
    public final BaseConfirmationFragment getOrderConfirmationFragment(final SelectedTicketProducts selectedTicketProducts,
                                                                       final Long ticketOrderFormId) {
        return ThemeParkOrderConfirmationFragment.newInstance(selectedTicketProducts, ticketOrderFormId);
    }
}
