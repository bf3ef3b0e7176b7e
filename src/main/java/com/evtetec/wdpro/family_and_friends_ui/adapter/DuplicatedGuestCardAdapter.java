/*
 * RecyclerView delegate that inflates one card per holder and binds a UIManagedFriendDuplicated to
 * it. Each holder wires its two buttons once, at creation, to the DuplicatedGuestActions given to
 * the adapter. Each bind stores the current item in the holder, so a click on a recycled holder
 * reports the item bound last. The item's isAddingGuestOnProgress flag decides between buttons and
 * wheel, so a caller changes what is shown by updating the flag and rebinding.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriendDuplicated;
import com.evtetec.wdpro.family_and_friends_ui.util.FriendUtils;
import com.evtetec.wdpro.support.widget.ProgressWheel;

/**
 * Card of the guest about to be added when it may duplicate existing guests: the guest's avatar,
 * name and age, with "add anyway" and "do not add" buttons. While the add call runs, the progress
 * wheel takes the place of the buttons. Raw delegate, so the holder and item are cast on bind.
 */
public final class DuplicatedGuestCardAdapter implements DelegateAdapter {

    /**
     * What the card's buttons ask for.
     */
    public interface DuplicatedGuestActions {
        /**
         * Gets the item held by the holder at click time, not the one bound when the listener was
         * set.
         */
        void addNewGuest(UIManagedFriendDuplicated managedFriendDuplicated);

        /**
         * Takes no argument, so the implementation must know on its own which new guest to drop.
         */
        void removeNewGuest();
    }

    /**
     * Shared by every holder this adapter creates; the inner holder class reaches it through its
     * enclosing adapter.
     */
    private final DuplicatedGuestActions duplicatedGuestActions;

    public DuplicatedGuestCardAdapter(DuplicatedGuestActions duplicatedGuestActions) {
        this.duplicatedGuestActions = duplicatedGuestActions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DuplicatedGuestCardViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // These casts assume the delegate is registered only for UIManagedFriendDuplicated items;
        // any other type throws ClassCastException here.
        DuplicatedGuestCardViewHolder viewHolder = (DuplicatedGuestCardViewHolder) holder;
        UIManagedFriendDuplicated managedFriendDuplicated = (UIManagedFriendDuplicated) item;
        // Stored so the buttons act on the guest bound now.
        viewHolder.managedFriendDuplicated = managedFriendDuplicated;
        UIManagedFriend guest = managedFriendDuplicated.uiManagedFriend;
        Context context = viewHolder.itemView.getContext();

        viewHolder.fullNameTextView.setText(guest.fullName);
        viewHolder.fullNameTextView.setContentDescription(FriendUtils.getGuestFullNameForAccessibility(context, guest));
        viewHolder.ageTextView.setText(FriendUtils.getAgeText(context, guest.age));
        FriendUtils.loadAvatar(viewHolder.avatarImageView, guest.avatarURL, R.drawable.default_avatar);

        // Example: true hides both buttons with GONE, so they take no space, and shows the wheel;
        // false does the reverse. All three are set on every bind because a recycled holder may
        // still have the visibility of an earlier item.
        boolean showProgressWheel = managedFriendDuplicated.isAddingGuestOnProgress;
        viewHolder.addGuestAnyway.setVisibility(showProgressWheel ? View.GONE : View.VISIBLE);
        viewHolder.doNotAddGuest.setVisibility(showProgressWheel ? View.GONE : View.VISIBLE);
        viewHolder.progressWheel.setVisibility(showProgressWheel ? View.VISIBLE : View.GONE);
    }

    /**
     * Not static, so its listeners can call the adapter's duplicatedGuestActions; each holder
     * therefore keeps a reference to the adapter.
     */
    public final class DuplicatedGuestCardViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarImageView;
        final TextView fullNameTextView;
        final TextView ageTextView;
        final View addGuestAnyway;
        final View doNotAddGuest;
        final ProgressWheel progressWheel;
        /**
         * Not final: it is replaced on every bind and stays null until the first one.
         */
        UIManagedFriendDuplicated managedFriendDuplicated;

        public DuplicatedGuestCardViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_duplicated_guest_card, parent, false));
            avatarImageView = (ImageView) itemView.findViewById(R.id.image_avatar);
            fullNameTextView = (TextView) itemView.findViewById(R.id.txt_fullname);
            ageTextView = (TextView) itemView.findViewById(R.id.txt_age);
            addGuestAnyway = itemView.findViewById(R.id.add_guest_anyway_button);
            doNotAddGuest = itemView.findViewById(R.id.do_not_add_guest_button);
            progressWheel = (ProgressWheel) itemView.findViewById(R.id.progress_adding_guest);

            // The listener reads the field when clicked instead of capturing an item, so it stays
            // correct after the holder is rebound to another guest.
            addGuestAnyway.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    duplicatedGuestActions.addNewGuest(managedFriendDuplicated);
                }
            });
            doNotAddGuest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    duplicatedGuestActions.removeNewGuest();
                }
            });
        }
    }
}
