/*
 * Shows UIFriend rows with a check box, where each tap on a row toggles the friend's selected flag
 * and reports the friend to the listener. Binding sets the check box from that flag and builds one
 * content description for the whole row. The description holds the name, an age phrase, the
 * managed status for UIManagedFriend items and the checked state.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * an UIFriend list adapter with selection capabilities
 *
 * @param <T> the current type of friend
 */
public class GuestSelectionAdapter<VH extends GuestSelectionAdapter.GuestViewHolder, T extends UIFriend> extends FriendAdapter<VH, T> {

    /**
     * Accessibility provider passed in at construction; ManagedFriendAdapter also assigns this
     * inherited field.
     */
    protected AccessibilityUtils.AccessibilityPositionAwareProvider provider;

    /**
     * Constructor
     *
     * @param onUIFriendClickListener
     */
    public GuestSelectionAdapter(final OnUIFriendClickListener onUIFriendClickListener, final AccessibilityUtils.AccessibilityPositionAwareProvider provider) {
        super(onUIFriendClickListener, R.layout.item_selected_guest_check_box);
        this.provider = provider;
    }

    @Override
    public final VH onCreateViewHolder(final ViewGroup parent) {
        // The cast is unchecked; the holder built here is always a GuestViewHolder.
        return (VH) new GuestViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final VH holder, final T friend) {
        super.onBindViewHolder(holder, friend);

        final CheckBox checkBoxView = holder.checkBoxConnectWith;
        // The check box only reflects the model. Its value is set here and is not read back.
        checkBoxView.setChecked(friend.selected);

        final View itemView = holder.itemView;
        //accessibility
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.appendWithSeparator(friend.fullName);
        // An age of 0 reads as infant and 18 or over uses the adult string. Any other age, for
        // example 7, is formatted into the numbered age string.
        if (friend.age == 0) {
            contentDescriptionBuilder.appendWithSeparator(R.string.fnf_friend_item_age_infant);
        } else if (friend.age >= 18) {
            contentDescriptionBuilder.appendWithSeparator(R.string.fnf_friend_item_age_18);
        } else {
            contentDescriptionBuilder.appendWithSeparator(context.getString(R.string.fnf_friend_item_age, friend.age));
        }
        if (friend instanceof UIManagedFriend) {
            final UIManagedFriend uiManagedFriend = (UIManagedFriend) friend;
            // Only one status is added: a pending invitation wins over managedByMe, and otherwise
            // the managedBy name is formatted in.
            if (uiManagedFriend.isInvitationPending()) {
                contentDescriptionBuilder.appendWithSeparator(R.string.fnf_friend_item_pending_invite);
            } else if (uiManagedFriend.managedByMe) {
                contentDescriptionBuilder.appendWithSeparator(R.string.fnf_friend_item_managed_by_me);
            } else {
                contentDescriptionBuilder.appendWithSeparator(context.getString(R.string.fnf_friend_item_managed_by, uiManagedFriend.managedBy));
            }
        }

        final boolean checked = friend.selected;

        // The checked or unchecked phrase comes from the model's selected flag, not from the check
        // box view, so both match only after this bind.
        contentDescriptionBuilder.appendWithSeparator(context.getString(
                    checked ? R.string.fnf_accessibility_checked_checkbox : R.string.fnf_accessibility_unchecked_checkbox));

        itemView.setContentDescription(contentDescriptionBuilder.toString());
    }

    final class GuestViewHolder extends FriendAdapter.FriendViewHolder {

        CheckBox checkBoxConnectWith = (CheckBox) itemView.findViewById(R.id.chbx_select_guest_item);

        GuestViewHolder(final ViewGroup parent) {
            super(parent);
            // With no checked-change listener, setting the check box during bind fires no
            // callback.
            checkBoxConnectWith.setOnCheckedChangeListener(null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The flag is toggled before the listener is notified, so the listener sees
                    // the new value. The check box updates only when the row is rebound.
                    friendItem.selected = !friendItem.selected;
                    onClickListener.onUIFriendClick(friendItem);
                }
            });
        }
    }
}
