/*
 * Shows a single-choice list of friends and family, each row with avatar, name, age and a radio
 * button, followed by one trailing row for adding a guest. The selectedFriend array, indexed by
 * list position, holds which rows are checked, and lastCheckedRadioButton remembers the button
 * checked most recently so that checking another row unchecks it. When a row becomes checked, the
 * listener first receives the chosen Friend through setFriendToBeMatched and then gets
 * onFriendSelected; the add-guest row calls onAddGuestSelected instead. Each friend row also
 * carries a spoken description with its checked state and its 1-based place in the list.
 */
package com.evtetec.wdpro.reservations_linking_ui.resort.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.CircleImageView;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} implementation for Friends and Family items.
 */
public final class FindMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType: every position below the friend count is a friend
     * row, and the position equal to that count is the add-guest row.
     */
    private static final int TYPE_FRIEND_ITEM = 0;
    private static final int TYPE_ADD_GUEST = 1;
    Context context;
    FriendSelectedListener listener;
    List<Friend> friendsAndFamilyList;
    /**
     * One flag per friend, sized once in the constructor; the add-guest row has no entry here.
     */
    boolean[] selectedFriend;
    /**
     * Button of the row checked most recently, or null before any row is checked; the change
     * listener uses it to uncheck the previous choice.
     */
    RadioButton lastCheckedRadioButton = null;

    public FindMatchAdapter(Context context, FriendSelectedListener listener, List<Friend> friendsAndFamilyList) {
        this.context = context;
        this.listener = listener;
        this.friendsAndFamilyList = friendsAndFamilyList;
        // Example: 3 friends give indexes 0 to 2, matching positions 0 to 2, while position 3 is
        // the add-guest row and never reads this array.
        selectedFriend = new boolean[friendsAndFamilyList.size()];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Starts as null, so a viewType other than the two constants returns null.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case TYPE_ADD_GUEST:
                view = inflater.inflate(R.layout.reservations_linking_add_guest_item, parent, false);
                viewHolder = new AddGuestViewHolder(view);
                break;

            case TYPE_FRIEND_ITEM:
                view = inflater.inflate(R.layout.reservations_find_a_match_friend_and_family, parent, false);
                viewHolder = new FriendViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The add-guest row needs no per-position data; its holder sets its own click handling
        // when it is built.
        if (getItemViewType(position) != TYPE_FRIEND_ITEM) {
            return;
        }
        Friend friend = friendsAndFamilyList.get(position);
        final FriendViewHolder friendViewHolder = (FriendViewHolder) holder;

        // Avatar
        if (friend.getAvatar() != null && !Strings.isNullOrEmpty(friend.getAvatar().getImageAvatar())) {
            // The friend's image is loaded with the default avatar as placeholder; friends without
            // an avatar or image text get the default avatar alone.
            Picasso.with(context)
                    .load(friend.getAvatar().getImageAvatar())
                    .placeholder(R.drawable.default_avatar_square)
                    .into(friendViewHolder.circleImageViewAvatar);
        } else {
            Picasso.with(context)
                    .load(R.drawable.default_avatar_square)
                    .into(friendViewHolder.circleImageViewAvatar);
        }

        // Name
        friendViewHolder.textViewMemberName.setText(friend.getName());

        // Age
        friendViewHolder.textViewMemberAge
                .setText(String.format("%s %s", context.getString(R.string.resort_reservation_age),
                        String.valueOf(friend.calculateAge())));

        // The old listener is removed before the saved state is restored, so setChecked here
        // cannot fire a callback for this row's previous position, which would announce, notify
        // the listener or change selectedFriend.
        friendViewHolder.radioButton.setOnCheckedChangeListener(null);
        friendViewHolder.radioButton.setChecked(selectedFriend[position]);

        // The position is passed 1-based, so position 0 of 3 friends reads as item 1 of 3.
        addItemContentDescription(friendViewHolder.container, position + 1,
                friendsAndFamilyList.size(), false);

        // The listener holds the position from this bind, so a later check or uncheck updates the
        // flag for the friend currently shown in this row.
        friendViewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectedFriend[position] = isChecked;
                if (isChecked) {
                    String stringBuilder = AccessibilityUtil.getChildrenContent(context, friendViewHolder.container);
                    ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
                    builder.append(stringBuilder)
                            .append(R.string.accessibility_radio_checked);

                    friendViewHolder.container.announceForAccessibility(builder.toString());
                    listener.setFriendToBeMatched(friendsAndFamilyList.get(position));
                    // Unchecking the previous button fires that button's own listener, which
                    // clears its selectedFriend flag and rewrites its description as unchecked;
                    // the equals check skips the case where the same button view is checked again.
                    if (lastCheckedRadioButton != null && !lastCheckedRadioButton.equals(
                            friendViewHolder.radioButton)) {
                        lastCheckedRadioButton.setChecked(false);
                    }
                    lastCheckedRadioButton = friendViewHolder.radioButton;
                    listener.onFriendSelected();
                }
                // Runs for both checking and unchecking, so the description always follows the
                // current state.
                addItemContentDescription(friendViewHolder.container, position + 1,
                        friendsAndFamilyList.size(), isChecked);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row checks its radio button; if it is already checked,
                // setChecked changes nothing and no callback runs.
                friendViewHolder.radioButton.setChecked(true);
            }
        });
    }

    /**
     * Method to prepare accessibility text for the item container.
     *
     * @param view item container
     * @param position 1-based item number
     * @param total number of items
     * @param isChecked whether the item's radio button is checked
     */
    final void addItemContentDescription(final View view, final int position, final int total,
                                         final boolean isChecked) {
        // The children's text is read before the state words are added, and the parts go in this
        // order: checked or unchecked, the row text, the radio button word, then "position of
        // total".
        String stringBuilder = AccessibilityUtil.getChildrenContent(context, view);
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
        if (isChecked) {
            builder.appendWithSeparator(R.string.accessibility_radio_checked);
        } else {
            builder.appendWithSeparator(R.string.accessibility_radio_unchecked);
        }

        builder.appendWithSeparator(stringBuilder)
                .appendWithSeparator(R.string.accessibility_radiobutton)
                .append(String.valueOf(position))
                .append(R.string.accessibility_of_suffix)
                .append(String.valueOf(total));

        view.setContentDescription(builder.toString());
    }

    @Override
    public int getItemCount() {
        // One extra row beyond the friends, so an empty friend list still shows the add-guest row
        // at position 0.
        return friendsAndFamilyList.size() + 1/*Add guest item*/;
    }

    @Override
    public int getItemViewType(int position) {
        return (position != friendsAndFamilyList.size()) ? TYPE_FRIEND_ITEM : TYPE_ADD_GUEST;
    }

    /**
     * A listener of Friend Selection.
     */
    public interface FriendSelectedListener {
        /**
         * Called before onFriendSelected whenever a row becomes checked, with the Friend at that
         * row's position.
         */
        void setFriendToBeMatched(Friend friend);

        void onFriendSelected();

        void onAddGuestSelected();
    }

    final class FriendViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView circleImageViewAvatar;

        private TextView textViewMemberName;

        private TextView textViewMemberAge;

        private View container;

        private RadioButton radioButton;

        public FriendViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.match_party_member_item);
            radioButton = (RadioButton) itemView.findViewById(R.id.friends_and_family_radiobutton);
            circleImageViewAvatar = (CircleImageView) itemView.findViewById(R.id.match_party_guest_item_avatar);
            textViewMemberName = (TextView) itemView.findViewById(R.id.match_party_member_name);
            textViewMemberAge = (TextView) itemView.findViewById(R.id.match_party_member_age);
        }
    }

    final class AddGuestViewHolder extends RecyclerView.ViewHolder {

        public AddGuestViewHolder(View itemView) {
            super(itemView);
            // The click handler is set once here, since binding returns early for this view type.
            AccessibilityUtil.addButtonSuffix(itemView, R.string.add_guest);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddGuestSelected();
                }
            });
        }
    }
}
