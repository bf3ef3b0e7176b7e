/*
 * Builds and fills in the two-sided ticket "brick" list item for a set of selected ticket
 * products. createSelectedProductsView inflates the layout, adds the title and count views, and
 * stores every child view in a ViewHolderItem kept as the view's tag. populateSelectedTicketHeader
 * then reads that tag back, so it only works on views made by createSelectedProductsView. It
 * writes the front and back prices, merges the policy texts into the back face, wires the flip
 * buttons and toggle views with analytics calls, and builds a separate content description for
 * each face. setTotalPriceLabel picks the price label and stores the matching accessibility text
 * in a view tag that the caller reads right after.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.BrickTitleCreator;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.PricePerTicketViewCreator;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.wdpro.base_sales_ui_lib.utils.DisplayPriceFormatter;
import com.evtetec.wdpro.base_sales_ui_lib.utils.FlipCardAnimationUtils;
import com.evtetec.wdpro.base_sales_ui_lib.utils.TicketSalesAnalyticsUtil;
import com.evtetec.wdpro.base_sales_ui_lib.views.NorgieView;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Helper for the ticket brick UI.
 */
public final class SelectedProductsUIHelper implements TicketBrickUiHelper {

    /**
     * Creates and fills the title view for each face; it receives the content description builder
     * so it can add the spoken title.
     */
    private final BrickTitleCreator titleCreator;
    /**
     * Creates and fills the ticket count view, which contributes only to the front face's content
     * description.
     */
    private final PricePerTicketViewCreator ticketsCountCreator;
    /**
     * Passed to every FlipCardAnimationUtils created by the flip click listeners.
     */
    final FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier;
    /**
     * Receives a default context map and a tracked action for each flip and for each opening of
     * the magic-morning details.
     */
    TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper;

    /**
     * Only the analytics helper is null-checked; the other collaborators are stored as given.
     */
    public SelectedProductsUIHelper(FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier,
                                    TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper,
                                    BrickTitleCreator brickTitleCreator,
                                    PricePerTicketViewCreator pricePerTicketViewCreator) {
        this.flippedViewVisibilityNotifier = flippedViewVisibilityNotifier;
        this.ticketSalesAnalyticsHelper = Preconditions
                .checkNotNull(ticketSalesAnalyticsHelper, "ticketSalesAnalyticsHelper == null");
        titleCreator = brickTitleCreator;
        ticketsCountCreator = pricePerTicketViewCreator;
    }

