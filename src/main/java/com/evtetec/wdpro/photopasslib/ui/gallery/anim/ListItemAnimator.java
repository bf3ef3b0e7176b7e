/*
 * Animates gallery list rows as they are added. A row whose encounter matches a saved position
 * grows from half size out of that spot. Other rows slide in from below or above the visible area,
 * depending on where they land, and rows lying wholly above the top are left unanimated. Removals
 * are dispatched straight away without animation, moves and changes are declined, and saved
 * positions are cleared once each batch starts.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery.anim;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.ui.gallery.GalleryItemViewHolder;
import com.evtetec.wdpro.photopasslib.ui.view.PhotoPassRecyclerView;

/**
 * This class controls what animations you get when you add/remove/change items in the list view
 * (list view specific)
 */

public final class ListItemAnimator extends BaseGalleryItemAnimator {

    private static final long MOVE_ANIM_DURATION = 1000;
    private final PreviousPositions previousPositions;

    public ListItemAnimator(PhotoPassRecyclerView recyclerView, PreviousPositions previousPositions) {
        super(recyclerView);
        this.previousPositions = previousPositions;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        DLog.d("animateAdd");
        if (holder instanceof GalleryItemViewHolder) {
            GalleryItemViewHolder listItemHolder = (GalleryItemViewHolder) holder;
            Encounter encounter = listItemHolder.getEncounter();

            PreviousPositions.ViewPosition previousPosition = null;
            for (int i = 0; i < previousPositions.viewPositions.size(); i++) {
                PreviousPositions.ViewPosition viewPosition = previousPositions.viewPositions.get(i);
                // Unlike the grid, this matches on equal encounter IDs, so any saved position from
                // the same encounter serves; the first one in the list wins.
                if (viewPosition.mediaListItem.encounterParent.encounterId.equals(encounter.encounterId)) {
                    previousPosition = viewPosition;
                    break;

                }
            }
            if (previousPosition != null) {
                previousPositions.removeViewPosition(previousPosition);
                final Animator animator = GalleryAnimationBuilder.animateToFrom(
                        holder,
                        previousPosition,
                        0.5f);

                addToPendingAnimations(animator, holder);
                return true;
            } else if (holder.itemView.getY() > 0 && holder.itemView.getY() < recyclerView.getHeight()) {
                final Animator animator = GalleryAnimationBuilder.animateToFrom(
                        holder,
                        0,
                        (float) (recyclerView.getHeight() * 1.5),
                        0.5f);

                addToPendingAnimations(animator, holder);
                return true;
            } else if ((int) (holder.itemView.getY() + holder.itemView.getHeight()) > 0) {
                final Animator animator = GalleryAnimationBuilder.animateToFrom(
                        holder,
                        0,
                        -1 * (float) (recyclerView.getHeight() * 0.5),
                        0.5f);

                addToPendingAnimations(animator, holder);
                return true;
            } else {
                // The row lies entirely above the list, so no animation is queued.
                return false;  //if not animated, return false
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        addToRemoveHolderQueue(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        previousPositions.viewPositions.clear();
    }
}
