/*
 * Supplies the park-specific answers a ticket sales activity needs for the SHDR guest group,
 * offering only dated theme-park tickets for adult, child and senior age groups.
 * getDatedTicketProducts turns the party's counts and the chosen date into one product parameter
 * set, while the undated getTicketProducts returns nothing. Party-mix labels are built as two
 * styled lines through makeTwoLineLabel and appendSpanned: a heading, then a detail line filled
 * with height or age bounds from the config manager. Back presses report a flow reset while a
 * payment-in-process confirmation fragment is present.
 */
package com.evtetec.wdpro.ticket_sales_ui.activities;

import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.AboutElement;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.fragments.BaseConfirmationFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.Parties;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesAboutTierTicketsFragment;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketSalesPaymentInProcessConfirmationFragment;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_ui.ui.AvenirTextAppearanceSpan;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Ticket sales activity for Shanghai Disneyland.
 */
public class SHDRTicketSalesActivity extends TicketSalesActivity {

    @Override
    protected final GuestGroup getGuestGroup() {
        return GuestGroup.SHDR;
    }

    @Override
    public final ImmutableList<TicketProductParameters> getTicketProducts(int numOfDays,
                                                                          Parties parties,
                                                                          TicketTierName tierName) {
        // Dated is the only type supported for SHDR
        return ImmutableList.of();
    }

    @Override
    public final ImmutableList<TicketProductParameters> getDatedTicketProducts(Parties parties,
                                                                               Calendar selectedDate) {
        // Builds a list with exactly one entry covering the whole party. For example, 2 adults, 1
        // child and 0 seniors on the chosen date give one parameter set carrying those three
        // counts.
        ImmutableList.Builder<TicketProductParameters> ticketProductParamsBuilder = new ImmutableList.Builder<>();

        TicketProductType ticketProductType = new TicketProductType(TicketProductType.ProductId.SHDR_THEME_PARK.id);
        TicketProductParameters.Builder builder = new TicketProductParameters.Builder();
        builder.ticketProductType = ticketProductType;
        builder.numAdultTickets = parties.getNumberOfTickets(AgeGroup.ADULT);
        builder.numChildTickets = parties.getNumberOfTickets(AgeGroup.CHILD);
        builder.numSeniorTickets = parties.getNumberOfTickets(AgeGroup.SENIOR);
        // The discount group comes from the activity's current sales parameters, unlike the
        // price-per-day lookup below, which always uses STD_GST.
        builder.discountGroupType = ticketSalesParams.getDiscountGroupType();
        builder.selectedDate = selectedDate;
        ticketProductParamsBuilder.add(builder.build());

        return ticketProductParamsBuilder.build();
    }

    @Override
    public final TicketProductParameters getTicketProductParameterForPricePerDay(int numberOfDays,
                                                                                 TicketTierName ticketTierName) {
        // These are parameters for a price-per-day quote: no ticket counts or date are set, only
        // the day count, the tier and the standard discount group.
        TicketProductType ticketProductType = new TicketProductType(TicketProductType.ProductId.SHDR_THEME_PARK.id);
        TicketProductParameters.Builder builder = new TicketProductParameters.Builder();
        builder.ticketProductType = ticketProductType;
        builder.numberOfDays = numberOfDays;
        builder.discountGroupType = DiscountGroupType.STD_GST;
        builder.tier = ticketTierName;
        return builder.build();
    }

    @Override
    public final void showAboutTierTicketsFragment(List<AboutElement> aboutElementList) {
        CharSequence datedAboutFragmentTitle = getText(R.string.dated_ticket_sales_about_fragment_title);
        // The same two slide animations fill all four animation slots.
        navigator.to(TicketSalesAboutTierTicketsFragment.newInstance(aboutElementList, datedAboutFragmentTitle))
                .withAnimations(new NavigationEntry.CustomAnimations(R.anim.ts_slide_in_right,
                        R.anim.ts_slide_out_left, R.anim.ts_slide_in_right, R.anim.ts_slide_out_left))
                .navigate();
    }

    @Override
    public final List<AboutElement> getAboutTierTicketsContent(final String oneDayTicketExpirationDate) {
        // Always returns a mutable list with one element, built with null as its first argument
        // and the fixed ticket-details text.
        return Lists.newArrayList(new AboutElement(null, getString(R.string.dated_ticket_sales_important_ticket_details_content)));
    }

    @Override
    public final int getLegendPricePerDayStringId() {
        return R.string.shdr_ticket_sales_price_per_ticket_note;
    }

    /**
     * The legend and the one-day note both resolve to the same price-per-ticket string.
     */
    @Override
    public final int getOneDayVaryNoteStringId() {
        return R.string.shdr_ticket_sales_price_per_ticket_note;
    }

    @Override
    protected final boolean shouldBackPressResultInResetFlow() {
        // The payment-in-process fragment is looked up by its simple class name used as a tag, so
        // it must have been added under that tag for this check to find it. Only while it is found
        // does this return true.
        Fragment pendingPaymentApprovalFragment = getSupportFragmentManager()
                .findFragmentByTag(TicketSalesPaymentInProcessConfirmationFragment.class.getSimpleName());
        return pendingPaymentApprovalFragment != null;
    }

