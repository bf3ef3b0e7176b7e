package com.evtetec.wdpro.my_plans_ui.decorator;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.support.recyclerview.DelegateAdapterDecorator;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;
import com.evtetec.wdpro.support.recyclerview.ViewHolderDecorator;
import com.evtetec.wdpro.support.views.SwipeableViewHolder;

/**
 * A DelegateAdapter decorator that renders swipeable cards.
 * It tries to follow as much as possible the semantics of a delegate,
 * being able to render other's delegates cards inside this "swipeable" card.
 */
public final class SwipeableCardDelegateDecorator extends DelegateAdapterDecorator {

    protected final RecyclerViewNavigationEntryProvider swipeNavigationEntryProvider;

    public SwipeableCardDelegateDecorator(DelegateAdapter delegateAdapter,
                                          RecyclerViewNavigationEntryProvider swipeNavigationEntryProvider) {
        super(delegateAdapter);
        this.swipeNavigationEntryProvider = swipeNavigationEntryProvider;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        //The swipeable container will act as our parent wrapper
        ViewGroup swipeableDecoratorView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_swipeable_card_container, parent, false);
        //This is the theoretical parent for our delegate adapter to decorate
        //this is where we will inflate our main child view
        ViewGroup parentView = (ViewGroup) swipeableDecoratorView.findViewById(R.id.swipeable_container);
        //create the view holder with the main view
        //parentView here will BE the parent for this view, but it is not ready yet.
        RecyclerView.ViewHolder decoratedHolder = super.onCreateViewHolder(parentView);
        //Create a wrapper using the decoratedDelegateAdapter + our container decorations
        SwipeCardViewHolderDecorator finalDecoratedHolder = new SwipeCardViewHolderDecorator(
                decoratedHolder, swipeableDecoratorView, swipeNavigationEntryProvider);
        //Add our main content view
        parentView.addView(decoratedHolder.itemView);
        // The wrapper is returned, not the decorated holder. onBindViewHolder casts to
        // SwipeCardViewHolderDecorator and relies on this.
        return finalDecoratedHolder;
    }

    /**
     * The holder must have been created by this decorator's onCreateViewHolder, or the cast below
     * fails.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType recyclerViewType) {
        // The wrapped delegate binds the content first. The bound item is then kept so the swipe
        // navigation entry matches the current position.
        super.onBindViewHolder(holder, recyclerViewType);
        SwipeCardViewHolderDecorator swipeCardViewHolderDecorator = (SwipeCardViewHolderDecorator) holder;
        swipeCardViewHolderDecorator.recyclerViewType = recyclerViewType;
    }

    /**
     * Exposes the swipeable container and trigger button from the card layout, and resolves the
     * swipe destination from the last bound item.
     */
    public final class SwipeCardViewHolderDecorator extends ViewHolderDecorator implements SwipeableViewHolder {

        public final View swipeableMainContainer;
        public final View swipeableIndicatorButton;

        private final RecyclerViewNavigationEntryProvider recyclerViewNavigationEntryProvider;

        /**
         * Stays null until the first bind, and is replaced on every rebind when the holder is
         * recycled.
         */
        RecyclerViewType recyclerViewType;

        public SwipeCardViewHolderDecorator(RecyclerView.ViewHolder decoratedViewHolder, ViewGroup decoratedView,
                                            RecyclerViewNavigationEntryProvider recyclerViewNavigationEntryProvider) {
            super(decoratedViewHolder, decoratedView);
            this.swipeableMainContainer = itemView.findViewById(R.id.swipeable_parent_container);
            this.swipeableIndicatorButton = itemView.findViewById(R.id.swipeable_indicator_button);
            this.recyclerViewNavigationEntryProvider = recyclerViewNavigationEntryProvider;
        }

        @Override
        public View getSwipeableMainContainer() {
            return swipeableMainContainer;
        }

        public View getSwipeTriggerButton() {
            return swipeableIndicatorButton;
        }

        /**
         * A null provider yields no entry. Otherwise the entry is looked up from the item stored
         * at the last bind.
         */
        @Override
        public NavigationEntry getSwipeNavigationEntry() {
            return recyclerViewNavigationEntryProvider == null ?
                    null : recyclerViewNavigationEntryProvider.getNavigationEntry(recyclerViewType);
        }
    }
}
