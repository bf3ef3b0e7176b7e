/*
 * Keeps one RecyclerView section of party members sorted by last name, then first name, and tells
 * the shared adapter which rows changed when a member is added or removed. The section is a header
 * row followed by one row per member, and the header shows only while the list is non-empty, so
 * getSize, getViewType and both notify methods count that extra row. Callers pass the section's
 * starting adapter position as index, which is added to the member's position in the sorted list.
 */
package com.evtetec.wdpro.dine.model;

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
 * Model class for Party section.
 */
public final class DineSelectPartySection {

    private static final int NO_HEADER = 0;
    private static final int HEADER_VALUE = 1;

    /**
     * Replaced by a new sorted list whenever setGuests or addAndNotify runs, so references held
     * elsewhere go stale.
     */
    public List<PartyMemberListItem> mMemberListItems = new ArrayList<>();
    public int mHeaderViewType;
    private int mItemViewType;
    private RecyclerView.Adapter mAdapter;
    private boolean mHeaderEnabled;

    public DineSelectPartySection(RecyclerView.Adapter adapter, int headerViewType) {
        mAdapter = adapter;
        mItemViewType = 20005;
        mHeaderViewType = headerViewType;
        mHeaderEnabled = true;
    }

    /**
     * ImmutableList.copyOf rejects null elements, so every item needs a non-null mFriend; callers
     * get a new mutable list.
     */
    public List<Friend> getPartyAsFriendsList() {
        return Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(mMemberListItems).
                transform(new Function<PartyMemberListItem, Friend>() {
                    @Override
                    public Friend apply(final PartyMemberListItem input) {
                        return input.mFriend;
                    }
                })
        ));
    }

    public void setGuests(List<PartyMemberListItem> guests) {
        this.mMemberListItems = sortedList(guests);
    }

    public int getSize() {
        int headerValue = mHeaderEnabled ? HEADER_VALUE : NO_HEADER;
        int size = mMemberListItems.size();
        // An empty section reports 0 rows and hides its header; three members with the header give
        // 4.
        return size == 0 ? size : size + headerValue;
    }

    public void addAndNotify(PartyMemberListItem member, int index) {
        // Checked before adding, since the first member also brings in the header row.
        boolean firstItem = isEmpty();
        mMemberListItems.add(member);
        mMemberListItems = sortedList(mMemberListItems);

        // Example: offset 3 with members Adams and Smith; adding Jones sorts it to index 1, giving
        // 4, then 5 after the header shift below.
        int position = mMemberListItems.indexOf(member) + index;
        if (firstItem) {
            if (mHeaderEnabled) {
                // indexOf is 0 here, so position equals index and the range of 2 covers the header
                // and the member.
                mAdapter.notifyItemRangeInserted(position, 2);
            } else {
                mAdapter.notifyItemInserted(position);
            }
        } else {
            position = mHeaderEnabled ? position + 1 : position;
            mAdapter.notifyItemInserted(position);
        }
    }

    public void removeAndNotify(PartyMemberListItem member, int index) {
        // Taken before removal, since indexOf finds nothing afterwards; the member must already be
        // in the list.
        int position = mMemberListItems.indexOf(member) + index;
        mMemberListItems.remove(member);
        if (isEmpty()) {
            if (mHeaderEnabled) {
                mAdapter.notifyItemRangeRemoved(position, 2);
            } else {
                mAdapter.notifyItemRemoved(position);
            }
        } else {
            position = mHeaderEnabled ? position + 1 : position;
            mAdapter.notifyItemRemoved(position);
        }

    }

    private boolean isEmpty() {
        return mMemberListItems.isEmpty();
    }

    public int getViewType(int position) {
        // With 2 members and the header, positions 0 to 2 pass; an empty list or position 3 gives
        // the fixed 20001 value.
        if (mMemberListItems.isEmpty() || position > mMemberListItems.size()) {
            return 20001;
        }

        if (position == 0 && mHeaderEnabled) {
            return mHeaderViewType;
        } else {
            return mItemViewType;
        }
    }

    private static List<PartyMemberListItem> sortedList(final Collection<PartyMemberListItem> members) {
        return Lists.newArrayList(FluentIterable.from(members).toSortedList(new Comparator<PartyMemberListItem>() {

            @Override
            public int compare(final PartyMemberListItem lhs, final PartyMemberListItem rhs) {
                // Case is ignored by lowering both names, and nulls sort first, so a missing last
                // name comes before any other.
                return ComparisonChain.start()
                        .compare(lower(lhs.mFriend.getLastName()), lower(rhs.mFriend.getLastName()), Ordering.natural().nullsFirst())
                        .compare(lower(lhs.mFriend.getFirstName()), lower(rhs.mFriend.getFirstName()), Ordering.natural().nullsFirst())
                        .result();
            }
        }));
    }

    private static String lower(final String value) {
        return value == null ? null : value.toLowerCase();
    }

}
