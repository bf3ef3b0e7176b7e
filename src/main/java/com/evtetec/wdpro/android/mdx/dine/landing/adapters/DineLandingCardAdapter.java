/*
 * Builds and fills the reservation card rows of the landing list. onCreateViewHolder inflates
 * row_dining_history_card and caches its child views in LandingCardViewHolder. onBindViewHolder
 * copies one DineReservationItemPresenter's DiningItem and Facility into those views. Each
 * optional field is blanked when its data is missing, so a reused holder does not keep text from
 * an earlier reservation. A tap anywhere on the card root passes the bound presenter to the
 * listener given at construction.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.dine.commons.DineUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.dining.DiningItem;

public final class DineLandingCardAdapter implements DelegateAdapter {

    private static final int TIME_POSITION = 0;

    private static final int TIME_PERIOD_POSITION = 1;

    private Context mContext;

    public interface DineCardOnClickListener{

        void onLandingCardClicked(DineReservationItemPresenter dineReservationItemPresenter);
    }

    /**
     * May be null; the click handler checks it before each call.
     */
    DineCardOnClickListener mDineCardOnClickListener;

    /**
     * Looks up each child view once per inflated row, so binding only sets values and never
     * searches the view tree.
     */
    public static final class LandingCardViewHolder extends AnimateRecyclerViewHolder {

        View mRootView;

        ImageView mIvReservation;

        TextView mTvRestaurantName;

        TextView mTvPark;

        TextView mTvLand;

        TextView mTimeComponent;

        TextView mTvGuest;

        TextView mTvMealPeriod;

        public LandingCardViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_dining_history_card, parent, false));
            mRootView = itemView.findViewById(R.id.ll_dining_history_card_root);
            mIvReservation = (ImageView) itemView
                    .findViewById(R.id.iv_dining_history_card_thumbnail);
            mTvRestaurantName = (TextView) itemView
                    .findViewById(R.id.tv_dine_restaurant_name);
            mTvPark = (TextView) itemView
                    .findViewById(R.id.tv_dining_history_card_park);
            mTvLand = (TextView) itemView
                    .findViewById(R.id.tv_dining_history_card_land);
            mTimeComponent = (TextView) itemView
                    .findViewById(R.id.tv_dining_history_card_time_component);
            mTvGuest = (TextView) itemView
                    .findViewById(R.id.tv_dining_history_card_guest);
            mTvMealPeriod = (TextView) itemView
                    .findViewById(R.id.tv_dining_history_card_meal_period);
        }

    }

    public DineLandingCardAdapter(Context context, DineCardOnClickListener dineCardOnClickListener){
        mContext = context;
        mDineCardOnClickListener = dineCardOnClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LandingCardViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object object) {
        // The caller must pass a LandingCardViewHolder and a DineReservationItemPresenter; other
        // types fail these casts.
        LandingCardViewHolder landingCardViewHolder = (LandingCardViewHolder) holder;
        final DineReservationItemPresenter dineReservationItemPresenter = (DineReservationItemPresenter) object;
        landingCardViewHolder.animate = true;

        DiningItem item = dineReservationItemPresenter.mReservationItem;
        Facility facility = dineReservationItemPresenter.mDineFacility;

        // When a meal period is present it is placed into the reservation_for format string, so a
        // period of "Dinner" fills that string's placeholder.
        if (!TextUtils.isEmpty(item.getMealPeriod())) {
            String meal = String.format(mContext.getResources().getString(R.string.reservation_for), item.getMealPeriod());
            DineViewUtils.setText(landingCardViewHolder.mTvMealPeriod, meal);
        } else {
            // Cleared explicitly because the holder may still show the meal period of a previously
            // bound reservation.
            landingCardViewHolder.mTvMealPeriod.setText("");
        }

        // A missing facility sends an empty URL, not null, to the rounded avatar loader.
        DineViewUtils.loadRoundedAvatarFromUrl(facility != null ? facility.getDetailImageUrl() : "", mContext, landingCardViewHolder.mIvReservation);
        DineViewUtils.setText(landingCardViewHolder.mTvRestaurantName, item.getFacilityName());
        DineViewUtils.setText(landingCardViewHolder.mTvPark, item.getLocation());
        DineViewUtils.setText(landingCardViewHolder.mTvLand, item.getLand());

        String time;
        if (item.getStartDateTime() != null) {
            // Only the start time is shown, formatted with the shared short time formatter; the
            // date is not part of the card.
            time = TimeUtility.getShortTimeFormatter().format(item.getStartDateTime());
            landingCardViewHolder.mTimeComponent.setText(time);
        } else {
            landingCardViewHolder.mTimeComponent.setText("");
        }

        // With no party mix the guest line is emptied; otherwise DineUtils.getGuestString turns
        // the guest count into the displayed text.
        if (item.getPartyMix() != null) {
            int numberOfGuests = item.getPartyMix().getNumberOfGuests();
            DineViewUtils.setText(landingCardViewHolder.mTvGuest, DineUtils.getGuestString(mContext, numberOfGuests));
        } else {
            landingCardViewHolder.mTvGuest.setText("");
        }

        // A new listener replaces the old one on every bind and captures the final presenter, so a
        // tap always reports the reservation currently shown.
        landingCardViewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDineCardOnClickListener != null)
                    mDineCardOnClickListener.onLandingCardClicked(dineReservationItemPresenter);

            }
        });

    }
}
