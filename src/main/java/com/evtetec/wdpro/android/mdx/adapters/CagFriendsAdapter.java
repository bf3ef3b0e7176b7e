/*
 * Adapts a list of friends into radio-button rows showing the name, an age label and an avatar.
 * Each row gets a top, middle, bottom or single background from its position, so the list draws as
 * one rounded section. The constructor copies the friends into elements once, and every adapter
 * method reads only elements. Selection is held in currentlySelectedFriend: setSelectedFriend
 * updates it and refreshes the list, and getView checks the radio button of the row whose friend
 * equals it. Rows equal to the header string use a separate layout, carry no view holder, and are
 * disabled.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.wdpro.android.util.ListUtils;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CagFriendsAdapter extends BaseAdapter implements ListUtils.RoundedSectionList {

    /**
     * Rows in display order, built only in the constructor; replacing the public friends field
     * later does not change what is shown.
     */
    private final List<Object> elements;
    private final String friendListHeader;
    private final LayoutInflater layoutInflater;

    public CagFriendsAdapter(final Context context, final List<Friend> friends) {
        super();

        this.context = context;
        friendListHeader = context.getString(R.string.cag_friends_list_header);

        // A null list is treated as empty, so getCount returns 0 and no rows are drawn.
        if (friends == null) {
            this.friends = Collections.emptyList();
        } else {
            this.friends = friends;
        }

        elements = new ArrayList<Object>();

        elements.addAll(this.friends);

        layoutInflater = LayoutInflater.from(context);
    }

    private static final int HEADER_TYPE = 0;
    private static final int BODY_TYPE = 1;
    private static final int TYPE_COUNTER = 2;

    /**
     * An age of exactly 18 shows the plus-18 label, and -1 means no age is known, which hides the
     * label.
     */
    private static final int MORE_THAN_18 = 18;
    private static final int NO_AGE = -1;

    private Context context;

    public List<Friend> friends;

    public Friend currentlySelectedFriend;

    @Override
    public final int getCount() {
        return elements.size();
    }

    @Override
    public final Object getItem(final int position) {
        return elements.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        return TYPE_COUNTER;
    }

    @Override
    public final int getItemViewType(final int position) {
        Object itemAtPosition;
        itemAtPosition = elements.get(position);

        // A row is a header when it equals the header string; anything else is drawn as a friend.
        return friendListHeader.equals(itemAtPosition) ? HEADER_TYPE : BODY_TYPE;
    }

    @Override
    public final boolean isEnabled(final int position) {
        // This is a reference comparison, so only the exact header string object read in the
        // constructor is disabled.
        return elements.get(position) != friendListHeader; // header list view cannot be clicked
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);

        FriendFamilySelectionHolder viewHolder = null;

        // Views are inflated only when none is recycled, and only body rows get a holder stored in
        // the tag, which the body branch below reads back.
        if (view == null) {
            if (type == HEADER_TYPE) {
                view = layoutInflater.inflate(R.layout.item_cag_friends_header, parent, false);
            } else if (type == BODY_TYPE) {
                view = layoutInflater
                        .inflate(R.layout.item_cag_friend, parent, false);
                viewHolder = new FriendFamilySelectionHolder(view);
                view.setTag(viewHolder);
            }
        }

        if (type == BODY_TYPE) {
            viewHolder = (FriendFamilySelectionHolder) view.getTag();

            // The radio button carries its row position in its tag.
            viewHolder.radioButton.setTag(position);

            // when a user scrolls up and down, this needs to be set so that
            // correct friend is selected in the gui.
            final Friend friend = (Friend) elements.get(position);

            boolean friendSelected = friend != null && friend.equals(currentlySelectedFriend);
            viewHolder.radioButton.setChecked(friendSelected);

            viewHolder.firstName.setText(friend.getFirstName());
            viewHolder.lastName.setText(friend.getLastName());

            viewHolder.ageGroup.setVisibility(View.VISIBLE);
            // For example, age 18 shows the plus-18 text, age 7 shows mep_age_label formatted with
            // "7", and -1 hides the view; the label is made visible first because a recycled row
            // may have hidden it.
            if (friend.getAge() == MORE_THAN_18) {
                viewHolder.ageGroup.setText(context.getString(R.string.mep_age_plus_18));
            } else if (friend.getAge() != NO_AGE) {
                viewHolder.ageGroup.setText(context.getString(R.string.mep_age_label, Integer
                        .toString(friend.getAge())));
            } else {
                viewHolder.ageGroup.setVisibility(View.GONE);
            }

            // Picasso loads the avatar URL with the placeholder shown while it loads; when there
            // is no avatar or its URL is empty, the placeholder itself is loaded into the image.
            if (friend.getAvatar() != null
                    && !(Strings.isNullOrEmpty(friend.getAvatar().getImageAvatar()))) {
                Picasso.with(context).load(friend.getAvatar().getImageAvatar())
                        .placeholder(R.drawable.avatar_placeholder).into(viewHolder.avatarImage);
            } else {
                Picasso.with(context).load(R.drawable.avatar_placeholder).into(viewHolder.avatarImage);
            }

        } else if (view != null) {
            // A header row's view is the inflated TextView itself, and its text is the stored
            // string.
            String viewTextString = (String) elements.get(position);
            TextView textView = ((TextView) view);
            textView.setText(viewTextString);
        }

        // With sectionSize 0, isPrevBounds is true from position 1 onwards; for three rows,
        // positions 0, 1 and 2 get the top, middle and bottom backgrounds, and a single row gets
        // the single background.
        int sectionSize = 0;
        boolean isPrevBounds = position - 1 >= sectionSize;
        boolean isNextBounds = position + 1 < getCount();

        if (!isPrevBounds && isNextBounds) { // top position
            view.setBackgroundResource(R.drawable.cag_friends_row_top);
        } else if (!isPrevBounds) { // only item
            // single item float and round shape
            view.setBackgroundResource(R.drawable.cag_friends_row_single);
        } else if (!isNextBounds) { // bottom position
            view.setBackgroundResource(R.drawable.cag_friends_row_bottom);
        } else { // middle position
            view.setBackgroundResource(R.drawable.cag_friends_row_middle);
        }

        return view;
    }

    /**
     * Caches the five child views of a friend row so that findViewById runs once per inflated
     * view; the name ids come from a different R class than the other three.
     */
    static final class FriendFamilySelectionHolder {

        final TextView firstName;
        final RadioButton radioButton;
        final TextView lastName;
        final ImageView avatarImage;
        final TextView ageGroup;

        public FriendFamilySelectionHolder(View view) {
            super();
            firstName = (TextView) view.findViewById(com.evtetec.wdpro.park.R.id.txt_first_name);
            radioButton = (RadioButton) view.findViewById(R.id.radio_button);
            lastName = (TextView) view.findViewById(com.evtetec.wdpro.park.R.id.txt_last_name);
            avatarImage = (ImageView) view.findViewById(R.id.cag_friend_avatar);
            ageGroup = (TextView) view.findViewById(R.id.txt_age_group);

        }

    }

    /**
     * Any non-header row becomes the selection; a header index leaves the selection as it was, and
     * either way the list is refreshed so getView re-checks the radio buttons.
     */
    public final void setSelectedFriend(final int friendIndex) {
        Object object = elements.get(friendIndex);
        if (object != friendListHeader) {
            currentlySelectedFriend = (Friend) object;
        }
        notifyDataSetChanged();
    }
}
