/*
 * Shows a list of friends together with their MagicBand and card counts and their avatars. The
 * constructor sorts the supplied list in place with FriendComparator and keeps that same list.
 * getView fills the name, a count label and an avatar on each recycled row. The avatar is resolved
 * by taking the last path segment of the friend's avatar URL as an id and looking it up
 * synchronously through AvatarManager.
 */
package com.evtetec.wdpro.android.mdx.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.models.user.FriendComparator;
import com.evtetec.wdpro.facility.model.Avatar;
import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MagicBandsFriendsAndFamilyListAdapter extends BaseAdapter {

	private List<FriendWithMBC> friendsBands;
	private Context context;
    private AvatarManager avatarManager;

    /**
     * This suffix is appended to the avatar id to form the lookup key passed to AvatarManager.
     */
    private static final String AVATAR_ENTITY_TYPE = ";entityType=Avatar";

	public MagicBandsFriendsAndFamilyListAdapter(Context context, List<FriendWithMBC> friendWithMBCs, AvatarManager avatarManager) {
        this.context = context;
        this.avatarManager = avatarManager;
		if (friendWithMBCs != null) {
            // The sort reorders the caller's own list, so the caller sees the new order too. A
            // null list becomes an empty list, which keeps getCount and getView working.
            Collections.sort(friendWithMBCs, new FriendComparator(context));
			this.friendsBands = friendWithMBCs;
		} else {
			friendsBands = new ArrayList<FriendWithMBC>();
		}
	}
	
	@Override
	public int getCount() {
		return friendsBands.size();
	}

	@Override
	public Object getItem(int position) {
		return friendsBands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		FriendWithMBC friend = friendsBands.get(position);

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_magic_bands_friend, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.magic_bands_friends_and_family_list_adapter_get_view_4);
			holder.textName = (TextView) view.findViewById(R.id.magic_bands_friends_and_family_list_adapter_get_view_5);
            holder.count = (TextView) view.findViewById(R.id.magic_bands_friends_and_family_list_adapter_get_view_6);
            // The count view is made visible once, when the row is inflated, and recycled rows
            // keep that visibility.
            holder.count.setVisibility(View.VISIBLE);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.textName.setText(friend.getFirstName() + " " + friend.getLastName());
        // The count text is cleared first so that a recycled row never shows the previous friend's
        // count.
        holder.count.setText("");
        if (friend.getMagicBandsAndCards() != null) {
            int bandCount = friend.getMagicBandsAndCards().size();
            // More than one band uses one label string and exactly one band uses another. A count
            // of 0 or a null collection leaves the text empty.
            if (bandCount > 1) {
                holder.count.setText(bandCount + " " + context.getString(R.string.magic_bands_count_bands_and_cards));
            } else if (bandCount == 1) {
                holder.count.setText(bandCount + " " + context.getString(R.string.magic_bands_count_band_or_card));
            }
        }

        // The old request is cancelled and the placeholder is set before the lookup, so a recycled
        // row never keeps the previous friend's avatar or a late-arriving load for it.
        Picasso.with(context).cancelRequest(holder.image);
        holder.image.setImageResource(R.drawable.avatar_placeholder);
        if (friend.getAvatarURL() != null) {
            List<String> parts = Lists.newArrayList(Splitter.on('/').split(friend.getAvatarURL()));
            String avatarId = Iterables.getLast(parts); // The last path segment of the avatar URL is the avatar id
            // For a URL ending in "/abc", the key is "abc;entityType=Avatar", requested in the
            // mobile-square media. The lookup runs synchronously inside getView.
            Avatar avatar = avatarManager.retrieveAvatarByIdAndMediaKeySync(avatarId + AVATAR_ENTITY_TYPE, Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE );
            // If no avatar or image URL is found, the placeholder set above stays in place.
            if ( avatar != null && avatar.getImageAvatar() != null ) {
                Picasso.with(context)
                        .load(avatar.getImageAvatar())
                        .placeholder(R.drawable.avatar_placeholder)
                        .noFade()
                        .into(holder.image);
            }
        }
		return view;
	}
	
	static final class ViewHolder {
		ImageView image;
		TextView textName;
        TextView count;
	}
}
