/*
 * Card view holder that inflates a shared card shell and places the subclass's own layout inside
 * the shell's container. It also exposes the shell's swipeable main container.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.support.views.SwipeableViewHolder;

public abstract class SwipeableDashboardViewHolder extends DashboardViewHolder implements SwipeableViewHolder {

    public final View cardViewHolder;

    public SwipeableDashboardViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview, parent, false));
        FrameLayout parentContainer = (FrameLayout) itemView.findViewById(R.id.container);
        // getViewHolderLayoutId is called from this constructor, before subclass fields are
        // initialised, so implementations must return a value that needs no instance state.
        cardViewHolder = LayoutInflater.from(itemView.getContext()).inflate(getViewHolderLayoutId(), parentContainer, false);
        parentContainer.addView(cardViewHolder);
    }

    public abstract int getViewHolderLayoutId();

    /**
     * Field initialisers run after super() and before the constructor body, so this lookup
     * searches only the card shell, before the subclass layout is added.
     */
    private final View swipeableMainContainer = itemView.findViewById(R.id.swipeable_main_container);

    @Override
    public final View getSwipeableMainContainer() {
        return swipeableMainContainer;
    }
}
