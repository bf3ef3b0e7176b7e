package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.Policy;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.PricePerTicket;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Builds and fills the flippable card for one selected ticket product. The front shows the title,
 * caption, total and per-age-group lines; the back repeats the header and adds the terms-of-use
 * text.
 */
class SelectedProductsUIHelper {

    private final FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;

    /**
     * Sent as "prodview" only with the expand action; the close action leaves it out.
     */
    private static final int ANALYTICS_TICKET_SALES_PRODVIEW_DEFAULT = 1;

    /**
     * @param flippedViewVisibilityNotifier a callback used to get and set the visibility per flip
     */
    SelectedProductsUIHelper(FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier) {
        this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
    }

    /**
     * Inflates the layout for the selected ticket item, creates a {@link com.evtetec.wdpro.android.mdx.fragments.ticket_sales.SelectedProductsUIHelper.ViewHolderItem}
     * and stores the references for the layout in that object.
     *
     * The return view will have a {@link com.evtetec.wdpro.android.mdx.fragments.ticket_sales.SelectedProductsUIHelper.ViewHolderItem} as
     * a tag so that future operations can be performed without finding views again.
     *
     * @param layoutInflater used to inflate the view
     * @param viewGroup the view group which will hold this view
     * @return the inflated view for the selected ticket product
     */
    View createSelectedProductsView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With attachToRoot false the parent only supplies layout params, and the caller decides
        // where the view is added.
        View viewTicket = layoutInflater.inflate(R.layout.ticket_sales_option_list_item, viewGroup,
                                                 false);
        final ViewHolderItem viewHolder = new ViewHolderItem();
        // Flippable card logic
        viewHolder.listItem = (ViewGroup) viewTicket.findViewById(R.id.ticket_item_container);
        // Ticket image
        viewHolder.parkIcon = (ImageView) viewTicket.findViewById(R.id.park_type_image);
        // Front of card setup
        viewHolder.ticketNameTextItem = (TextView) viewTicket.findViewById(R.id.ticket_name_text_item);
        viewHolder.ticketNameTextItemBack = (TextView) viewTicket.findViewById(R.id.ticket_name_text_item_back);
        // The ticket_price_text_item is used in different locations, make sure to use the right correspondent view.
        View frontPrice = viewTicket.findViewById(R.id.display_ticket_price_front);
        View backPrice = viewTicket.findViewById(R.id.display_ticket_price_back);
        // Both price views share one id, so each is looked up inside its own container. A lookup
        // from the root would return the same first match both times.
        viewHolder.ticketPriceTextItem = (TextView) frontPrice.findViewById(R.id.ticket_price_text_item);
        viewHolder.ticketPriceTextItemBack = (TextView) backPrice.findViewById(R.id.ticket_price_text_item);
        viewHolder.ticketAdultTextItem = (TextView) viewTicket.findViewById(R.id.ticket_adult_text_item);
        viewHolder.ticketChildTextItem = (TextView) viewTicket.findViewById(R.id.ticket_child_text_item);
        viewHolder.numberOfDaysTextItem = (TextView) viewTicket.findViewById(R.id.ticket_number_of_days_text_item);
        viewHolder.numberOfDaysTextItemBack = (TextView) viewTicket.findViewById(R.id.ticket_number_of_days_text_item_back);
        // "More Information" button
        viewHolder.frontOfCardButton = (ImageView) viewTicket.findViewById(R.id.more_information_icon_front);
        // Back of card setup
        viewHolder.backOfCardButton = (ImageView) viewTicket.findViewById(R.id.more_information_icon_back);
        viewHolder.backOfCardDescription = (TextView) viewTicket.findViewById(R.id.ticket_description_and_policies);
        // Checkout button for back of card
        viewHolder.checkoutButton = (TextView) viewTicket.findViewById(R.id.checkout_button);
        // populateSelectedTicketHeader reads this tag back, so the views it fills must come from
        // this method.
        viewTicket.setTag(viewHolder);
        return viewTicket;
    }

    /**
     * Fills a view made by createSelectedProductsView. Back-of-card text and both flip listeners
     * are set only when at least one terms-of-use policy matches.
     */
    void populateSelectedTicketHeader(TicketSalesConfigManager ticketSalesConfigManager,
                                      final SelectedTicketProducts selectedTicketProducts, View ticketView,
                                      final boolean showCheckoutButton,
                                      final AnalyticsHelper analyticsHelper) {
        final ViewHolderItem viewHolderItem = (ViewHolderItem) ticketView.getTag();
        // The display name map, combined total and icon id are all read with get(), so each must
        // be present for this product.
        DisplayNameMap displayNameMap = selectedTicketProducts.getTicketDisplayNameMap().get();

        // Format HTML to include BOLD tags
        String productTitleRaw = displayNameMap.getName("wdproMobileName", DisplayNameMap.Type.HTML);
        // The same Spanned is reused for the back-of-card title, so both sides show identical
        // styling.
        final Spanned productTitle = Html.fromHtml(productTitleRaw);
        // Get the time range or number of days that is associated with the product
        String productTitleCaption = displayNameMap.getName("wdproMobileCaption", DisplayNameMap.Type.PLAIN_TEXT);
        Context context = ticketView.getContext();
        PricePerTicket pricePerTicket = selectedTicketProducts.getPricePerTicket();

        viewHolderItem.ticketNameTextItem.setText(productTitle);
        viewHolderItem.numberOfDaysTextItem.setText(productTitleCaption);
        final Price totalPrice = selectedTicketProducts.getCombinedTotal().get();
        viewHolderItem.ticketPriceTextItem.setText(DisplayPriceFormatter.formatDisplayPrice(totalPrice));

        viewHolderItem.parkIcon.setImageResource(selectedTicketProducts.getIconResId().get());
        int numberOfSelectedDays = selectedTicketProducts.getNumberOfSelectedDays();

        String adultTicketAge = context.getString(R.string.ticket_sales_adult_ticket_age,
                                                  ticketSalesConfigManager.getLowerBoundForAdultAge());
        String childTicketAge = context
                .getString(R.string.ticket_sales_child_ticket_age, ticketSalesConfigManager.getLowerBoundForChildAge() ,
                           ticketSalesConfigManager.getUpperBoundForChildAge());

        // A missing price hides that age group's line with GONE, so no empty row is left.
        setTextIfPricePresent(viewHolderItem.ticketAdultTextItem, pricePerTicket.getAdultPricePerTicket(),
                              selectedTicketProducts.getNumberOfAdultTickets(), adultTicketAge);

        setTextIfPricePresent(viewHolderItem.ticketChildTextItem, pricePerTicket.getChildPricePerTicket(),
                              selectedTicketProducts.getNumberOfChildTickets(), childTicketAge);

        final SpannableStringBuilder policyTextBuilder = new SpannableStringBuilder();

        ImmutableList<Policy> policiesToDisplay = selectedTicketProducts.getMatchingPolicies(
                ImmutableSet.of(PolicyGroup.TERMS_OF_USE), ImmutableSet.of(PolicyGroup.PolicySubGroup.MATCH_ALL));

        // INVISIBLE rather than GONE keeps the button's space in the card layout. In this case the
        // back side keeps its inflated state.
        if (policiesToDisplay.isEmpty()) {
            viewHolderItem.frontOfCardButton.setVisibility(View.INVISIBLE);
        } else {

            // Respond to user's selection of "more information"
            viewHolderItem.frontOfCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Disable the front of card button - we're about to flip over to the other side!
                    viewHolderItem.frontOfCardButton.setEnabled(false);

                    // A new FlipCardAnimationUtils is made per tap, but each one shares the
                    // notifier this helper was built with.
                    FlipCardAnimationUtils flipCardAnimationUtils = new FlipCardAnimationUtils(flippedViewVisibilityNotifier);
                    flipCardAnimationUtils
                            .flipCard(FlipCardAnimationUtils.FlipDegrees.CARD_POSITION.getDegrees(),
                                      FlipCardAnimationUtils.FlipDegrees.MID_FLIP_FRONT_OF_CARD_POSITION.getDegrees(),
                                      viewHolderItem.listItem);

                    // Enable the back of card button
                    viewHolderItem.backOfCardButton.setEnabled(true);

                    // The expand event carries "prodview"; the matching close event does not.
                    Map<String, Object> context = Maps.newHashMap();
                    context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
                    context.put("link.category", "TktSales");
                    context.put("prodview", ANALYTICS_TICKET_SALES_PRODVIEW_DEFAULT);
                    context.put("store", "WDWMDXAPP_Consumer");
                    analyticsHelper.trackAction("ticketsalesdetail.expand", context);
                }
            });

            // Policies with an empty mobile description are skipped. The rest are appended in list
            // order with no separator, so any spacing must come from the HTML itself.
            for (Policy policy : policiesToDisplay) {
                String policyText = policy.getText("mobileDescription");
                if (!TextUtils.isEmpty(policyText)) {
                    policyTextBuilder.append(Html.fromHtml(policyText));
                }
            }
            // If every matching policy had empty text, the description is set to an empty string.
            viewHolderItem.backOfCardDescription.setText(policyTextBuilder);

            viewHolderItem.ticketNameTextItemBack.setText(productTitle);
            viewHolderItem.numberOfDaysTextItemBack.setText(productTitleCaption);

            viewHolderItem.ticketPriceTextItemBack.setText(DisplayPriceFormatter.formatDisplayPrice(totalPrice));

            viewHolderItem.backOfCardButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    // Disable the back of card button - we're about to flip over to the other side!
                    viewHolderItem.backOfCardButton.setEnabled(false);

                    FlipCardAnimationUtils flipCardAnimationUtils = new FlipCardAnimationUtils(flippedViewVisibilityNotifier);
                    flipCardAnimationUtils
                            .flipCard(FlipCardAnimationUtils.FlipDegrees.CARD_POSITION.getDegrees(),
                                      FlipCardAnimationUtils.FlipDegrees.MID_FLIP_BACK_OF_CARD_POSITION.getDegrees(),
                                      viewHolderItem.listItem);

                    // Enable the front of card button
                    viewHolderItem.frontOfCardButton.setEnabled(true);
                    Map<String, Object> context = Maps.newHashMap();
                    context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
                    context.put("link.category", "TktSales");
                    context.put("store", "WDWMDXAPP_Consumer");
                    analyticsHelper.trackAction("ticketsalesdetail.close", context);
                }
            });
        }

        // INVISIBLE keeps the back layout from shifting when checkout is hidden.
        if (showCheckoutButton) {
            viewHolderItem.checkoutButton.setVisibility(View.VISIBLE);
        } else {
            viewHolderItem.checkoutButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the price for a view based on whether or not a price is present.
     *
     * Only sets the text if a price is available, otherwise assumes that the ticket
     * for that age group is not offered and hides the view.
     *
     * @param view the view to set the price on
     * @param pricePerTicket contains the fetched price
     * @param numberOfTickets the quantity of tickets
     * @param ticketAge used to display the qualifying age of the ticket
     */
    public static void setTextIfPricePresent(TextView view, Optional<Price> pricePerTicket,
                                             int numberOfTickets, String ticketAge) {
        // An absent price is treated as the age group not being offered.
        if (pricePerTicket.isPresent()) {
            Context context = view.getContext();
            String numberOfTicketsAsString = String.valueOf(numberOfTickets);
            String ages = context.getString(R.string.ticket_sales_ages, ticketAge);
            Price price = pricePerTicket.get();
            SpannableString ticketPrice = DisplayPriceFormatter.formatDisplayPrice(price);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(numberOfTicketsAsString);
            builder.append(" ");
            builder.append(ages);
            builder.append(" ");
            // The price starts after "count, space, ages, space". For example, with count "2" and
            // an ages text of 10 characters, startOfPrice is 1 + 1 + 10 + 1 = 13.
            int startOfPrice = builder.length();
            builder.append(ticketPrice);
            builder.append(context.getString(R.string.ticket_sales_per_ticket));
            // Only the quantity digits are bold, e.g. characters 0..1 for "2".
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unbolded.
            builder.setSpan(new StyleSpan(Typeface.BOLD) ,0, numberOfTicketsAsString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The span ends at startOfPrice plus the price length, so the per-ticket suffix
            // appended after it stays regular weight.
            builder.setSpan(new StyleSpan(Typeface.BOLD), startOfPrice, startOfPrice + ticketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(builder);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * This {@link com.evtetec.wdpro.android.mdx.fragments.ticket_sales.SelectedProductsUIHelper.ViewHolderItem}
     * holds references to views in the UI.
     *
     */
    static class ViewHolderItem {
        TextView ticketNameTextItem;
        TextView ticketNameTextItemBack;
        TextView ticketPriceTextItem;
        TextView ticketPriceTextItemBack;
        TextView ticketAdultTextItem;
        TextView ticketChildTextItem;
        TextView numberOfDaysTextItem;
        TextView numberOfDaysTextItemBack;
        ImageView backOfCardButton;
        ImageView frontOfCardButton;
        TextView backOfCardDescription;
        ViewGroup listItem;
        TextView checkoutButton;
        ImageView parkIcon;
    }

}