    /**
     * Chooses the layout from the products' webStoreId, so different stores can use different
     * brick layouts with the same child ids.
     */
    @Override
    public View createSelectedProductsView(LayoutInflater inflater, ViewGroup parent,
                                           SelectedTicketProducts selectedTicketProducts) {
        TicketSalesLayoutProvider ticketSalesLayoutProvider = new TicketSalesLayoutProvider(
                selectedTicketProducts.webStoreId);
        View viewTicket = inflater.inflate(ticketSalesLayoutProvider.getBrickListItemLayoutID(), parent, false);
        final ViewHolderItem viewHolder = new ViewHolderItem();
        viewHolder.selectedTicketProducts = selectedTicketProducts;
        viewHolder.listItem = (ViewGroup) viewTicket.findViewById(R.id.ticket_item_container);
        viewHolder.ticketTitleFrameFront = (FrameLayout) viewTicket.findViewById(R.id.brick_title_front);
        viewHolder.ticketTitleFrameBack = (FrameLayout) viewTicket.findViewById(R.id.brick_title_back);
        // The title creator is called once per face with the face enum, so each face gets its own
        // title view instance.
        viewHolder.ticketTitleViewFront = titleCreator.createTitleView(inflater, viewHolder.ticketTitleFrameFront,
                BrickTitleCreator.BrickFace.FRONT);
        viewHolder.ticketTitleViewBack = titleCreator.createTitleView(inflater, viewHolder.ticketTitleFrameBack,
                BrickTitleCreator.BrickFace.BACK);
        viewHolder.ticketTitleFrameFront.addView(viewHolder.ticketTitleViewFront);
        viewHolder.ticketTitleFrameBack.addView(viewHolder.ticketTitleViewBack);
        View frontPrice = viewTicket.findViewById(R.id.display_ticket_price_front);
        View backPrice = viewTicket.findViewById(R.id.display_ticket_price_back);
        viewHolder.frontOfBrickContent = viewTicket.findViewById(R.id.price_information_section_front);
        viewHolder.backOfBrickContent = viewTicket.findViewById(R.id.price_information_section_back);
        // Both price sections reuse the same child ids, so each lookup is scoped to its own
        // section to avoid getting the front view twice.
        viewHolder.ticketPriceTextItem = (TextView) frontPrice.findViewById(R.id.ticket_price_text_item);
        viewHolder.ticketPriceTextItemBack = (TextView) backPrice.findViewById(R.id.ticket_price_text_item);
        viewHolder.ticketPriceTextLabel = (TextView) frontPrice.findViewById(R.id.ticket_price_label);
        viewHolder.ticketPriceTextLabelBack = (TextView) backPrice.findViewById(R.id.ticket_price_label);
        viewHolder.ticketCountFrame = (FrameLayout) viewTicket.findViewById(R.id.brick_ticket_count_container);
        viewHolder.ticketCountView = ticketsCountCreator.createView(inflater, viewHolder.ticketCountFrame);
        viewHolder.frontOfCardButton = (ImageView) viewTicket.findViewById(R.id.more_information_icon_front);
        viewHolder.backOfCardButton = (ImageView) viewTicket.findViewById(R.id.more_information_icon_back);
        viewHolder.backOfCardDescription = (TextView) viewTicket.findViewById(R.id.ticket_description_and_policies);
        viewHolder.checkoutButton = (TextView) viewTicket.findViewById(R.id.checkout_button);
        viewHolder.magicMorningNorgieView = (NorgieView) viewTicket.findViewById(R.id.magic_morning_learn_more_norgie_view);
        viewHolder.maxPassNorgieView = (NorgieView) viewTicket.findViewById(R.id.max_pass_learn_more_norgie_view);
        // The holder is the only link between this view and populateSelectedTicketHeader, which
        // casts getTag() back to ViewHolderItem.
        viewTicket.setTag(viewHolder);
        return viewTicket;
    }

