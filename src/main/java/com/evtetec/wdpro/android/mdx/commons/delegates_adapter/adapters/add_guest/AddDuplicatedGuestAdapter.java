/*
 * Shows a duplicate-guest screen as a RecyclerView list whose rows are ViewType models, each drawn
 * by the delegate registered under its integer type. The constructor builds that type-to-delegate
 * map. init fills the list in a fixed order: alert container, background, header, the added guest,
 * a second header, one row per suggested friend, then the buttons row. showLoading swaps every row
 * for a single loading row. Button clicks arrive through the ButtonsGuestDuplicatedAdapter
 * callbacks and are passed on to the GuestDuplicatedListener given at construction.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.add_guest;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.LoadingAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest.AddGuestSuggestedFriend;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest.AddedFriendModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.BackgroundColorAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.BackgroundColorViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.ButtonsGuestDuplicatedAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.ButtonsGuestDuplicatedViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.DuplicatedGuestsListAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.DuplicatedGuestsListHeaderViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.NewGuestAddedAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.GuestToBeAddedHeaderViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.ReviewAndConfirmCustomHeaderAdapter;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public final class AddDuplicatedGuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ButtonsGuestDuplicatedAdapter.FastPassGuestDuplicatedButtonsListener {

    /**
     * Rows in display order; each row's getViewType() value is the key used to find the delegate
     * that creates and binds it.
     */
    private final List<ViewType> items;

    /**
     * Keyed by view-type int; onCreateViewHolder and onBindViewHolder look a delegate up by that
     * key, so any row placed in items needs its type registered in the constructor.
     */
    private final SparseArrayCompat<ViewTypeDelegateAdapter> delegateAdapters;

    private HeaderDescriptionViewType headerGuestToBeAdded = new GuestToBeAddedHeaderViewType();
    private HeaderDescriptionViewType headerDuplicatedGuestsList = new DuplicatedGuestsListHeaderViewType();
    private ViewType backgroundColor = new BackgroundColorViewType();
    /**
     * Its type key is registered in the constructor with a BackgroundColorAdapter that also
     * receives the header layout.
     */
    private ViewType alertContainer = new ViewType() {
        @Override
        public int getViewType() {
            return 10054;
        }
    };
    /**
     * One instance is kept so that contains and indexOf in showLoading find the same row across
     * calls.
     */
    private final LoadingAdapter.LoadingViewType loadingItem;

    private GuestDuplicatedListener listener;

    public AddDuplicatedGuestAdapter(Context context, GuestDuplicatedListener listener) {
        items = new ArrayList<>();
        this.listener = listener;
        delegateAdapters = new SparseArrayCompat<>(7);

        // Both background-style rows use the same color resource; only the alert container gets an
        // extra layout.
        delegateAdapters.put(alertContainer.getViewType(), new BackgroundColorAdapter(context.getResources().getColor(R.color
                .mdx_background), R.layout.item_add_duplicated_guest_header));
        delegateAdapters.put(backgroundColor.getViewType(), new BackgroundColorAdapter(context.getResources().getColor(R.color
                .mdx_background)));
        delegateAdapters.put(headerGuestToBeAdded.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
        delegateAdapters.put(AddedFriendModel.VIEW_TYPE, new NewGuestAddedAdapter());
        delegateAdapters.put(headerDuplicatedGuestsList.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
        delegateAdapters.put(AddGuestSuggestedFriend.VIEW_TYPE, new DuplicatedGuestsListAdapter<>(context));
        // This adapter is the buttons delegate's listener, so its clicks reach onClickedNotAdd or
        // onClickedAddAnyway and then GuestDuplicatedListener.
        delegateAdapters.put(new ButtonsGuestDuplicatedViewType().getViewType(), new ButtonsGuestDuplicatedAdapter(this));
        // Key 10076 must match loadingItem's getViewType so the loading row finds this delegate.
        delegateAdapters.put(10076, new LoadingAdapter<LoadingAdapter.LoadingViewType>(false, R.layout.item_fast_pass_loading));

        loadingItem = new LoadingAdapter.LoadingViewType() {
            @Override
            public int getViewType() {
                return 10076;
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, that is, from the row model at that position.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewType viewType = items.get(position);
        // The delegate receives the row model itself as the data to bind.
        delegateAdapters.get(viewType.getViewType()).onBindViewHolder(holder, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Replaces all rows. With two suggested friends the list ends with 8 rows: four fixed rows,
     * the second header, two friend rows and the buttons row.
     */
    public void init(AddedFriendModel addedFriendModel, List<SuggestedFriend> suggestedFriends) {
        int oldSize = items.size();
        items.clear();
        // Old rows are reported as removed before any insertions, so RecyclerView never sees the
        // old and new rows mixed.
        notifyItemRangeRemoved(0, oldSize);

        items.add(alertContainer);
        notifyItemInserted(0);
        oldSize = items.size();
        items.add(backgroundColor);
        items.add(headerGuestToBeAdded);
        items.add(addedFriendModel);
        // oldSize is 1 here, so the second argument is 3, the number of rows just added at
        // positions 1 to 3.
        notifyItemRangeInserted(oldSize, oldSize + 2);

        oldSize = items.size();
        items.add(headerDuplicatedGuestsList);
        Function<SuggestedFriend, AddGuestSuggestedFriend> transformModel = new Function<SuggestedFriend, AddGuestSuggestedFriend>() {
            @Override
            public AddGuestSuggestedFriend apply(SuggestedFriend guest) {
                return new AddGuestSuggestedFriend(guest);
            }
        };
        // Lists.transform gives a lazy view. addAll walks it once at this point, so each
        // SuggestedFriend is wrapped in a new AddGuestSuggestedFriend here.
        items.addAll(Lists.transform(suggestedFriends, transformModel));
        // The count covers the friend rows plus the header added before them.
        notifyItemRangeInserted(oldSize, suggestedFriends.size() + 1);

        items.add(new ButtonsGuestDuplicatedViewType());
        notifyItemInserted(items.size() - 1);
    }

    /**
     * The first call clears the list down to the loading row. Later calls only replace the loading
     * text.
     */
    public void showLoading(String loadingText){
        loadingItem.setLoadingText(loadingText);
        if(!items.contains(loadingItem)){
            int oldSize = items.size();
            items.clear();
            notifyItemRangeRemoved(0, oldSize);
            items.add(loadingItem);
            notifyItemInserted(0);
        }
        // Runs in both branches so the loading row is rebound and shows the new text.
        notifyItemChanged(items.indexOf(loadingItem));
    }

    @Override
    public void onClickedNotAdd() {
        listener.doNotAddGuest();
    }

    @Override
    public void onClickedAddAnyway() {
        listener.addGuestAnyway();
    }

    /**
     * Implemented by the host to act on the two button choices.
     */
    public interface GuestDuplicatedListener {
        void doNotAddGuest();
        void addGuestAnyway();
    }
}
