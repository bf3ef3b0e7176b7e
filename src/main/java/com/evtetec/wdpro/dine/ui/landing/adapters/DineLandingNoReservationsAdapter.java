/*
 * Renders the placeholder row shown in place of reservation cards. The holder inflates a layout
 * with a message TextView and a Loader. onBindViewHolder shows or hides the loader and sets the
 * message from a NoReservationsViewDataItem. The main adapter routes view type 2 here and reuses
 * one shared item, so a bind shows whatever state that item holds at that moment.
 */
package com.evtetec.wdpro.dine.ui.landing.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.landing.model.NoReservationsViewDataItem;
import com.evtetec.wdpro.dine.ui.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.wdpro.support.widget.Loader;

/**
 * Dine landing view adapter which shows a loader or a no reservations message
 */
public final class DineLandingNoReservationsAdapter implements DelegateAdapter {

    public DineLandingNoReservationsAdapter() {
        super();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        final LandingNoReservationsViewHolder noReservationsViewHolder = (LandingNoReservationsViewHolder) holder;
        final NoReservationsViewDataItem noReservationsItem = (NoReservationsViewDataItem) item;
        // GONE rather than INVISIBLE frees the loader's space, so with mLoaderVisible false only
        // the message takes room.
        noReservationsViewHolder.mLoaderLanding.setVisibility(noReservationsItem.mLoaderVisible ? View.VISIBLE : View.GONE);
       
        // The message is set whatever the loader state, so the loader and the text can appear
        // together.
        noReservationsViewHolder.mMessageLanding.setText(noReservationsItem.mMessage);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LandingNoReservationsViewHolder(parent);
    }

    public static final class LandingNoReservationsViewHolder extends RecyclerView.ViewHolder {
        TextView mMessageLanding;
        Loader mLoaderLanding;

        public LandingNoReservationsViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_dine_landing_no_reservations_view, parent, false));
            mMessageLanding = (TextView) itemView.findViewById(R.id.tv_dine_message_landing);
            mLoaderLanding = (Loader) itemView.findViewById(R.id.loader_dine_landing);
        }
    }

}
