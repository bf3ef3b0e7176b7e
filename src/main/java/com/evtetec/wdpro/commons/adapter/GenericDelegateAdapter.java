package com.evtetec.wdpro.commons.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Generic model to represent delegate adapters where holder only inflates the view and the modeling is only used to
 * detect which view to inflate.
 * <p/>
 * <p/>
 * <T> adapter's model
 */
public final class GenericDelegateAdapter<T extends RecyclerViewType> implements DelegateAdapter {
    /**
     * Always null when built through the public constructor.
     */
    private View.OnClickListener onClickListener;
    private int layoutId;

    /**
     * Creates a delegate adapter that inflates the given layout.
     *
     * @param layoutId the layout id to inflate
     */
    public GenericDelegateAdapter(final int layoutId) {
        // The listener is passed as null here, so holders from this path get no click handler.
        this(layoutId, null);
    }

    /**
     * Creates a delegate adapter whose view holders get the given click listener.
     *
     * @param layoutId        the layout id to inflate
     * @param onClickListener the ON click listener
     */
    private GenericDelegateAdapter(final int layoutId, final View.OnClickListener onClickListener) {
        this.layoutId = layoutId;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new GenericViewHolder(parent, layoutId, onClickListener);
    }

    /**
     * Left empty because the inflated layout shows no item data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
    }

    /**
     * Generic model to represent delegate view holders where the view is only inflated.
     */
    public static class GenericViewHolder extends RecyclerView.ViewHolder {

        /**
         * Build a generic View holder based on the provide layoutId and onClickListener.
         *
         * @param parent   to inflate the view
         * @param layoutid to inflate View
         * @param listener to define
         */
        public GenericViewHolder(final ViewGroup parent, final int layoutid, final View.OnClickListener listener) {
            // attachToRoot is false because RecyclerView attaches the item view itself; parent
            // still supplies the layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(layoutid, parent, false));
            // A null listener leaves itemView without a click handler.
            if (listener != null) {
                itemView.setOnClickListener(listener);
            }
        }
    }
}
