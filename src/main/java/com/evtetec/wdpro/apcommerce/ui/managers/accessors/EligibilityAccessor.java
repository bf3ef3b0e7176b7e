package com.evtetec.wdpro.apcommerce.ui.managers.accessors;

/**
 * Tells whether the products chosen can be paid monthly.
 */
public interface EligibilityAccessor {

    boolean isEligibleForMonthlyPayment();
}
