package com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists;

import android.graphics.Rect;
import android.view.View;

/**
 * Stack position calculator for the bounds of stacked and regular item views.
 */
public final class StackPositionCalculator {

    private static final double PERCENTAGE_STACK_VISIBLE = 0.01;
    private static final double PERCENTAGE_UNSTACK_VISIBLE = 0.005;

    /**
     * Returns the Bounds for a stacked view to be displayed at
     *
     * @param nextItemView
     *            item to be measured
     * @param numberSequence
     *            number spot in the sequence to be stacked
     * @param initialBound
     *            start displaying position for the stacked items
     * @return bounds for a stack view
     */
    static Rect getBoundsStackView(final View nextItemView, final int numberSequence,
            final int initialBound) {
        return getBoundsView(nextItemView, numberSequence, PERCENTAGE_STACK_VISIBLE, initialBound);
    }

    /**
     * Returns the Bounds for a view to be displayed at
     *
     * @param nextItemView
     *            item to be measured
     * @param numberSequence
     *            number spot in the sequence to be stacked
     * @param visibleScaleFactor
     *            percentage to show from the item in the sequence
     * @param initialBound
     *            start displaying position for the items
     * @return bounds for the view
     */
    static Rect getBoundsView(final View nextItemView, final int numberSequence,
            final double visibleScaleFactor, final int initialBound) {
        // Each step in the sequence pushes the top down by a fraction of the view height. Example:
        // height 200, numberSequence 3, factor 0.01, initialBound 50 gives 200*3*0.01 + 50 = 56.
        final int marginBetweenViews = (int) Math.round(nextItemView.getHeight()
                * numberSequence * visibleScaleFactor + initialBound);

        // Left and right come from the view and the height is kept, so only the vertical position
        // changes; the example above gives top 56, bottom 256.
        return new Rect(nextItemView.getLeft(),
                marginBetweenViews,
                nextItemView.getRight(),
                marginBetweenViews + nextItemView.getHeight());
    }

    /**
     * Returns the view currently bound
     *
     * @param itemView
     *            view to get the bounds
     * @return the item view currently attached bounds
     */
    static Rect getCurrentlyBound(final View itemView) {
        // Copies the view's current layout bounds into a new Rect.
        return new Rect(itemView.getLeft(),
                itemView.getTop(),
                itemView.getRight(),
                itemView.getBottom());
    }

}