    @Override
    public final BaseConfirmationFragment getOrderConfirmationFragment(
            final SelectedTicketProducts selectedTicketProducts, final Long ticketOrderFormId) {
        throw new UnsupportedOperationException("Order confirmation fragment change coming soon.");
    }

    @Override
    public final boolean isAgeGroupSupported(AgeGroup ageGroup) {
        // These three groups are also the only ones that getTicketTextByAgeGroup and
        // getPartyMixTextByAgeGroup accept; any other group makes them throw.
        return (AgeGroup.ADULT == ageGroup || AgeGroup.CHILD == ageGroup || AgeGroup.SENIOR == ageGroup);
    }

    @Override
    protected final Set<TicketProductType.ProductId> getProductIds(final ProductCategoryType productCategoryType) {
        // Returns a new mutable set on each call: SHDR_THEME_PARK for dated theme-park tickets,
        // and an empty set for every other category.
        Set<TicketProductType.ProductId> productIds = new HashSet<>();
        if (productCategoryType == ProductCategoryType.THEME_PARK_DATED_TICKETS) {
            productIds.add(TicketProductType.ProductId.SHDR_THEME_PARK);
        }
        return productIds;
    }

    @Override
    public final String getTicketTextByAgeGroup(final AgeGroup ageGroup,
                                                final TicketSalesConfigManager ticketSalesConfigManager) {
        final String ticketText;
        // A null ageGroup throws NullPointerException from the switch on an enum, before the
        // default branch is reached.
        switch (ageGroup) {
            case ADULT:
                ticketText = getString(R.string.ticket_sales_adult_text);
                break;
            case CHILD:
                ticketText = getString(R.string.ticket_sales_child_text);
                break;
            case SENIOR:
                ticketText = getString(R.string.ticket_sales_senior_text);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported ageGroup.");
        }
        return ticketText;
    }

    @Override
    public final CharSequence getPartyMixTextByAgeGroup(final AgeGroup ageGroup,
                                                        final TicketSalesConfigManager ticketSalesConfigManager) {
        final Spannable ticketPartyMixText;
        // The heading style for line one and the body style for line two are created on each call,
        // so each returned label gets its own span objects.
        final TextAppearanceSpan line1Appearance = new AvenirTextAppearanceSpan(this, R.style.Avenir_Heavy_H3_D);
        final TextAppearanceSpan line2Appearance = new AvenirTextAppearanceSpan(this, R.style.Avenir_Roman_B2_D);
        switch (ageGroup) {
            case ADULT:
                // For ADULT, line two formats the adult lower height bound into its string
                // resource. CHILD passes the lower and upper child height bounds, and SENIOR the
                // lower senior age.
                ticketPartyMixText = makeTwoLineLabel(getString(R.string.shdr_ticket_sales_adult_ticket_age_line1),
                        line1Appearance,
                        getString(R.string.shdr_ticket_sales_adult_ticket_age_line2,
                                ticketSalesConfigManager.getLowerBoundForAdultHeightMeters()),
                        line2Appearance);
                break;
            case CHILD:
                ticketPartyMixText = makeTwoLineLabel(getString(R.string.shdr_ticket_sales_child_ticket_age_line1),
                        line1Appearance,
                        getString(R.string.shdr_ticket_sales_child_ticket_age_line2,
                                ticketSalesConfigManager.getLowerBoundForChildHeightMeters(),
                                ticketSalesConfigManager.getUpperBoundForChildHeightMeters()), line2Appearance);
                break;
            case SENIOR:
                ticketPartyMixText = makeTwoLineLabel(getString(R.string.shdr_ticket_sales_senior_ticket_age_line1),
                        line1Appearance,
                        getString(R.string.shdr_ticket_sales_senior_ticket_age_line2,
                                ticketSalesConfigManager.getLowerBoundForSeniorAge()), line2Appearance);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported ageGroup.");
        }
        return ticketPartyMixText;
    }

    private static Spannable makeTwoLineLabel(final CharSequence line1,
                                              final TextAppearanceSpan line1Span, final CharSequence line2,
                                              final TextAppearanceSpan line2Span) {
        // Produces line1, a newline, then line2, with each span covering only its own line; the
        // newline sits between the two spans and carries neither style.
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        appendSpanned(builder, line1, line1Span).append('\n');
        appendSpanned(builder, line2, line2Span);
        // Copies the text into a SpannableString, so callers receive a label whose text cannot
        // change.
        return new SpannableString(builder);
    }

    private static SpannableStringBuilder appendSpanned(final SpannableStringBuilder builder,
                                                        final CharSequence text, final Object spanObj) {
        // Records the end before appending. For example, a builder of length 5 plus a 7-character
        // text gives a span over 5 to 12, and EXCLUSIVE_EXCLUSIVE keeps later appended text out of
        // that span.
        final int start = builder.length();
        builder.append(text);
        builder.setSpan(spanObj, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public final int getDaySelectorPricePerDayStringId() {
        // The day-selector per-day label is SHDR-specific, while its content description uses the
        // shared per-day string.
        return R.string.shdr_ticket_sales_per_day;
    }

    @Override
    public final int getDaySelectorPricePerDayContentDescriptionStringId() {
        return R.string.ticket_sales_cd_per_day;
    }

}
