/*
 * Exposes the terms-and-conditions presenter through a single getter.
 */
package com.evtetec.wdpro.opp.dine.terms_and_conditions.di;

import com.evtetec.wdpro.opp.dine.terms_and_conditions.TermsAndConditionsPresenter;

public interface TermsAndConditionsSubComponent {
    TermsAndConditionsPresenter getTermsAndConditionsPresenter();
}
