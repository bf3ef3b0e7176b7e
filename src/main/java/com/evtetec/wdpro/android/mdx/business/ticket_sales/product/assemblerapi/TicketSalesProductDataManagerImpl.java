/*
 * Loads ticket product data from the product assembler service and answers pricing and product-ID
 * queries against the loaded result. loadTicketSalesData builds a client and a response wrapper
 * through the Creator, and returns an event carrying either the wrapped response or the exception
 * that stopped it. The query methods take that wrapped response back, cast it to
 * TicketProductServiceResponseImpl and delegate to it, so they work only with responses this class
 * produced. One instance is shared through the object graph, and it keeps no state besides its
 * four injected collaborators.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.LoadTicketSalesDataCompletedEvent;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.PricePerDay;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.ProductCategoryType;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketProductParameters;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketProductServiceResponse;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesProductDataManager;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.model.TicketAssemblerResponse;
import com.evtetec.wdpro.android.mdx.models.DestinationId;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TicketSalesProductDataManagerImpl implements TicketSalesProductDataManager {

	private final OAuthApiClient httpApiClient;
	/**
	 * Factory for the API client and the response wrapper; because its methods are protected and
	 * overridable, a Creator subclass can substitute either object.
	 */
	private final Creator creator;
	private final MdxConfig mdxConfig;
	private final CrashHelper crashHelper;

	@Inject
	public TicketSalesProductDataManagerImpl(OAuthApiClient httpApiClient,
	                                         Creator creator,
	                                         MdxConfig mdxConfig,
	                                         CrashHelper crashHelper) {
		this.httpApiClient = httpApiClient;
		this.creator = creator;
		this.mdxConfig = mdxConfig;
		this.crashHelper = crashHelper;
	}

	@Override
	public LoadTicketSalesDataCompletedEvent loadTicketSalesData(ProductCategoryType productCategoryType, WebStoreId webStoreId, AffiliationType affiliationType) {

		// The event is returned on both paths, so callers always receive one and must check it for
		// a result or an exception.
		LoadTicketSalesDataCompletedEvent event = new LoadTicketSalesDataCompletedEvent();
		TicketProductServiceResponseImpl reponseImpl;

		try {
			// queries products for the requested category and affiliation
			TicketAssemblerResponse ticketAssemblerResponse = creator.getProductAssemblerApiClient(httpApiClient, mdxConfig).getTicketProducts(productCategoryType, DestinationId.WDW, webStoreId, affiliationType);

			reponseImpl = creator.newTicketProductServiceResponseImpl(ticketAssemblerResponse);
		} catch (Exception se) {
			//let the client handle the error
			DLog.e(se, "Could not parse ticket product response");
			// Any exception, from the request or from wrapping the response, is reported to the
			// crash helper and handed back on the event instead of being thrown.
			crashHelper.logHandledException(se);
			event.setException(se);
			return event;
		}

		event.setResult(reponseImpl);
		return event;
	}

	@Override
	public Optional<SelectedTicketProducts> getSelectedTicketProducts(TicketProductParameters parameters, TicketProductServiceResponse res) {
		Preconditions.checkNotNull(res, "response must not be null");
		Preconditions.checkNotNull(parameters, "parameters must not be null");
		// The cast throws ClassCastException for any other TicketProductServiceResponse
		// implementation, so pass the result obtained from loadTicketSalesData.
		TicketProductServiceResponseImpl response = (TicketProductServiceResponseImpl) res;

		SelectedTicketProducts selectedTicketProducts = response.getSelectedTicketProducts(parameters);
		//verify product instance ids exist & Total Price is present
		boolean isAdultProductInstanceIdValid = parameters.getNumAdultTickets() > 0 ? selectedTicketProducts.getAdultProductInstanceId().isPresent() : true;
		boolean isChildProductInstanceIdValid = parameters.getNumChildTickets() > 0 ? selectedTicketProducts.getChildProductInstanceId().isPresent() : true;
		boolean isPriceValid = selectedTicketProducts.getCombinedTotal().isPresent();
		// An ID is required only for a ticket type actually requested: with 2 adults and 0
		// children, a missing child ID still passes, but a missing adult ID or a missing combined
		// total yields absent.
		if (isAdultProductInstanceIdValid && isChildProductInstanceIdValid && isPriceValid) {
			return Optional.of(selectedTicketProducts);
		} else {
			return Optional.<SelectedTicketProducts>absent();
		}
	}

	@Override
	public ImmutableSet<Integer> getNumberOfSupportedDays(final TicketProductServiceResponse res) {
		Preconditions.checkNotNull(res, "response must not be null");
		TicketProductServiceResponseImpl response = (TicketProductServiceResponseImpl)res;

		return response.getNumberOfSupportedDays();
	}

	@Override
	public PricePerDay getPricePerDay(final TicketProductParameters parameters, final TicketProductServiceResponse res) {
		// Unlike the other query methods, no null checks run before the cast and delegation.
		TicketProductServiceResponseImpl response = (TicketProductServiceResponseImpl) res;
		return response.getPricePerDay(parameters);
	}

	public static class Creator {
		@Inject
		public Creator() {
		}

		/**
		 * A new client is built per call, and loadTicketSalesData asks for one on every load.
		 */
		protected ProductAssemblerApiClient getProductAssemblerApiClient(OAuthApiClient httpApiClient, MdxConfig mdxConfig) {
			return new ProductAssemblerApiClient(httpApiClient, mdxConfig);
		}

		/**
		 * Wraps the raw assembler response in the object that the query methods later cast back
		 * and delegate to.
		 */
		protected TicketProductServiceResponseImpl newTicketProductServiceResponseImpl(TicketAssemblerResponse ticketAssemblerResponse) {
			return new TicketProductServiceResponseImpl(ticketAssemblerResponse);
		}
	}
}
