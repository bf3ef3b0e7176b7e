/*
 * Drives the landing RecyclerView from one flat row list, mItems, which mixes date headers,
 * reservation cards and the placeholder. The view type a row reports (0, 1 or 2) selects the
 * delegate that both creates and binds its holder. setReservationItems flattens each day into its
 * header followed by its cards. showNoReservationsView replaces all rows with the single shared
 * placeholder, and both methods end with notifyDataSetChanged. getCardItemCount and getCardIndex
 * translate row positions into card counts by skipping headers.
 */
package com.evtetec.wdpro.dine.ui.landing.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.adapter.DineRecyclerViewType;
import com.evtetec.wdpro.dine.ui.commons.navigation.DineLandingListener;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationListItem;
import com.evtetec.wdpro.dine.ui.landing.model.NoReservationsViewDataItem;
import com.evtetec.wdpro.dine.ui.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.wdpro.dine.ui.util.CollectionsUtils;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

/**
 * Dine landing main adapter which has sub adapters for the date and give card views.
 * Also supports view with loading or no reservations message.
 */
public final class DineLandingReservationsMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int UNINITIALIZED_INDEX = -1;

    public Context mContext;

    public List<DineRecyclerViewType> mItems = new ArrayList<>();
    private SparseArrayCompat<DelegateAdapter> mDelegateAdapters;
    private static final int VIEW_TYPES_COUNT = 3;

    private DineLandingListener mDineLandingListener;
    
    /**
     * One instance is reused by every call to showNoReservationsView, so its fields keep their
     * values between shows.
     */
    public NoReservationsViewDataItem mNoReservationsViewDataItem = new NoReservationsViewDataItem();

    public DineLandingReservationsMainAdapter(Context context, DineLandingListener dineLandingListener) {
        mContext = context;
        mDineLandingListener = dineLandingListener;
        DineLandingDateAdapter reservationDateAdapter = new DineLandingDateAdapter(mContext);
        DineLandingCardAdapter reservationCardAdapter = new DineLandingCardAdapter(mContext, mDineLandingListener);
        DineLandingNoReservationsAdapter noReservationsAdapter = new DineLandingNoReservationsAdapter();
        // Keyed by the view type each item reports
        mDelegateAdapters = new SparseArrayCompat<>(VIEW_TYPES_COUNT);
        // Keys match getViewType of DineReservationListItem (0), DineReservationItemPresenter (1)
        // and NoReservationsViewDataItem (2); any other type gives a null delegate, and the call
        // on it throws.
        mDelegateAdapters.put(0, reservationDateAdapter);
        mDelegateAdapters.put(1, reservationCardAdapter);
        mDelegateAdapters.put(2, noReservationsAdapter);
    }

    public void setReservationItems(List<DineReservationListItem> reservationListInput) {
        // For two days with 2 and 1 reservations this builds header, card, card, header, card:
        // five rows.
        mItems.clear();
        for (DineReservationListItem item : reservationListInput) {
            mItems.add(item);
            // Each day's mDiningReservationsWithFacilities must be non-null or addAll throws.
            mItems.addAll(item.mDiningReservationsWithFacilities);
        }
        notifyDataSetChanged();
    }

    public void showNoReservationsView() {
        mNoReservationsViewDataItem.mLoaderVisible = false;
        mNoReservationsViewDataItem.mMessage = mContext.getString(R.string.landing_screen_message_no_reservations);
        mItems.clear();
        mItems.add(mNoReservationsViewDataItem);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mDelegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding looks up the delegate from the row itself, so it must agree with getItemViewType
        // for the same position or the delegate's casts fail.
        DineRecyclerViewType item = mItems.get(position);
        mDelegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }
    
    public int getCardItemCount() {
        if (CollectionsUtils.isNullOrEmpty(mItems)) {
            return 0;
        }
        // Only DineReservationItemPresenter rows are counted, leaving out headers and the
        // placeholder; the five-row example gives 3.
        return Iterables.size(FluentIterable.from(mItems).filter(DineReservationItemPresenter.class));
    }

    /**
     * Counts headers from row 0 through index inclusive and subtracts them to get a zero-based
     * card position. In the five-row example, row 4 has two headers at or before it, so card index
     * 2. Row 0, a header, gives -1, which is clamped to 0. An index at or past mItems.size()
     * throws.
     */
    public int getCardIndex(int index){
        int dates = 0;
        for(int i=0; i<=index; i++){
            if(mItems.get(i) instanceof DineReservationListItem){
                dates++;
            }
        }
        int cardIndex = index - dates;
        if(cardIndex < 0){
            cardIndex = 0;
        }

        return cardIndex;
    }
}
