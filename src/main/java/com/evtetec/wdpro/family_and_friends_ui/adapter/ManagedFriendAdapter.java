/*
 * Shows UIManagedFriend rows by adding a managed-status line below what FriendAdapter binds. The
 * line always shows exactly one of three texts: pending invitation, managed by me, or managed by
 * the named person.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.view.View;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;

/**
 * implementation of UIFriend list adapter for UIManagedFriend
 */
public final class ManagedFriendAdapter extends FriendAdapter<FriendAdapter.FriendViewHolder, UIManagedFriend> {

    /**
     * Constructor
     *
     * @param onUIFriendClickListener
     */
    public ManagedFriendAdapter(final OnUIFriendClickListener onUIFriendClickListener,
                                final AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        // Only the listener is passed up; the provider is stored afterwards in the inherited
        // field.
        super(onUIFriendClickListener);
        this.provider = provider;
    }

    @Override
    public void onBindViewHolder(final FriendAdapter.FriendViewHolder holder, final UIManagedFriend manageFriend) {
        super.onBindViewHolder(holder, manageFriend);
        // The description view is made visible on every bind, because the shared holder may hide
        // it.
        holder.descriptionTextView.setVisibility(View.VISIBLE);
        // A pending invitation wins even when managedByMe is also true. Otherwise the managedBy
        // name is formatted into the string.
        if (manageFriend.isInvitationPending()) {
            holder.descriptionTextView.setText(R.string.fnf_friend_item_pending_invite);
        } else if (manageFriend.managedByMe) {
            holder.descriptionTextView.setText(R.string.fnf_friend_item_managed_by_me);
        } else {
            holder.descriptionTextView.setText(context.getString(R.string.fnf_friend_item_managed_by, manageFriend.managedBy));
        }
    }
}
