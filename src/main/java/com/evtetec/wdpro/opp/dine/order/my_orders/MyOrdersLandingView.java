package com.evtetec.wdpro.opp.dine.order.my_orders;

import android.support.annotation.StringRes;

import com.evtetec.wdpro.opp.dine.common.DisplayErrorView;
import com.evtetec.wdpro.opp.dine.common.MvpView;
import com.evtetec.wdpro.opp.dine.common.VnPlatformInitializingView;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrderRecyclerModel;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrdersViewModelWrapper;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;

/**
 * Defines the view for the My Orders screen.
 */
public interface MyOrdersLandingView extends MvpView, DisplayErrorView, VnPlatformInitializingView {

	/**
	 * Display the loader.
	 */
	void displayLoader();

	/**
	 * Hide the loader.
	 */
	void hideLoader();

	/**
	 * Displays an error banner.
	 * @param errorCode String resource of the error message.
	 */
	void displayErrorBanner(@StringRes final int errorCode);

	/**
	 * Displays MyOrders screen.
	 *
	 * @param myOrdersViewModelWrapper ViewModel for showMyOrders.
	 */
	void showMyOrders(final MyOrdersViewModelWrapper myOrdersViewModelWrapper);

	/**
	 * Performs a navigation action to the order detail page.
	 * @param oppOrder Order to show.
	 */
	void showOrderDetail(final OppOrder oppOrder);

	/**
	 * Same as {@link #showOrderDetail(OppOrder)} but ALSO moves state to BEING_PREPARED via call
	 * to proper API.
	 *
	 * @param oppOrder OppOrder to show.
	 */
    void showOrderDetailAndTransitionToBeingPrepared(final OppOrder oppOrder);

	/**
	 * Updates the card representation of an order in My Orders.
	 * @param currentMyOrderRecyclerModel Current version of the OppOrder in business model terms.
	 * @param updatedMyOrderRecyclerModel Updated version of the OppOrder in business model terms.
	 */
	void updateOrderCard(final MyOrderRecyclerModel currentMyOrderRecyclerModel, final MyOrderRecyclerModel updatedMyOrderRecyclerModel);


}
