/*
 * RecyclerView adapter for the dining landing list. It holds a flat list of ViewType entries and
 * routes both creation and binding to one of three delegates. Each entry's getViewType value is
 * the key into mDelegateAdapters. showNoReservationsView swaps the whole list for one reused
 * no-reservations entry and notifies the listener.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineLandingNavigation;
import com.evtetec.wdpro.android.mdx.dine.landing.model.NoReservationsViewDataItem;
import com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.park.R;

import java.util.ArrayList;
import java.util.List;

public final class DineLandingReservationsMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One shared instance, mutated and re-added by showNoReservationsView rather than recreated.
     */
    public NoReservationsViewDataItem mNoReservationsViewDataItem = new NoReservationsViewDataItem();

    public List<ViewType> mItems = new ArrayList<>();

    private static final int ITEMS_TO_BE_REMOVED = 2;

    private static final int VIEW_TYPES_COUNT = 3; //date, card and no-reservations rows

    /**
     * Set back to true by clearItems; nothing here sets it to false.
     */
    public boolean mListItemsEmpty = true;

    public Context mContext;

    private DineLandingNavigation mDineLandingNavigation;

    private SparseArrayCompat<DelegateAdapter> mDelegateAdapters;

    public SnowballItemAnimator mAnimator;

    /**
     * Must be assigned before showNoReservationsView runs, because that method calls it without a
     * null check.
     */
    public ReservationsListener reservationsListener;

    public DineLandingReservationsMainAdapter(Context context, DineLandingCardAdapter.DineCardOnClickListener dineCardOnClickListener,
                                              SnowballItemAnimator animator) {
        this.mContext = context;
        this.mAnimator = animator;
        DineLandingDateAdapter dineReservationDateAdapter = new DineLandingDateAdapter(mContext);
        DineLandingCardAdapter dineReservationCardAdapter = new DineLandingCardAdapter(context,dineCardOnClickListener);
        DineLandingNoReservationsAdapter dineReservationsNoReservationsAdapter = new DineLandingNoReservationsAdapter();

        // Keys 0, 1 and 2 must equal the getViewType values of date, card and no-reservations
        // entries; any other value makes get return null and creation fails.
        mDelegateAdapters = new SparseArrayCompat<>(VIEW_TYPES_COUNT);
        mDelegateAdapters.put(0, dineReservationDateAdapter);
        mDelegateAdapters.put(1, dineReservationCardAdapter);
        mDelegateAdapters.put(2, dineReservationsNoReservationsAdapter);
    }

    public final void showNoReservationsView() {
        // The listener is notified before the list is replaced, and the list is refreshed with
        // notifyDataSetChanged.
        reservationsListener.onReservationsNotFound();
        mNoReservationsViewDataItem.mLoaderVisible = false;
        mNoReservationsViewDataItem.mMessage = mContext.getString(R.string.landing_screen_message_no_reservations);
        clearItems();
        mItems.add(mNoReservationsViewDataItem);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mDelegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewType item = mItems.get(position);
        // The delegate is chosen by the same view type used at creation, so it receives a holder
        // it built itself.
        mDelegateAdapters.get(getItemViewType(position)).onBindViewHolder(holder, item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }

    public void clearItems() {
        mItems.clear();
        mListItemsEmpty = true;
    }

    public interface ReservationsListener {
        void onReservationsNotFound();
    }
}
