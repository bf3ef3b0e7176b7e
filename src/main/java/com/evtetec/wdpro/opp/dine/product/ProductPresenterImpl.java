/*
 * Default product presenter. On top of the shared base behavior, it adds a subtitle that depends
 * only on the isCustomized flag, showing the customized subtitle or hiding it. It also refreshes
 * the matching row after a required modifier is picked. The subtitle is set when the view attaches
 * and again after each optional modifier change, each time after the base handler has run, so it
 * follows the flag's current value.
 */
package com.evtetec.wdpro.opp.dine.product;

import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierItemRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.squareup.otto.StickyEventBus;

import javax.inject.Inject;

/**
 * Default implementation for {@link ProductPresenter}
 */
public final class ProductPresenterImpl extends BaseProductPresenterImpl  {

    @Inject
    public ProductPresenterImpl(final StickyEventBus eventBus, final OppAnalyticsHelper analyticsHelper) {
        super(eventBus, analyticsHelper);
    }

    @Override
    public final void onAttachView() {
        super.onAttachView();
        showOrHideCustomizationLabel();

    }

    @Override
    public final void onRequiredModifierSelected(final int position,
            final ProductModifierRecyclerModel modifier,
            final ProductModifierItemRecyclerModel selectedModifierItem) {
        super.onRequiredModifierSelected(position, modifier, selectedModifierItem);
        // Refreshes only the row at the given position, after the base handler has processed the
        // selection.
        getView().notifyChangesToPosition(position);
    }

    @Override
    public final void onOptionalModifierSelected(final int position, final ProductModifierRecyclerModel modifier, final ProductModifierItemRecyclerModel selectedModifierItem) {
        super.onOptionalModifierSelected(position, modifier, selectedModifierItem);
        showOrHideCustomizationLabel();
    }

    @Override
    protected final int getRequiredModifierAdapterViewType() {
        // adapter view type of the colored required modifier card
        return 2014;
    }

    @Override
    public final void showOrHideCustomizationLabel() {
        final ProductView view = getView();
        if (isCustomized) {
            view.showProductSubtitleCustomized();
        } else {
            view.hideProductSubtitle();
        }
    }
}
