package com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that piles the stackable items of a {@link StackHeaderAdapter} into a deck below
 * the items that come before the first stacked one: a stacked item that scrolls above its place in
 * the deck is held there, a little lower than the one before it and tilted.
 */
public final class StackHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 1 or -1: the direction in which the held items are tilted.
     */
    public int stackOrientation = 1;

    /**
     * Tilt, in degrees, of the held items; consecutive items lean to alternate sides.
     */
    public float stackRotationDegrees;

    /**
     * The stacked and non stacked views found on the last draw.
     */
    public final StackViewProvider stackViewProvider = new StackViewProvider();

    private final StackHeaderAdapter adapter;

    public StackHeaderItemDecoration(final StackHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        stackViewProvider.viewStackedProvider.clear();
        stackViewProvider.viewsNonStackedBeforeFirstStack.clear();

        final int firstStackedPosition = adapter.getFirstStackedPosition();
        if (firstStackedPosition == BaseStackAdapter.NO_STACKEABLES_ITEMS) {
            return;
        }

        for (int index = 0; index < parent.getChildCount(); index++) {
            final View child = parent.getChildAt(index);
            final int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
                continue;
            }
            if (adapter.isViewToStack(position)) {
                stackViewProvider.viewStackedProvider.add(child);
            } else if (position < firstStackedPosition) {
                stackViewProvider.viewsNonStackedBeforeFirstStack.add(child);
            }
        }

        // The deck starts right below the last visible item before the first stacked one, or at
        // the top padding when none of them is visible.
        int initialBound = parent.getPaddingTop();
        for (final View nonStacked : stackViewProvider.viewsNonStackedBeforeFirstStack) {
            initialBound = Math.max(initialBound, nonStacked.getBottom() + (int) nonStacked.getTranslationY());
        }

        int numberSequence = 0;
        for (final View stacked : stackViewProvider.viewStackedProvider) {
            final Rect stackBounds = StackPositionCalculator.getBoundsStackView(stacked, numberSequence, initialBound);
            final Rect currentBounds = StackPositionCalculator.getCurrentlyBound(stacked);
            if (currentBounds.top < stackBounds.top) {
                final float rotation = stackOrientation * stackRotationDegrees * (numberSequence % 2 == 0 ? 1 : -1);
                setPlacement(stacked, stackBounds.top - currentBounds.top, rotation);
                numberSequence++;
            } else {
                setPlacement(stacked, 0, 0);
            }
        }
    }

    /**
     * Only changed values are written, so a stable deck does not keep invalidating the list.
     */
    private static void setPlacement(final View view, final float translationY, final float rotation) {
        if (view.getTranslationY() != translationY) {
            view.setTranslationY(translationY);
        }
        if (view.getRotation() != rotation) {
            view.setRotation(rotation);
        }
    }
}
