/*
 * Feeds a list view with one row per friend who has managed bands, showing the full name, a band
 * count line and a small avatar. The constructor sorts the incoming list once, and getCount,
 * getItem and getView then all read that same list by position. Rows are recycled through a holder
 * stored in the view tag.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithManagedBand;
import com.evtetec.wdpro.android.mdx.models.user.FriendComparator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * MagicBandsFriendsAndFamilyListAdapter is used to populate Friends and Family listview.
 *
 */
public class MagicBandsFriendsAndFamilyListAdapter extends BaseAdapter{
	/**
	 * Sorted in the constructor and never replaced afterwards; positions given to getItem and
	 * getView index straight into it.
	 */
	private List<FriendWithManagedBand> friendsBands;
	private Context context;

	public MagicBandsFriendsAndFamilyListAdapter(Context context,
			List<FriendWithManagedBand> friendsBands) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0. A non-null list is sorted in
		// place, which also reorders the caller's list because the same reference is kept.
		if (friendsBands != null) {
			Collections.sort(friendsBands, new FriendComparator(context));
			this.friendsBands = friendsBands;
		} else {
			this.friendsBands = new ArrayList<FriendWithManagedBand>();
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

		FriendWithManagedBand currentFriendWithManagedBand = friendsBands.get(position);
		ViewHolder holder = null;

		// Only a new row is inflated and searched for its child views; a recycled row brings its
		// holder back through the tag, so every value set below must be set again on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_managed_friends_magic_bands_listview_layout, parent, false);
			holder = new ViewHolder();

			holder.image = (ImageView) convertView.findViewById(R.id.avatarForManagedFriendWithBand);
			holder.textName = (TextView) convertView.findViewById(R.id.managedMagicBand_name);

			holder.count = (TextView) convertView.findViewById(R.id.managedMagicBand_count);
			// Visibility is set once when the row is created; later binds only change the text.
			holder.count.setVisibility(View.VISIBLE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textName.setText(currentFriendWithManagedBand.getFirstName() + " " + currentFriendWithManagedBand.getLastName());

		// The count text is cleared for a null or empty band list. For example, 3 bands show "3 " plus the
		// andclause string, and 1 band shows "1 " plus the orclause string.
		if (currentFriendWithManagedBand.getBands() != null && currentFriendWithManagedBand.getBands().size() > 0) {
			if (currentFriendWithManagedBand.getBands().size() > 1) {
				holder.count.setText(currentFriendWithManagedBand.getBands().size() + " " + context.getString(R.string.magicband_friends_andclause_woa));
			} else {
				holder.count.setText(currentFriendWithManagedBand.getBands().size() + " " + context.getString(R.string.magicband_friends_orclause));
			}
		} else {
			holder.count.setText("");
		}

		String imageSmallUrl = currentFriendWithManagedBand.getImageSmallUrl();
		// With a URL, Picasso shows the default avatar until the image arrives. Without one, any
		// pending load into this recycled view is cancelled first, so an earlier row's image
		// cannot land later and replace the default avatar.
		if (imageSmallUrl != null) {
			Picasso.with(context).load(imageSmallUrl).placeholder(R.drawable.default_avatar).noFade().into(holder.image);
		} else {
			Picasso.with(context).cancelRequest(holder.image);
			holder.image.setImageResource(R.drawable.default_avatar);
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	static class ViewHolder {
		TextView textName;
		TextView count;
		ImageView image;
	}
}