    /**
     * Populates a selected ticket header
     */
    @Override
    public void populateSelectedTicketHeader(TicketSalesConfigManager ticketSalesConfigManager, View ticketView, boolean isSingleItemListView, String contentDescriptionExtension) {
        // Throws ClassCastException or NullPointerException if the view was not created by
        // createSelectedProductsView.
        final ViewHolderItem viewHolder = (ViewHolderItem) ticketView.getTag();
        // Each face gets its own spoken text, built in the order: extension, title, count (front
        // only), price, policies (back only), checkout button.
        final StringBuilder frontOfBrickContentDescription = new StringBuilder();
        final StringBuilder backOfBrickContentDescription = new StringBuilder();
        Context context = ticketView.getContext();

        // Context.getDrawable exists only from API 21, so the icon reset is limited to that level
        // and runs only when the front content is selected.
        if (viewHolder.frontOfBrickContent.isSelected() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.frontOfCardButton.setSelected(false);
            viewHolder.frontOfCardButton.setBackground(context.getDrawable(R.drawable.ts_info_icon_selected));

            viewHolder.backOfCardButton.setSelected(false);
            viewHolder.backOfCardButton.setBackground(context.getDrawable(R.drawable.ts_go_back_arrow_tap));
        }

        // The caller's prefix, such as the position text, starts both descriptions so it is read
        // first on either face.
        if (!Strings.isNullOrEmpty(contentDescriptionExtension)) {
            frontOfBrickContentDescription.append(contentDescriptionExtension);
            backOfBrickContentDescription.append(contentDescriptionExtension);
        }

        // The back title is filled before the front; each call appends only to the builder passed
        // to it, so the order between faces does not matter.
        titleCreator.populateTitleView(viewHolder.ticketTitleViewBack, backOfBrickContentDescription,
                viewHolder.selectedTicketProducts);
        titleCreator.populateTitleView(viewHolder.ticketTitleViewFront, frontOfBrickContentDescription,
                viewHolder.selectedTicketProducts);
        ticketsCountCreator.populateView(viewHolder.ticketCountView, ticketSalesConfigManager,
                frontOfBrickContentDescription, viewHolder.selectedTicketProducts);
        // Assumes the combined total is present, since Guava's Optional.get throws
        // IllegalStateException when it is absent.
        Price totalPrice = viewHolder.selectedTicketProducts.combinedTotal.get();
        viewHolder.ticketPriceTextItem.setText(DisplayPriceFormatter.formatDisplayPrice(totalPrice));

        Optional<Price> optionalTax = viewHolder.selectedTicketProducts.combinedTax;
        // Must run before the next statement, which reads the accessibility tag this call sets on
        // the label.
        setTotalPriceLabel(optionalTax.orNull(), viewHolder.ticketPriceTextLabel);
        frontOfBrickContentDescription.append(
                context.getString(R.string.ticket_sales_cd_total_price_brick,
                        viewHolder.ticketPriceTextLabel.getTag(R.string.ticket_sales_cd_accessibility_key),
                        DisplayPriceFormatter.formatDisplayPrice(totalPrice)));

        SpannableStringBuilder policyTextBuilder = new SpannableStringBuilder();
        SpannableStringBuilder magicMorningToggleDescriptionBuilder = new SpannableStringBuilder();
        SpannableStringBuilder maxPassToggleHeaderBuilder = new SpannableStringBuilder();
        SpannableStringBuilder maxPassToggleBodyBuilder = new SpannableStringBuilder();

        //set up the flip card flows

        LinkedHashSet<Policy> policiesToDisplay = viewHolder.selectedTicketProducts.policies;
        // With no policies the brick cannot flip. The info button stays INVISIBLE, keeping its
        // space, and none of the back-side setup below runs.
        if (policiesToDisplay.isEmpty()) {
            viewHolder.frontOfCardButton.setVisibility(View.INVISIBLE);
        } else {
            // Tapping the front icon starts a flip to the back face and records the expand
            // analytics event.
            viewHolder.frontOfCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**Flip Front of Card**/
                    viewHolder.frontOfCardButton.setEnabled(false);
                    new FlipCardAnimationUtils(flippedViewVisibilityNotifier).flipCard(FlipCardAnimationUtils.FlipDegrees.CARD_POSITION.degrees,
                            FlipCardAnimationUtils.FlipDegrees.MID_FLIP_FRONT_OF_CARD_POSITION.degrees, viewHolder.listItem);
                    viewHolder.backOfCardButton.setEnabled(true);

                    Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
                    context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString
                            (viewHolder.selectedTicketProducts));
                    context.put("link.category",
                            viewHolder.selectedTicketProducts.productCategoryType
                            .analyticsLinkCategory);
                    context.put("prodview", 1);
                    context.put("store", "Consumer");
                    // The day count is sent with the expand event only, not with the close event.
                    context.put("ticket.days", viewHolder.selectedTicketProducts.numberOfSelectedDays);
                    ticketSalesAnalyticsHelper.trackAction("ticketsalesdetail.expand", context);

                }
            });

            // Holds the tail of the last anchor tag found in any max-pass body; a later policy
            // with an anchor replaces an earlier one.
            String linkTag = "";
            for (Iterator<Policy> iterator = policiesToDisplay.iterator(); iterator.hasNext(); ) {
                Policy policy = iterator.next();
                // Each of the four description keys is read independently; a null or empty value
                // is skipped, so a policy may add to any subset of the builders.
                String policyText = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.TERMS_OF_USE_DESCRIPTION);
                String magicMorningToggleDescription = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.TOGGLE_DESCRIPTION);
                String maxPassToggleHeader = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.MAX_PASS_TOGGLE_HEADER);
                String maxPassToggleBody = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.MAX_PASS_TOGGLE_BODY);

                if (!TextUtils.isEmpty(policyText)) {
                    // Html.fromHtml turns the markup into styled text; texts from several policies
                    // are joined with no separator.
                    policyTextBuilder.append(Html.fromHtml(policyText));
                }
                if (!TextUtils.isEmpty(magicMorningToggleDescription)) {
                    magicMorningToggleDescriptionBuilder.append(Html.fromHtml(magicMorningToggleDescription));
                }
                if (!TextUtils.isEmpty(maxPassToggleHeader)) {
                    maxPassToggleHeaderBuilder.append(Html.fromHtml(maxPassToggleHeader));
                }
                if (!TextUtils.isEmpty(maxPassToggleBody)) {
                    maxPassToggleBodyBuilder.append(Html.fromHtml(maxPassToggleBody));

                    // Only bodies with an anchor tag carry a link
                    String[] linkParts = maxPassToggleBody.split("<a");
                    if (linkParts.length > 1 && linkParts[1].contains("a>")) {
                        String temp = linkParts[1];
                        linkTag = temp.substring(0, temp.indexOf("a>"));
                    }
                }
            }

            // The back face text and price are set only when there is at least one policy; the
            // back content stays unfilled otherwise.
            viewHolder.backOfCardDescription.setText(policyTextBuilder);
            viewHolder.ticketPriceTextItemBack.setText(DisplayPriceFormatter.formatDisplayPrice(totalPrice));

            backOfBrickContentDescription.append(policyTextBuilder);
            backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));

            // The builder is never null, so this is an emptiness check: the magic-morning view is
            // shown only when some policy gave a toggle description.
            if (!Strings.isNullOrEmpty(magicMorningToggleDescriptionBuilder.toString())) {
                viewHolder.magicMorningNorgieView.setDetails1(magicMorningToggleDescriptionBuilder.toString());
                backOfBrickContentDescription.append(viewHolder.magicMorningNorgieView.getTitle());
                backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));
                backOfBrickContentDescription.append(magicMorningToggleDescriptionBuilder.toString());
                backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));
                viewHolder.magicMorningNorgieView.setVisibility(View.VISIBLE);

                viewHolder.magicMorningNorgieView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Analytics fire only when the details are closed at the time of the tap.
                        if (!viewHolder.magicMorningNorgieView.isDetailsOpen()) {
                            Map<String, Object> analyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
                            analyticsContext.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString
                                    (viewHolder.selectedTicketProducts));
                            analyticsContext.put("link.category",
                                    viewHolder.selectedTicketProducts.productCategoryType
                                            .analyticsLinkCategory);
                            analyticsContext.put("store", "Consumer");
                            ticketSalesAnalyticsHelper.trackAction("MagicMorning", analyticsContext);
                        }
                    }
                });
            }

            // The max-pass view needs both a header and a body; with only one of them it is left
            // as the layout defines it.
            if (!Strings.isNullOrEmpty(maxPassToggleHeaderBuilder.toString()) && !Strings.isNullOrEmpty(maxPassToggleBodyBuilder.toString())) {
                viewHolder.maxPassNorgieView.setTitle(maxPassToggleHeaderBuilder.toString());

                // Built from plain text, so styling from Html.fromHtml is dropped and only the
                // clickable span added below is kept.
                SpannableString spannableString = new SpannableString(maxPassToggleBodyBuilder.toString());
                Matcher matcher = Patterns.WEB_URL.matcher(linkTag);
                String linkTemp = null;
                // If the tag holds several URLs, the loop keeps the last one it finds.
                while (matcher.find()) {
                    linkTemp = matcher.group();
                }
                if (!Strings.isNullOrEmpty(linkTemp)) {
                    final String link = linkTemp;
                    // From ` href=...>here</` this takes the text between the first ">" and the
                    // next "<", giving "here", with HTML entities decoded.
                    String toLink =Html.fromHtml(linkTag.split(">")[1].split("<")[0]).toString();
                    // The anchor text is searched in the plain body; if it is not found, start is
                    // -1 and no link is added.
                    int start = maxPassToggleBodyBuilder.toString().indexOf(toLink);
                    if (start >= 0) spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // Uses the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                            // needed to start the viewer activity.
                            Context context = view.getContext().getApplicationContext();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setData(Uri.parse(link));
                            context.startActivity(i);
                        }
                    }, start, start + toLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                viewHolder.maxPassNorgieView.setDetails1(spannableString);

                backOfBrickContentDescription.append(maxPassToggleHeaderBuilder.toString());
                backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));
                backOfBrickContentDescription.append(maxPassToggleBodyBuilder.toString());
                backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_newline));
                viewHolder.maxPassNorgieView.setVisibility(View.VISIBLE);

                viewHolder.maxPassNorgieView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.maxPassNorgieView.isDetailsOpen();
                    }
                });
            }


            // Sets the back label and its tag from the same tax value, so both faces show the same
            // label text.
            setTotalPriceLabel(optionalTax.orNull(), viewHolder.ticketPriceTextLabelBack);
            backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_cd_total_price_brick,
                    viewHolder.ticketPriceTextLabelBack.getTag(R.string.ticket_sales_cd_accessibility_key),
                    DisplayPriceFormatter.formatDisplayPrice(totalPrice)));

            // Tapping the back icon flips toward the front face and records the close analytics
            // event, mirroring the front listener.
            viewHolder.backOfCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*Flip Back of card*/
                    viewHolder.backOfCardButton.setEnabled(false);
                    new FlipCardAnimationUtils(flippedViewVisibilityNotifier).flipCard(FlipCardAnimationUtils.FlipDegrees.CARD_POSITION.degrees,
                            FlipCardAnimationUtils.FlipDegrees.MID_FLIP_BACK_OF_CARD_POSITION.degrees, viewHolder.listItem);
                    viewHolder.frontOfCardButton.setEnabled(true);

                    Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
                    context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString
                            (viewHolder.selectedTicketProducts));
                    context.put("link.category",
                            viewHolder.selectedTicketProducts.productCategoryType
                            .analyticsLinkCategory);
                    context.put("prodview", 1);
                    context.put("store", "Consumer");
                    ticketSalesAnalyticsHelper.trackAction("ticketsalesdetail.close", context);

                }
            });
        }
        // The checkout button shows only in a single-item list; INVISIBLE keeps its space so the
        // brick size does not change.
        if (isSingleItemListView)
        {
            viewHolder.checkoutButton.setVisibility(View.VISIBLE);

            // The button's name is added to both descriptions so either face announces it.
            frontOfBrickContentDescription.append(context.getString(R.string.ticket_sales_cd_button_postfix,
                    context.getString(R.string.ticket_sales_express_checkout_button)));
            backOfBrickContentDescription.append(context.getString(R.string.ticket_sales_cd_button_postfix,
                    context.getString(R.string.ticket_sales_express_checkout_button)));
        } else
        {
            viewHolder.checkoutButton.setVisibility(View.INVISIBLE);
        }
        /*set the content description on the brick*/
        viewHolder.frontOfBrickContent.setContentDescription(frontOfBrickContentDescription);
        // Only the back description gets the substitution of the divided name, which changes how a
        // screen reader says that word.
        viewHolder.backOfBrickContent.setContentDescription(backOfBrickContentDescription.toString().replace(context.getString
                        (R.string.ticket_sales_accessibility_fastpass_name),
                context.getString(R.string.ticket_sales_accessibility_fastpass_name_divided)));
    }

    /**
     * Picks the label by tax amount and stores its spoken form in a tag keyed by
     * R.string.ticket_sales_cd_accessibility_key for the caller to read.
     */
    private static void setTotalPriceLabel(Price tax, TextView ticketPriceTextLabel) {
        Context context = ticketPriceTextLabel.getContext();
        // compareTo ignores scale, so a tax of 0.00 counts as zero and gets the "without tax"
        // label, where equals would treat it as nonzero.
        if (tax == null || BigDecimal.ZERO.compareTo(tax.value) == 0) {
            ticketPriceTextLabel.setText(R.string.ticket_sales_total_price_without_tax_description);
            ticketPriceTextLabel.setTag(R.string.ticket_sales_cd_accessibility_key,
                    context.getString(R.string.ticket_sales_total_price_without_tax_description));
        } else {
            // The spoken text for the tax case uses a separate accessibility string rather than
            // the visible label text.
            ticketPriceTextLabel.setText(R.string.ticket_sales_total_price_including_tax_description);
            ticketPriceTextLabel.setTag(R.string.ticket_sales_cd_accessibility_key,
                    context.getString(R.string.ticket_sales_cd_total_price_including_tax));
        }
    }

    //holder view for this object
    private static final class ViewHolderItem {
        /**
         * The products this brick shows; read by every click listener, so it must be set before
         * populateSelectedTicketHeader runs.
         */
        SelectedTicketProducts selectedTicketProducts;
        /**
         * The container rotated by both flip animations.
         */
        ViewGroup listItem;
        TextView ticketPriceTextItem;
        TextView ticketPriceTextItemBack;
        TextView ticketPriceTextLabel;
        TextView ticketPriceTextLabelBack;
        FrameLayout ticketTitleFrameFront;
        FrameLayout ticketTitleFrameBack;
        View ticketTitleViewFront;
        View ticketTitleViewBack;
        FrameLayout ticketCountFrame;
        View ticketCountView;
        ImageView frontOfCardButton;
        ImageView backOfCardButton;
        /**
         * Its selected state decides the icon reset and it receives the front content description.
         */
        View frontOfBrickContent;
        View backOfBrickContent;
        TextView backOfCardDescription;
        TextView checkoutButton;
        NorgieView maxPassNorgieView;
        NorgieView magicMorningNorgieView;
    }

}
