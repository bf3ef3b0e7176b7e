/*
 * Lays out a two-section list of guests over a fixed position scheme. Position 0 is the "me"
 * header, position 1 is the signed-in user, position 2 is the "my family" header, and positions 3
 * and above map to entries of the public guests list. getCount, getItemViewType and
 * getGuestRealPosition all depend on this layout. getView relies on the two view types so that
 * recycled rows always carry the matching ViewHolder tag. Friend rows get top, middle, bottom or
 * single backgrounds according to their index in guests.
 */
package com.evtetec.wdpro.android.mdx.profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * GuestPickerAdapter.
 * Adapter for the guest picker list, which shows first the current guest and followed by their associated friends and family.
 */
public final class GuestPickerAdapter extends BaseAdapter {

    /** Index of the first guest in the guest list. */
    private final static int INDEX_0 = 0;

    /** Constant representing the current user's item position. */
    public final static int ME_ITEM_POSITION = 1;

    /** Constant representing the current user's item count. */
    public final static int ME_ITEM_COUNT = 1;

    /** Constant representing the "me" group view position. */
    private static final int ME_GROUP_POSITION = 0;

    /** Constant representing the "family" group view position. */
    private static final int FAMILY_GROUP_POSITION = 2;

    /** Constant representing the group view type. */
    public static final int VIEW_TYPE_GROUP = 0;

    /** Constant representing the item view type. */
    public static final int VIEW_TYPE_ITEM = 1;

    /** Constant representing the number of view type. */
    public static final int VIEW_TYPE_COUNT = 2;

    private Context context;
    private LayoutInflater inflater;
    private UserMinimumProfile user;
    /**
     * Starts out null and is assigned from outside the adapter; getGuestCount treats null as zero
     * guests.
     */
    public List<Friend> guests;

    /**
     * Guest Picker Adapter Constructor
     */
    public GuestPickerAdapter(Context context, UserMinimumProfile user) {

        this.context = context;
        this.guests = null;
        this.user = user;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers sit only at positions 0 and 2, and every other position is a person row,
        // including position 1, which is the user.
        if (position == ME_GROUP_POSITION || position == FAMILY_GROUP_POSITION) {
            return VIEW_TYPE_GROUP;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getCount() {
        int size = getGuestCount();
        // With no guests only the "me" header and the user row are shown, so the family header
        // disappears. With 2 guests the count is 5: two headers, the user row and two friend rows.
        return size == 0 ? 2 : size + 3;
    }

    private int getGuestCount() {
        return guests != null ? guests.size() : 0;
    }

    /**
     * The argument is an index into guests, not an adapter position. Callers convert with
     * getGuestRealPosition first. Out-of-range indexes and an empty or null list give null.
     */
    @Override
    public Friend getItem(int realPosition) {
        return !CollectionsUtils.isNullOrEmpty(guests) && realPosition < guests.size() ?
                guests.get(realPosition) :
                null;

    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHolderGroup viewHolderGroup;
        ViewHolderItem viewHolderItem;
        // convertView can be reused without checking its type, because the list only recycles
        // views whose getItemViewType matches, so the tag is always the holder for this branch.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_GROUP:
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_guest_picker_group, null);
                    viewHolderGroup = new ViewHolderGroup();
                    viewHolderGroup.textViewName = (TextView) view.findViewById(R.id.text_view_name);
                    view.setTag(viewHolderGroup);
                } else {
                    view = convertView;
                    viewHolderGroup = (ViewHolderGroup) view.getTag();
                }
                if (position == ME_GROUP_POSITION) {
                    viewHolderGroup.textViewName.setText(R.string.guest_picker_me);
                } else {
                    viewHolderGroup.textViewName.setText(R.string.guest_picker_my_family);
                }

                break;

            case VIEW_TYPE_ITEM:
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_guest_picker_guest, null);
                    viewHolderItem = new ViewHolderItem();
                    viewHolderItem.container = (RelativeLayout) view.findViewById(R.id.fast_pass_guest_container);
                    viewHolderItem.textViewFirstName = (TextView) view.findViewById(R.id.first_name);
                    viewHolderItem.textViewLastName = (TextView) view.findViewById(R.id.last_name);
                    viewHolderItem.avatar = (ImageView) view.findViewById(R.id.img_avatar);
                    view.setTag(viewHolderItem);
                } else {
                    view = convertView;
                    viewHolderItem = (ViewHolderItem) view.getTag();
                }
                if (position == ME_ITEM_POSITION) {

                    viewHolderItem.container.setBackgroundResource(R.drawable.guest_picker_row_single);
                    viewHolderItem.textViewFirstName.setText(user.getFirstName());
                    viewHolderItem.textViewLastName.setText(user.getLastName());

                    String avatarUrl = null;

                    if (user.getAvatar() != null) {
                        avatarUrl = user.getAvatar().getImageAvatar();
                    }

                    // An empty string sends loadAvatar down the placeholder path.
                    loadAvatar(viewHolderItem.avatar, avatarUrl != null ? avatarUrl : "");
                } else {

                    int guestRealPosition = getGuestRealPosition(position);
                    // This holds the index of the last guest. With 3 guests it is 2, so index 0
                    // gets the top background, 1 the middle and 2 the bottom.
                    int type = getGuestCount() - 1;
                    if (guestRealPosition == INDEX_0) {
                        // A lone guest is both first and last, so it gets the single-row
                        // background, the same one the user row uses.
                        if (guestRealPosition == INDEX_0 && guestRealPosition == type) {
                            viewHolderItem.container.setBackgroundResource(R.drawable.guest_picker_row_single);
                        } else {
                            viewHolderItem.container.setBackgroundResource(R.drawable.guest_picker_row_top);
                        }
                    } else if (guestRealPosition < type) {
                        viewHolderItem.container.setBackgroundResource(R.drawable.guest_picker_row_middle);
                    } else {
                        viewHolderItem.container.setBackgroundResource(R.drawable.guest_picker_row_bottom);
                    }

                    Friend friend = getItem(guestRealPosition);
                    viewHolderItem.textViewFirstName.setText(friend.getFirstName());
                    viewHolderItem.textViewLastName.setText(friend.getLastName());

                    String avatarUrl = null;

                    if (friend.getAvatar() != null) {
                        avatarUrl = friend.getAvatar().getImageAvatar();
                    }

                    loadAvatar(viewHolderItem.avatar, avatarUrl != null ? avatarUrl : "");
                }

                break;
        }
        return view;
    }

    /**
     * use the picasso library to handle the avatar image loading and in case of no url just sets the default image.
     */
    private void loadAvatar(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).into(imageView);
        } else {
            // Any pending request for this recycled ImageView is cancelled so that an earlier load
            // cannot overwrite the placeholder.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.avatar_placeholder);
        }
    }

    /**
     * This subtracts the user row count plus one, and then one more, which is 3 in total. For
     * example, position 3 maps to guest 0 and position 5 maps to guest 2.
     */
    public static int getGuestRealPosition(int position) {
        int realPosition = position;
        realPosition -= ME_ITEM_COUNT + 1;
        realPosition--;
        return realPosition;
    }

    public final static class ViewHolderGroup {
        public TextView textViewName;
    }

    public final static class ViewHolderItem {
        public RelativeLayout container;
        public TextView textViewFirstName;
        public TextView textViewLastName;
        public ImageView avatar;
    }
}
