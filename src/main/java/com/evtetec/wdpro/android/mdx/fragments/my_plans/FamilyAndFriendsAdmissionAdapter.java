/*
 * Adapter for a guest list in which row 0 is the user's own Profile and rows 1 to n are the
 * friends. Each row has a checkbox. Selection state lives on the Profile and Friend objects
 * themselves: checkbox clicks toggle it, setItemSelected sets it and redraws, and
 * getSelectedFriendXids collects the selected xids. A guest without park admission who has a
 * non-empty notification is shown with that notification, a FastPass icon and a disabled checkbox.
 * The optional listener is called on each click and each time a selected row is rendered.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FamilyAndFriendsAdmissionAdapter extends BaseAdapter {

    private Context context;
    private int resourceId;
    private Profile profile;
    /**
     * Friends are offset by one row because the profile occupies position 0.
     */
    private List<Friend> friends;

    /**
     * Optional; every call site checks it for null.
     */
    private OnMemberSelectedListener memberSelectedListener;

    public FamilyAndFriendsAdmissionAdapter(Context context, int resourceId, Profile profile, List<Friend> friends) {
        this.context = context;
        this.resourceId = resourceId;
        this.profile = profile;
        this.friends = friends;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        FamilyAndFriendsAdmissionHolder holder;

        // Inflates and tags a holder only for new rows; recycled rows reuse the holder from their
        // tag.
        if (view == null) {

            view = View.inflate(context, resourceId, null);
            holder = new FamilyAndFriendsAdmissionHolder(view);
            view.setTag(holder);
        } else {

            holder = (FamilyAndFriendsAdmissionHolder) view.getTag();
        }

        String imageUrl;
        String firstName;
        String lastName;
        // Stays null unless the guest lacks park admission, which is what keeps the checkbox
        // enabled below.
        String notification = null;

        // Position 0 binds the profile; any other position binds a friend.
        if (position == 0) {

            Avatar profileAvatar = profile.getAvatar();
            imageUrl = null;

            if (profileAvatar != null) {

                imageUrl = profileAvatar.getImageAvatar();
            }

            firstName = profile.getFirstName();
            lastName = profile.getLastName();
            boolean isSelected = profile.isSelected();
            holder.cbxGuestSelection.setChecked(isSelected);
            // The click listener is replaced on every bind because recycled rows may belong to
            // another guest; it flips the model's flag to match the checkbox's own toggle.
            holder.cbxGuestSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    profile.setSelected(!profile.isSelected());
                    if (memberSelectedListener != null) {
                        memberSelectedListener.onMemberSelected();
                    }
                }
            });

            if (!profile.isAddedParkAdmission()) {
                notification = profile.getNotification();
            }

            // A selected row notifies the listener whenever it is drawn, so the listener also
            // receives calls on scroll and redraw, not only on clicks.
            if (isSelected && memberSelectedListener != null) {
                memberSelectedListener.onMemberSelected();
            }
        } else {

            // Row to friend index: for example, position 3 binds friends.get(2).
            final Friend friend = friends.get(position - 1);
            Avatar friendAvatar = friend.getAvatar();
            imageUrl = null;

            if (friendAvatar != null) {

                imageUrl = friendAvatar.getImageAvatar();
            }

            firstName = friend.getFirstName();
            lastName = friend.getLastName();
            boolean isSelected = friend.isSelected();
            holder.cbxGuestSelection.setChecked(isSelected);
            holder.cbxGuestSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    friend.setSelected(!friend.isSelected());
                    if (memberSelectedListener != null) {
                        memberSelectedListener.onMemberSelected();
                    }
                }
            });

            if (!friend.isAddedParkAdmission()) {
                notification = friend.getNotification();
            }

            if (isSelected && memberSelectedListener != null) {
                memberSelectedListener.onMemberSelected();
            }
        }

        // A null or empty URL falls back to the default avatar.
        if (imageUrl != null
                && !TextUtils.isEmpty(imageUrl)) {

            Picasso.with(context)
                    .load(imageUrl)
                    .noFade()
                    .into(holder.imgAvatar);
        } else {

            // recycled rows may still show another guest's avatar
            holder.imgAvatar.setImageResource(R.drawable.default_avatar);
        }

        // Formats the name through the guest_name string resource, with first and last name as its
        // arguments.
        holder.txtGuestName.setText(context.getString(R.string.guest_name, firstName, lastName));

        // Disabling the checkbox blocks new clicks but leaves any selection already on the model,
        // which getSelectedFriendXids still reports.
        if (notification != null
                && !TextUtils.isEmpty(notification)) {

            holder.cbxGuestSelection.setEnabled(false);
            holder.txtNotification.setText(notification);
            holder.txtNotification.setVisibility(View.VISIBLE);
            holder.imgFastPassIcon.setVisibility(View.VISIBLE);
        } else {

            holder.cbxGuestSelection.setEnabled(true);
            holder.txtNotification.setVisibility(View.GONE);
            holder.imgFastPassIcon.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public int getCount() {
        // One extra row for the profile; with an empty friends list this returns 1.
        return friends.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        if (position == 0) {

            return profile;
        } else {

            return friends.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    /**
     * Builds a new list on each call, with the profile's xid first (if selected) and then the
     * selected friends' xids in list order; it is empty when nothing is selected.
     */
    public ArrayList<String> getSelectedFriendXids() {
        ArrayList<String> selectedFriendXids = Lists.newArrayList();

        if (profile.isSelected()) {
            selectedFriendXids.add(profile.getXid());
        }

        for (Friend friend : friends) {

            if (friend.isSelected()) {
                selectedFriendXids.add(friend.getXid());
            }
        }

        return selectedFriendXids;
    }

    /**
     * Caches the five row views found in the row layout.
     */
    static class FamilyAndFriendsAdmissionHolder {

        CheckBox cbxGuestSelection;
        ImageView imgAvatar;
        TextView txtGuestName;
        TextView txtNotification;
        ImageView imgFastPassIcon;

        public FamilyAndFriendsAdmissionHolder(View view) {

            cbxGuestSelection = (CheckBox) view.findViewById(R.id.cbx_guest_selection);
            imgAvatar = (ImageView) view.findViewById(R.id.img_avatar);
            txtGuestName = (TextView) view.findViewById(R.id.txt_guest_name);
            txtNotification = (TextView) view.findViewById(R.id.txt_notification);
            imgFastPassIcon = (ImageView) view.findViewById(R.id.img_fastpass_icon);
        }
    }

    public void setOnMemberSelectedListener(OnMemberSelectedListener onMemberSelectedListener) {
        this.memberSelectedListener = onMemberSelectedListener;
    }

    /**
     * Uses the same position-to-model mapping as getView; notifyDataSetChanged rebinds the rows so
     * the checkboxes match the new state.
     */
    public void setItemSelected(int position, boolean isSelected) {
        if (position == 0) {
            profile.setSelected(isSelected);
        } else {
            Friend friend = friends.get(position - 1);
            friend.setSelected(isSelected);
        }

        notifyDataSetChanged();
    }

    /**
     * Carries no arguments, so a listener reads the current selection back from the adapter, for
     * example through getSelectedFriendXids.
     */
    public interface OnMemberSelectedListener {
        void onMemberSelected();
    }
}
