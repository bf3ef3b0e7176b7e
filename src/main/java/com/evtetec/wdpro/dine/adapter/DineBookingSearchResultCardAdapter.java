package com.evtetec.wdpro.dine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.model.DineTime;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.support.widget.ProgressWheel;
import com.google.common.base.Strings;

import java.util.List;

/**
 * Provides the logic for the search results adapter. The search results can also contain a header view, and it's count
 * is accounted for. Moreover, the cards may have a transparent content view to signal to the user that one of the cards has already been selected,
 * and interactions are momentarily disabled.
 */
public final class DineBookingSearchResultCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * View types 0 and 1 are only produced by getItemViewType and must match the cases in
    * onCreateViewHolder, which throws for any other value.
    */
   private static final int TYPE_HEADER = 0;
   private static final int TYPE_ITEM = 1;

   /**
    * The header always sits at adapter position 0, so result i is shown at position i + 1.
    */
   private static final int POSITION_HEADER = 0;

   /**
    * Public interface that handles the interactions from the UI
    */
   public interface OnSearchResultSelectedListener {
      void onTimeSelected(DineBookingSearchResult dineBookingSearchResult, DiningFacility dineRestaurant, DineTime dineTime,
                          String offerAccessCode);

      void onDetailSelected(DineBookingSearchResult dineBookingSearchResult);
   }

   /**
    * The ViewHolder we use for the list items of {@link DineBookingSearchResultCardAdapter}
    */
   static final class DineBookingSearchResultViewHolder extends RecyclerView.ViewHolder {
      //reservation various views within each search result.
      final View mCardView;
      final ImageView mIvReservation;
      final TextView mTvRestaurantName;
      final TextView mTvPark;
      final TextView mTvLocation;

      final ProgressWheel mProgressWheel;
      final View mCardOpaqueView;
      final LinearLayout mSearchTimeViewContainer;
      DineBookingSearchResult mCurrentSearchResult;
      final OnSearchResultSelectedListener mOnSearchResultSelectedListener;

      /**
       * The listener given here is the adapter's wrapper, so every click passes through the
       * selection checks before reaching the outer listener.
       */
      public DineBookingSearchResultViewHolder(final View itemView, final OnSearchResultSelectedListener
              onSearchResultSelectedListener) {
         super(itemView);

         mCardView = itemView;
         mOnSearchResultSelectedListener = onSearchResultSelectedListener;

         //search result image view for the specific result.
         mIvReservation = (ImageView) itemView.findViewById(R.id.iv_dine_search_result_reservation_image);
         mTvRestaurantName = (TextView) itemView.findViewById(R.id.tv_dine_search_result_restaurant_name);
         mTvPark = (TextView) itemView.findViewById(R.id.tv_dine_search_result_restaurant_park);
         mTvLocation = (TextView) itemView.findViewById(R.id.tv_dine_search_result_restaurant_location);


         mCardOpaqueView = itemView.findViewById(R.id.v_dine_search_result_card_opaque_layer);
         mProgressWheel = (ProgressWheel) itemView.findViewById(R.id.pw_dine_search_result_available_times_loader);
         mSearchTimeViewContainer = (LinearLayout) itemView.findViewById(R.id.ll_available_times);

      }
   }

   /**
    * ViewHolder for the header view of the DineBookingSearchResultCardAdapter
    */
   static final class HeaderViewHolder extends RecyclerView.ViewHolder {

      public HeaderViewHolder(final View itemView) {
         super(itemView);
      }

   }

   /**
    * @return which view should be used to based on the specific position of type integer value
    */
   @Override
   public int getItemViewType(int position) {
      // Only position 0 is the header; every other position is a result card.
      return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
   }

   /**
    * Determinates if the position of the recyclerview is showing the heading or not
    * @param position adapter position
    * @return true if the position is the header
    */
   private boolean isPositionHeader(int position) {
      return position == POSITION_HEADER;
   }

   /**
    * Null or empty shows nothing at all, not even the header, because getItemCount returns 0 in
    * that case.
    */
   List<DineBookingSearchResult> mSearchResults;

   private final Context mContext;

   /**
    * Null until a time is picked. Once set, the chosen card shows the loader, all other cards are
    * dimmed and detail clicks are ignored. Only setSearchResults clears it.
    */
   DineBookingSearchResult mSelectedSearchResult;

   /**
    * Every item holder gets this wrapper instead of the caller's listener, so the adapter can
    * record the selection first.
    */
   private final OnSearchResultSelectedListener mOnSearchResultSelectedListenerWrapper;

   public DineBookingSearchResultCardAdapter(Context context,
                                             OnSearchResultSelectedListener onSearchResultSelectedListener) {
      mContext = context;

      // We will update the state of this adaptr if one of the available times is selected.
      // After this update, we are passing the control to the given listener.
      mOnSearchResultSelectedListenerWrapper = new OnSearchResultSelectedListener() {
         @Override
         public void onTimeSelected(DineBookingSearchResult dineBookingSearchResult, DiningFacility dineRestaurant, DineTime dineTime, String offerAccessCode) {
            // The selection is stored before notifying so the rebind can already show the loader
            // and the dimmed layer, and only then is control passed to the caller.
            mSelectedSearchResult = dineBookingSearchResult;
            notifyDataSetChanged();

            onSearchResultSelectedListener.onTimeSelected(dineBookingSearchResult, dineRestaurant, dineTime, offerAccessCode);
         }



         @Override
         public void onDetailSelected(DineBookingSearchResult dineBookingSearchResult) {
            // We do not want to show the detailed information about the booking if there has been another one selected already.
            // The mSelectedSearchResult will be null if no other booking has been selected
            if (mSelectedSearchResult == null) {
               onSearchResultSelectedListener.onDetailSelected(dineBookingSearchResult);
            }
         }
      };
   }

   /**
    * First Called to get the viewType and also create the views based on the type of view
    *
    * @param parent   recyclerview parent
    * @param viewType view type based on the header or other available times
    * @return Viewholder with the view of the correct type
    */
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Never stays null when returned: every unknown view type throws instead.
      RecyclerView.ViewHolder viewHolder = null;
      View view;
      switch (viewType) {
         case TYPE_HEADER: {
            view = LayoutInflater.from(mContext).inflate(R.layout.header_dine_booking_search_view, parent, false);
            viewHolder = new HeaderViewHolder(view);
            break;
         }
         case TYPE_ITEM: {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_dine_booking_search_card_child_view, parent, false);
            viewHolder = new DineBookingSearchResultViewHolder(view, mOnSearchResultSelectedListenerWrapper);
            break;
         }
         default: {
            throw new RuntimeException("Invalid view type: " + viewType);
         }
      }

      return viewHolder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // detect if the position is header, or not.
      if (!isPositionHeader(position)) {
         // we must correct the position to compensate from this header being used as a type of view.
         position = position - 1;
         final DineBookingSearchResultViewHolder searchResultViewHolder = (DineBookingSearchResultViewHolder) holder;

         // After the shift, position 1 reads index 0. A position past the list end would throw, so
         // the list must not change without a notify call.
         final DineBookingSearchResult searchResult = mSearchResults.get(position);
         final Context mContext = this.mContext;

         // These visibilities are reset on every bind because holders are recycled. Without this,
         // a reused card could keep the loader or the dimmed layer from an earlier result.
         searchResultViewHolder.mProgressWheel.setVisibility(View.GONE);
         searchResultViewHolder.mCardOpaqueView.setVisibility(View.GONE);
         searchResultViewHolder.mSearchTimeViewContainer.setVisibility(View.VISIBLE);
         // The click listeners read the result from the holder at click time, so they always act
         // on the result most recently bound.
         searchResultViewHolder.mCurrentSearchResult = searchResult;


         final DiningFacility mDineFacility = searchResult.mDineFacility;
         if (mDineFacility != null) {
            // Load image bitmap from the server thru URL of the restaurant
            if (Strings.isNullOrEmpty(mDineFacility.detailImageUrl)) {
               // we need to set a default image
               DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, mContext, searchResultViewHolder.mIvReservation);

            } else {
               DineViewUtils.loadRoundedImageFromUrl(mDineFacility.detailImageUrl, mContext, searchResultViewHolder.mIvReservation);

            }

            //update the search result with the restaurant name, and the ancestor entertainment venue for the park, and land
            searchResultViewHolder.mTvRestaurantName.setText(mDineFacility.name);
            searchResultViewHolder.mTvPark.setText(DineUtils.either(
                    new String[]{mDineFacility.ancestorEntertainmentVenue, mDineFacility.ancestorThemePark, mDineFacility.ancestorResortArea}
            ));
            searchResultViewHolder.mTvLocation.setText(DineUtils.either(
                    new String[]{mDineFacility.ancestorLand,
                            mDineFacility.ancestorResort,
                            mDineFacility.ancestorResortArea}
            ));

         }
         //setup the search result with the available times correctly.
         final List<DineTime> list = DineUtils.createSortedDineTimeList(searchResult.mAvailableTimes);
         // The number of time buttons is fixed by the layout. Times beyond that count are never
         // shown, and spare buttons are hidden. For example, 4 buttons and 2 times leave buttons 3
         // and 4 GONE.
         final int childCount = searchResultViewHolder.mSearchTimeViewContainer.getChildCount();
         for (int i = 0; i < childCount; i++) {
            // Every child of the container must be a Button, or this cast throws.
            final Button childAt = (Button) searchResultViewHolder.mSearchTimeViewContainer.getChildAt(i);
            if (i < list.size()) {
               // Create available times with the Meal Periods and offer access code.
               final DineTime time = list.get(i);
               String formattedTime = time.getFormattedTime(mContext);
               childAt.setText(formattedTime);
               childAt.setContentDescription(formattedTime);
               childAt.setVisibility(View.VISIBLE);
               // A new listener replaces the previous one on each bind, so a recycled button never
               // fires for an older time.
               childAt.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     // The offer access code is looked up in mAvailableTimes using the chosen time
                     // as the key.
                     searchResultViewHolder.mOnSearchResultSelectedListener.onTimeSelected(searchResultViewHolder.mCurrentSearchResult, searchResultViewHolder.mCurrentSearchResult.mDineFacility, time, searchResultViewHolder.mCurrentSearchResult.mAvailableTimes.get(time));
                  }
               });
            } else {
               childAt.setVisibility(View.GONE);
            }
         }
         // Detail clicks go through the wrapper, which drops them once any time has been selected.
         searchResultViewHolder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               searchResultViewHolder.mOnSearchResultSelectedListener.onDetailSelected(searchResultViewHolder.mCurrentSearchResult);
            }
         });

         // Equality is decided by equals, so the selected card is found again after a rebind even
         // if it now sits at another position.
         if (mSelectedSearchResult != null) {
            if (searchResult.equals(mSelectedSearchResult)) {
               searchResultViewHolder.mProgressWheel.setVisibility(View.VISIBLE);
               searchResultViewHolder.mSearchTimeViewContainer.setVisibility(View.GONE);
            } else {
               searchResultViewHolder.mCardOpaqueView.setVisibility(View.VISIBLE);
            }
         }

      }
   }

   @Override
   public int getItemCount() {
      // inject the header view as one of the items so when you call position, you must subtract one from it
      return CollectionsUtils.isNullOrEmpty(mSearchResults) ? 0 : mSearchResults.size() + 1;
   }

   /**
    * New results clear the selection, which brings back the time buttons and detail clicks on
    * every card.
    */
   public void setSearchResults(List<DineBookingSearchResult> searchResults) {
      mSearchResults = searchResults;
      mSelectedSearchResult = null;
      notifyDataSetChanged();
   }


}
