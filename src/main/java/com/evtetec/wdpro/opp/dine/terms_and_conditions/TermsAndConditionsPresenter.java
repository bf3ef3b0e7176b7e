/*
 * Presenter contract for the terms screen: one call starts loading the content.
 */
package com.evtetec.wdpro.opp.dine.terms_and_conditions;

import com.evtetec.wdpro.opp.dine.common.MvpPresenter;

public interface TermsAndConditionsPresenter extends MvpPresenter<TermsAndConditionsView> {

  void loadTermsAndConditions();

}
