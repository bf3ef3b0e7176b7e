/*
 * Supplies the default value for every provider method: each String method resolves its text
 * through the stored context on every call, and each int method returns a bare resource id.
 * DLRAPCommerceStringProvider adds nothing and so returns exactly these values, while
 * WDWAPCommerceStringProvider overrides all fourteen methods.
 */
package com.evtetec.wdpro.apcommerce.util.string.provider;

import android.content.Context;

import com.evtetec.wdpro.apcommerce.R;

/**
 * The base defaults string provider of translations that change between brands using annual pass.
 * This is the DLR implementation of the interface.
 */
public abstract class BaseAPCommerceStringProvider implements APCommerceStringProvider {

    /**
     * Must be non-null before any String method is called, since each one dereferences it; the
     * id-returning methods do not use it.
     */
    protected Context context;

    protected BaseAPCommerceStringProvider(Context context) {
        this.context = context;
    }

    @Override
    public String provideSelectPaymentOptionHeaderTitle() {
        return context.getString(R.string.ap_pass_details_title_dlr);
    }

    @Override
    public String provideEmptyStateText() {
        return context.getString(R.string.ap_renew_landing_empty_state_description);
    }

    @Override
    public int provideSelectedSectionTextResId() {
        // A plurals id, so the caller has to pick the form with a quantity such as a count rather
        // than call getString.
        return R.plurals.ap_renew_landing_selected_passes_section;
    }

    @Override
    public int provideUnselectedSectionTextResId() {
        return R.string.ap_renew_landing_unselected_passes_section;
    }

    @Override
    public int provideRenewLaterSectionTextResId() {
        return R.plurals.ap_renew_landing_passes_to_renew_later;
    }

    @Override
    public String provideRenewLaterDescriptionText() {
        return context.getString(R.string.ap_renew_landing_passes_to_renew_later_description);
    }

    @Override
    public String provideAddGuestButtonText() {
        return context.getString(R.string.button_add_a_guest);
    }

    @Override
    public int provideChangePassHeaderTitleTextResId() {
        return R.string.ap_change_pass_screen_title;
    }

    @Override
    public String provideFullPaymentDescriptionText() {
        // Returns the plain total label, while the WDW provider returns the total-excluding-tax
        // label that BaseAnnualPassCardView also uses as its non-monthly default.
        return context.getString(R.string.ap_label_total);
    }

    @Override
    public int provideAnnualPassIconResId() {
        return R.drawable.buy_annual_pass_dlr;
    }

    @Override
    public int provideMonthlyPaymentResidentCheckBoxTextResId() {
        return R.string.ap_california_resident;
    }

    @Override
    public String provideSavingsDisclaimer() {
        return context.getString(R.string.ap_commerce_savings_disclaimer_dlr);
    }

    @Override
    public String provideBlockoutTermsAndConditionsText() {
        return context.getString(R.string.dlr_blockout_calendar_tv_disclaimer);
    }

    @Override
    public String provideRenewLandingHeaderDescription() {
        return context.getString(R.string.ap_renew_landing_header_description);
    }
}
