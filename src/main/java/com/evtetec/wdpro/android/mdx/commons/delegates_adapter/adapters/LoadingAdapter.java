/*
 * Renders a loading row. LoadingViewType decides whether the Loader is visible and what message it
 * shows. The adapter inflates the layout it was given and applies those values on bind, and it can
 * also reveal a separator view.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.FadeOut;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.support.widget.Loader;

public final class LoadingAdapter<T extends LoadingAdapter.LoadingViewType> implements ViewTypeDelegateAdapter {

    private final boolean showLoadingSeparator;
    private final int layout;
    public static final int VIEW_TYPE = 10005;

    /**
     * The no-argument constructor means no separator and the default item_loading layout. The
     * constructors chain down to the three-argument one.
     */
    public LoadingAdapter() {
        this(false);
    }

    public LoadingAdapter(boolean showLoadingSeparator) {
        this(showLoadingSeparator, R.layout.item_loading);
    }

    /**
     * A custom layout must contain fp_loader_loading_message. If showLoadingSeparator is true, it
     * must also contain loading_separator.
     */
    public LoadingAdapter(boolean showLoadingSeparator, @LayoutRes int layout) {
        this.showLoadingSeparator = showLoadingSeparator;
        this.layout = layout;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ViewType viewType) {
        LoadingViewHolder vh = (LoadingViewHolder) viewHolder;
        LoadingViewType type = (LoadingViewType) viewType;
        vh.animate = true;
        // With showLoading false, the loader is GONE but still gets its message, so showing it
        // again later needs no new text.
        vh.loader.setVisibility(type.showLoading ? View.VISIBLE : View.GONE);
        vh.loader.setMessage(type.loadingText);
        // This branch only ever turns the separator on. When the flag is false, the separator
        // keeps the visibility set in its layout.
        if (showLoadingSeparator) {
            vh.separator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadingViewHolder(parent, layout);
    }

    public final class LoadingViewHolder extends AnimateRecyclerViewHolder {

        private final Loader loader;
        private final View separator;

        public LoadingViewHolder(ViewGroup parent, @LayoutRes int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));

            loader = (Loader) itemView.findViewById(R.id.fp_loader_loading_message);
            // The separator id comes from the apcommerce module's resources, not from my_plans_ui
            // like the loader id.
            separator = itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.loading_separator);
        }
    }

    public static class LoadingViewType implements FadeOut {
        /**
         * showLoading defaults to true and has no setter here. Only subclasses can change it,
         * because the field is protected.
         */
        protected boolean showLoading = true;
        /**
         * The text stays null until setLoadingText is called, and it is passed to the Loader as it
         * is.
         */
        protected String loadingText = null;

        public final void setLoadingText(String text) {
            loadingText = text;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    }
}
