/*
 * Chooses grid item animations. A newly added holder whose MediaListItem has a saved earlier
 * position moves from there, shrinking from twice its size to normal. Any other added grid holder
 * pops in after a delay. Removals are queued for immediate dispatch with no animation, moves and
 * changes are declined, and saved positions are discarded after each batch starts.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery.anim;

import android.animation.Animator;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryGridAdapter;

/**
 * This class controls what animations you get when you add/remove/change items in the grid view
 * (grid view specific)
 */
public final class GridItemAnimator extends BaseGalleryItemAnimator {

    private final PreviousPositions previousPositions;
    private final LruCache<String, Integer> lruSelectedPages;

    public GridItemAnimator(RecyclerView recyclerView, PreviousPositions previousPositions, LruCache<String, Integer> lruSelectedPages) {
        super(recyclerView);
        this.previousPositions = previousPositions;
        this.lruSelectedPages = lruSelectedPages;
    }


    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        DLog.d("animateAdd");
        if (holder instanceof PhotoPassGalleryGridAdapter.GridItemViewHolder) {

            MediaListItem mediaListItem = ((PhotoPassGalleryGridAdapter.GridItemViewHolder) holder).mediaListItem;
            PreviousPositions.ViewPosition previousPosition = null;
            // Matches by reference, not by equals, against the positions saved in
            // PreviousPositions; the first match wins.
            for (PreviousPositions.ViewPosition viewPosition : previousPositions.viewPositions) {
                if (viewPosition.mediaListItem == mediaListItem) {
                    previousPosition = viewPosition;
                    break;
                }
            }

            if (previousPosition != null) {
                // Taken out of the list so that a second holder for the same item cannot reuse
                // this start position.
                previousPositions.removeViewPosition(previousPosition);
                final Animator animator = GalleryAnimationBuilder.animateToFrom(
                        holder,
                        previousPosition,
                        2f);
                addToPendingAnimations(animator, holder);
                return true;
            } else {

                final Animator set = GalleryAnimationBuilder.animatePopInPopOut(holder.itemView, GalleryAnimationBuilder.POP_IN);
                // Replaces the builder's 400 ms start delay with the 600 ms move duration, so
                // pop-ins begin when moves started in the same batch would end.
                set.setStartDelay(GalleryAnimationBuilder.MOVE_ANIM_DURATION);

                addToPendingAnimations(set, holder);
                return true;
            }
        }
        // Holders of any other type are not animated.
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        addToRemoveHolderQueue(holder);
        return true;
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
    public void runPendingAnimations() {
        super.runPendingAnimations();
        // Cleared after the animations start, so positions left unmatched in this batch cannot
        // match adds in a later one.
        previousPositions.viewPositions.clear();
    }
}
