package com.evtetec.wdpro.dine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.dine.model.NoReservationsViewDataItem;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.support.widget.Loader;

/**
 * Adapter wrapper for loader and message in landing card
 */
public final class DineLandingNoReservationsAdapter implements DelegateAdapter<DineLandingNoReservationsAdapter.LandingNoReservationsViewHolder, NoReservationsViewDataItem> {

   /**
    * public constructor
    */
   public DineLandingNoReservationsAdapter() {

   }

   @Override
   public LandingNoReservationsViewHolder onCreateViewHolder(ViewGroup parent) {
      // The parent is passed to the holder, which inflates the loader-and-message row against it.
      return new LandingNoReservationsViewHolder(parent);
   }

   @Override
   public void onBindViewHolder(LandingNoReservationsViewHolder holder, NoReservationsViewDataItem object) {
      // GONE is used instead of INVISIBLE so that a hidden loader takes no space next to the
      // message.
      int visible = object.mLoaderVisible ? View.VISIBLE : View.GONE;
      holder.mLoaderLanding.setVisibility(visible);

      // The message is set on every bind, even while the loader is showing, so a reused holder
      // never keeps an old text.
      holder.mMessageLanding.setText(object.mMessage);
   }

   /**
    * ViewHolder for the loader and message shown on the landing list.
    */
   public static final class LandingNoReservationsViewHolder extends RecyclerView.ViewHolder {
      TextView mMessageLanding;
      Loader mLoaderLanding;

      /**
       * Public Constructor
       * Must inflate R.layout.row_dine_landing_no_reservations_view
       *
       * @param itemView the parent the row layout is inflated into
       */
      public LandingNoReservationsViewHolder(ViewGroup itemView) {
         // The row is not attached to the parent here; RecyclerView attaches rows itself once the
         // holder is returned.
         super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.row_dine_landing_no_reservations_view, itemView, false));
         mMessageLanding = (TextView) this.itemView.findViewById(R.id.tv_dine_message_landing);
         mLoaderLanding = (Loader) this.itemView.findViewById(R.id.loader_dine_landing);

      }
   }
}
