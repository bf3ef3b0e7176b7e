package com.evtetec.wdpro.ticket_sales_ui.product.manager;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.DatedTicketAssemblerResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.DiscountGroupForCalendarsMap;
import com.evtetec.wdpro.ticket_sales_ui.manager.ResponseEvent;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.Calendar;
import java.util.Map;

/**
 * Loads the products of the selection screen and prices the guest's party from them.
 */
public interface TicketSalesFragmentDataManager extends CacheContextModifier<TicketSalesFragmentDataManager> {

    /**
     * Loads the remote configuration and the products of the request's category. The event
     * carries the products, or the failure, and the remote configuration when it could be read.
     */
    @UIEvent
    TicketSalesFragmentDataEvent loadTicketSalesFragmentData(TicketSalesFragmentDataRequestParameters requestParameters);

    /**
     * Prices the parameters' party for a product without dates; absent when the products hold no
     * instance for an age group of the party.
     */
    Optional<SelectedTicketProducts> getSelectedTicketProducts(TicketProductParameters ticketProductParameters,
                                                               TicketProductServiceResponse response);

    /**
     * Prices the parameters' party for each number of days a dated ticket starting on the day is
     * sold for; empty when the day is not sold.
     */
    ImmutableList<SelectedTicketProducts> getSelectedDatedTicketProducts(TicketProductParameters ticketProductParameters,
                                                                         TicketProductServiceResponse response,
                                                                         Calendar selectedDate);

    /**
     * The days dated tickets are sold for, with their discount group; absent for other products.
     */
    Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> getCalendarForDatedTickets(
            TicketProductServiceResponse response);

    /**
     * The display prices of dated tickets by price id; empty for other products.
     */
    DatedTicketAssemblerResponse.DisplayPriceMap getDisplayPriceMap(TicketProductServiceResponse response);

    /**
     * One legend per display price, cheapest first, and the legend of unavailable days last.
     */
    Map<String, TicketSelectionCalendarLegend> getAvailableDatedCalendarLegend(
            DatedTicketAssemblerResponse.DisplayPriceMap displayPriceMap);

    /**
     * The calendar look of the days of each display price, and of unavailable days under
     * {@link DatedCalendarResourceBundle#UNAVAILABE}.
     */
    Map<String, DatedCalendarResourceBundle> getAvailableDatedCalendarResources(
            DatedTicketAssemblerResponse.DisplayPriceMap displayPriceMap);

    /**
     * Completion of {@link #loadTicketSalesFragmentData}.
     */
    final class TicketSalesFragmentDataEvent extends ResponseEvent<TicketProductServiceResponse> {
        /**
         * The id of the request this event answers.
         */
        public final long id;
        /**
         * Null when the remote configuration could not be read.
         */
        public RemoteConfig remoteConfig;

        public TicketSalesFragmentDataEvent(final long id) {
            this.id = id;
        }
    }
}
