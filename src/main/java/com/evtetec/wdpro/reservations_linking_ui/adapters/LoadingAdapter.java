/*
 * Shows loading rows: each LoadingViewType item says whether its loader widget is visible and what
 * message it shows. The adapter inflates a loading layout, chosen in the constructor, into a
 * LoadingViewHolder; onBindViewHolder copies the item's two values onto the loader. The separator
 * view is touched only when the adapter's showLoadingSeparator flag is set.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.view.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.support.widget.Loader;

/**
 * adapter for a loading item
 *
 * @see {@link LoadingAdapter.LoadingViewType}
 */

public final class LoadingAdapter<T extends com.evtetec.wdpro.reservations_linking_ui.adapters.LoadingAdapter.LoadingViewType> implements DelegateAdapter {

    /**
     * adapter params
     */
    private final boolean showLoadingSeparator;
    private final int layoutId;

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final RecyclerViewType item) {
        // The item must be a LoadingViewType, or the cast throws.
        final LoadingViewHolder holder = (LoadingViewHolder) viewHolder;
        final LoadingViewType loadingViewType = (LoadingViewType) item;

        // Loading rows are bound with animation on, unlike header rows.
        holder.animate = true;
        holder.loader.setVisibility(loadingViewType.showLoading ? View.VISIBLE : View.GONE);
        // loadingText stays null until setLoadingText is called, and that null is passed straight
        // to the loader.
        holder.loader.setMessage(loadingViewType.loadingText);

        // Visibility is set only to VISIBLE here; when the flag is false the separator keeps the
        // visibility from the layout or from an earlier bind.
        if (showLoadingSeparator) {
            holder.separator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new LoadingViewHolder(parent, layoutId);
    }

    /**
     * Uses the module's standard loading item layout.
     */
    public LoadingAdapter() {
        this(R.layout.reservations_linking_item_loading);
    }

    /**
     * @param layoutId layout int
     */
    public LoadingAdapter(final int layoutId) {
        this.showLoadingSeparator = false;
        this.layoutId = layoutId;
    }

    /**
     * The type of the view type: loading
     */
    public static class LoadingViewType implements RecyclerViewType {

        protected boolean showLoading;

        protected String loadingText;

        public LoadingViewType() {
            this.showLoading = true;
        }

        public final void setLoadingText(final String loadingText) {
            this.loadingText = loadingText;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    public static final class LoadingViewHolder extends AnimateRecyclerViewHolder {


        private final Loader loader;
        private final View separator;

        public LoadingViewHolder(final ViewGroup parent, final int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            loader = (Loader) itemView.findViewById(R.id.loader_loading_message);
            separator = itemView.findViewById(R.id.loading_separator);
        }
    }
}
