package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * One flippable card per selected product. It remembers per position which side was last shown, so
 * rebuilt rows keep that side.
 */
public class TicketOptionListAdapter extends ArrayAdapter<SelectedTicketProducts> {

    private final int resourceId;
    private TicketSalesConfigManager ticketSalesConfigManager;
    private SelectedProductsUIHelper selectedProductsUiHelper;

    /**
     * Keyed by list position, not by item, so entries hold only until the data set changes.
     */
    private Map<Integer, FlipCardAnimationUtils.CurrentVisibleSide> positionToVisibleSide;
    private AnalyticsHelper analyticsHelper;
    /**
     * Creates a new TicketOptionListAdapter.
     *
     * @param resourceId An integer representation of a {@link android.view.View}.
     * @param ticketSalesConfigManager contains the configuration for ticket sales
     * @param flippedViewVisibilityNotifier callback for the ticket cards
     */
    public TicketOptionListAdapter(Context context, int resourceId,
                                   TicketSalesConfigManager ticketSalesConfigManager, AnalyticsHelper analyticsHelper, FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
        super(context, resourceId);
        this.resourceId = resourceId;
        this.ticketSalesConfigManager = ticketSalesConfigManager;
        this.analyticsHelper = analyticsHelper;
        this.selectedProductsUiHelper = new SelectedProductsUIHelper(flippedViewVisibilityNotifier);
        positionToVisibleSide = Maps.newHashMap();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup viewGroup) {
        // object item based on the position
        final SelectedTicketProducts selectedTicketProducts = getItem(position);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Here we actually need to find and assemble the various points in the view (all the text views) so that we can set the
        // data appropriately.
        View ticketView = selectedProductsUiHelper.createSelectedProductsView(layoutInflater, viewGroup);
        FlipCardAnimationUtils.CurrentVisibleSide currentVisibleSide = FlipCardAnimationUtils.CurrentVisibleSide.FRONT;

        // Always passes true, so the checkout button shows on every card.
        selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, selectedTicketProducts, ticketView, true, analyticsHelper);
        // Positions without an entry stay on FRONT.
        if (positionToVisibleSide.containsKey(position)) {
            currentVisibleSide = positionToVisibleSide.get(position);
        }

        View ticketFrontView = ticketView.findViewById(R.id.ticket_option_front_view);
        View ticketBackView = ticketView.findViewById(R.id.ticket_option_back_view);
        // The saved side is restored directly through visibility, with no animation.
        if (currentVisibleSide == FlipCardAnimationUtils.CurrentVisibleSide.BACK) {
            ticketFrontView.setVisibility(View.GONE);
            ticketBackView.setVisibility(View.VISIBLE);
        } else {
            ticketFrontView.setVisibility(View.VISIBLE);
            ticketBackView.setVisibility(View.GONE);
        }
        return ticketView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before notifying, because positions may now point at different products. Every
        // card returns to its front.
        positionToVisibleSide.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Overwrites any earlier side for that position; the next getView for that position reads it.
     */
    public void updateVisibleSide(int itemPosition, FlipCardAnimationUtils.CurrentVisibleSide visibleSide) {
        positionToVisibleSide.put(itemPosition, visibleSide);
    }

}
