/*
 * Binds the date header rows of the landing list on top of DateHeaderAdapter and adds a fade
 * overlay that follows each group's fadeOut flag. Both public bind overloads cast their arguments
 * and route to one private method. That method lets the base class fill the header first and then
 * sets the overlay's visibility.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.landing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.DateHeaderAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.DateHeaderViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.wdpro.my_plans_ui.R;

public final class FastPassLandingDateHeaderAdapter extends DateHeaderAdapter {

    public FastPassLandingDateHeaderAdapter(Context context) {
        super(context, R.layout.item_fast_pass_landing_date_header);
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent) {
        // Creates the subclass holder, which the private bind method requires in order to reach
        // the fade view.
        return new FastPassLandingDateHeaderViewHolder(parent);
    }

    /**
     * A holder from the base class would fail the cast below. Visibility is set in both cases
     * because holders are recycled.
     */
    private void onBindViewHolder(DateViewHolder holder, FastPassPartyModelGroupByDate item) {
        super.onBindViewHolder(holder, item);

        ((FastPassLandingDateHeaderViewHolder) holder).fadeOutView.setVisibility(item.fadeOut ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, DateHeaderViewType type) {
        onBindViewHolder(holder, (FastPassPartyModelGroupByDate) type);
    }

    /**
     * Entry point for the landing adapter's dispatch by view type. The holder must be a
     * DateViewHolder and the item a FastPassPartyModelGroupByDate, or the casts throw.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType type) {
        onBindViewHolder((DateViewHolder) holder, (FastPassPartyModelGroupByDate) type);
    }

    /**
     * Inflates its own header layout and caches the fade view, whose no-op listener is set once at
     * creation.
     */
    private final class FastPassLandingDateHeaderViewHolder extends DateViewHolder {
        private final View fadeOutView;

        public FastPassLandingDateHeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.fp_landing_date_header);
            this.fadeOutView = itemView.findViewById(R.id.fp_view_item_fade);
            this.fadeOutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // intentional new NoOp needed for not having onClick triggered for the container view of
                    // holder
                }
            });
        }
    }
}
