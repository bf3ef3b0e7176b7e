/*
 * Provides package-private helpers that turn ticket-sales data into analytics values. One helper
 * builds the product string from the selected adult and child tickets, and the other copies a
 * failed call's status code into an analytics context map.
 */
package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.google.common.base.Optional;

import java.util.Map;

class TicketSalesAnalyticsUtil {

	/**
	 * Adds one entry for adults and then one for children, each only when its count is above zero.
	 * With both counts at zero the result is an empty string. A missing ATS code or subtotal is
	 * formatted as the text "null". For example, 2 adults and 1 child give
	 * "Tix;:::A;2;p1,Tix;:::C;1;p2".
	 */
	static String getAnalyticsProductString(final SelectedTicketProducts ticketProducts) {
		final StringBuilder productStringBuilder = new StringBuilder();

		final int numTix = ticketProducts.getNumberOfAdultTickets();
		if (numTix > 0) {
			final Optional<Price> combinedTktPrice = ticketProducts.getAdultCombinedSubtotal();
			productStringBuilder.append(String.format(TicketSalesAnalyticsConstants.TICKET_SALES_VALUE_PRODUCT_STRING,
					ticketProducts.getAdultATSCode().orNull(), numTix,
					combinedTktPrice.isPresent() ? combinedTktPrice.get().getValue() : null));
		}

		final int numChildTix = ticketProducts.getNumberOfChildTickets();
		if (numChildTix > 0) {
			// The comma is added only after an adult entry, so a child-only order has no leading
			// comma.
			if (productStringBuilder.length() > 0) {
				productStringBuilder.append(",");
			}
			final Optional<Price> combinedTktPrice = ticketProducts.getChildCombinedSubtotal();
			productStringBuilder
			.append(String.format(TicketSalesAnalyticsConstants.TICKET_SALES_VALUE_PRODUCT_STRING,
					ticketProducts.getChildATSCode().orNull(), numChildTix,
					combinedTktPrice.isPresent() ? combinedTktPrice.get().getValue() : null));
		}

		return productStringBuilder.toString();
	}

    /**
     * The context map must be mutable. It is changed only when the throwable is an
     * UnSuccessStatusException; any other error, or none, leaves it as it was.
     */
    static void addEventDataToContext(final Map<String, Object> context, final ResponseEvent response) {
        final Throwable throwable = response.getThrowable();
        if (throwable != null && throwable instanceof UnSuccessStatusException) {
            context.put(TicketSalesAnalyticsConstants.TICKET_SALES_KEY_ERROR_STATUS_CODE,
                    ((UnSuccessStatusException) throwable).getStatusCode());
        }
    }

}
