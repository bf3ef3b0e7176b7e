/*
 * Two filter categories, DATE and TYPE. Every constant returns true for allowing multiple
 * selection.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.support.filter.FilterCategory;

public enum MyPlansFilterCategory implements FilterCategory {
    DATE,
    TYPE;

    private final boolean multipleSelectionAllowed = true;

    @Override
    public boolean isMultipleSelectionAllowed() {
        return multipleSelectionAllowed;
    }
}
