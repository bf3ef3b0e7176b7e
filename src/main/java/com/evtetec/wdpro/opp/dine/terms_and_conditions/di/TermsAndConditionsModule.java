/*
 * Declares an empty final module class; the presenter factory stores an instance of it.
 */
package com.evtetec.wdpro.opp.dine.terms_and_conditions.di;

public final class TermsAndConditionsModule {



}
