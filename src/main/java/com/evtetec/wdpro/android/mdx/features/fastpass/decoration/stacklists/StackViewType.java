package com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;

/**
 * Adds the stacking flag to ViewType; BaseStackAdapter reads both per item.
 */
public interface StackViewType extends ViewType {

    /**
     * Returns whether this view holder is to be stacked or not.
     *
     * @return true if this holder can be stacked.
     */
    boolean isStackViewHolder();
}
