package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.interfaces.TicketOptionAccessibilityHelper;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.wdpro.base_sales_ui_lib.utils.FlipCardAnimationUtils;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Adapter for showing a list of Selected Ticket bricks In each brick you can
 * choose the package you want, the number of days and additionally you can even
 * include a park hopper pass.
 */
@SuppressWarnings("PMD.TooManyMethods") public class TicketOptionListAdapter extends ArrayAdapter<SelectedTicketProducts> {

    private TicketSalesConfigManager ticketSalesConfigManager;

    private TicketSalesLayoutProvider ticketSalesFragmentProvider;

    private CheckoutButtonListener checkoutListener;

    private TicketOptionAccessibilityHelper ticketOptionAccessibilityHelper;

    /**
     * Maps the position of the brick to its visible side.
     */
    Map<Integer, FlipCardAnimationUtils.CurrentVisibleSide> positionToVisibleSide;

    private TicketBrickUiHelper selectedProductsUiHelper;

    public interface CheckoutButtonListener {

        void onCheckoutButtonClicked(View view, SelectedTicketProducts ticketOption);
    }

    /**
     *
     * @param context
     *            the context.
     * @param resourceId
     *            the resourceId.
     * @param configManager
     *            the config manager.
     * @param listener
     *            listener to take action for the buy tickets (checkout screen
     *            or session timeout.
     * @param selectedTicketBrickHelper
     *            instance of ticket brick helper Created to take care of the
     *            shared operation between Ticket Option list screen and Day
     *            selector screen.
     **/
    public TicketOptionListAdapter(Context context, int resourceId, TicketSalesConfigManager configManager,
            CheckoutButtonListener listener, final TicketBrickUiHelper selectedTicketBrickHelper) {

        this(context, resourceId, configManager, listener, selectedTicketBrickHelper, null);
    }

    /**
     *
     * @param context
     *            the context.
     * @param resourceId
     *            the resourceId.
     * @param configManager
     *            the config manager.
     * @param listener
     *            listener to take action for the buy tickets (checkout screen
     *            or session timeout.
     * @param selectedTicketBrickHelper
     *            instance of ticket brick helper Created to take care of the
     *            shared operation between Ticket Option list screen and Day
     *            selector screen.
     * @param helper
     *            the object that creates the text for the accessibility words that
     *            the users hears with Voice Over. If null it uses the default
     *            implementation. Otherwise it uses what it is passed.
     **/
    public TicketOptionListAdapter(Context context, int resourceId, TicketSalesConfigManager configManager,
            CheckoutButtonListener listener, final TicketBrickUiHelper selectedTicketBrickHelper,
            TicketOptionAccessibilityHelper helper) {

        super(context, resourceId);
        this.ticketSalesConfigManager = configManager;
        this.selectedProductsUiHelper = selectedTicketBrickHelper;
        positionToVisibleSide = Maps.newHashMap();
        this.checkoutListener = listener;
        if (helper != null) {
            ticketOptionAccessibilityHelper = helper;
        } else {
            ticketOptionAccessibilityHelper = new TicketOptionAccessibilityHelperImpl();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SelectedTicketProducts ticketProducts = getItem(position);
        // The provider for the most recently bound item is kept in a field. isEnabled reads its
        // webStoreId, and only for positions already in positionToVisibleSide. Such positions
        // exist only after getView has run, so the field is set by then.
        ticketSalesFragmentProvider = getLayoutProvider(ticketProducts.webStoreId);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A new view is built on every call and convertView is ignored. The flip side and the
        // click state therefore come only from this adapter's fields, not from a recycled row.
        View ticketView = selectedProductsUiHelper.createSelectedProductsView(inflater, parent, ticketProducts);

        Context context = ticketView.getContext();
        // The position is 0-based but the prefix gets a 1-based index. For example, the first of
        // three bricks passes 1 and 3.
        String contentDescriptionPrefix = ticketOptionAccessibilityHelper
                .getBrickContentDescriptionPrefix(context, position + 1, this.getCount());
        selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, ticketView, true,
                contentDescriptionPrefix);

        FlipCardAnimationUtils.CurrentVisibleSide currentSide;
        // Sides are keyed by position, not by item. They survive scrolling until
        // notifyDataSetChanged clears them.
        if (positionToVisibleSide.containsKey(position)) {
            // keep the same side we were looking on if the card was already shown
            currentSide = positionToVisibleSide.get(position);
        } else {
            // this is the first time showing this item
            currentSide = FlipCardAnimationUtils.CurrentVisibleSide.FRONT;
            // remember the side shown for this position
            positionToVisibleSide.put(position, currentSide);
        }

        // The layout must contain both faces, since only one is shown at a time according to the
        // stored side.
        View frontView = ticketView.findViewById(R.id.ticket_option_front_view);
        View backView = ticketView.findViewById(R.id.ticket_option_back_view);
        if (currentSide == FlipCardAnimationUtils.CurrentVisibleSide.BACK) {
            frontView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
        } else {
            frontView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.GONE);
        }

        View checkout = getCheckoutView(ticketView);
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevent the user from clicking multiple times
                checkout.setClickable(false);
                // The button becomes clickable again only when getView builds a fresh view for
                // this brick.
                checkoutListener.onCheckoutButtonClicked(v, ticketProducts);
            }
        });

        return ticketView;
    }

    public View getCheckoutView(View ticketView) {
        return ticketView.findViewById(R.id.checkout_button);
    }

    public TicketSalesLayoutProvider getLayoutProvider(WebStoreId store) {
        return new TicketSalesLayoutProvider(store);
    }

    @Override
    public void notifyDataSetChanged() {
        // After a data change a position may hold a different item, so every stored side is
        // dropped and all bricks show their front again.
        positionToVisibleSide.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions never shown, and bricks showing their front, are enabled.
        boolean isBrickEnabled = true;
        if (positionToVisibleSide.containsKey(position)) {
            boolean isFlipped = positionToVisibleSide.get(position).equals(FlipCardAnimationUtils.CurrentVisibleSide.BACK);

            // A flipped brick is enabled only if brickBackClickMap allows it for the store. The
            // map must hold an entry for that store, because the Boolean is unboxed here.
            isBrickEnabled = !isFlipped || TicketSalesLayoutProvider.brickBackClickMap
                    .get(ticketSalesFragmentProvider.webStoreId);
        }
        return isBrickEnabled;
    }
}
