/*
 * Delegate adapter for a fixed error-message row. It inflates the error layout into a holder and
 * binds nothing, so the row shows only what the layout itself contains. Lists select this delegate
 * through view type 600, exposed both as VIEW_TYPE and through the shared RECYCLER_VIEW_TYPE item.
 */
package com.evtetec.wdpro.opp.dine.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;

public final class VnInitErrorMessageDA implements DelegateAdapter {
    /**
     * Stateless shared item whose view type resolves to VIEW_TYPE. Because onBindViewHolder
     * ignores the item, one instance serves for every error row.
     */
    public static final RecyclerViewType RECYCLER_VIEW_TYPE = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    };

    public static final int VIEW_TYPE = 600;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new VnInitErrorMessageViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType viewType) {
    }

    final class VnInitErrorMessageViewHolder extends RecyclerView.ViewHolder {

        VnInitErrorMessageViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.opp_dine_error_message_view, parent, false));
            // Forces the row visible after inflation, whatever visibility the layout declares.
            itemView.setVisibility(View.VISIBLE);
        }
    }
}
