/*
 * View contract the terms presenter drives: show HTML against a base URL, or report a load
 * failure.
 */
package com.evtetec.wdpro.opp.dine.terms_and_conditions;

import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowView;

public interface TermsAndConditionsView extends BuyFlowView {

  void displayTermsAndConditions(final String baseUrl, final String html);

  void displayError();
}
