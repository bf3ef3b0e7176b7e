package com.evtetec.wdpro.park.dashboard.commons;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.animation.Animation;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.support.recyclerview.ViewHolderDecorator;
import com.evtetec.wdpro.support.views.SwipeableViewHolder;

import java.util.List;

/**
 * Adapter used by RecyclerView that allows to hide/show views or add/remove items with animations or
 * swipe interactions.
 *
 * Cards that can be swiped have view holders that are (or decorate) a {@link SwipeableViewHolder}.
 */
public abstract class SwipeableAdapter extends BaseRecyclerViewAdapter {

    public RecyclerView recycler;
    public LinearLayoutManager manager;
    public SwipeableHelperCallback callback;

    public SwipeAdapterActions listener;
    public boolean restoringSwipedItem;

    /**
     * Told when a card was swiped and when a swiped card is back in place.
     */
    public interface SwipeAdapterActions {

        void swiped(int position, NavigationEntry swipeNavigationEntry);

        void restoreSwipedItemEnded();
    }

    /**
     * Attaches the swipe handling to the recycler view and registers the listener of the swipes.
     */
    public void setUp(final RecyclerView recycler, final SwipeAdapterActions listener, final LinearLayoutManager manager) {
        this.recycler = recycler;
        this.listener = listener;
        this.manager = manager;
        this.callback = new SwipeableHelperCallback(this);
        new ItemTouchHelper(callback).attachToRecyclerView(recycler);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        super.onBindViewHolder(holder, position, payloads);

        // Recycled holders may still carry a swipe offset, so every bind puts the swipeable
        // container back at zero translation.
        SwipeableViewHolder swipeableViewHolder = ViewHolderDecorator.getViewHolderByType(holder, SwipeableViewHolder.class);
        if (swipeableViewHolder != null) {
            swipeableViewHolder.getSwipeableMainContainer().setTranslationX(0);
        }
    }

    /**
     * Listens to the slide back of a swiped card, and tells the adapter's listener when the card is
     * back in place.
     */
    public static final class RestoreAnimationListener implements Animation.AnimationListener {

        final SwipeableAdapter swipeableAdapter;
        final int restorePosition;

        public RestoreAnimationListener(SwipeableAdapter swipeableAdapter, int restorePosition) {
            this.swipeableAdapter = swipeableAdapter;
            this.restorePosition = restorePosition;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            swipeableAdapter.restoringSwipedItem = false;
            swipeableAdapter.listener.restoreSwipedItemEnded();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
