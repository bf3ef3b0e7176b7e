/*
 * Lists the guests a ticket can be assigned to in a RecyclerView: a title row, one radio-selection
 * row per friend or user, then an add-guest row. Taps on a guest row go to
 * OnGuestSelectionListener, and taps on the add-guest row go to OnAddGuestItemClickListener. The
 * friend list kept by setFriendsAndUser also supplies 1-based positions and the group size for
 * accessibility.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.adapter.base.FadeBaseRecyclerViewAdapter;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.ui.accessibility.adapters.GuestRadioSelectionAccessibilityAdapter;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.EmptyFadeRecyclerViewType;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;

import java.util.List;

public final class AssignTicketAdapter extends FadeBaseRecyclerViewAdapter implements
        FriendAdapter.OnUIFriendClickListener, GroupAccessibilityProvider {

    private static final int DELEGATE_ADAPTER_COUNT = 10;

    private final OnGuestSelectionListener onGuestSelectionListener;

    private final RecyclerViewType addAGuestViewType;

    /**
     * Set by setFriendsAndUser; positionInGroup and size read it, so they need that call first.
     */
    private List<UIFriend> friendsAndUserList;

    private final RecyclerViewType titleLineViewType;

    public interface OnGuestSelectionListener {
        void onSelectedGuestChange(UIFriend uiFriend);
    }

    public interface OnAddGuestItemClickListener {
        void onAddGuestItemClick();
    }



    /**
     * Returns the guest's 1-based place in the friend list, not counting the title row; returns 0
     * if the guest is absent.
     */
    @Override
    public int positionInGroup(RecyclerViewType item) {
        UIFriend uiFriend = (UIFriend) item;
        return friendsAndUserList.indexOf(uiFriend) + 1;
    }

    @Override
    public int size(RecyclerViewType item) {
        return friendsAndUserList.size();
    }

    public AssignTicketAdapter(OnGuestSelectionListener onGuestSelectionListener,
                               final OnAddGuestItemClickListener onAddGuestClickListener) {
        this.onGuestSelectionListener = onGuestSelectionListener;
        addAGuestViewType = new EmptyFadeRecyclerViewType(5003);
        titleLineViewType = new EmptyFadeRecyclerViewType(5001);
        // Both guest view types share one radio-selection adapter, while each gets its own
        // accessibility adapter.
        GuestRadioSelectionAdapter guestAdapter = new GuestRadioSelectionAdapter(this);
        accessibilityDelegateAdapters = new SparseArrayCompat<>();
        delegateAdapters = new SparseArrayCompat<>(DELEGATE_ADAPTER_COUNT);
        delegateAdapters.put(titleLineViewType.getViewType(), new GenericFadeLayoutAdapter(R.layout
                .item_assign_ticket_header));
        delegateAdapters.put(5006, guestAdapter);
        delegateAdapters.put(5007, guestAdapter);
        delegateAdapters.put(addAGuestViewType.getViewType(), new GenericFadeLayoutAdapter(R.layout
                .item_add_guest_with_top_line, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case a tap does nothing.
                if (onAddGuestClickListener != null) {
                    onAddGuestClickListener.onAddGuestItemClick();
                }
            }
        }));
        accessibilityDelegateAdapters.put(5006, new GuestRadioSelectionAccessibilityAdapter
                (this));
        accessibilityDelegateAdapters.put(5007, new GuestRadioSelectionAccessibilityAdapter
                (this));
    }

    /**
     * Replaces all rows and announces the whole list as inserted from position 0. Example: three
     * friends give five rows, namely the title, three guests and the add-guest row. The list
     * reference itself is kept, not copied.
     */
    public void setFriendsAndUser(List<UIFriend> friendsAndUserList) {
        clearItemsAndNotify();
        this.friendsAndUserList = friendsAndUserList;
        items.add(titleLineViewType);
        items.addAll(friendsAndUserList);
        items.add(addAGuestViewType);
        notifyItemRangeInserted(0, items.size());
    }

    @Override
    public void onUIFriendClick(UIFriend uiFriend) {
        if (onGuestSelectionListener != null) {
            onGuestSelectionListener.onSelectedGuestChange(uiFriend);
        }
    }
}
