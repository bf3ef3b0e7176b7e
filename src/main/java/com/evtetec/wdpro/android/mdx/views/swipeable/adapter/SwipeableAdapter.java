package com.evtetec.wdpro.android.mdx.views.swipeable.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.views.swipeable.SwipeableHelperCallback;
import com.evtetec.wdpro.android.mdx.views.swipeable.viewholder.SwipeableViewHolder;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Adapter used by RecyclerView that allows to hide/show views or add/remove items with animations or
 * swipe interactions.
 *
 * Adapters that implements this class have to return View Holders that implements {@link SwipeableViewHolder}
 *
 */

public abstract class SwipeableAdapter extends BaseRecyclerViewAdapter {

    public RecyclerView recycler;
    public LinearLayoutManager manager;
    public SwipeableHelperCallback callback;

    public SwipeAdapterActions listener;
    public boolean restoringSwipedItem;

    public interface SwipeAdapterActions {

        void swiped(int direction, NavigationEntry swipeNavigationEntry);

        void restoreSwipedItemEnded();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        super.onBindViewHolder(holder, position, payloads);

        // Recycled holders may still carry a swipe offset, so every bind puts the swipeable
        // container back at zero translation. Holders that are not SwipeableViewHolder are left
        // untouched.
        if (holder instanceof SwipeableViewHolder) {
            ((SwipeableViewHolder) holder).getSwipeableMainContainer().setTranslationX(0);
        }
    }
}
