/*
 * Builds and fills a flippable ticket "brick" view for one selected ticket product. The front
 * shows the title, dates, per-age-group counts and prices, and the total; the back shows policy
 * text and an optional expandable section. createSelectedProductsView inflates a layout chosen by
 * web store id, looks up the child views once, and stores them in a holder set as the view's tag.
 * populateSelectedTicketHeader must then be called on that same view: it reads the holder back,
 * fills both faces, and builds matching front and back accessibility descriptions. The info
 * buttons flip the card through FlipCardAnimationUtils and report analytics actions through the
 * shared helper.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import com.evtetec.wdpro.base_sales_ui_lib.utils.FlipCardAnimationUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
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

import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.PricePerTicket;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_ui.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.wdpro.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.math.BigDecimal;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Holds only the two collaborators given at construction. All per-brick state lives in each view's
 * ViewHolderItem tag, so one instance can build and populate any number of bricks.
 */
final class SelectedProductsUIHelper implements TicketBrickUiHelper {

    /**
     * Used by the flip and toggle click listeners to fetch a default context map and record
     * actions. The constructor rejects null.
     */
    TicketSalesAnalyticsHelper analyticsHelper;
    /**
     * Handed to each new FlipCardAnimationUtils created when a card is flipped. It is stored as
     * given, with no null check.
     */
    final FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;

    /**
     * Per-brick cache of child views plus the product being shown, so populating a brick needs no
     * repeated findViewById calls. One instance is attached to each inflated view as its tag.
     */
    private static final class ViewHolderItem {
        ViewGroup listItem;

        // Front of Card
        View frontOfBrickContent;
        TextView ticketNameTextItem;
        TextView ticketTwoDayDisplayDateItem;
        TextView ticketOneDayDisplayDateItem;
        TextView ticketPriceTextItem;
        TextView ticketPriceTextLabel;
        TextView ticketAdultTextItem;
        TextView ticketChildTextItem;
        TextView ticketSeniorTextItem;
        TextView numberOfDaysTextItem;
        ImageView frontOfCardButton;

        // Back of Card
        View backOfBrickContent;
        TextView ticketNameTextItemBack;
        TextView ticketTwoDayDisplayDateItemBack;
        TextView ticketOneDayDisplayDateItemBack;
        TextView ticketPriceTextLabelBack;
        TextView ticketPriceTextItemBack;
        TextView numberOfDaysTextItemBack;
        ImageView backOfCardButton;
        TextView backOfCardDescription;

        TextView checkoutButton;
        TextView magicMorningSubCaption;
        TextView magicMorningSubCaptionBack;
        TextView toggleHeader;
        TextView toggleExpandedText;
        SelectedTicketProducts selectedTicketProducts;

    }
    /**
     * Preconditions.checkNotNull throws NullPointerException with the given message if
     * analyticsHelper is null, so a missing helper fails here rather than later inside a click
     * listener.
     */
    SelectedProductsUIHelper(FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier, TicketSalesAnalyticsHelper analyticsHelper) {
        this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
        this.analyticsHelper = Preconditions.checkNotNull(analyticsHelper, "ticketSalesAnalyticsHelper == null");
    }

