/*
 * Specializes the shared product presenter for beverages by tracking the name of the chosen
 * required flavor and showing it as the product subtitle. The flavor is set when a single required
 * modifier item is picked, kept across instance state in the Bundle, and read again when the view
 * attaches. Subtitle choice follows one order of precedence throughout: a customized product shows
 * the customized subtitle, otherwise a known flavor is shown, otherwise the subtitle is hidden.
 */
package com.evtetec.wdpro.opp.dine.product;

import android.os.Bundle;

import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierItemRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.google.common.base.Strings;
import com.squareup.otto.StickyEventBus;

import javax.inject.Inject;

/**
 * Presents beverage product data.
 * <p>
 * Provides the logic for presenting the beverage specifics for a menu product.
 * </p>
 */
public final class BeverageProductPresenterImpl extends BaseProductPresenterImpl {

  /**
   * Bundle key for the flavor, written only when a non-empty flavor exists, so its absence means
   * no flavor was picked.
   */
  private static final String STATE_PRODUCT_SELECTED_FLAVOR = "STATE_PRODUCT_SELECTED_FLAVOR";

  /**
   * Name of the last single required modifier item picked; stays null until one is picked or
   * restored from the Bundle.
   */
  private String selectedRequiredFlavor;

  @Inject
  public BeverageProductPresenterImpl(final StickyEventBus eventBus,
      final OppAnalyticsHelper analyticsHelper) {
    super(eventBus, analyticsHelper);
  }

  @Override
  public final void onSaveInstanceState(final Bundle session) {
    super.onSaveInstanceState(session);
    if (!Strings.isNullOrEmpty(selectedRequiredFlavor)) {
      session.putString(STATE_PRODUCT_SELECTED_FLAVOR, selectedRequiredFlavor);
    }
  }

  @Override
  public final void onRestore(final Bundle session) {
    super.onRestore(session);
    // Guarded so that a Bundle saved without a flavor leaves the field as it is instead of
    // overwriting it with null.
    if (session.containsKey(STATE_PRODUCT_SELECTED_FLAVOR)) {
      selectedRequiredFlavor = session.getString(STATE_PRODUCT_SELECTED_FLAVOR);
    }
  }

  @Override
  public final void onAttachView() {
    super.onAttachView();

    final ProductView view = getView();
    {
      view.setBeverageProductDescription();

      if (isCustomized) {
        view.showProductSubtitleCustomized();
      } else if (!Strings.isNullOrEmpty(selectedRequiredFlavor)) {
        view.showCustomProductSubtitle(selectedRequiredFlavor);
      }
    }
  }

  @Override
  protected final int getRequiredModifierAdapterViewType() {
    // adapter view type of the required modifier card
    return 2017;
  }

  @Override
  public final void onSingleRequiredModifierSelected(final int position,
      final ProductModifierRecyclerModel modifier,
      final ProductModifierItemRecyclerModel selectedModifierItem) {
    super.onSingleRequiredModifierSelected(position, modifier, selectedModifierItem);

    // Recorded even while the product is customized, so a later showOrHideCustomizationLabel call
    // with isCustomized false can still show it.
    selectedRequiredFlavor = selectedModifierItem.name;
    if (!isCustomized) {
      getView().showCustomProductSubtitle(selectedRequiredFlavor);
    }  // else do nothing, keep showing customized
  }

  @Override
  public final void onOptionalModifierSelected(final int position,
      final ProductModifierRecyclerModel modifier,
      final ProductModifierItemRecyclerModel selectedModifierItem) {
    super.onOptionalModifierSelected(position, modifier, selectedModifierItem);

    showOrHideCustomizationLabel();
  }

  @Override
  public final void showOrHideCustomizationLabel() {
    // For example, with isCustomized false and a flavor already picked, the flavor name becomes
    // the subtitle; with neither, the subtitle is hidden.
    if (isCustomized) {
      getView().showProductSubtitleCustomized();
    } else if (selectedRequiredFlavor != null) {
      getView().showCustomProductSubtitle(selectedRequiredFlavor);
    } else {
      getView().hideProductSubtitle();
    }
  }
}
