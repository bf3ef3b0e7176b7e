/*
 * Shows a list of Friend guests, one row each with an avatar, first and last name, an age and an
 * optional checkbox. getView reuses inflated rows through a FriendViewHolder stored as the row's
 * tag. It tags each checkbox with its row position so the click handler can find the Friend, and
 * it asks the OnFriendSelectListener before storing a new selection on that Friend. The header
 * text depends on the row position and on whether the friend is tertiary, using
 * firstMyFamilyPosition and isSetFamilyHeader, which keep their values between calls until clear()
 * resets them. getCount and getItem read the local items list.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.BaseArrayAdapter;
import com.evtetec.wdpro.android.util.FriendUtils;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class MyFamilyProfileAdapter extends BaseArrayAdapter<Friend> {

    /**
     * Position of the first non-tertiary row drawn when row 0 was tertiary, or 0 while none has
     * been recorded; it is set in getView and reset in clear().
     */
    int firstMyFamilyPosition = 0;
    /**
     * Becomes true once row 0 is drawn as a non-tertiary friend, which then keeps every later row
     * from taking the family header branch.
     */
    boolean isSetFamilyHeader =false;
    /**
     * Backing list for the getCount and getItem overrides below, so positions handed to getView
     * index into this list.
     */
    List<Friend> items = new ArrayList<>();
    /**
     * May be null, in which case every checkbox toggle is accepted without asking.
     */
    private OnFriendSelectListener callback;

    private boolean showCheckBoxes = true;

    /**
     * Rows show checkboxes unless the three-argument constructor turns them off.
     */
    public MyFamilyProfileAdapter(Context context, OnFriendSelectListener callback) {
        super(context, R.layout.item_my_family_profile);
        this.callback = callback;
    }

    /**
     * With showCheckBoxes false the rows only list the guests, with no checkbox.
     */
    public MyFamilyProfileAdapter(Context context, boolean showCheckBoxes, OnFriendSelectListener callback) {
        this(context, callback);
        this.showCheckBoxes = showCheckBoxes;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FriendViewHolder friendViewHolder;
        // getItem reads items directly, so position must be below items.size().
        Friend selectedFriend = getItem(position);

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.item_my_family_profile, null);

            friendViewHolder = new FriendViewHolder();
            friendViewHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
            // The checkbox is found under the platform id android.R.id.text1 inside the row
            // layout.
            friendViewHolder.checkbox = (CheckBox) view.findViewById(android.R.id.text1);
            friendViewHolder.firstName = (TextView) view.findViewById(R.id.item_first_name);
            friendViewHolder.lastName = (TextView) view.findViewById(R.id.item_last_name);
            friendViewHolder.header = (TextView) view.findViewById(R.id.item_header);
            friendViewHolder.ageTextView = (TextView) view.findViewById(R.id.item_age);

            // The listener is attached only when a row is first inflated and is then reused for
            // other positions, so it reads the position from the checkbox tag instead of capturing
            // it.
            friendViewHolder.checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The tag is the Integer set on every bind below; toString and parseInt turn
                    // it back into the current row position.
                    int pos = Integer.parseInt(view.getTag().toString());

                    Friend friend = getItem(pos);
                    // The new state is taken from the model, the inverse of the Friend's stored
                    // selection.
                    boolean selected = !friend.isSelected();

                    // Let the listener veto the selection
                    if (callback == null || callback.onShouldSelect(friend.getXid(), selected)) {
                        friend.setSelected(selected);
                        if (callback != null) {
                            callback.selectItem(selected);
                        }

                    } else {
                        // Reset checkbox checked state
                        CheckBox checkBox = (CheckBox) view;
                        // The click has already toggled the box, so flipping it back makes it
                        // match the unchanged friend.isSelected() again.
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                }
            });

            view.setTag(friendViewHolder);
        } else {
            friendViewHolder = (FriendViewHolder) convertView.getTag();
            friendViewHolder.header.setVisibility(View.VISIBLE);
        }

        // This only ever hides the checkbox; when showCheckBoxes is true the visibility from the
        // layout is kept.
        if (!showCheckBoxes) {
            friendViewHolder.checkbox.setVisibility(View.GONE);
        }

        // This runs on every bind so the shared click handler resolves to the Friend now shown in
        // this row.
        friendViewHolder.checkbox.setTag(position);
        friendViewHolder.header.setVisibility(View.VISIBLE);

        // Example: if row 0 is tertiary it gets my_family_header. If rows 1 and 2 are tertiary and
        // row 3 is the first non-tertiary row bound, firstMyFamilyPosition becomes 3, and row 3
        // keeps new_note_my_family on every later bind while rows 1, 2 and 4 hide it. If row 0 is
        // non-tertiary, only row 0 gets a header.
        if (position == 0 && selectedFriend.isTertiary()) {
            friendViewHolder.header.setText(R.string.my_family_header);
        } else if (position == 0 && !selectedFriend.isTertiary()) {
            friendViewHolder.header.setText(R.string.new_note_my_family);
            isSetFamilyHeader = true;
        }
        else if (!selectedFriend.isTertiary() && !isSetFamilyHeader && (firstMyFamilyPosition == 0 || position == firstMyFamilyPosition )) {
            firstMyFamilyPosition = position;
            friendViewHolder.header.setText(R.string.new_note_my_family);
        } else {
            friendViewHolder.header.setVisibility(View.GONE);
        }

        // setChecked does not fire the click listener, so restoring the state from the model here
        // never calls the callback.
        friendViewHolder.checkbox.setChecked(selectedFriend.isSelected());

        friendViewHolder.firstName.setText(selectedFriend.getFirstName());
        friendViewHolder.lastName.setText(selectedFriend.getLastName());

        if (!selectedFriend.isTertiary()) {
            friendViewHolder.ageTextView.setVisibility(View.VISIBLE);
            friendViewHolder.ageTextView.setText(FriendUtils.getDisplayableAge(getContext(),
                    selectedFriend));
        } else {
            friendViewHolder.ageTextView.setVisibility(View.GONE);
        }

        // Tertiary guests get the fixed guest-pass icon. Other guests load their avatar URL with
        // the placeholder shown meanwhile, or just the placeholder when there is no avatar or its
        // URL is empty.
        if (selectedFriend.isTertiary()) {
            Picasso.with(getContext()).load(R.drawable.icon_guest_pass)
                    .noFade().into(friendViewHolder.avatar);
        } else {
            Avatar avatar = selectedFriend.getAvatar();
            if (avatar != null && !TextUtils.isEmpty(avatar.getImageAvatar())) {
                Picasso.with(getContext()).load(avatar.getImageAvatar())
                        .placeholder(R.drawable.my_family_avatar_placeholder).into(friendViewHolder.avatar);
            } else {
                Picasso.with(getContext()).load(R.drawable.my_family_avatar_placeholder)
                        .noFade().into(friendViewHolder.avatar);
            }
        }

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Friend getItem(int position) {
        return items.get(position);
    }

    @Override
    public void clear() {
        // Clears the header bookkeeping as well, so the next fill of the list works out the header
        // row again from position 0.
        super.clear();
        items.clear();
        firstMyFamilyPosition = 0;
        isSetFamilyHeader = false;
    }

    /**
     * Caches a row's child views; it is stored as the row's tag so a reused row skips the
     * findViewById lookups.
     */
    final class FriendViewHolder {

        ImageView avatar;
        CheckBox checkbox;
        TextView firstName;
        TextView lastName;
        TextView header;
        TextView ageTextView;

    }

    /**
     * onShouldSelect is called before the Friend changes, with its xid and the intended new state,
     * and returning false rejects the toggle. selectItem is called only after the new state has
     * been stored.
     */
    public interface OnFriendSelectListener {
        boolean onShouldSelect(String xid, boolean select);

        void selectItem(boolean select);
    }

}
