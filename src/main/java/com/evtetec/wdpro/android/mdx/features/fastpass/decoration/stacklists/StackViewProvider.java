package com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists;

import android.view.View;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Convenience class to hold and provide easy access to the stacked item views, as well as the non stacked ones
 * right before the first stacked item.
 */
public final class StackViewProvider {

    public List<View> viewStackedProvider = new ArrayList<>();
    /**
     * Package-private, so only classes in the stacklists package can fill it.
     */
    List<View> viewsNonStackedBeforeFirstStack = new ArrayList<>();

    /**
     * gets the first item if any
     *
     * @return optional view
     */
    public final Optional<View> getFirstItem() {
        // An empty list yields an absent Optional instead of throwing.
        return Optional.fromNullable(viewStackedProvider.isEmpty() ? null : viewStackedProvider
                .get(0));
    }

    /**
     * gets the view at the position
     *
     * @param position
     *            to get the view from
     * @return the desired item view
     */
    public final View getItemAtPosition(final int position) {
        // Position must be from 0 to getStackedListSize() - 1, or List.get throws.
        return viewStackedProvider.get(position);
    }

    /**
     * get the size of the stacked views elements.
     *
     * @return size of the stacked views
     */
    public final int getStackedListSize() {
        return viewStackedProvider.size();
    }

    /**
     * get the size of the non stacked views elements before the first stack view.
     *
     * @return size of the non stacked views
     */
    public final int getNonStackedBeforeFirstStackSize() {
        return viewsNonStackedBeforeFirstStack.size();
    }

}
