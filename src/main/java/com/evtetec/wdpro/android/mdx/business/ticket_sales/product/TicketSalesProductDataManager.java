package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

/**
 * Ticket Sales product data api.
 */
public interface TicketSalesProductDataManager {

	/**
	 * Retrieves the ticket sales product data
	 *
	 * @param productCategoryType        product category type
	 * @param webStoreId                 web store id
	 * @param affiliationType            affiliation type
	 * @return LoadTicketSalesDataCompletedEvent        event that is posted
	 */
	@AsyncMethod
	public LoadTicketSalesDataCompletedEvent loadTicketSalesData(ProductCategoryType productCategoryType, WebStoreId webStoreId, AffiliationType affiliationType);

	/**
	 * Producess a 'SelectedTicketProducts' object containing pricing and ticket product instance IDs for the provided parameters.
	 * <p/>
	 * If the product instance IDs or the pricing cannot be obtained for the given parameters this will return Optional.absent().
	 * <p/>
	 * If the returned object is present then the pricing and IDs are all present - i.e. if there a least 1 adult then the
	 * {@link com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts#getAdultProductInstanceId()}):
	 * will have a value, etc.
	 *
	 * @param parameters The parameters to obtain the specific pricing and IDs for. Must not be null.
	 * @param response   The result of a call made to {@link #loadTicketSalesData(ProductCategoryType, WebStoreId, AffiliationType)}.
	 *                   Must not be null.
	 * @return Optional.absent() if pricing and IDs cannot be obtained for the parameters or Optional.present with a value containing pricing and
	 * product instance IDs
	 */
	public Optional<SelectedTicketProducts> getSelectedTicketProducts(TicketProductParameters parameters, TicketProductServiceResponse response);

	/**
	 * Returns the distinct day counts the loaded products support; duplicates collapse into one
	 * entry. The response must not be null and must come from loadTicketSalesData, because the
	 * implementation casts it to its own response type and fails otherwise.
	 */
	public ImmutableSet<Integer> getNumberOfSupportedDays(TicketProductServiceResponse response);

	/**
	 * Return pricing for the provided TicketProductParameters.
	 *
	 * @param parameters the parameters to use to get pricing.
	 * @param response the instance to retrieve this information from.
	 * @return the pricing per day
	 */
	@Deprecated
	public PricePerDay getPricePerDay (TicketProductParameters parameters, TicketProductServiceResponse response);

}