    /**
     * Inflates without attaching to parent (the third argument is false), so the caller decides
     * where the view goes. Returns the root view carrying a filled ViewHolderItem, but sets no
     * text yet.
     */
    @Override
    public final View createSelectedProductsView(final LayoutInflater inflater,
                                                 final ViewGroup parent, final SelectedTicketProducts selectedTicketProducts) {
        // The list-item layout resource comes from the provider built with this product's
        // webStoreId, so different stores can use different brick layouts with the same view ids.
        TicketSalesLayoutProvider ticketSalesLayoutProvider = new TicketSalesLayoutProvider(selectedTicketProducts.webStoreId);
        int ticketBrickListItemId = ticketSalesLayoutProvider.getBrickListItemLayoutID();
        View viewTicket = inflater.inflate(ticketBrickListItemId, parent, false);

        ViewHolderItem viewHolder = new ViewHolderItem();
        viewHolder.selectedTicketProducts = selectedTicketProducts;
        viewHolder.listItem = (ViewGroup) viewTicket.findViewById(R.id.ticket_item_container); // main view
        viewHolder.ticketNameTextItem = (TextView) viewTicket.findViewById(R.id.ticket_name_text_item);
        viewHolder.ticketNameTextItemBack = (TextView) viewTicket.findViewById(R.id.ticket_name_text_item_back);

        View frontPricingContainer = viewTicket.findViewById(R.id.display_ticket_price_front);
        View backPricingContainer = viewTicket.findViewById(R.id.display_ticket_price_back);

        viewHolder.frontOfBrickContent = viewTicket.findViewById(R.id.price_information_section_front);
        viewHolder.backOfBrickContent = viewTicket.findViewById(R.id.price_information_section_back);

        // The front and back pricing containers reuse the same child ids, so the price text and
        // label are looked up inside each container rather than from the root, which gives two
        // distinct views.
        viewHolder.ticketPriceTextItem = (TextView) frontPricingContainer.findViewById(R.id.ticket_price_text_item);
        viewHolder.ticketPriceTextItemBack = (TextView) backPricingContainer.findViewById(R.id.ticket_price_text_item);
        viewHolder.ticketPriceTextLabel = (TextView) frontPricingContainer.findViewById(R.id.ticket_price_label);
        viewHolder.ticketPriceTextLabelBack = (TextView) backPricingContainer.findViewById(R.id.ticket_price_label);
        viewHolder.ticketTwoDayDisplayDateItem = (TextView) viewTicket.findViewById(R.id.ticket_two_day_display_date);
        viewHolder.ticketTwoDayDisplayDateItemBack = (TextView) viewTicket.findViewById(R.id.ticket_two_day_display_date_back);
        viewHolder.ticketOneDayDisplayDateItem = (TextView) viewTicket.findViewById(R.id.ticket_one_day_display_date);
        viewHolder.ticketOneDayDisplayDateItemBack = (TextView) viewTicket.findViewById(R.id.ticket_one_day_display_date_back);
        viewHolder.ticketAdultTextItem = (TextView) viewTicket.findViewById(R.id.ticket_adult_text_item);
        viewHolder.ticketChildTextItem = (TextView) viewTicket.findViewById(R.id.ticket_child_text_item);
        viewHolder.ticketSeniorTextItem = (TextView) viewTicket.findViewById(R.id.ticket_senior_text_item);
        viewHolder.numberOfDaysTextItem = (TextView) viewTicket.findViewById(R.id.ticket_number_of_days_text_item);
        viewHolder.numberOfDaysTextItemBack = (TextView) viewTicket.findViewById(R.id.ticket_number_of_days_text_item_back);
        viewHolder.frontOfCardButton = (ImageView) viewTicket.findViewById(R.id.more_information_icon_front);
        viewHolder.backOfCardButton = (ImageView) viewTicket.findViewById(R.id.more_information_icon_back);
        viewHolder.backOfCardDescription = (TextView) viewTicket.findViewById(R.id.ticket_description_and_policies);
        viewHolder.checkoutButton = (TextView) viewTicket.findViewById(R.id.checkout_button);
        viewHolder.selectedTicketProducts.ticketDisplayNames.get();
        viewHolder.magicMorningSubCaption = (TextView) viewTicket.findViewById(R.id.magic_morning_text_item);
        viewHolder.magicMorningSubCaptionBack = (TextView) viewTicket.findViewById(R.id.magic_morning_text_item_back);
        viewHolder.toggleHeader = (TextView) viewTicket.findViewById(R.id.clickable_title);
        viewHolder.toggleExpandedText = (TextView) viewTicket.findViewById(R.id.text_details);
        // Save reference to the views in a Tag
        viewTicket.setTag(viewHolder);

        // populateSelectedTicketHeader casts this view's tag back to ViewHolderItem, so it must
        // receive a view returned from here.
        return viewTicket;
    }

