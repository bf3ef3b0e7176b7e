/*
 * Provides the shared card binding for party entries in a delegate-based list. Subclasses supply a
 * context and a layout, and the nested holder inflates that layout and looks up the common views
 * once. Binding then shows or hides a fade overlay for each item. The holder's fields are
 * protected so subclass holders and adapters can fill them. onCreateViewHolder and
 * onBindViewHolder here are defaults that subclasses may replace.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.landing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassBasePartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.FastPassHourView;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.my_plans_ui.R;

public abstract class FastPassBasePartyAdapter implements
        ViewTypeDelegateAdapter<FastPassBasePartyAdapter.FastPassBasePartyViewHolder, FastPassBasePartyModel> {

    /**
     * Layout inflated by the default onCreateViewHolder; it is fixed at construction.
     */
    private final int resourceId;
    protected final Context context;

    /**
     * Holds every view a party card needs, looked up once at creation so that binding never
     * searches the view tree again.
     */
    public static class FastPassBasePartyViewHolder extends AnimateRecyclerViewHolder {
        protected final ImageView attractionImage;
        protected final TextView attractionName;
        protected final TextView attractionPark;
        protected final TextView attractionLocation;
        protected final FastPassHourView attractionTime;
        protected final FastPassHourView attractionStartTime;
        protected final TextView attractionStartTimeLabel;
        protected final TextView partyMembers;
        protected final RelativeLayout detailContainer;
        protected final RelativeLayout detailContainerExtra;
        protected final View cardView;
        protected final View lineSeparator;
        protected final View fadeOutView;

        public FastPassBasePartyViewHolder(ViewGroup parent, int resourceId) {
            // The layout is inflated without attaching it to parent, because RecyclerView attaches
            // item views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false));

            // IDs come from two different resource classes, and findViewById returns null for any
            // ID the layout lacks. A missing fade view fails at the setOnClickListener call below
            // with a NullPointerException.
            attractionImage = (ImageView) itemView.findViewById(R.id.fps_main_image);
            attractionName = (TextView) itemView.findViewById(R.id.fps_attraction_name);
            attractionPark = (TextView) itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.attraction_park);
            attractionLocation = (TextView) itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.attraction_location);
            attractionTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_time);
            attractionStartTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_start_time);
            attractionStartTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_start_time_label);
            partyMembers = (TextView) itemView.findViewById(R.id.fps_party_members);
            detailContainer = (RelativeLayout) itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.attraction_info);
            detailContainerExtra = (RelativeLayout) itemView.findViewById(R.id.fp_detail_container_card_info);
            cardView = itemView.findViewById(com.evtetec.wdpro.apcommerce.R.id.card_view);
            lineSeparator = itemView.findViewById(R.id.fp_line_separator);
            fadeOutView = itemView.findViewById(R.id.fp_view_item_fade);
            fadeOutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // intentional new NoOp needed for not having onClick triggered for the container view of
                    // holder
                }
            });
        }
    }

    public FastPassBasePartyAdapter(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    @Override
    public FastPassBasePartyViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassBasePartyViewHolder(parent, resourceId);
    }

    @Override
    public void onBindViewHolder(FastPassBasePartyViewHolder holder, FastPassBasePartyModel item) {
        // The animate flag is set on every bind, including for recycled holders.
        holder.animate = true;

        // Both branches are needed because holders are recycled. Without the else branch, an
        // overlay left VISIBLE for a faded item would still cover an unrelated item bound to the
        // same holder later.
        if (item.shouldFadeOut()) {
            holder.fadeOutView.setVisibility(View.VISIBLE);
        } else {
            holder.fadeOutView.setVisibility(View.GONE);
        }

        // Asks the card to lay out again after the overlay's visibility may have changed.
        holder.cardView.requestLayout();
    }

}
