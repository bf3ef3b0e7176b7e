/*
 * Lists the brand-dependent copy and resources the annual pass screens need, with each
 * implementation supplying its own brand's values.
 */
package com.evtetec.wdpro.apcommerce.util.string.provider;

/**
 * An interface for strings that change between WDW and DLR brands for the APCommerce modules.
 */
public interface APCommerceStringProvider {

    String provideSelectPaymentOptionHeaderTitle();

    String provideEmptyStateText();

    /**
     * Methods ending in ResId return resource ids for the caller to resolve, some of them plurals
     * that need a count; the others return resolved text.
     */
    int provideSelectedSectionTextResId();

    int provideUnselectedSectionTextResId();

    int provideRenewLaterSectionTextResId();

    String provideRenewLaterDescriptionText();

    String provideAddGuestButtonText();

    int provideChangePassHeaderTitleTextResId();

    String provideFullPaymentDescriptionText();

    int provideAnnualPassIconResId();

    int provideMonthlyPaymentResidentCheckBoxTextResId();

    String provideSavingsDisclaimer();

    String provideBlockoutTermsAndConditionsText();

    String provideRenewLandingHeaderDescription();
}
