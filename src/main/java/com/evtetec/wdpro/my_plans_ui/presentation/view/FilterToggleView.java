/*
 * Declares the callbacks through which a presenter tints the filter button and opens or closes the
 * filter panel.
 */
package com.evtetec.wdpro.my_plans_ui.presentation.view;

import com.evtetec.wdpro.profile_ui.mvp.BaseView;

public interface FilterToggleView extends BaseView {

    void updateFilterButtonColor(boolean filtersApplied);

    void updateFilterView(boolean show);
}
