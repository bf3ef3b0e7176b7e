/*
 * Tells the fragment that created it when a RecyclerView comes to rest with its last item fully
 * visible. The constructor requires the fragment to implement DetectBottomScrollListenerActions
 * and rethrows a failed cast with a clearer message. The check runs only when scrolling turns
 * idle, so reachedBottom is called once per settled scroll and not on every scrolled frame.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.views;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public final class DetectBottomScrollListener extends RecyclerView.OnScrollListener {

    private DetectBottomScrollListenerActions detectBottomScrollListener;


    public DetectBottomScrollListener(Fragment containingFragment) {
        try {
            detectBottomScrollListener = (DetectBottomScrollListenerActions) containingFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(containingFragment.toString()
                    + " must implement DetectBottomScrollListenerActions.");
        }

    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (isLastItemDisplaying(recyclerView)) {
                detectBottomScrollListener.reachedBottom();
            }
        }
    }

    /**
     * Requires a LinearLayoutManager. With 10 items and position 9 fully visible it returns true;
     * if item 9 is only partly shown, the position found is 8 and the result is false; an empty
     * adapter always gives false.
     */
    public static boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                return true;
            }
        }
        return false;
    }

    public interface DetectBottomScrollListenerActions {
        void reachedBottom();
    }
}
