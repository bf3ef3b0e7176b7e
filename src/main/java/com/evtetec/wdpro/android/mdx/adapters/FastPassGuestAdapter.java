/*
 * Lists FastPass guests grouped by type, with a header at the start of each group plus a check box
 * or radio button, avatar, name and notification. The constructor sorts the given list in place by
 * numeric type, which lets getView show a header only where the type changes. Selection is kept as
 * a list of guest xids: addSelectedGuest updates it and getView reads it to set each button's
 * checked state. getSelectedGuestIds returns that same list.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FastPassGuestAdapter extends BaseArrayAdapter<FastPassMember> {

	/**
	 * Orders members by their type parsed as an integer, so every type must be a numeric string or
	 * parsing throws.
	 */
	private class MembersComparator implements Comparator<FastPassMember> {

		@Override
		public int compare(FastPassMember one, FastPassMember two) {
			Integer lpos = Integer.parseInt(one.getType());
			Integer rpos = Integer.parseInt(two.getType());
			return lpos.compareTo(rpos);
		}
	}

	private class ViewWrapper {
		TextView header;
		CompoundButton button;
		ImageView avatar;
		TextView name;
		TextView notification;

	}

	private boolean isSingleChoice;
	private List<FastPassMember> items;
	private ArrayList<String> selectedGuests;
	/**
	 * Maps the type codes "0", "1" and "2" to the header labels; any other code gets no label.
	 */
	private Map<String, String> guestTypes;

	public FastPassGuestAdapter(Context context, List<FastPassMember> fastPassMembers, boolean isSingle) {
		super(context, R.layout.fastpass_change_guest_list_item, fastPassMembers);
		ImmutableMap.Builder<String, String> mapBuilder = ImmutableMap.builder();
		mapBuilder.put("0", context.getString(R.string.common_self));
		mapBuilder.put("1", context.getString(R.string.new_note_my_family));
		mapBuilder.put("2", context.getString(R.string.new_note_friends));

		this.items = fastPassMembers;
		this.selectedGuests = new ArrayList<String>();
		this.guestTypes = mapBuilder.build();
		this.isSingleChoice = isSingle;
		// Sorts the caller's list itself, since items refers to the same list object.
		Collections.sort(items, new MembersComparator());
	}

	/** {@inheritDoc} */
	@Override
	public int getCount() {
		return items.size();
	}

	/** {@inheritDoc} */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewWrapper viewWrapper = null;

		if (row == null) {

			row = View.inflate(getContext(),
					R.layout.fastpass_change_guest_list_item, null);

			viewWrapper = new ViewWrapper();

			viewWrapper.header = (TextView) row
					.findViewById(R.id.list_item_header);
			viewWrapper.avatar = (ImageView) row.findViewById(R.id.img_avatar);
			viewWrapper.name = (TextView) row.findViewById(R.id.name);
			viewWrapper.notification = (TextView) row
					.findViewById(R.id.notification);

			// Single choice uses the radio button and multiple choice uses the check box from the
			// same layout.
			if (isSingleChoice) {
				viewWrapper.button = (CompoundButton) row
						.findViewById(R.id.selectGuestRadio);
			} else {
				viewWrapper.button = (CompoundButton) row
						.findViewById(R.id.selectGuestCheck);
			}
			row.setTag(viewWrapper);

		} else {
			viewWrapper = (ViewWrapper) row.getTag();
		}

		viewWrapper.header.setVisibility(View.VISIBLE);
		FastPassMember currentGuestResult = getItem(position);
		// A header appears only when the type differs from the previous row's. For example, types
		// 0, 0, 1 show headers at positions 0 and 2 and hide the one at 1.
		if (position != 0) {
			FastPassMember previousGuestResult = getItem(position - 1);
			if (currentGuestResult.getType().equals(
					previousGuestResult.getType())) {
				viewWrapper.header.setVisibility(View.GONE);
			}
		}

		// The position tag lets a click handler find which member the button belongs to.
		viewWrapper.button.setTag(position);
		// Guests who need valid park admission or have already redeemed a FastPass get an
		// invisible button that still keeps its place in the layout.
		boolean isSelectable = !currentGuestResult.isNeedValidParkAdmission() && !currentGuestResult.hasRedeemedFastPass();
		viewWrapper.button.setVisibility(isSelectable ? View.VISIBLE : View.INVISIBLE);
		viewWrapper.button.setChecked(selectedGuests
				.contains(currentGuestResult.getXid()));

		viewWrapper.header.setText(guestTypes.get(currentGuestResult.getType()));
		viewWrapper.name.setText(currentGuestResult.getFirstName() + " "
				+ currentGuestResult.getLastName());
		viewWrapper.notification.setText(currentGuestResult.getNotification());

		// Without a thumbnail URL the bundled default avatar is set, which also replaces any image
		// left in a reused row.
		if (!TextUtils.isEmpty(currentGuestResult.getCharacterThumbnail())) {
			Picasso.with(getContext()).load(currentGuestResult.getCharacterThumbnail()).noFade().into(viewWrapper.avatar);
		} else {
			viewWrapper.avatar.setImageResource(R.drawable.default_avatar);
		}

		return row;
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 * 
	 * @param position
	 *            Position of the item whose data we want within the adapter's
	 *            data set.
	 * @return The data at the specified position.
	 */
	@Override
	public FastPassMember getItem(int position) {
		return items.get(position);
	}

	public List<FastPassMember> getItems() {
		return items;
	}

	/**
	 * Get the guest's Ids added to fastPass
	 * 
	 * @return List of Ids in changes guest's list
	 */
	public ArrayList<String> getSelectedGuestIds() {
		return selectedGuests;
	}

	public void addSelectedGuest(FastPassMember guestResult) {

		// Guests needing valid park admission are ignored. In single choice the new xid replaces
		// any earlier one; in multiple choice a second call with the same guest removes it again.
		if (!guestResult.isNeedValidParkAdmission()) {
			if (isSingleChoice) {
				selectedGuests.clear();
				selectedGuests.add(guestResult.getXid());
			} else {
				if (selectedGuests.contains(guestResult.getXid())) {
					selectedGuests.remove(guestResult.getXid());
				} else {
					selectedGuests.add(guestResult.getXid());
				}
			}
		}
	}
}
