/*
 * Builds and fills a view that shows per-ticket prices for adult, child and senior tickets.
 * createView inflates the layout, finds the three text views once and stores them in a holder set
 * as the view's tag. populateView must then get that same view, because it reads the holder back
 * from the tag. For each age group the helper either hides the row when there is no price, or
 * writes a line of count, group label, price and "per ticket" with the count and price in bold. It
 * also appends a spoken version of that line to a content description builder shared across the
 * three calls.
 */
package com.evtetec.wdpro.base_sales_ui_lib.ui.providers;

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
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketSalesActions;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.utils.DisplayPriceFormatter;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PricePerTicket;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;

/**
 * View creator for Theme Park Price Per Ticket
 */
public final class ThemeParkPricePerTicketCreator implements PricePerTicketViewCreator {


    /**
     * Caches the three row views so populateView can fill them without searching the view
     * hierarchy again.
     */
    protected static final class PricePerTicketViewHolder {
        TextView ticketAdultTextItem;
        TextView ticketChildTextItem;
        TextView ticketSeniorTextItem;
    }

    @SuppressWarnings("PMD")
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot set to true, inflate returns the container itself rather than the
        // inflated layout, so the tag below is set on the container and findViewById searches the
        // container's whole subtree.
        View ticketContainer = inflater.inflate(R.layout.ticket_brick_ticket_count, container, true);
        PricePerTicketViewHolder holder = new PricePerTicketViewHolder();
        holder.ticketAdultTextItem = (TextView) ticketContainer.findViewById(R.id.ticket_adult_text_item);
        holder.ticketChildTextItem = (TextView) ticketContainer.findViewById(R.id.ticket_child_text_item);
        holder.ticketSeniorTextItem = (TextView) ticketContainer.findViewById(R.id.ticket_senior_text_item);

        ticketContainer.setTag(holder);

        return ticketContainer;
    }

    /**
     * Preconditions: the view's context must implement TicketSalesActions, or the cast throws
     * ClassCastException, and the view's tag must be the holder set by createView.
     */
    @Override
    public final void populateView(View ticketContainer,
                                   TicketSalesConfigManager manager,
                                   StringBuilder frontOfBrickContentDescription,
                                   SelectedTicketProducts selectedTicketProducts) {
        Context context = ticketContainer.getContext();
        PricePerTicketViewHolder holder = (PricePerTicketViewHolder) ticketContainer.getTag();

        // Each age-group price is optional; orNull turns an absent price into null, which the
        // helper treats as "hide this row".
        PricePerTicket ticketProduct = selectedTicketProducts.pricePerTicket;
        TicketSalesActions hostActivity = (TicketSalesActions) context;

        String adultTicketAge = hostActivity.getTicketTextByAgeGroup(AgeGroup.ADULT, manager);
        String childTicketAge = hostActivity.getTicketTextByAgeGroup(AgeGroup.CHILD, manager);
        String seniorTicketAge = hostActivity.getTicketTextByAgeGroup(AgeGroup.SENIOR, manager);

        // Adult, child, then senior: this call order is also the order of the phrases appended to
        // frontOfBrickContentDescription.
        setTextIfPricePresent(holder.ticketAdultTextItem, ticketProduct.adultPricePerTicket.orNull(),
                selectedTicketProducts.getNumberOfAdultTickets(), adultTicketAge, frontOfBrickContentDescription);
        setTextIfPricePresent(holder.ticketChildTextItem, ticketProduct.childPricePerTicket.orNull(),
                selectedTicketProducts.getNumberOfChildTickets(), childTicketAge, frontOfBrickContentDescription);
        setTextIfPricePresent(holder.ticketSeniorTextItem, ticketProduct.seniorPricePerTicket.orNull(),
                selectedTicketProducts.getNumberOfSeniorTickets(), seniorTicketAge, frontOfBrickContentDescription);
    }

    /**
     * Hides the row and appends nothing when price is null; otherwise sets the styled text,
     * appends the accessibility phrase and makes the row visible.
     */
    private static void setTextIfPricePresent(TextView view, Price price, int number, String ageGroupText,
                                              StringBuilder frontOfBrickContentDescription) {
        if (price == null) {
            view.setVisibility(View.GONE);
            return;
        }
        Context context = view.getContext();

        String numberString = String.valueOf(number);
        SpannableString priceString = DisplayPriceFormatter.formatDisplayPrice(price);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(numberString);
        builder.append(" ");
        builder.append(ageGroupText);
        builder.append(" ");
        // startIndex marks where the price begins. For example, with number 2 and label "Adult"
        // the builder holds "2 Adult " (8 chars), so startIndex is 8, and a formatted price of 5
        // chars ends at priceEndIndex 13.
        int startIndex = builder.length();
        builder.append(priceString);
        builder.append(context.getString(R.string.ticket_sales_per_ticket));

        // sanitize the ageGroupText value so that it can be properly read by Talkback.
        // hyphen is replaced by the word "through"
        String perTicketPrice = ageGroupText.replaceAll(context.getString(R.string.ticket_sales_cd_hyphen),
                context.getString(R.string.ticket_sales_cd_through));

        // The formatted phrase is appended directly after any earlier text, so any separator
        // between age groups has to come from the format string itself.
        frontOfBrickContentDescription.append(context.getString(R.string.ticket_sales_cd_party_mix_brick,
                numberString, perTicketPrice, priceString));

        int priceEndIndex = startIndex + priceString.length();
        // Bold covers only the count (0 to its length) and the price (startIndex to
        // priceEndIndex); the label and the per-ticket suffix stay regular. EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at a span's edges from becoming bold.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, numberString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, priceEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);

        // Needed because an earlier call may have set this same view to GONE.
        view.setVisibility(View.VISIBLE);
    }
}
