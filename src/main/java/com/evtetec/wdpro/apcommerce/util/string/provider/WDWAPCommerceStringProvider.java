/*
 * Gives the WDW brand's copy and resources by overriding every method of the base provider, so
 * none of the default values remains in effect; only the context field and constructor come from
 * the base class. Every override is final, so no further subclass can swap out a single value.
 * String methods read the stored context each time they are called, while ResId methods return ids
 * for the caller to resolve.
 */
package com.evtetec.wdpro.apcommerce.util.string.provider;

import android.content.Context;

import com.evtetec.wdpro.apcommerce.R;

/**
 * The string provider of translations that change between brands using annual pass.
 * This is the WDW implementation of the interface.
 */
public final class WDWAPCommerceStringProvider extends BaseAPCommerceStringProvider {

    public WDWAPCommerceStringProvider(Context context) {
        super(context);
    }

    @Override
    public final String provideSelectPaymentOptionHeaderTitle() {
        return context.getString(R.string.ap_pass_details_title_wdw);
    }

    @Override
    public final String provideEmptyStateText() {
        return context.getString(R.string.wdw_ap_renew_landing_empty_state_description);
    }

    @Override
    public final int provideSelectedSectionTextResId() {
        // Like the base value this is a plurals id, so callers resolve it with a quantity and the
        // same calling code works for both brands.
        return R.plurals.wdw_ap_renew_landing_selected_passes_section;
    }

    @Override
    public final int provideUnselectedSectionTextResId() {
        return R.string.wdw_ap_renew_landing_unselected_passes_section;
    }

    @Override
    public final int provideRenewLaterSectionTextResId() {
        return R.plurals.wdw_ap_renew_landing_passes_to_renew_later;
    }

    @Override
    public final String provideRenewLaterDescriptionText() {
        return context.getString(R.string.wdw_ap_renew_landing_passes_to_renew_later_description);
    }

    @Override
    public final String provideAddGuestButtonText() {
        return context.getString(R.string.wdw_button_add_a_guest);
    }

    @Override
    public final int provideChangePassHeaderTitleTextResId() {
        return R.string.wdw_ap_change_pass_screen_title;
    }

    @Override
    public final String provideFullPaymentDescriptionText() {
        // Returns the excluding-tax total label where the base provider returns the plain total
        // label.
        return context.getString(R.string.ap_label_total_excl_tax);
    }

    @Override
    public final int provideAnnualPassIconResId() {
        return R.drawable.buy_annual_pass_wdw;
    }

    @Override
    public final int provideMonthlyPaymentResidentCheckBoxTextResId() {
        return R.string.ap_florida_resident;
    }

    @Override
    public final String provideSavingsDisclaimer() {
        return context.getString(R.string.ap_commerce_savings_disclaimer_wdw);
    }

    @Override
    public final String provideBlockoutTermsAndConditionsText() {
        return context.getString(R.string.wdw_blockout_calendar_tv_disclaimer);
    }

    @Override
    public final String provideRenewLandingHeaderDescription() {
        // Resolves a loading-header string, where the base version resolves the plain header
        // description.
        return context.getString(R.string.wdw_ap_renew_landing_loading_header_description);
    }
}
