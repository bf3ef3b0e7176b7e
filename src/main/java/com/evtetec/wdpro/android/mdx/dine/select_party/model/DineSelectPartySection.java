package com.evtetec.wdpro.android.mdx.dine.select_party.model;

import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Function;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * A section of party members shown in a RecyclerView, with an optional header row.
 */
public final class DineSelectPartySection {

	private static final int HEADER_VALUE = 1; 
	private static final int NO_HEADER = 0; 

	// RecyclerView.Adapter
	private RecyclerView.Adapter mAdapter;
	// int - view type used for the member rows
	private int mItemViewType;
	// int - view type used for the header row
	public int mHeaderViewType;
	// List<PartyMemberListItem> - the party members, kept sorted by last and first name
	public List<PartyMemberListItem> mMemberListItems = new ArrayList<>();
	// header enabled flag
	private boolean mHeaderEnabled;

	public DineSelectPartySection(RecyclerView.Adapter pAdapter, int pHeaderViewType) {
		this.mAdapter = pAdapter;
		this.mItemViewType = 20005;
		this.mHeaderViewType = pHeaderViewType;
		mHeaderEnabled = true;
	}

	public List<Friend> getPartyAsFriendsList() {
		// Returns a new mutable list. A null mFriend makes ImmutableList.copyOf throw
		// NullPointerException.
		return Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(this.mMemberListItems).transform(new Function<PartyMemberListItem, Friend>() {
			@Override
			public Friend apply(PartyMemberListItem input) {
				return input.mFriend;
			}
		})));
	}

	public void setGuests(final List<PartyMemberListItem> pGuestsList) {
		// Keeps a sorted copy, so later changes to pGuestsList do not reach this section. The
		// adapter is not notified here.
		mMemberListItems = sortedList(pGuestsList);
	}

	/**
	 * @return int - the number of items in this section (includes mMemberListItems.size() + 1 for the potential header)
	 */
	public int getSize() {
		int itemCount = mMemberListItems.size();
		// don't include the header unless there's items to display
		int includeHeader = mHeaderEnabled ? HEADER_VALUE : NO_HEADER; 
		// Example: 3 members with the header enabled gives 4 rows. 0 members gives 0 whether or
		// not the header is enabled.
		return itemCount != NO_HEADER ? itemCount + includeHeader : itemCount;
	}

	/**
	 * Adds the item, re-sorts the section and notifies the adapter of the inserted position(s).
	 * 
	 * @param pMemberListItem - the {@link PartyMemberListItem} to add
	 * @param offset - the adapter position where this section starts
	 */
	public void addAndNotify(PartyMemberListItem pMemberListItem, int offset) {
		boolean firstItem = isEmpty();
		mMemberListItems.add(pMemberListItem);
		// Re-sorting builds a new list, so the added member takes its name-order position rather
		// than the end.
		mMemberListItems = sortedList(mMemberListItems);
		// indexOf matches by reference because PartyMemberListItem does not override equals.
		// offset turns the sorted index into an adapter position.
		int indexOfItem = mMemberListItems.indexOf(pMemberListItem) + offset;
		if (firstItem) {
			// if a header's shown, add the header & item as 1st & 2nd items, respectively
			// else just add the item
			if (mHeaderEnabled) {
				mAdapter.notifyItemRangeInserted(indexOfItem, NO_HEADER + 2);
			} else {
				mAdapter.notifyItemInserted(indexOfItem);
			}
		} else {
			// just add the item to the recyclerview's list of items, shifted past the header if shown
			int position = mHeaderEnabled ? 1 + indexOfItem : indexOfItem;
			mAdapter.notifyItemInserted(position);
		}
	}

	/**
	 * Removes the item and notifies the adapter of the removed position(s).
	 * 
	 * @param pMemberListItem - the {@link PartyMemberListItem} to remove
	 * @param offset - the adapter position where this section starts
	 */
	public void removeAndNotify(PartyMemberListItem pMemberListItem, int offset) {
		// The index must be read before removal, because indexOf returns -1 once the item is gone.
		int indexOfItem = mMemberListItems.indexOf(pMemberListItem) + offset;
		// Removal also matches by reference, so an equal-looking copy of a member is not removed.
		mMemberListItems.remove(pMemberListItem);
		if (isEmpty()) {
			// if a header's shown, remove the header & item as 1st & 2nd items, respectively
			// else just remove the item
			if (mHeaderEnabled) {
				mAdapter.notifyItemRangeRemoved(indexOfItem, NO_HEADER + 2);
			} else {
				mAdapter.notifyItemRemoved(indexOfItem);
			}
		} else {
			// just remove the item from the recyclerview's list of items, shifted past the header if shown
			int position = mHeaderEnabled ? 1 + indexOfItem : indexOfItem;
			mAdapter.notifyItemRemoved(position);
		}
	}

	private boolean isEmpty() {
		return mMemberListItems.isEmpty();
	}

	/**
	 * @param position - the position in the adapter
	 * @return The view type for the given position
	 */
	public int getViewType(int position) {
		// 20001 is also returned for a position past the last member row. With the header, member
		// rows are 1 to size.
		if (mMemberListItems.isEmpty() || (position > mMemberListItems.size())) {
			// if there's no data, return the particular empty view
			return 20001;
		}
		// if in position 0 and header displayed, return header style
		else if (position == 0 && mHeaderEnabled) {
			return mHeaderViewType;
		}

		return mItemViewType;
	}

	/**
	 * Sorts by last name, then first name, ignoring case, with missing names first. It returns a
	 * new ArrayList so later add and remove work. A null mFriend throws.
	 */
	private static List<PartyMemberListItem> sortedList(Collection<PartyMemberListItem> items) {
		return Lists.newArrayList(FluentIterable.from(items).toSortedList(new Comparator<PartyMemberListItem>() {
			@Override
			public int compare(PartyMemberListItem lhs,
					PartyMemberListItem rhs) {
				return ComparisonChain.start()
						.compare(lowerCaseOrNull(lhs.mFriend.getLastName()), lowerCaseOrNull(rhs.mFriend.getLastName()), Ordering.<String>natural().nullsFirst())
						.compare(lowerCaseOrNull(lhs.mFriend.getFirstName()), lowerCaseOrNull(rhs.mFriend.getFirstName()), Ordering.<String>natural().nullsFirst())
						.result();
			}
		}));
	}

	// keeps missing names null so the nullsFirst ordering can place them
	private static String lowerCaseOrNull(String name) {
		return name == null ? null : name.toLowerCase();
	}
}
