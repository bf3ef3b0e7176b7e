/*
 * Builds and fills the brick that lists the passes being renewed. createSelectedProductsView
 * inflates the brick and stores the selected products in its tag. populateSelectedTicketHeader
 * later reads them back and adds one line per product with its name and price. It then sets the
 * total and, only when the helper was made for monthly payment and both amounts are known, the
 * down payment and monthly line. Last, it builds one content description for the whole brick.
 */
package com.evtetec.wdpro.ap_commerce_checkout.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.ap_commerce_checkout.R;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketBrickUiHelper;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.utils.DisplayPriceFormatter;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Strings;

/**
 * The brick of the renewal screens: one line per pass being renewed with its price, the total and,
 * for a monthly payment, the down payment and the monthly price.
 */
final class SelectedPassesUiHelper implements TicketBrickUiHelper {

    /**
     * Fixed at construction; false keeps the monthly line hidden whatever amounts the products
     * carry.
     */
    private final boolean monthlyPayment;

    SelectedPassesUiHelper(boolean monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    @Override
    public View createSelectedProductsView(LayoutInflater inflater, ViewGroup parent,
                                           SelectedTicketProducts selectedTicketProducts) {
        View brick = inflater.inflate(R.layout.ap_commerce_selected_passes_brick, parent, false);
        // populateSelectedTicketHeader reads the products back from the tag.
        brick.setTag(selectedTicketProducts);
        return brick;
    }

    @Override
    public void populateSelectedTicketHeader(TicketSalesConfigManager ticketSalesConfigManager, View ticketView,
                                             boolean flag, String contentDescriptionExtension) {
        // The view must come from createSelectedProductsView; otherwise its tag holds no products.
        SelectedTicketProducts products = (SelectedTicketProducts) ticketView.getTag();
        LayoutInflater inflater = LayoutInflater.from(ticketView.getContext());
        ViewGroup passes = (ViewGroup) ticketView.findViewById(R.id.ap_selected_passes_list);
        // Cleared first, so populating the same brick again replaces the lines instead of adding
        // to them.
        passes.removeAllViews();
        StringBuilder contentDescription = new StringBuilder(Strings.nullToEmpty(contentDescriptionExtension));
        for (SelectedTicketProducts.SelectedTicketProduct product : products.ticketProducts.values()) {
            View line = inflater.inflate(R.layout.item_ap_commerce_selected_pass, passes, false);
            // A product without display names or a title gets an empty name, both on screen and in
            // the description.
            String name = product.ticketDisplayNames != null && product.ticketDisplayNames.ticketTitle != null
                    ? product.ticketDisplayNames.ticketTitle.getTitle(DisplayNameMap.Type.PLAIN_TEXT) : null;
            ((TextView) line.findViewById(R.id.ap_selected_pass_name)).setText(Strings.nullToEmpty(name));
            // Without pricing, the price view keeps the layout's own text.
            if (product.ticketPricing != null && product.ticketPricing.total != null) {
                ((TextView) line.findViewById(R.id.ap_selected_pass_price))
                        .setText(DisplayPriceFormatter.formatDisplayPrice(product.ticketPricing.total));
            }
            // With an empty extension and passes "Gold" and "Silver", the description so far is
            // "Gold, Silver, ". A combined total then appends its formatted text directly after
            // that.
            contentDescription.append(Strings.nullToEmpty(name)).append(", ");
            passes.addView(line);
        }

        TextView total = (TextView) ticketView.findViewById(R.id.ap_selected_passes_total);
        // Without a combined total, the total view keeps the text it already had and nothing is
        // added to the description.
        if (products.combinedTotal.isPresent()) {
            total.setText(ticketView.getContext().getString(R.string.ap_commerce_total_price,
                    DisplayPriceFormatter.formatDisplayPrice(products.combinedTotal.get())));
            contentDescription.append(total.getText());
        }

        TextView monthly = (TextView) ticketView.findViewById(R.id.ap_selected_passes_monthly);
        // The monthly line needs the flag and both amounts; if any is missing the line is hidden,
        // so repopulating a brick never leaves earlier amounts showing.
        if (monthlyPayment && products.totalDownForMonthlyOption.isPresent() && products.totalMonthlyPrice.isPresent()) {
            monthly.setText(ticketView.getContext().getString(R.string.ap_commerce_monthly_price,
                    DisplayPriceFormatter.formatDisplayPrice(products.totalDownForMonthlyOption.get()),
                    DisplayPriceFormatter.formatDisplayPrice(products.totalMonthlyPrice.get())));
            monthly.setVisibility(View.VISIBLE);
            contentDescription.append(", ").append(monthly.getText());
        } else {
            monthly.setVisibility(View.GONE);
        }
        ticketView.setContentDescription(contentDescription);
    }
}
