/*
 * Shows UIManagedFriend rows with check-box selection. GuestSelectionAdapter binds the check box
 * and the row's content description, which already names the managed status. This class then shows
 * the same status as visible text in the description view.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.view.View;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;

/**
 * implementation of UIFriend list adapter for UIManagedFriend with selection capabilities
 */
public final class ManagedGuestSelectionAdapter extends GuestSelectionAdapter<GuestSelectionAdapter.GuestViewHolder, UIManagedFriend> {

    /**
     * Constructor
     *
     * @param onUIFriendClickListener
     */
    public ManagedGuestSelectionAdapter(final OnUIFriendClickListener onUIFriendClickListener,
                                        final AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        super(onUIFriendClickListener, provider);
    }

    @Override
    public void onBindViewHolder(final GuestSelectionAdapter.GuestViewHolder holder, final UIManagedFriend manageFriend) {
        // The parent bind runs first, so the content description and check box are set before the
        // status text is added.
        super.onBindViewHolder(holder, manageFriend);
        // The description is made visible on every bind so recycled holders always show the
        // status.
        holder.descriptionTextView.setVisibility(View.VISIBLE);
        // Same order as in the content description: a pending invitation comes first, then managed
        // by me, then the managedBy name.
        if (manageFriend.isInvitationPending()) {
            holder.descriptionTextView.setText(R.string.fnf_friend_item_pending_invite);
        } else if (manageFriend.managedByMe) {
            holder.descriptionTextView.setText(R.string.fnf_friend_item_managed_by_me);
        } else {
            holder.descriptionTextView.setText(holder.itemView.getContext()
                    .getString(R.string.fnf_friend_item_managed_by, manageFriend.managedBy));
        }
    }
}
