/*
 * Provides a RecyclerView delegate that shows a fixed layout with no per-item data. Each holder
 * inflates the adapter's layout resource and, if a click listener was given, attaches that one
 * listener to every row. Binding does nothing, so every row looks exactly as the layout defines
 * it.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeViewHolder;

public class GenericLayoutAdapter<T extends RecyclerViewType> implements DelegateAdapter<GenericLayoutAdapter<T>.GenericLayoutViewHolder, T> {

    /**
     * Layout resource inflated for every holder this adapter creates.
     */
    final int layoutId;
    /**
     * Optional listener shared by all rows. The holder reads it only when it is created, so
     * holders built before a change keep the old listener.
     */
    View.OnClickListener onClickListener;

    /**
     * Constructor
     *
     * @param layoutId
     */
    public GenericLayoutAdapter(final int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Constructor
     *
     * @param layoutId
     * @param onClickListener
     */
    public GenericLayoutAdapter(final int layoutId, View.OnClickListener onClickListener) {
        this.layoutId = layoutId;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(GenericLayoutViewHolder holder, T viewType) {
    }

    @Override
    public final GenericLayoutViewHolder onCreateViewHolder(ViewGroup parent) {
        // The holder is an inner class, so it reads layoutId and onClickListener from this adapter
        // instance.
        return new GenericLayoutViewHolder(parent);
    }

    public final class GenericLayoutViewHolder extends FadeViewHolder {

        /**
         * Inflates the adapter's layout and attaches its click listener, if any
         *
         * @param parent
         */
        public GenericLayoutViewHolder(final ViewGroup parent) {
            // The view is inflated with attachToRoot false because the RecyclerView attaches item
            // views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            if (onClickListener != null) {
                itemView.setOnClickListener(onClickListener);
            }
        }
    }
}
