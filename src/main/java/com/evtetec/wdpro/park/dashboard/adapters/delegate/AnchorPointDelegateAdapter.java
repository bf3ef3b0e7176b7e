/*
 * The adapter holds no state of its own: each ViewHolder listens to layout changes of its row and
 * writes the row's top coordinate, as a float, into the AnchorPointItem it was last bound to.
 * Binding only swaps that item, so the value updates on the next layout pass, not at bind time.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.AnchorPointItem;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Binds the row marking the anchor point of the sliding dashboard: each time the row is laid out,
 * its item gets the row's distance from the top of the list.
 */
@Singleton
public final class AnchorPointDelegateAdapter implements DelegateAdapter<AnchorPointDelegateAdapter.ViewHolder, AnchorPointItem> {

    @Inject
    public AnchorPointDelegateAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, AnchorPointItem item) {
        holder.item = item;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnLayoutChangeListener {

        AnchorPointItem item;

        public ViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_anchor_point_section, parent, false));
            // The listener is added once per holder, in the constructor, so rebinding never stacks
            // listeners.
            itemView.addOnLayoutChangeListener(this);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Layouts before the first bind are ignored; after a rebind the new item gets the
            // value, e.g. a row laid out at top 480 stores 480.0f.
            if (item != null) {
                item.anchorPoint = (float) top;
            }
        }
    }
}
