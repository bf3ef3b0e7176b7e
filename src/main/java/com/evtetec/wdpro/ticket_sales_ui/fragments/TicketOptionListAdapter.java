/*
 * Builds one flippable card view per SelectedTicketProducts item, delegating view creation and
 * header filling to a TicketBrickUiHelper. positionToVisibleSide records, per list position,
 * whether the card shows its front or back. getView reads that record to show one face, and
 * isEnabled reads it to decide clickability. A checkout tap disables that button and forwards the
 * view and item to the CheckoutButtonListener. notifyDataSetChanged clears the record, so every
 * card returns to FRONT on its next bind.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import com.evtetec.wdpro.base_sales_ui_lib.utils.FlipCardAnimationUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_ui.ui.providers.TicketSalesLayoutProvider;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * An ArrayAdapter which holds the SelectedProductsBrick Card Views.
 * A visibleSide flag is maintained for every card created according to the position.
 * This flag indicates whether a card view is displaying its front or back side.
 */
public class TicketOptionListAdapter extends ArrayAdapter<SelectedTicketProducts> {

    /**
     * Created once in the constructor through the overridable getUiHelper and reused for every
     * card.
     */
    private TicketBrickUiHelper selectedProductsUiHelper;
    private TicketSalesConfigManager ticketSalesConfigManager;
    private CheckoutButtonListener checkoutListener;
    private TicketSalesLayoutProvider ticketSalesFragmentProvider;

    /**
     * Package-visible map from list position to shown side; a position missing from it is bound as
     * FRONT by getView and reported as enabled by isEnabled.
     */
    Map<Integer, FlipCardAnimationUtils.CurrentVisibleSide> positionToVisibleSide;

    public TicketOptionListAdapter(Context context, int resIdRowLayout,
                                   TicketSalesConfigManager ticketSalesConfigManager,
                                   TicketSalesAnalyticsHelper analyticsHelper,
                                   FlipCardAnimationUtils.FlippedViewVisibilityNotifier flipNotifier,
                                   CheckoutButtonListener checkoutListener) {
        super(context, resIdRowLayout);
        this.ticketSalesConfigManager = ticketSalesConfigManager;
        // getUiHelper is a public, non-final hook, so a subclass can supply its own helper here.
        this.selectedProductsUiHelper = getUiHelper(flipNotifier, analyticsHelper);
        this.positionToVisibleSide = Maps.newHashMap();
        this.checkoutListener = checkoutListener;
    }

    /**
     * Factory hook that returns a new SelectedProductsUIHelper wired to the given flip notifier
     * and analytics helper.
     */
    public TicketBrickUiHelper getUiHelper(FlipCardAnimationUtils.FlippedViewVisibilityNotifier flipNotifier,
                                    TicketSalesAnalyticsHelper analyticsHelper) {
        return new SelectedProductsUIHelper(flipNotifier, analyticsHelper);
    }

    @Override
    public View getView(final int position,final View convertView,final ViewGroup parent) {

        final SelectedTicketProducts ticketProducts = getItem(position);

        // get a specific layoutProvider based on ticket product webstoreId
        ticketSalesFragmentProvider = getLayoutProvider(ticketProducts.webStoreId);

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        View selectedProductsView = selectedProductsUiHelper.createSelectedProductsView(inflater, parent, ticketProducts);

        // Position is zero-based, so for the first of three cards the string's two arguments are 1
        // and 3.
        String brickContentDescriptionPrefix = selectedProductsView.getContext().getString(R.string.ticket_sales_cd_ticket_option, (position +1), getCount());
        selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, selectedProductsView, true, brickContentDescriptionPrefix);

        final FlipCardAnimationUtils.CurrentVisibleSide currentVisibleSide;

        // The first bind of a position stores FRONT, so isEnabled later sees a definite side; a
        // stored side is reused, so a flipped card stays flipped when it is rebound.
        if (positionToVisibleSide.containsKey(position)) {
            currentVisibleSide = positionToVisibleSide.get(position);
        } else {
            currentVisibleSide = FlipCardAnimationUtils.CurrentVisibleSide.FRONT;
            positionToVisibleSide.put(position, currentVisibleSide);
        }

        final View frontView = selectedProductsView.findViewById(R.id.ticket_option_front_view);
        final View backView = selectedProductsView.findViewById(R.id.ticket_option_back_view);

        // Exactly one of the two faces is visible at a time; the other is GONE and takes no layout
        // space.
        if (currentVisibleSide == FlipCardAnimationUtils.CurrentVisibleSide.BACK) {
            frontView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
        } else {
            frontView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.GONE);
        }

        final View checkout = getCheckoutView(selectedProductsView);

        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Made unclickable before the listener runs, so further taps on this card's button
                // do not reach the listener again.
                checkout.setClickable(false);
                checkoutListener.onCheckoutButtonClicked(view, ticketProducts);
            }
        });

        return selectedProductsView;
    }

    /**
     * Overridable lookup of the checkout button inside a card; getView sets a listener on the
     * result, so it must find a view.
     */
    public View getCheckoutView(final View parentView) {
        return parentView.findViewById(R.id.checkout_button);
    }

    /**
     * Returns a new provider on every call; getView calls it on each bind and keeps the latest one
     * in a field.
     */
    public TicketSalesLayoutProvider getLayoutProvider(final WebStoreId webStoreId) {
        return new TicketSalesLayoutProvider(webStoreId);
    }

    /**
     * Clear the list of visible sides of each card when data is changed.
     */
    @Override
    public void notifyDataSetChanged() {
        // Cleared before notifying, since positions may now refer to different items and their
        // stored sides would no longer apply.
        positionToVisibleSide.clear();
        super.notifyDataSetChanged();
    }

    /**
     * A card showing its BACK side is enabled only if the webstore's back click flag is set;
     * otherwise the card is enabled.
     *
     * @param position of the card
     * @return whether the card is enabled
     */
    @Override
    public boolean isEnabled(int position) {
        // Example: if position 2 is stored as BACK, the result is the brickBackClickMap flag for
        // the webstore of the provider kept by the most recent getView; if position 2 is FRONT or
        // was never bound, the result is true.
        return positionToVisibleSide.containsKey(position) && positionToVisibleSide.get(position).equals(FlipCardAnimationUtils.CurrentVisibleSide.BACK)
                ? TicketSalesLayoutProvider.brickBackClickMap.get(ticketSalesFragmentProvider.webStoreId)
                : true;
    }

    /**
     * This interface is a listener for checkout Button click.
     */
    public interface CheckoutButtonListener {
        /**
         * Called from a card's checkout button click with the clicked view and that card's
         * products.
         */
        void onCheckoutButtonClicked(final View button, final SelectedTicketProducts ticketProducts);
    }
}
