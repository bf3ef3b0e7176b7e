/*
 * Backs a dropdown of suggested friends with two lists: an untouched copy of the input and a
 * filtered list that getItem, getCount, isEnabled and getView all read. The inner filter matches
 * typed text as a case-insensitive prefix of either the first or the last name, chosen by its
 * flag, and publishResults swaps in the matches. Each row shows the name, a connection-status
 * label, an optional managed-by line and an avatar, styled by whether that friend can still be
 * picked.
 */
package com.evtetec.wdpro.dine.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.friendsservices.model.FriendConnectionStatus;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FamilyAndFriendsAutoCompleteAdapter extends ArrayAdapter implements Filterable {

	private Context mContext;
	private int mResource;
	private int mEnableNameStyle;
	
	private int mEnableManageStyle;
	private int mDisableNameStyle;
	private int mDisableManageStyle;
	
	/**
	 * Both lists are filled by addAll in the constructor, so filtering replaces mFilteredFriends
	 * without touching the list handed to super.
	 */
	private List<SuggestedFriend> mOriginalFriends = new ArrayList<>();
	private List<SuggestedFriend> mFilteredFriends = new ArrayList<>();


	public FamilyAndFriendsAutoCompleteAdapter(Context context, int resource,
			List<SuggestedFriend> friends, 
			int enableNameStyle, int disableNameStyle, 
			int enableManageStyle, int disableManageStyle) {
		super(context, resource, friends);
		this.mContext = context;
		this.mResource = resource;
		this.mEnableNameStyle = enableNameStyle;
		this.mEnableManageStyle = enableManageStyle;
		this.mDisableNameStyle = disableNameStyle;
		this.mDisableManageStyle = disableManageStyle;
		mOriginalFriends.addAll(friends);
		mFilteredFriends.addAll(friends);
	}

	@Override
	public boolean isEnabled(int position) {
		SuggestedFriend friend = mFilteredFriends.get(position);
		// Friends already connected or with a pending invitation cannot be picked; any other
		// status, including null, leaves the row enabled.
		return friend.status != FriendConnectionStatus.ALREADY_CONNECTED
				&& friend.status != FriendConnectionStatus.INVITATION_PENDING;
	}
	
	@Override
	public Object getItem(int position) {
		return mFilteredFriends.get(position);
	}

	@Override
	public int getCount() {
		return mFilteredFriends == null ? 0 : mFilteredFriends.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FamilyAndFriendsHolder holder;

		// Inflates and looks up the row's views only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);
			holder = new FamilyAndFriendsHolder();
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.text_layout);
			holder.linearLayout.setOrientation(LinearLayout.VERTICAL);
			holder.avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.line1 = (TextView) convertView.findViewById(R.id.txt_line1);
			holder.line2 = (TextView) convertView.findViewById(R.id.txt_line2);
			convertView.setTag(holder);
		} else {
			holder = (FamilyAndFriendsHolder) convertView.getTag();
		}

		SuggestedFriend friend = mFilteredFriends.get(position);
		holder.name.setText(friend.fullName.trim());
		// A status that the app does not know arrives as null and shows the not-valid label.
		String status = friend.status != null ? friend.status.toString() : null;
		holder.line1.setText(getFriendConnectionLabel(status, getContext().getResources()));
		if(!Strings.isNullOrEmpty(friend.managedByName)) {
			holder.line2.setVisibility(View.VISIBLE);
			holder.line2.setText(mContext.getResources().getString(R.string.family_and_friends_managed_by_wildcard, friend.managedByName.trim()));
		} else {
			holder.line2.setVisibility(View.GONE);
		}
		final ImageView imageView = holder.avatar;
		// Picasso shows the default avatar while loading and when the load fails.
		Picasso.with(mContext)
			.load(friend.avatarUrl)
			.placeholder(R.drawable.default_avatar)
			.error(R.drawable.default_avatar)
			.into(imageView);

		// Uses the same enabled rule as the dropdown, so rows that cannot be picked also look
		// disabled.
		if(isEnabled(position)) {
			holder.name.setTextAppearance(mContext, mEnableNameStyle);
			holder.line1.setTextAppearance(mContext, mEnableManageStyle);
			holder.line2.setTextAppearance(mContext, mEnableManageStyle);
		} else {
			holder.name.setTextAppearance(mContext, mDisableNameStyle);
			holder.line1.setTextAppearance(mContext, mDisableManageStyle);
			holder.line2.setTextAppearance(mContext, mDisableManageStyle);
		}
		
		return convertView;
	}

	private static final class FamilyAndFriendsHolder {
		LinearLayout linearLayout;
		ImageView avatar;
		TextView name;
		TextView line1;
		TextView line2;
	}

	/**
	 * Starts from the not-valid label and replaces it only when the status name maps to one of the
	 * three known statuses.
	 */
	private String getFriendConnectionLabel(String status, Resources res) {
		String item = res.getString(R.string.friend_and_family_not_valid_status);
		if(!Strings.isNullOrEmpty(status)) {
			switch (FriendConnectionStatus.valueOf(status)) {
			case ALREADY_CONNECTED:
				item = res.getString(R.string.friend_and_family_already_connected);
				break;
			case INVITATION_PENDING:
				item = res.getString(R.string.friend_and_family_invitation_pending);
				break;
			case NOT_CONNECTED:
				item = res.getString(R.string.friend_and_family_not_connected);
				break;
			default:
				break;
			}
		}
		return item;
	}

	/**
	 * A flag of true matches on first names, and false matches on last names.
	 */
	public final class FriendFilterAutoComplete extends Filter {
		public boolean flag;
		public FriendFilterAutoComplete(boolean flag) {
			this.flag = flag;
		}
		@Override
		protected Filter.FilterResults performFiltering(final CharSequence inputText) {
			Filter.FilterResults filterResults = new Filter.FilterResults();
			if (inputText == null
					|| Strings.isNullOrEmpty(inputText.toString())) {
				// Empty or null input restores the full original list.
				filterResults.values = mOriginalFriends;
				filterResults.count = mOriginalFriends.size();
			} else {
				List<SuggestedFriend> tempFriend = new ArrayList<>();
				for (SuggestedFriend friend : mOriginalFriends) {
					String fullName = "";
					if(flag) {
						fullName = friend.personName.getFirstName().toLowerCase();
					} else {
						fullName = friend.personName.getLastName().toLowerCase();
					}
					// Both sides are lower-cased, so input "jo" matches a first name "John".
					String inputString = inputText.toString().toLowerCase();
					if (!Strings.isNullOrEmpty(fullName) && fullName.startsWith(inputString))
						tempFriend.add(friend);
				}
				filterResults.values = tempFriend;
				filterResults.count = tempFriend.size();
			}
			return filterResults;
		}

		@Override
		protected void publishResults(final CharSequence constraint,
				final Filter.FilterResults results) {
			// When nothing matches, the previous filtered list is kept and the data set is
			// invalidated instead.
			if (results != null && results.count > 0) {
				mFilteredFriends = (List<SuggestedFriend>) results.values;
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}


}
