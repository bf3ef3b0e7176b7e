/*
 * Shows a loading row that contains a Loader widget with a message. LoadingViewType carries the
 * message and the view type number, and binding copies the message into the Loader. The view type
 * is VIEW_TYPE (5002), or 5022 when the two-argument constructor is used, so two kinds of loading
 * row can be registered separately.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.support.widget.Loader;

public final class LoadingAdapter<T extends LoadingAdapter.LoadingViewType> implements DelegateAdapter<LoadingAdapter.LoadingViewHolder, T> {

    /**
     * View type of ordinary loading rows. The header variant adds 20 to it.
     */
    public static final int VIEW_TYPE = 5002;

    private final int layoutId;

    public LoadingAdapter() {
        this(R.layout.item_friend_loader);
    }

    public LoadingAdapter(final int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onBindViewHolder(final LoadingAdapter.LoadingViewHolder holder, final T viewType) {
        // The text is read at bind time, so a change made with setLoadingText shows after the row
        // is rebound.
        holder.loader.setMessage(viewType.loadingText);
    }

    @Override
    public LoadingAdapter.LoadingViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new LoadingViewHolder(parent, layoutId);
    }

    public static final class LoadingViewType implements RecyclerViewType {

        protected int viewType;
        protected String loadingText;

        public LoadingViewType() {
            // No message is set; null is passed through to the Loader when the row is bound.
            this(null);
        }

        public LoadingViewType(final String loadingText) {
            this.loadingText = loadingText;
            viewType = VIEW_TYPE;
        }

        /**
         * The byte only selects this overload; the view type becomes 5002 + 20 = 5022.
         */
        public LoadingViewType(final String loadingText, final byte byteForHeader) {
            this(loadingText);
            viewType = VIEW_TYPE + 20;
        }

        public final void setLoadingText(final String loadingText) {
            this.loadingText = loadingText;
        }

        @Override
        public final int getViewType() {
            return viewType;
        }
    }

    public final class LoadingViewHolder extends RecyclerView.ViewHolder {

        private final Loader loader;

        public LoadingViewHolder(final ViewGroup parent, final int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            // The layout must contain a Loader with the id loader_loading_message.
            loader = (Loader) itemView.findViewById(R.id.loader_loading_message);
        }
    }
}