    /**
     * Fills both faces of a brick built by createSelectedProductsView. Two StringBuilders collect
     * the spoken text for the front and back and are applied at the very end. Each visible element
     * appends its text to one or both builders as it is set, so the order of the blocks below is
     * the order a screen reader hears.
     */
    @Override
    public final void populateSelectedTicketHeader(final TicketSalesConfigManager ticketSalesConfigManager, final View ticketView, final boolean shouldShowCheckoutButton, final
                                                   String brickContentDescriptionPrefix) {
        ViewHolderItem viewHolder = (ViewHolderItem)ticketView.getTag();
        // The display names are read straight from the product, and everything title-related below
        // depends on them.
        DisplayNames displayNames = viewHolder.selectedTicketProducts.ticketDisplayNames.get();
        Spanned productTitle = null;
        String productTitleCaption = null, productTitleSubCaption = null;
        StringBuilder frontOfTicketContentDescriptionStringBuilder = new StringBuilder();
        StringBuilder backOfTicketContentDescriptionStringBuilder = new StringBuilder();
        Context context = ticketView.getContext();

        // Return the info buttons to their original state if the front of the brick is selected.
        // This only applies on Android 5.0 or higher.
        if (viewHolder.frontOfBrickContent.isSelected() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Context.getDrawable exists only from API 21, which is what the SDK check guards.
            // When the front is selected, both buttons are deselected and given back their default
            // info and back-arrow drawables.
            viewHolder.frontOfCardButton.setSelected(false);
            viewHolder.frontOfCardButton.setBackground(context.getDrawable(R.drawable.ts_info_icon_selected));

            viewHolder.backOfCardButton.setSelected(false);
            viewHolder.backOfCardButton.setBackground(context.getDrawable(R.drawable.ts_go_back_arrow_tap));
        }

        // Brick content description prefix
        if (!Strings.isNullOrEmpty(brickContentDescriptionPrefix)) {
            // The prefix goes first so that it leads both the front and back descriptions.
            frontOfTicketContentDescriptionStringBuilder.append(brickContentDescriptionPrefix);
            backOfTicketContentDescriptionStringBuilder.append(brickContentDescriptionPrefix);
        }

        // Title
        if (Optional.fromNullable(displayNames.ticketTitle).isPresent()) {
            // The title is rendered from HTML into a Spanned for display. The caption and
            // sub-caption are taken as plain text. All three stay null when there is no ticket
            // title.
            DisplayNames.TicketTitle ticketTitle = (DisplayNames.TicketTitle) Optional.fromNullable(displayNames.ticketTitle).get();
            productTitle = Html.fromHtml(ticketTitle.getTitle(DisplayNameMap.Type.HTML));
            productTitleCaption = ticketTitle.getCaption(DisplayNameMap.Type.PLAIN_TEXT);
            productTitleSubCaption = ticketTitle.getSubCaption(DisplayNameMap.Type.PLAIN_TEXT);
            frontOfTicketContentDescriptionStringBuilder.append(productTitleCaption);
            frontOfTicketContentDescriptionStringBuilder.append(productTitle);
            frontOfTicketContentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_newline));
            backOfTicketContentDescriptionStringBuilder.append(productTitleCaption);
            backOfTicketContentDescriptionStringBuilder.append(productTitle);
            backOfTicketContentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_newline));
        }

        // A non-empty sub-caption is shown on both faces and spoken on both. Otherwise both
        // caption views are removed from the layout with GONE.
        if(!Strings.isNullOrEmpty(productTitleSubCaption)){
            viewHolder.magicMorningSubCaption.setText(productTitleSubCaption);
            viewHolder.magicMorningSubCaption.setVisibility(View.VISIBLE);
            viewHolder.magicMorningSubCaptionBack.setText(productTitleSubCaption);
            viewHolder.magicMorningSubCaptionBack.setVisibility(View.VISIBLE);
            frontOfTicketContentDescriptionStringBuilder.append(productTitleSubCaption);
            frontOfTicketContentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_newline));
            backOfTicketContentDescriptionStringBuilder.append(productTitleSubCaption);
            backOfTicketContentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_newline));
        }else{
            viewHolder.magicMorningSubCaption.setVisibility(View.GONE);
            viewHolder.magicMorningSubCaptionBack.setVisibility(View.GONE);
        }

        // Special displays date or date range, content description
        Optional<String> oneDayDisplayDate = viewHolder.selectedTicketProducts.oneDayDisplayDate;

        // When the one-day date is absent, only visibility is changed. When it is present, the
        // text is set on both faces and added to both descriptions. The two-day date below follows
        // the same rule.
        if(oneDayDisplayDate.isPresent()) {
            viewHolder.ticketOneDayDisplayDateItem.setText(oneDayDisplayDate.get());
            viewHolder.ticketOneDayDisplayDateItemBack.setText(oneDayDisplayDate.get());
            frontOfTicketContentDescriptionStringBuilder.append(oneDayDisplayDate.get());
            backOfTicketContentDescriptionStringBuilder.append(oneDayDisplayDate.get());
        } else {
            viewHolder.ticketOneDayDisplayDateItem.setVisibility(View.GONE);
            viewHolder.ticketOneDayDisplayDateItemBack.setVisibility(View.GONE);
        }

        Optional<String> twoDayDisplayDate = viewHolder.selectedTicketProducts.twoDayDisplayDate;
        if(twoDayDisplayDate.isPresent()) {
            viewHolder.ticketTwoDayDisplayDateItem.setText(twoDayDisplayDate.get());
            viewHolder.ticketTwoDayDisplayDateItemBack.setText(twoDayDisplayDate.get());
            frontOfTicketContentDescriptionStringBuilder.append(twoDayDisplayDate.get());
            backOfTicketContentDescriptionStringBuilder.append(twoDayDisplayDate.get());
        } else {
            viewHolder.ticketTwoDayDisplayDateItem.setVisibility(View.GONE);
            viewHolder.ticketTwoDayDisplayDateItemBack.setVisibility(View.GONE);
        }

        // Supplies the optional adult, child and senior unit prices that decide which party-mix
        // rows appear.
        PricePerTicket pricePerTicket = viewHolder.selectedTicketProducts.pricePerTicket;

        // Title and price.
        viewHolder.ticketNameTextItem.setText(productTitle);

        // Callout on right side of ticket (usually number of days for reference against caption).
        // Hidden if no title caption exists.
        if(!Strings.isNullOrEmpty(productTitleCaption)) {
            // The caption is reused on the back face later, but only when there are policies.
            viewHolder.numberOfDaysTextItem.setText(productTitleCaption);
        } else {
            viewHolder.numberOfDaysTextItem.setVisibility(View.GONE);
        }

        // This one total feeds the front price text, the back price text, and both spoken
        // total-price phrases.
        Price totalPrice = viewHolder.selectedTicketProducts.combinedTotal.get();

        // Total price and its label
        viewHolder.ticketPriceTextItem.setText(DisplayPriceFormatter.formatDisplayPrice(totalPrice));
        Optional<Price> totalTax = viewHolder.selectedTicketProducts.combinedTax;
        // This must run before the front description is finished, because setTotalPriceLabel
        // stores the spoken form of the label in a tag that is read back when the total-price
        // phrase is formatted.
        setTotalPriceLabel(totalTax.orNull(), viewHolder.ticketPriceTextLabel);

        /**
         * Call text information for Adult/Child/Senior categories. If the text boxes have no
         * results, set as not visible.
         */
        TicketSalesActions ticketSalesActions = (TicketSalesActions) context;
        String adultTicketAge =
                ticketSalesActions.getTicketTextByAgeGroup(AgeGroup.ADULT, ticketSalesConfigManager);
        String childTicketAge =
                ticketSalesActions.getTicketTextByAgeGroup(AgeGroup.CHILD, ticketSalesConfigManager);
        String seniorTicketAge =
                ticketSalesActions.getTicketTextByAgeGroup(AgeGroup.SENIOR, ticketSalesConfigManager);

        //Condition that checks if a subsection displays
        setTextIfPricePresent(viewHolder.ticketAdultTextItem, pricePerTicket.adultPricePerTicket.orNull(),
                viewHolder.selectedTicketProducts.numberOfAdultTickets, adultTicketAge, frontOfTicketContentDescriptionStringBuilder);
        // Each age group is handled on its own: a null price hides that row. Only the front
        // description gets these entries, in adult, child, senior order.
        setTextIfPricePresent(viewHolder.ticketChildTextItem, pricePerTicket.childPricePerTicket.orNull(),
                viewHolder.selectedTicketProducts.numberOfChildTickets, childTicketAge, frontOfTicketContentDescriptionStringBuilder);
        setTextIfPricePresent(viewHolder.ticketSeniorTextItem, pricePerTicket.seniorPricePerTicket.orNull(),
                viewHolder.selectedTicketProducts.numberOfSeniorTickets, seniorTicketAge, frontOfTicketContentDescriptionStringBuilder);

        // The spoken total combines the label's tagged accessibility text with the formatted
        // total. With tax present, for example, it uses the including-tax phrase stored by
        // setTotalPriceLabel.
        frontOfTicketContentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_cd_total_price_brick,
                viewHolder.ticketPriceTextLabel.getTag(R.string.ticket_sales_cd_accessibility_key),
                DisplayPriceFormatter.formatDisplayPrice(totalPrice)));

        // These accumulate the rendered HTML of every policy's terms and toggle text, in the
        // LinkedHashSet's insertion order, with no separator between policies.
        SpannableStringBuilder AllPolicyDetails = new SpannableStringBuilder();
        SpannableStringBuilder AllToggleDetails = new SpannableStringBuilder();
        LinkedHashSet<Policy> policiesToDisplay = viewHolder.selectedTicketProducts.policies;
        // The back face and both flip listeners are set only in the non-empty branch. With no
        // policies, the front info button is INVISIBLE, so it keeps its space in the layout.
        if (policiesToDisplay.isEmpty()) {
            viewHolder.frontOfCardButton.setVisibility(View.INVISIBLE);
        } else {
                // Flipping forward: the front button is disabled at once, so repeat taps cannot
                // start another flip, and the back button is enabled so the reverse flip is
                // available. An expand action is then reported, including the number of selected
                // days.
                viewHolder.frontOfCardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.frontOfCardButton.setEnabled(false);
                        // A new animation helper is made for each tap. It rotates listItem from
                        // the resting card position to the mid-flip angle for the front.
                        FlipCardAnimationUtils flipHandler = new FlipCardAnimationUtils(flippedViewVisibilityNotifier);

                        flipHandler.flipCard(FlipCardAnimationUtils.FlipDegrees.CARD_POSITION.degrees,
                                FlipCardAnimationUtils.FlipDegrees.MID_FLIP_FRONT_OF_CARD_POSITION.degrees,
                                viewHolder.listItem);
                        viewHolder.backOfCardButton.setEnabled(true);

                        Map<String, Object> contextMap = analyticsHelper.getDefaultContext();
                        contextMap.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(viewHolder.selectedTicketProducts));
                        contextMap.put("link.category", "TktSales");
                        contextMap.put("prodview", 1);
                        contextMap.put("store", "Consumer");
                        contextMap.put("ticket.days", viewHolder.selectedTicketProducts.numberOfSelectedDays);
                        analyticsHelper.trackAction("ticketsalesdetail.expand", contextMap);
                    }
                });

            // Policies with an empty or missing terms or toggle entry add nothing to that builder,
            // so a policy may contribute to one, both, or neither.
            for (Policy policy : policiesToDisplay) {
                String PolicyDetails = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.TERMS_OF_USE_DESCRIPTION);
                String PolicyToggle = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.TOGGLE_DESCRIPTION);
                if (!TextUtils.isEmpty(PolicyDetails)) {
                    AllPolicyDetails.append(Html.fromHtml(PolicyDetails));
                }
                if (!TextUtils.isEmpty(PolicyToggle)) {
                    AllToggleDetails.append(Html.fromHtml(PolicyToggle));
                }
            }
            // The back-face title, caption, total and policy text are set only in this branch,
            // which is the only path where the card can be flipped.
            viewHolder.backOfCardDescription.setText(AllPolicyDetails);
            viewHolder.ticketNameTextItemBack.setText(productTitle);
            viewHolder.numberOfDaysTextItemBack.setText(productTitleCaption);
            viewHolder.ticketPriceTextItemBack.setText(DisplayPriceFormatter.formatDisplayPrice(totalPrice));
            backOfTicketContentDescriptionStringBuilder.append(AllPolicyDetails);
            backOfTicketContentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_newline));
            // The expandable section appears only when at least one policy has toggle text. The
            // expanded view receives plain text through toString, so styling from the HTML spans
            // is not carried over.
            if (! Strings.isNullOrEmpty(AllToggleDetails.toString())) {
                //if there is a clickable title, populate header and content details
                viewHolder.toggleExpandedText.setText(AllToggleDetails.toString());
                // The header's text is not set in this method, so the description reads whatever
                // text the header already holds.
                backOfTicketContentDescriptionStringBuilder.append(viewHolder.toggleHeader.getText());
                backOfTicketContentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_newline));
                backOfTicketContentDescriptionStringBuilder.append(AllToggleDetails.toString());
                backOfTicketContentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_newline));
                viewHolder.toggleHeader.setVisibility(View.VISIBLE);

                //toggle the expanded text when the header is clicked
                viewHolder.toggleHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int drawable;
                        int visibility;
                        //show expanded text, toggle arrow
                        if (viewHolder.toggleExpandedText.isShown()) {
                            // isShown is true only when the view and all of its ancestors are
                            // visible. A visible section is collapsed with the closed arrow;
                            // otherwise it is expanded with the open arrow.
                            drawable = R.drawable.ts_norgie_closed;
                            visibility = View.GONE;
                        } else {

                            drawable = R.drawable.ts_norgie_open;
                            visibility = View.VISIBLE;

                            // Analytics is recorded only on expand, not on collapse.
                            Map<String, Object> contextMap = analyticsHelper.getDefaultContext();
                            contextMap.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(viewHolder.selectedTicketProducts));
                            contextMap.put("link.category", "TktSales");
                            contextMap.put("store", "Consumer");
                            analyticsHelper.trackAction("MagicMorning", contextMap);
                        }

                        // Visibility and the leading arrow drawable are applied together, so the
                        // arrow always matches the section's state after a tap.
                        viewHolder.toggleExpandedText.setVisibility(visibility);
                        viewHolder.toggleHeader
                                .setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                    }
                });
            }

            // The back label gets the same tax-dependent text and tag as the front label, and that
            // tag is read immediately below for the back description.
            setTotalPriceLabel(totalTax.orNull(), viewHolder.ticketPriceTextLabelBack);

            // Back of Card total price content description
            backOfTicketContentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_cd_total_price_brick,
                    viewHolder.ticketPriceTextLabelBack.getTag(R.string.ticket_sales_cd_accessibility_key),
                    DisplayPriceFormatter.formatDisplayPrice(totalPrice)));
            // Mirror of the front listener: it disables itself, flips toward the back mid-flip
            // angle, re-enables the front button, and reports a close action.
            viewHolder.backOfCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.backOfCardButton.setEnabled(false);
                    FlipCardAnimationUtils flipHandler = new FlipCardAnimationUtils(flippedViewVisibilityNotifier);
                    flipHandler.flipCard(FlipCardAnimationUtils.FlipDegrees.CARD_POSITION.degrees,
                            FlipCardAnimationUtils.FlipDegrees.MID_FLIP_BACK_OF_CARD_POSITION.degrees,
                            viewHolder.listItem);
                    viewHolder.frontOfCardButton.setEnabled(true);

                    Map<String, Object> contextMap = analyticsHelper.getDefaultContext();
                    contextMap.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(viewHolder.selectedTicketProducts));
                    contextMap.put("link.category", "TktSales");
                    contextMap.put("prodview", 1);
                    contextMap.put("store", "Consumer");
                    analyticsHelper.trackAction("ticketsalesdetail.close", contextMap);
                }
            });
        }

        // The express-checkout phrase is added at the end of both descriptions, so it is the last
        // thing spoken on either face.
        if (shouldShowCheckoutButton) {
            viewHolder.checkoutButton.setVisibility(View.VISIBLE);

            //Add button and button content description to content descriptions
            frontOfTicketContentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_cd_button_postfix,
                    context.getString(R.string.ticket_sales_express_checkout_button)));
            backOfTicketContentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_cd_button_postfix,
                    context.getString(R.string.ticket_sales_express_checkout_button)));
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the brick layout does not
            // shift between bricks with and without checkout.
            viewHolder.checkoutButton.setVisibility(View.INVISIBLE);
        }

        // Set brick content description
        viewHolder.frontOfBrickContent.setContentDescription(frontOfTicketContentDescriptionStringBuilder);
        // Each face gets its own description. The face-level containers, not the individual child
        // views, carry the combined spoken text.
        viewHolder.backOfBrickContent.setContentDescription(backOfTicketContentDescriptionStringBuilder);
    }

    /**
     * Picks the visible label and stores its spoken form as a tag keyed by a string resource id. A
     * null or zero tax gives the without-tax wording.
     */
    private static void setTotalPriceLabel(Price totalTax, TextView priceLabel) {

        Context context = priceLabel.getContext();
        // compareTo ignores scale, so a tax of 0.00 counts as zero here, whereas BigDecimal.equals
        // would treat 0.00 and 0 as different. A tax of 1.50 selects the including-tax label.
        if (null != totalTax && BigDecimal.ZERO.compareTo(totalTax.value) != 0) {
            priceLabel.setText(R.string.ticket_sales_total_price_including_tax_description);
            priceLabel.setTag(R.string.ticket_sales_cd_accessibility_key,
                    context.getString(R.string.ticket_sales_cd_total_price_including_tax));

        } else {
            priceLabel.setText(R.string.ticket_sales_total_price_without_tax_description);
            // Without tax, the spoken form is the same string as the visible label.
            priceLabel.setTag(R.string.ticket_sales_cd_accessibility_key,
                    context.getString(R.string.ticket_sales_total_price_without_tax_description));
        }
    }

    /**
     * Shows "quantity, age text, price, per-ticket suffix" with the quantity and price in bold,
     * and appends a spoken version to the given description. A null price hides the row and
     * appends nothing.
     */
    private static void setTextIfPricePresent(TextView textItem, Price ticketPriceOptional, int quantity,
                                              String ticketText, StringBuilder contentDescriptionStringBuilder) {
        if (ticketPriceOptional != null) {
            Context context = textItem.getContext();
            String quantityString = String.valueOf(quantity);
            SpannableString ticketPrice = DisplayPriceFormatter.formatDisplayPrice(ticketPriceOptional);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            /**
             * Create String to display.
             * Ex: 2 Adults $19.99 per ticket
             */
            stringBuilder.append(quantityString);
            stringBuilder.append(" ");
            stringBuilder.append(ticketText);
            stringBuilder.append(" ");
            // Position of price string to write to.
            int priceStartsAt = stringBuilder.length();
            // priceStartsAt was measured before this append. With quantity 2 and text "Adults", "2
            // Adults " is 9 characters, so the price begins at index 9.
            stringBuilder.append(ticketPrice);
            stringBuilder.append(context.getString(R.string.ticket_sales_per_ticket));

            // Custom content description for TextView
            /**
             * Sound Content Description for Ticket TextView.
             * Ex: 2 ages 18-35 $19.99
             * Will be joined with parents item content description.
             * Ex: Total Price. 3 ages 4 - 9 $14.99ages 36 - 64 $12.99ages 65 and over $11.99
             */
            String ticketTextContentDescription = ticketText.replaceAll(
                    context.getString(R.string.ticket_sales_cd_hyphen),
                    context.getString(R.string.ticket_sales_cd_through)
            );
            // String.replaceAll treats the hyphen resource as a regular expression and the
            // "through" resource as a replacement pattern, so an age range such as "4-9" is spoken
            // with the word in place of the hyphen.
            contentDescriptionStringBuilder.append(context.getString(R.string.ticket_sales_cd_party_mix_brick, quantityString, ticketTextContentDescription, ticketPrice));

            // Set quantity and price text to bold
            stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, quantityString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Spans are end-exclusive. For quantity 2 the first span covers index 0 to 1, and a
            // price "$19.99" starting at 9 is bolded from 9 to 15.
            stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), priceStartsAt, priceStartsAt + ticketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textItem.setText(stringBuilder);
            textItem.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the row from the layout entirely, so present rows close up with no gap.
            textItem.setVisibility(View.GONE);
        }
    }
}
