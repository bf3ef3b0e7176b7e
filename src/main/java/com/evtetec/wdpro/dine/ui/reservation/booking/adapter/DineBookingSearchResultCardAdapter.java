/*
 * Shows booking search results as cards in a RecyclerView, with one header row at adapter position
 * 0 followed by one card per result. setSearchResults replaces the list and clears any selection.
 * A tap on a time button goes through an internal listener wrapper that records the chosen result,
 * rebinds every row and then calls the caller's listener. While a result is selected, its card
 * shows a progress wheel instead of its time buttons, the other cards get an opaque overlay, and
 * detail taps are dropped.
 */
package com.evtetec.wdpro.dine.ui.reservation.booking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.DineUtils;
import com.evtetec.wdpro.dine.ui.commons.DineViewUtils;
import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.booking.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.ui.util.CollectionsUtils;
import com.evtetec.wdpro.support.widget.ProgressWheel;

import java.util.List;

public final class DineBookingSearchResultCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * The header always occupies adapter position 0, so every result sits one row after its list
     * index.
     */
    private static final int POSITION_HEADER = TYPE_HEADER;

    /**
     * Package-private so the accessibility delegate can read the result count. It is null until
     * setSearchResults is called.
     */
    List<DineBookingSearchResult> mSearchResults;

    /**
     * The result whose time was tapped. When it is non-null it changes how every card is drawn and
     * blocks detail callbacks. Only setSearchResults clears it.
     */
    DineBookingSearchResult mSelectedSearchResult;

    private final Context mContext;
    private final OnSearchResultSelectedListener mOnSearchResultSelectedListenerWrapper;

    public interface OnSearchResultSelectedListener {
        void onTimeSelected(DineBookingSearchResult searchResult, DiningFacility facility, DineTime time, String panelId);
        void onDetailSelected(DineBookingSearchResult searchResult);
    }

    public DineBookingSearchResultCardAdapter(Context context, final OnSearchResultSelectedListener listener) {
        this.mContext = context;
        // The selection is stored and all rows are rebound before the caller is notified, so the
        // loader and overlays are requested before the caller reacts.
        this.mOnSearchResultSelectedListenerWrapper = new OnSearchResultSelectedListener() {
            @Override
            public void onTimeSelected(DineBookingSearchResult searchResult, DiningFacility facility, DineTime time, String panelId) {
                mSelectedSearchResult = searchResult;
                notifyDataSetChanged();
                listener.onTimeSelected(searchResult, facility, time, panelId);
            }

            @Override
            public void onDetailSelected(DineBookingSearchResult searchResult) {
                // Once a time has been chosen, detail taps are ignored until setSearchResults
                // resets the selection.
                if (mSelectedSearchResult == null) {
                    listener.onDetailSelected(searchResult);
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder;
        View layoutView;

        // Types come from getItemViewType; any other value throws.
        switch (type) {
            case TYPE_HEADER:
                layoutView = LayoutInflater.from(mContext)
                        .inflate(R.layout.header_dine_booking_search_view, parent, false);
                viewHolder = new HeaderViewHolder(layoutView);
                break;
            case TYPE_ITEM:
                layoutView = LayoutInflater.from(mContext)
                        .inflate(R.layout.row_dine_booking_search_card_child_view, parent, false);
                // All card holders share the one wrapper, so a tap on any card updates this
                // adapter's selection.
                viewHolder = new DineBookingSearchResultViewHolder(layoutView, mOnSearchResultSelectedListenerWrapper);
                break;
            default:
                throw new RuntimeException("Invalid view type: " + type);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isHeaderPosition = position == POSITION_HEADER;

        // The header row has nothing to bind.
        if (!isHeaderPosition) {
            // Adapter row 1 maps to result 0.
            int itemPosition = position - 1;
            final DineBookingSearchResultViewHolder searchResultViewHolder = (DineBookingSearchResultViewHolder) holder;
            final DineBookingSearchResult searchResult = this.mSearchResults.get(itemPosition);
            final Context context = mContext;

            // Visibility is reset on every bind because holders are recycled, and a previous
            // selected or dimmed state would otherwise carry over.
            searchResultViewHolder.mProgressWheel.setVisibility(View.GONE);
            searchResultViewHolder.mCardOpaqueView.setVisibility(View.GONE);
            searchResultViewHolder.mSearchTimeViewContainer.setVisibility(View.VISIBLE);
            // Stored on the holder so the click listeners read the result the holder is bound to
            // at the moment of the click.
            searchResultViewHolder.mCurrentSearchResult = searchResult;

            // Card content
            final DiningFacility facility = searchResult.mDineFacility;
            if (facility != null) {
                if (TextUtils.isEmpty(facility.detailImageUrl)) {
                    DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, context, searchResultViewHolder.mIvReservation);
                } else {
                    DineViewUtils.loadRoundedImageFromUrl(facility.detailImageUrl, context, searchResultViewHolder.mIvReservation);
                }


                searchResultViewHolder.mTvRestaurantName.setText(facility.name);

                searchResultViewHolder.mTvPark.setText(
                        DineUtils.either(facility.ancestorEntertainmentVenue,
                                facility.ancestorThemePark,
                                facility.ancestorResortArea));

                searchResultViewHolder.mTvLocation.setText(
                        DineUtils.either(facility.ancestorLand,
                                facility.ancestorResort,
                                facility.ancestorResortArea));
            }
            // Time slot buttons
            List<DineTime> times = DineUtils.createSortedDineTimeList(searchResult.mAvailableTimes);

            // The container holds a fixed set of buttons, and each child is cast to Button. Times
            // beyond the button count are not shown. For example, with 5 buttons and 3 times,
            // buttons 0 to 2 show times and buttons 3 and 4 are hidden.
            for (int i = 0, count = searchResultViewHolder.mSearchTimeViewContainer.getChildCount(); i < count; i++) {
                Button timeSlotButton = (Button) searchResultViewHolder.mSearchTimeViewContainer.getChildAt(i);

                if (i < times.size()) {
                    final DineTime time = times.get(i);
                    String timeFormat = time.getFormattedTime(context);
                    timeSlotButton.setText(timeFormat);
                    timeSlotButton.setContentDescription(timeFormat);
                    timeSlotButton.setVisibility(View.VISIBLE);
                    timeSlotButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The panel id is looked up in mAvailableTimes using the tapped time
                            // as the key.
                            searchResultViewHolder.mOnSearchResultSelectedListener.onTimeSelected(
                                    searchResultViewHolder.mCurrentSearchResult,
                                    searchResultViewHolder.mCurrentSearchResult.mDineFacility,
                                    time,
                                    searchResultViewHolder.mCurrentSearchResult.mAvailableTimes.get(time));
                        }
                    });
                } else {
                    timeSlotButton.setVisibility(View.GONE);
                }
            }

            // Card
            searchResultViewHolder.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchResultViewHolder.mOnSearchResultSelectedListener.onDetailSelected(searchResultViewHolder.mCurrentSearchResult);
                }
            });

            // With no selection, the card keeps the normal state set above. The selected card
            // swaps its times for the progress wheel, and every other card is covered by the
            // opaque view.
            if (this.mSelectedSearchResult != null) {
                if (searchResult.equals(this.mSelectedSearchResult)) {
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
        // A null or empty list yields no rows at all, so the header is hidden as well. Otherwise a
        // header row is added, so 3 results give 4 rows.
        return CollectionsUtils.isNullOrEmpty(this.mSearchResults) ? 0 : this.mSearchResults.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a result card.
        switch (position) {
            case POSITION_HEADER:
                return TYPE_HEADER;
            default:
                return TYPE_ITEM;
        }
    }

    /**
     * The list is kept as given, and clearing the selection removes any loader or overlay on the
     * next bind.
     */
    public void setSearchResults(List<DineBookingSearchResult> searchResults) {
        this.mSearchResults = searchResults;
        this.mSelectedSearchResult = null;
        notifyDataSetChanged();
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the card's views, looked up once, plus the result it is currently bound to.
     */
    static final class DineBookingSearchResultViewHolder extends RecyclerView.ViewHolder {

        final OnSearchResultSelectedListener mOnSearchResultSelectedListener;
        final ImageView mIvReservation;
        final TextView mTvRestaurantName;
        final TextView mTvPark;
        final TextView mTvLocation;
        final View mCardView;
        final View mCardOpaqueView;
        final ProgressWheel mProgressWheel;
        final LinearLayout mSearchTimeViewContainer;
        /**
         * Reassigned on every bind; the click handlers read it rather than capturing a fixed
         * result.
         */
        DineBookingSearchResult mCurrentSearchResult;

        public DineBookingSearchResultViewHolder(View itemView, OnSearchResultSelectedListener listener) {
            super(itemView);
            mCardView = itemView;
            mOnSearchResultSelectedListener = listener;
            mIvReservation = (ImageView) itemView.findViewById(R.id.iv_dine_search_result_reservation_image);
            mTvRestaurantName = (TextView) itemView.findViewById(R.id.tv_dine_search_result_restaurant_name);
            mTvPark = (TextView) itemView.findViewById(R.id.tv_dine_search_result_restaurant_park);
            mTvLocation = (TextView) itemView.findViewById(R.id.tv_dine_search_result_restaurant_location);
            mCardOpaqueView = itemView.findViewById(R.id.v_dine_search_result_card_opaque_layer);
            mProgressWheel = (ProgressWheel) itemView.findViewById(R.id.pw_dine_search_result_available_times_loader);
            mSearchTimeViewContainer = (LinearLayout) itemView.findViewById(R.id.ll_available_times);

        }
    }

}
