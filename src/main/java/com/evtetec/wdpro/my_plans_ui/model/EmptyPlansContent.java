/*
 * A placeholder row whose only behaviour is reporting the fixed view type 5006.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * No Plans reservations
 */
public final class EmptyPlansContent implements RecyclerViewType {
    @Override
    public int getViewType() {
        return 5006;
    }
}
