/*
 * Shows UIFriend rows in which tapping a row marks that friend selected and reports the friend to
 * the listener. The radio button only mirrors the friend's selected flag at bind time. The row
 * also shows a generic adult or child age label and hides the description.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;

/**
 * selection capabilities
 *
 * @param <T> the current type of friend
 */
public final class GuestRadioSelectionAdapter<VH extends GuestRadioSelectionAdapter.GuestRadioViewHolder, T extends UIFriend> extends FriendAdapter<VH, T> {

    /**
     * Constructor
     *
     * @param onUIFriendClickListener
     */
    public GuestRadioSelectionAdapter(final OnUIFriendClickListener onUIFriendClickListener) {
        // The radio-button row layout is passed to the FriendAdapter constructor.
        super(onUIFriendClickListener, R.layout.item_selected_guest_radio_button);
    }

    @Override
    public final VH onCreateViewHolder(final ViewGroup parent) {
        // The cast is unchecked; the holder built here is always a GuestRadioViewHolder.
        return (VH) new GuestRadioViewHolder(parent);
    }

    public final class GuestRadioViewHolder extends FriendAdapter.FriendViewHolder {

        protected RadioButton radioButtonAssociateWith = (RadioButton) itemView
                .findViewById(R.id.radio_select_guest_item);

        public GuestRadioViewHolder(final ViewGroup parent) {
            super(parent);
            // With no checked-change listener, the setChecked call in onBindViewHolder triggers no
            // callback.
            radioButtonAssociateWith.setOnCheckedChangeListener(null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A tap on a row that is already selected does nothing. Only the first tap
                    // sets selected and notifies the inherited listener; the radio button changes
                    // on the next bind.
                    if (!friendItem.selected) {
                        friendItem.selected = true;
                        onClickListener.onUIFriendClick(friendItem);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(VH holder, T friend) {
        super.onBindViewHolder(holder, friend);
        holder.radioButtonAssociateWith.setChecked(friend.selected);
        // Rows for the logged-in user are made clickable but not focusable in touch mode, so a
        // single tap reaches the click listener.
        if (friend.loggedUser) {
            holder.itemView.setFocusableInTouchMode(false);
            holder.itemView.setClickable(true);
        }
        // Ages of 10 and over get the generic adult label, for example 10 gives adult and 9 gives
        // child.
        if (friend.age >= 10) {
            holder.ageTextView.setText(holder.itemView.getContext().getString(R.string.fnf_friend_item_age_generic_adult));
        } else {
            holder.ageTextView.setText(holder.itemView.getContext()
                    .getString(R.string.fnf_friend_item_age_generic_child));
        }
        holder.ageTextView.setVisibility(View.VISIBLE);
        holder.descriptionTextView.setVisibility(View.GONE);
    }
}
