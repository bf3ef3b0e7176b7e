/*
 * Routes each row to a delegate adapter, chosen by the view type of the item at that position. The
 * items list holds RecyclerViewType objects, and the SparseArrayCompat maps each view type to the
 * delegate that creates and binds it. init rebuilds the list in this order: an alert, a background
 * row, the guest to be added under a header, the possible duplicates under a second header, and a
 * buttons row. showLoading swaps all of that for one loading row. Clicks from
 * ButtonsGuestDuplicatedAdapter return here through the GuestDuplicatedButtonsListener methods and
 * are passed on to the GuestDuplicatedListener.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.model.AddedFriendModel;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows the guest to be added together with the list of possibly duplicated guests.
 */

public final class AddDuplicatedGuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ButtonsGuestDuplicatedAdapter.GuestDuplicatedButtonsListener {

    private GuestDuplicatedListener listener;

    /**
     * Interface that needs to implement any class to listen to new adapter events.
     */
    public interface GuestDuplicatedListener {
        void addGuestAnyway();

        void doNotAddGuest();
    }

    /**
     * These keys share one map with the view types returned by the other row objects, such as 2
     * from BackgroundColorType, so a repeated value would overwrite an earlier delegate.
     */
    private static final int ADD_A_GUEST_TYPE = 1;
    private static final int SUGGESTED_FRIENDS_LIST_TYPE = 4;
    private static final int LOADING_ITEM_TYPE = 7;
    private static final int ALERT_CONTAINER = 8;

    private final SparseArrayCompat<DelegateAdapter> delegateAdapters;
    public final LoadingAdapter.LoadingViewType loadingItem;
    public final List<RecyclerViewType> items = new ArrayList<>();

    private HeaderDescriptionViewType headerGuestToBeAdded = new GuestToBeAddedViewType();
    private HeaderDescriptionViewType headerDuplicatedGuestsList = new DuplicatedGuestsHeaderViewType();
    private RecyclerViewType backgroundColor = new BackgroundColorType();

    private RecyclerViewType alertContainer = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return ALERT_CONTAINER;
        }
    };

    public AddDuplicatedGuestAdapter(Context context, GuestDuplicatedListener listener) {
        this.listener = listener;

        // The capacity is only a starting size, 1 + 7 = 8, and SparseArrayCompat grows if more
        // keys are added.
        delegateAdapters = new SparseArrayCompat<>(ADD_A_GUEST_TYPE + LOADING_ITEM_TYPE);
        delegateAdapters.put(alertContainer.getViewType(), new BackgroundColorAdapter(context.getResources().getColor(R.color.white_background), R.layout.reservations_guest_duplicated_alert));
        delegateAdapters.put(backgroundColor.getViewType(), new BackgroundColorAdapter(context.getResources().getColor(R.color.white_background)));
        // Each header object's view type has its own ReviewAndConfirmCustomHeaderAdapter instance.
        delegateAdapters.put(headerGuestToBeAdded.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
        delegateAdapters.put(ADD_A_GUEST_TYPE, new NewGuestAddedAdapter());
        delegateAdapters.put(headerDuplicatedGuestsList.getViewType(), new ReviewAndConfirmCustomHeaderAdapter(context));
        delegateAdapters.put(SUGGESTED_FRIENDS_LIST_TYPE, new DuplicatedGuestsListAdapter(context));
        delegateAdapters.put(new ButtonsGuestDuplicatedViewType().getViewType(), new ButtonsGuestDuplicatedAdapter(this));
        delegateAdapters.put(LOADING_ITEM_TYPE, new LoadingAdapter<>(R.layout.reservations_linking_item_loading_complete_screen));
        loadingItem = new LoadingAdapter.LoadingViewType() {
            @Override
            public int getViewType() {
                return LOADING_ITEM_TYPE;
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type in items must have a delegate registered in the constructor, because get
        // returns null for any key that is not in the map.
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecyclerViewType item = items.get(position);
        // The item is passed along with the holder so that the delegate can read its data.
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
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
     * Shows the screen that asks the user whether to add the guest despite the possible duplicates.
     *
     * @param addedFriendModel the guest to be added
     * @param suggestedFriends the existing guests that may be duplicates
     */
    public void init(AddedFriendModel addedFriendModel, List<SuggestedFriend> suggestedFriends) {
        // remove all items
        int range = items.size();
        // The old size is saved before clearing so that the removal notice covers every row that
        // was there.
        items.clear();
        notifyItemRangeRemoved(0, range);

        //show alert container
        items.add(alertContainer);

        //adds new guest
        range = items.size();
        items.add(backgroundColor);
        items.add(headerGuestToBeAdded);
        items.add(addedFriendModel);
        // Here range is 1, so this reports 3 new rows starting at position 1: background, header
        // and guest.
        notifyItemRangeInserted(range, range + 2);

        //add guest duplicated list
        range = items.size();
        items.add(headerDuplicatedGuestsList);
        // Lists.transform returns a lazy view, and addAll copies it, so each friend is converted
        // once at this point and not on every access.
        items.addAll(Lists.transform(suggestedFriends, new SuggestedFriendToGuestFunction(this)));
        // This counts the header plus one row per friend; with 2 friends that is 3 rows starting
        // at position 4.
        notifyItemRangeInserted(range, suggestedFriends.size() + 1);

        //add buttons
        items.add(new ButtonsGuestDuplicatedViewType());
        // The buttons row was just appended, so its position is the last index.
        range = items.size() - 1;
        notifyItemInserted(range);
    }

    /**
     * Replaces every row with the full-screen loading row showing the given message. init brings
     * the duplicate list back.
     */
    public void showLoading(String message) {
        // All rows are removed first so that the loading row ends up alone at position 0.
        int range = items.size();
        items.clear();
        notifyItemRangeRemoved(0, range);
        // The one shared loadingItem is updated before it is inserted, so the bind that follows
        // shows the new message.
        loadingItem.setLoadingText(message);
        items.add(loadingItem);
        notifyItemInserted(0);
    }

    /**
     * Both button callbacks pass through unchanged to the listener given to the constructor.
     */
    @Override
    public void onClickedNotAdd() {
        listener.doNotAddGuest();
    }

    @Override
    public void onClickedAddAnyway() {
        listener.addGuestAnyway();
    }
}
