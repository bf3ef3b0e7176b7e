package com.evtetec.wdpro.dine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.dine.listener.DineLandingListener;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.view.DiningReservationCardView;

/**
 * Adapter for list of reservations
 */
public final class DineLandingCardAdapter implements DelegateAdapter<DineLandingCardAdapter.LandingCardViewHolder, DineReservationItemPresenter> {
   private Context mContext;
   /**
    * Receives the presenter of the clicked card when a card is tapped.
    */
   DineLandingListener mDineLandingListener;

   /**
    * Public constructor
    * @param context context used to create the card views
    * @param landingNavigation listener notified when a card is clicked
    */
   public DineLandingCardAdapter(Context context, DineLandingListener landingNavigation) {
      mContext = context;
      mDineLandingListener = landingNavigation;
   }

   /**
    * Create a DiningReservationCardView and return the view and use it as the LandingCardViewHolder object
    * @param parent the parent view
    * @return a new LandingCardViewHolder
    */
   @Override
   public LandingCardViewHolder onCreateViewHolder(ViewGroup parent) {
      // The card is built in code with no layout inflation, so the parent is not used and gives it
      // no layout parameters.
      return new LandingCardViewHolder(new DiningReservationCardView(mContext));
   }

   /**
    * Binds the cardreservation view with a clicklistener, and with correct content from presenter.
    * @param holder the holder to bind
    * @param presenter the reservation to show
    */
   @Override
   public void onBindViewHolder(LandingCardViewHolder holder, final DineReservationItemPresenter presenter) {

      holder.mDiningReservationCardView.setReservationItem(presenter);
      // The listener is set again on every bind so that a recycled card opens the presenter it
      // currently shows, not one from an earlier bind.
      holder.mDiningReservationCardView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            mDineLandingListener.navigateToReservationDetails(presenter);
         }
      });
   }

   /**
    * LandingCardViewHolder
    */
   public static final class LandingCardViewHolder extends RecyclerView.ViewHolder {
      /**
       * This holder's item view is this card, so a click on the whole row reaches the listener.
       */
      DiningReservationCardView mDiningReservationCardView;

      public LandingCardViewHolder(DiningReservationCardView diningReservationCardView) {
         super(diningReservationCardView);
         mDiningReservationCardView = diningReservationCardView;
      }
   }
}
