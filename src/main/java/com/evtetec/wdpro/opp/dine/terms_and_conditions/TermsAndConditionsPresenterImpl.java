/*
 * Builds the terms page from two HTML assets: the outer file holds a placeholder that is replaced
 * by the second file's content. The result goes to the view with the outer file's asset URL as its
 * base. If either file is null or empty, the view gets displayError instead.
 */
package com.evtetec.wdpro.opp.dine.terms_and_conditions;

import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowPresenterImp;
import com.evtetec.wdpro.opp.dine.util.OppDineAssetManager;
import com.google.common.base.Strings;
import com.squareup.otto.StickyEventBus;

import javax.inject.Inject;

public final class TermsAndConditionsPresenterImpl extends BuyFlowPresenterImp<TermsAndConditionsView> implements TermsAndConditionsPresenter {

  private static final String TERMS_AND_CONDITIONS_FILE = "TermsAndConditions.html";

  private static final String OPP_TERMS_AND_CONDITIONS_FILE = "OppTermsAndConditions.html";

  private static final String PLACE_HOLDER = "%tnc%";

  private static final String ASSETS_DIRECTORY_URL = "file:///android_asset/";

  private final OppDineAssetManager assetManager;

  @Inject
  public TermsAndConditionsPresenterImpl(final StickyEventBus eventBus,
                                         final OppDineAssetManager assetManager) {
    super(eventBus);
    this.assetManager = assetManager;
  }

  @Override
  public void loadTermsAndConditions() {
    final String termsAndConditionsRaw = assetManager.getFileDataAsString(TERMS_AND_CONDITIONS_FILE);
    final String oppTermsAndConditionsRaw = assetManager.getFileDataAsString(OPP_TERMS_AND_CONDITIONS_FILE);

    if (Strings.isNullOrEmpty(termsAndConditionsRaw) || Strings.isNullOrEmpty(oppTermsAndConditionsRaw)) {
      view.displayError();
      return;
    }

    // String.replace substitutes every occurrence, e.g. "<p>%tnc%</p>" with inner "X" gives
    // "<p>X</p>". Without a placeholder the outer file is shown unchanged.
    final String termsAndConditionsHtml = termsAndConditionsRaw.replace(PLACE_HOLDER, oppTermsAndConditionsRaw);
    view.displayTermsAndConditions(ASSETS_DIRECTORY_URL + TERMS_AND_CONDITIONS_FILE, termsAndConditionsHtml);
  }
}
