/*
 * Renders the single row shown in place of reservations. It inflates
 * row_dine_landing_no_reservations_view, and on bind it shows or hides a loader and sets a
 * message, both read from a NoReservationsViewDataItem.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.dine.landing.model.NoReservationsViewDataItem;
import com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.widget.Loader;

public final class DineLandingNoReservationsAdapter implements DelegateAdapter {

    public static final class LandingNoReservationsViewHolder extends AnimateRecyclerViewHolder {

        Loader mLoaderLanding;

        TextView mMessageLanding;

        /**
         * Caches the message text view and the loader so that binding only changes their state.
         */
        public LandingNoReservationsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_dine_landing_no_reservations_view, parent, false));
            mMessageLanding = (TextView) itemView.findViewById(R.id.tv_dine_message_landing);
            mLoaderLanding = (Loader) itemView.findViewById(R.id.loader_dine_landing);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LandingNoReservationsViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
        LandingNoReservationsViewHolder noReservationsViewHolder = (LandingNoReservationsViewHolder) holder;
        NoReservationsViewDataItem noReservationsViewDataItem = (NoReservationsViewDataItem) object;
        noReservationsViewHolder.animate = true;

        // A false flag uses GONE rather than INVISIBLE, so the hidden loader also gives up its
        // layout space.
        int loaderVisibility = noReservationsViewDataItem.mLoaderVisible ? View.VISIBLE : View.GONE;
        noReservationsViewHolder.mLoaderLanding.setVisibility(loaderVisibility);
        // The message is set whatever the loader state, so an item may show a loader and text
        // together.
        noReservationsViewHolder.mMessageLanding.setText(noReservationsViewDataItem.mMessage);
    }

}
