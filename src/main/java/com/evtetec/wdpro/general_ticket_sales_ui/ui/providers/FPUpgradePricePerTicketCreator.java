/*
 * Builds and fills the ticket brick's price row for upgrades. createView inflates the shared
 * ticket-count layout, hides the child and senior rows and keeps the adult row as the container's
 * tag; populateView must then run on that same container, reading the row back from the tag. It
 * writes count, label and per-upgrade price in one line, or hides the row when pricePerUpgrade
 * yields null.
 */
package com.evtetec.wdpro.general_ticket_sales_ui.ui.providers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.PricePerTicketViewCreator;
import com.evtetec.wdpro.base_sales_ui_lib.utils.DisplayPriceFormatter;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;

/**
 * Price-per-ticket view of the stand-alone upgrade flow: upgrades are sold for all ages, so the
 * brick shows a single row "count upgrades price/ticket" instead of the adult/child/senior rows.
 */
public final class FPUpgradePricePerTicketCreator implements PricePerTicketViewCreator {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns container itself rather than the inflated
        // layout, so the tag and the lookups below act on container.
        View ticketContainer = inflater.inflate(R.layout.ticket_brick_ticket_count, container, true);
        ticketContainer.setTag(ticketContainer.findViewById(R.id.ticket_adult_text_item));
        ticketContainer.findViewById(R.id.ticket_child_text_item).setVisibility(View.GONE);
        ticketContainer.findViewById(R.id.ticket_senior_text_item).setVisibility(View.GONE);
        return ticketContainer;
    }

    @Override
    public void populateView(View ticketContainer, TicketSalesConfigManager manager, StringBuilder contentDescription,
                             SelectedTicketProducts selectedTicketProducts) {
        TextView row = (TextView) ticketContainer.getTag();
        Price price = pricePerUpgrade(selectedTicketProducts);
        if (price == null) {
            row.setVisibility(View.GONE);
            return;
        }
        Context context = row.getContext();
        // Counts the selected entries: three selected products give "3".
        String count = String.valueOf(selectedTicketProducts.ticketProducts.size());
        String label = context.getString(R.string.ticket_sales_upgrade_label);
        SpannableString priceString = DisplayPriceFormatter.formatDisplayPrice(price);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(count).append(" ").append(label).append(" ");
        // Taken before the price is appended so the bold span covers just the price: with count
        // "3" and an 8-character label, priceStart is 1 + 1 + 8 + 1 = 11.
        int priceStart = builder.length();
        builder.append(priceString);
        builder.append(context.getString(R.string.ticket_sales_per_ticket));
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), priceStart, priceStart + priceString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        row.setText(builder);
        row.setVisibility(View.VISIBLE);
        // The spoken description gets the same count, label and price, appended to the caller's
        // builder.
        contentDescription.append(context.getString(R.string.ticket_sales_cd_party_mix_brick, count, label, priceString));
    }

    /**
     * The subtotal of one upgrade: taken from the first selected product, since every upgrade of an
     * order is the same product. Null when nothing is selected or the product has no price.
     */
    static Price pricePerUpgrade(SelectedTicketProducts selectedTicketProducts) {
        // Returning null here makes populateView hide the row rather than show a zero count.
        if (selectedTicketProducts.ticketProducts.isEmpty()) {
            return null;
        }
        // Which entry comes first follows the iteration order of the ticketProducts map.
        SelectedTicketProducts.SelectedTicketProduct first = selectedTicketProducts.ticketProducts.values().iterator().next();
        return first.ticketPricing == null ? null : first.ticketPricing.subtotal;
    }
}
