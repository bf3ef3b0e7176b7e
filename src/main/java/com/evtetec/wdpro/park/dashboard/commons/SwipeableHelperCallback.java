/*
 * Handles left swipes on dashboard cards through ItemTouchHelper, with a parallax effect on the
 * neighbouring cards. onSelectedChanged remembers the last selected holder. onSwiped uses it to
 * report the position to the adapter's listener, asks for a rebind and resets every translation.
 * onChildDraw moves the card and its neighbours while the gesture is drawn, and resets them once
 * the gesture is no longer a swipe.
 */
package com.evtetec.wdpro.park.dashboard.commons;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchHelper.Callback;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.support.recyclerview.ViewHolderDecorator;
import com.evtetec.wdpro.support.views.SwipeableViewHolder;

/**
 * <p>
 * Once a card item gets swiped, we need to finish our animation transitioning with another animation, a translation in
 * the adapter of all cards in view to simulate a natural push of one card to the other.
 * </p>
 * 
 *
 */
public final class SwipeableHelperCallback extends Callback {

    /**
     * Divisor for the swiped card's own offset: a drag of dX = -100 px moves its main container by
     * -20 px.
     */
    private static final int SWIPE_TRANSLATION = 5;
    /**
     * Divisor for the neighbouring cards: the same -100 px drag shifts each other visible card by
     * -10 px.
     */
    private static final int PARALLAX_TRANSLATION = 10;

    /**
     * We keep this reference until onswipe is called.
     */
    private ViewHolder lastSelectedViewHolder;

    /**
     * Set after a handled swipe. onSwiped does nothing while it is true, and since it is public
     * and not final, code outside this class can change it.
     */
    public boolean isSwiped;

    private final SwipeableAdapter adapter;

    public SwipeableHelperCallback(final SwipeableAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final ViewHolder viewHolder) {
        final SwipeableViewHolder holder = ViewHolderDecorator.getViewHolderByType(
            viewHolder, SwipeableViewHolder.class);

        // Returning no flags turns off both drag and swipe for cards without a swipeable holder,
        // and for every card while the adapter is restoring a swiped item.
        if (holder == null || adapter.restoringSwipedItem) {
            return makeMovementFlags(0, 0); // none
        }

        // LEFT is passed as both the drag flags and the swipe flags. onMove returns false, so a
        // drag never reorders items.
        return makeMovementFlags(ItemTouchHelper.LEFT, ItemTouchHelper.LEFT);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onMove(final RecyclerView recyclerView, final ViewHolder viewHolder, final ViewHolder target) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSwiped(final ViewHolder viewHolder, final int direction) {
        final SwipeableViewHolder holder = ViewHolderDecorator.getViewHolderByType(
            viewHolder, SwipeableViewHolder.class);
        if (holder != null && !isSwiped) {
            final NavigationEntry swipeNavigationEntry = holder.getSwipeNavigationEntry();
            // The position is read from the holder recorded in onSelectedChanged, not from the
            // viewHolder argument.
            final int adapterPosition = lastSelectedViewHolder.getAdapterPosition();
            if (adapter.listener != null) {
                adapter.listener.swiped(adapterPosition, swipeNavigationEntry);
            }
            adapter.notifyItemChanged(lastSelectedViewHolder.getAdapterPosition());
            restoreViewHolders();
            isSwiped = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onChildDraw(final Canvas c,
                            final RecyclerView recyclerView,
                            final ViewHolder viewHolder,
                            final float dX,
                            final float dY,
                            final int actionState,
                            final boolean isCurrentlyActive) {
        final SwipeableViewHolder holder = ViewHolderDecorator.getViewHolderByType(
            viewHolder, SwipeableViewHolder.class);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && holder != null) {
            // Only leftward offsets move the main container; a rightward dX puts it back at 0.
            holder.getSwipeableMainContainer().setTranslationX(dX < 0 ? dX / SWIPE_TRANSLATION : 0);
            if (dX < 0) {
                translateOtherVisibleViewHolders(dX / PARALLAX_TRANSLATION, viewHolder);
            }
        } else {
            // Any other action state, or a holder that is not swipeable, clears all translations
            // so that no card stays shifted.
            restoreViewHolders();
        }
    }

    /**
     * Translate the rest of the visible view holders for the parallax effect.
     *
     * @param dX
     *            Amount to translate
     * @param viewHolderDragging
     *            The view holder being dragged
     */
    public void translateOtherVisibleViewHolders(final float dX, final ViewHolder viewHolderDragging) {
        // Walks the layout manager's visible range, both ends included. Positions with no bound
        // holder return null and are skipped, and the dragged card is left out so that only its
        // main container moves.
        for (int i = adapter.manager.findFirstVisibleItemPosition(); i <= adapter.manager
            .findLastVisibleItemPosition(); ++i) {
            final ViewHolder viewHolderAnimate = adapter.recycler.findViewHolderForAdapterPosition(i);

            if (viewHolderAnimate != null && !viewHolderAnimate.equals(viewHolderDragging)) {
                viewHolderAnimate.itemView.setTranslationX(dX);
            }

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSelectedChanged(final ViewHolder viewHolder, final int actionState) {
        // ItemTouchHelper passes null when the selection is cleared. The check keeps the last real
        // holder for onSwiped.
        if (viewHolder != null) {
            lastSelectedViewHolder = viewHolder;
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Restore the view holders that have been altered after swiping a card
     */
    private void restoreViewHolders() {
        // Clears both kinds of shift: the item view translation used for parallax, and the main
        // container translation used on swiped cards.
        for (int i = 0; i <= adapter.manager.getItemCount(); ++i) {
            final ViewHolder viewHolderAnimate = adapter.recycler.findViewHolderForAdapterPosition(i);
            if (viewHolderAnimate != null) {
                viewHolderAnimate.itemView.setTranslationX(0);
                final SwipeableViewHolder holder = ViewHolderDecorator.getViewHolderByType(
                    viewHolderAnimate, SwipeableViewHolder.class);
                if (holder != null) {
                    holder.getSwipeableMainContainer().setTranslationX(0);
                }
            }
        }
    }
}
