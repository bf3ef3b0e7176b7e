/*
 * Lets left swipes on rows whose holders are SwipeableViewHolder trigger navigation through a
 * SwipeableAdapter. onSelectedChanged keeps the last selected holder, and while the finger drags,
 * onChildDraw moves that holder's main container and the other visible rows. onItemSwiped then
 * reports the swipe to the adapter's listener, refreshes the row and resets every translation it
 * finds. The public isSwiped flag lets only the first swipe through, since nothing in this class
 * clears it.
 */
package com.evtetec.wdpro.android.mdx.views.swipeable;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.views.swipeable.adapter.SwipeableAdapter;
import com.evtetec.wdpro.android.mdx.views.swipeable.viewholder.SwipeableViewHolder;

@SuppressWarnings("unchecked")
public final class SwipeableHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Divisor for the swiped row's main container: a drag of dX = -200 moves it -40 px.
     */
    private static final int SWIPE_TRANSLATION = 5;
    /**
     * Divisor for the other visible rows: the same dX = -200 shifts each of them -20 px.
     */
    private static final int PARALLAX_TRANSLATION = 10;

    private final SwipeableAdapter adapter;
    public boolean isSwiped;
    private RecyclerView.ViewHolder lastSelectedViewHolder;

    public SwipeableHelperCallback(SwipeableAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Only SwipeableViewHolder rows get LEFT flags; any other holder gets zero flags and can be
     * neither dragged nor swiped.
     */
    @Override
    public int getMovementFlagsFor(RecyclerView.ViewHolder viewHolder) {
        //Ignore viewholders that do not implement SwipeableViewHolder
        return viewHolder instanceof SwipeableViewHolder ?
                makeMovementFlags(ItemTouchHelper.LEFT, ItemTouchHelper.LEFT) :
                makeMovementFlags(0, 0);
    }

    @Override
    public boolean onItemMove() {
        return false;
    }

    @Override
    public void onItemSwiped() {
        // Relies on the holder saved by onSelectedChanged; once isSwiped is true, later swipes are
        // ignored.
        if (lastSelectedViewHolder instanceof SwipeableViewHolder && !isSwiped) {
            NavigationEntry swipeNavigationEntry = ((SwipeableViewHolder)lastSelectedViewHolder).getSwipeNavigationEntry();
            int adapterPosition = lastSelectedViewHolder.getAdapterPosition();
            if (adapter.listener != null) {
                adapter.listener.swiped(adapterPosition, swipeNavigationEntry);
            }

            // Asks the adapter to rebind the swiped row so its content is redrawn.
            adapter.notifyItemChanged(lastSelectedViewHolder.getAdapterPosition());

            //Recover the visible swiped views
            for (int viewHolderPosition = 0; viewHolderPosition <= adapter.manager.getItemCount(); viewHolderPosition++) {
                // Positions from 0 through the item count are tried; holders that are not
                // currently laid out come back null and are skipped.
                RecyclerView.ViewHolder recoveryViewHolder = adapter.recycler.findViewHolderForAdapterPosition(viewHolderPosition);
                if (recoveryViewHolder != null) {
                    // Both the row and its main container are set back to 0, undoing the row and
                    // container shifts made during onChildDraw.
                    recoveryViewHolder.itemView.setTranslationX(0);
                    if (recoveryViewHolder instanceof SwipeableViewHolder) {
                        SwipeableViewHolder swipeableViewHolder = (SwipeableViewHolder) recoveryViewHolder;
                        swipeableViewHolder.getSwipeableMainContainer().setTranslationX(0);
                    }
                }
            }
            isSwiped = true;
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder instanceof SwipeableViewHolder) {
            // Only the main container of the swiped item follows the finger, slowed down
            SwipeableViewHolder swipeableViewHolder = (SwipeableViewHolder) viewHolder;
            // Rightward drags (dX >= 0) leave the container at 0, so only left motion is shown.
            swipeableViewHolder.getSwipeableMainContainer().setTranslationX(dX < 0 ? dX / SWIPE_TRANSLATION : 0);

            //Move the rest of the viewholders.
            if (dX < 0)translateOtherVisibleViewHolders(dX / PARALLAX_TRANSLATION, viewHolder);
        }
    }

    /**
     * Walks the layout manager's visible range and shifts every row except the one being dragged
     * by the same amount.
     */
    public void translateOtherVisibleViewHolders(final float viewTranslation, final RecyclerView.ViewHolder viewHolderDragging) {
        for (int i = adapter.manager.findFirstVisibleItemPosition(); i <= adapter.manager.findLastVisibleItemPosition(); i++) {
            RecyclerView.ViewHolder viewHolderAnimate = adapter.recycler.findViewHolderForAdapterPosition(i);
            if (viewHolderAnimate != null && !viewHolderAnimate.equals(viewHolderDragging)) {
                viewHolderAnimate.itemView.setTranslationX(viewTranslation);
            }
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Remember the last non-null selection
		if (viewHolder != null) {
			// A null selection arrives when a gesture ends, so ignoring it keeps the swiped holder
			// available to onItemSwiped.
			lastSelectedViewHolder = viewHolder;
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

}
