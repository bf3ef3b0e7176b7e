/*
 * Renders one reservation card row. onCreateViewHolder builds a DiningReservationCardView from the
 * stored context and wraps it in a holder. onBindViewHolder pushes a DineReservationItemPresenter
 * into that view and wires a click that passes the same presenter to navigateToReservationDetails.
 * The main adapter routes rows of view type 1 here.
 */
package com.evtetec.wdpro.dine.ui.landing.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.dine.ui.commons.navigation.DineLandingListener;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.wdpro.dine.ui.view_components.DiningReservationCardView;

/**
 * Dine landing card view adapter to render DiningReservationCardView.
 */
public final class DineLandingCardAdapter implements DelegateAdapter {

    private Context mContext;

    DineLandingListener mDineLandingListener;

    public DineLandingCardAdapter(Context context, DineLandingListener dineLandingListener) {
        mContext = context;
        mDineLandingListener = dineLandingListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Both casts assume only card holders and presenter items are routed here; any other type
        // throws ClassCastException.
        final LandingCardViewHolder reservationCardHolder = (LandingCardViewHolder) holder;
        final DineReservationItemPresenter dineReservationItemPresenter = (DineReservationItemPresenter) item;
        reservationCardHolder.mDiningReservationCardView.setReservationItem(dineReservationItemPresenter);
        // A new listener is set on each bind and replaces the previous one, so a recycled view
        // navigates to the item it now shows.
        reservationCardHolder.mDiningReservationCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDineLandingListener.navigateToReservationDetails(dineReservationItemPresenter);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LandingCardViewHolder(new DiningReservationCardView(mContext));
    }

    public static final class LandingCardViewHolder extends RecyclerView.ViewHolder {

        DiningReservationCardView mDiningReservationCardView;

        public LandingCardViewHolder(DiningReservationCardView itemView) {
            super(itemView);
            mDiningReservationCardView = itemView;
        }
    }

}
