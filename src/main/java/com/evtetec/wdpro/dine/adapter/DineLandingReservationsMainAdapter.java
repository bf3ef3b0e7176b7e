package com.evtetec.wdpro.dine.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.dine.listener.DineLandingListener;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineReservationListItem;
import com.evtetec.wdpro.dine.model.NoReservationsViewDataItem;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The master adapter for handling the DineLandingFragment reservations list
 */
public final class DineLandingReservationsMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


   /**
    * The final amount of view types
    */
   private static final int VIEW_TYPES_COUNT = 3;

   /**
    * A list of objects retrieved from different sources
    */
   public List<DineRecyclerViewType> mItems;
   /**
    * Keys are view types: 0 for date rows, 1 for reservation cards, and 2 for the no-reservations
    * row.
    */
   private SparseArrayCompat<DelegateAdapter> mDelegateAdapters;
   public Context mContext;
   public NoReservationsViewDataItem mNoReservationsViewDataItem;
   private DineLandingListener mDineLandingListener;

   public static final int UNINITIALIZED_INDEX = -1;

   /**
    * Public constructor
    *
    * @param context the context
    * @param dineLandingListener listener for the reservation cards
    */
   public DineLandingReservationsMainAdapter(Context context, DineLandingListener dineLandingListener) {
      // A single message item is reused by showNoReservationsView instead of creating a new one
      // each time.
      mNoReservationsViewDataItem = new NoReservationsViewDataItem();
      mItems = new ArrayList<>();

      mContext = context;
      mDineLandingListener = dineLandingListener;

      DineLandingDateAdapter landingDateAdapter = new DineLandingDateAdapter(mContext);
      DineLandingCardAdapter landingCardAdapter = new DineLandingCardAdapter(mContext, mDineLandingListener);

      DineLandingNoReservationsAdapter landingNoReservationsAdapter = new DineLandingNoReservationsAdapter();

      mDelegateAdapters = new SparseArrayCompat<>(VIEW_TYPES_COUNT);

      // keys are the view types returned by DineRecyclerViewType#getViewType()
      mDelegateAdapters.put(0, landingDateAdapter);
      mDelegateAdapters.put(1, landingCardAdapter);
      mDelegateAdapters.put(2, landingNoReservationsAdapter);


   }

   /**
    * Updates the List of ReservationItems on the RecyclerView
    *
    * @param dineReservationListItems the date groups, each followed by its reservations
    */
   public void setReservationItems(List<DineReservationListItem> dineReservationListItems) {
      // The groups are flattened: each date row is followed by its cards. For example, two dates
      // with 2 and 1 reservations give 5 rows: date, card, card, date, card.
      mItems.clear();
      for (DineReservationListItem dineReservationListItem : dineReservationListItems) {
         mItems.add(dineReservationListItem);
         List<DineReservationItemPresenter> dineReservationItemPresenters = dineReservationListItem.mDiningReservationsWithFacilities;
         for (DineReservationItemPresenter dineReservationItemPresenter : dineReservationItemPresenters) {
            mItems.add(dineReservationItemPresenter);
         }

      }
      notifyDataSetChanged();
   }

   /**
    * shows a message that there are no reservations
    */
   public void showNoReservationsView() {
      // All rows are replaced by the single message row, with its loader hidden.
      mNoReservationsViewDataItem.mLoaderVisible = false;
      mNoReservationsViewDataItem.mMessage = mContext.getString(R.string.landing_screen_message_no_reservations);
      mItems.clear();

      mItems.add(mNoReservationsViewDataItem);
      notifyDataSetChanged();
   }

   /**
    * shows the message row with its loader while the reservations are fetched
    */
   public void showFetchingReservationsView() {
      mNoReservationsViewDataItem.mLoaderVisible = true;
      mNoReservationsViewDataItem.mMessage = mContext.getString(R.string.landing_screen_message_fetching_reservations);
      mItems.clear();

      mItems.add(mNoReservationsViewDataItem);
      notifyDataSetChanged();
   }

   /**
    * @param date a date of the day looked for; its time is ignored
    * @return the date row of that day, or null when the list has none
    */
   @SuppressWarnings("unchecked")
   public DineReservationListItem getReservationListItemByDate(Date date) {
      return (DineReservationListItem) Iterables.find(mItems, new DateMatchPredicate(this, date), null);
   }

   /**
    * Removes the card of the reservation with the confirmation number of the given item, and the
    * date row above it when the card was the last of its day. When no card is left, the
    * no-reservations message is shown.
    *
    * @return true when a card was removed
    */
   public boolean removeReservationCard(DiningItem cancelledReservation) {
      if (cancelledReservation == null || cancelledReservation.getConfirmationNumber() == null) {
         return false;
      }
      for (int position = 0; position < mItems.size(); position++) {
         DineRecyclerViewType item = mItems.get(position);
         if (!(item instanceof DineReservationItemPresenter)) {
            continue;
         }
         DineReservationItemPresenter presenter = (DineReservationItemPresenter) item;
         if (presenter.mDiningItem == null
               || !cancelledReservation.getConfirmationNumber().equals(presenter.mDiningItem.getConfirmationNumber())) {
            continue;
         }
         mItems.remove(position);
         // The date row of a card is the closest one above it.
         int datePosition = position - 1;
         while (datePosition >= 0 && !(mItems.get(datePosition) instanceof DineReservationListItem)) {
            datePosition--;
         }
         boolean lastOfDay = datePosition >= 0 && datePosition == position - 1
               && (position >= mItems.size() || !(mItems.get(position) instanceof DineReservationItemPresenter));
         if (datePosition >= 0) {
            DineReservationListItem dateItem = (DineReservationListItem) mItems.get(datePosition);
            if (dateItem.mDiningReservationsWithFacilities != null) {
               dateItem.mDiningReservationsWithFacilities.remove(presenter);
            }
         }
         if (getCardItemCount() == 0) {
            showNoReservationsView();
         } else if (lastOfDay) {
            mItems.remove(datePosition);
            notifyItemRangeRemoved(datePosition, 2);
         } else {
            notifyItemRemoved(position);
         }
         return true;
      }
      return false;
   }

   /**
    * Obtain the correct view and ViewHolder based on viewType argument
    * @param parent this view's parent
    * @param viewType to obtain the correct item view
    * @return the correct ViewHolder
    */
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType must be one of the registered keys 0, 1 or 2.
      DelegateAdapter delegateAdapter = mDelegateAdapters.get(viewType);
      return delegateAdapter.onCreateViewHolder(parent);
   }

   /**
    * applies the data contained in the item, to the ViewHolder.itemView
    * @param holder the RecyclerView.ViewHolder
    * @param position the position of the viewHolder, usually correlates to the mItems index
    */
   @SuppressWarnings ("unchecked")
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      DineRecyclerViewType item = mItems.get(position);
      // Raw delegate types make this call unchecked. The delegate registered for an item's view
      // type must accept that item's class and the holder it created.
      mDelegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
   }

   /**
    * @return the size of the list mItems
    */
   @Override
   public int getItemCount() {
      return mItems.size();
   }

   /**
    * Obtains the viewType based on the DineRecyclerViewType object
    * @param position index of the DineRecyclerViewType item
    * @return the viewType for the specific position
    */
   @Override
   public int getItemViewType(int position) {
      DineRecyclerViewType item = mItems.get(position);
      return item.getViewType();
   }

   /**
    * @return the number of DineReservationItemPresenter objs contained in this adapter, which has many different objects contained.
    */
   public int getCardItemCount() {
      // Only reservation cards are counted; date rows and the message row are skipped.
      return CollectionsUtils.isNullOrEmpty(mItems) ? 0 :
         Iterables.size(Iterables.filter(mItems, DineReservationItemPresenter.class));
   }

   /**
    * Converts an adapter position into an index among the cards by subtracting the
    * number of date items at or before that position.
    *
    * @param position index of the Recyclerview's items
    * @return an adjusted index for the list of Cards, never below zero
    */
   public int getCardIndex(int position) {
      // Counts date rows at or before the position, so the position must be less than the item
      // count. With rows date, card, card, date, card, position 4 counts two dates and returns 2.
      int correction = 0;
      for (int i = 0; i <= position; i++) {
         if (mItems.get(i) instanceof DineReservationListItem) {
            correction++;
         }
      }
      position = position - correction;
      // A date row at position 0 would give -1, which is clamped to 0.
      if (position < 0) {
         position = 0;
      }
      return position;
   }

}
