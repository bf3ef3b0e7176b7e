/*
 * Drives a RecyclerView list of guests split into a selected section, then an unselected section,
 * then one trailing row, with each row drawn by a delegate adapter looked up by view type in
 * mDelegateAdapters. Row positions map onto sections by subtracting the selected section's size,
 * and the first row of each section is its header. Clicking an enabled member removes it from its
 * section at once, and an animator listener adds it to the other section once animations end. A
 * delayed pass then enables or disables every unselected member, depending on whether
 * mCurrentPartySize has reached mPartySize. The constructor does not set the two sections or
 * mDelegateAdapters, so they must be assigned before the list asks for counts or view types.
 */
package com.evtetec.wdpro.dine.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.dine.listener.DineReservationDetailListener;
import com.evtetec.wdpro.dine.listener.PartyMemberClickListener;
import com.evtetec.wdpro.dine.model.DineSelectPartySection;
import com.evtetec.wdpro.dine.model.PartyMemberListItem;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.view.SnowballItemAnimator;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;

public final class DineSelectPartyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FriendsAndFamilyHeaderAdapter.UnselectedGuestSizeProvider, PartyMemberClickListener, StickyHeadersAdapter {

    private static final int VIEWS_TYPES_COUNT = 4;
    private static final int NO_ITEMS_ABOVE = 0;
    /**
     * Serves both as the one header row skipped when turning a position into a member index and as
     * the one trailing row added in getItemCount.
     */
    private static final int PARTY_SIZE_HEADER_VIEW = 1;

    public Context mContext;
    public DineReservationDetailListener mDineReservationDetailListener;
    SnowballItemAnimator mAnimator;
    public DineSelectPartySection mSelectedMembersSection;
    public DineSelectPartySection mUnselectedMembersSection;
    /**
     * The largest number of selected members allowed; an unselected member can only be added while
     * mCurrentPartySize is below it.
     */
    public int mPartySize;
    /**
     * Selected-member count, changed at click time, before any animation runs, so isPartyFull()
     * follows clicks immediately.
     */
    public int mCurrentPartySize;
    public SparseArrayCompat<DelegateAdapter> mDelegateAdapters;
    /**
     * Cached copy of isPartyFull() that is refreshed only by the delayed pass after animations,
     * and read by onBindViewHolder to enable unselected rows.
     */
    public boolean mPartyFull = false;

    public DineSelectPartyAdapter(Context context,
                                  DineReservationDetailListener detailListener,
                                  SnowballItemAnimator animator,
                                  int allowedPartySize) {
        mContext = context;
        mDineReservationDetailListener = detailListener;
        mAnimator = animator;
        mPartySize = allowedPartySize;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        int selectedMembersSize = mSelectedMembersSection.getSize();

        // The trailing row is checked first so the last position never reaches a section; with 3
        // selected rows and 4 unselected rows the count is 8, position 7 is the trailing row, and
        // position 3 becomes index 0 of the unselected section.
        if (position == getItemCount() - 1) {
            // the trailing row after both member sections
            viewType = 20004;

        } else if (position < selectedMembersSize) {
            viewType = mSelectedMembersSection.getViewType(position);

        } else {
            viewType = mUnselectedMembersSection.getViewType(position - selectedMembersSize);
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the key into the sparse array, so every type a section can return needs
        // a registered delegate.
        return mDelegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        Object viewModel = null;
        int selectedMembersSize = mSelectedMembersSection.getSize();

        // The model is chosen by view type: 20003 gets the selected section itself, 20002 and
        // 20004 get the boxed party-full flag, and 20005 gets a member item from whichever section
        // the position falls in.
        if (viewType == 20003) {
            viewModel = mSelectedMembersSection;

        } else if (viewType == 20002 || viewType == 20004) {
            viewModel = isPartyFull();

        } else if (position < selectedMembersSize && viewType == 20005) {
            // Selected member
            int selectedMemberPosition = position - PARTY_SIZE_HEADER_VIEW;

            PartyMemberListItem model = mSelectedMembersSection.mMemberListItems.get(selectedMemberPosition);
            // The flags are written onto the shared item each time it is bound, so its state
            // follows the section it is drawn in.
            model.mSelected = true;
            viewModel = model;

            setItemPositionContentDescription(model, mSelectedMembersSection);

        } else if (viewType == 20005) {
            // Unselected member
            int theGuestPosition = position - selectedMembersSize - PARTY_SIZE_HEADER_VIEW;

            PartyMemberListItem model = mUnselectedMembersSection.mMemberListItems.get(theGuestPosition);
            model.mSelected = false;
            model.mEnabled = mPartyFull ? false : true;

            viewModel = model;

            setItemPositionContentDescription(model, mUnselectedMembersSection);
        }

        // View types not handled above are left unbound.
        if (viewModel != null) {
            mDelegateAdapters.get(viewType).onBindViewHolder(holder, viewModel);
        }
    }

    /**
     * Builds a spoken position such as "2 of 5" from the item's indexOf plus one and the size of
     * its section's list, then stores it on the item for the row's delegate.
     */
    private void setItemPositionContentDescription(PartyMemberListItem theGuest, DineSelectPartySection memberListSection) {
        ContentDescriptionBuilder descrBuilder = new ContentDescriptionBuilder(mContext)
                .appendPosition(memberListSection.mMemberListItems.indexOf(theGuest) + 1, memberListSection.mMemberListItems.size());

        theGuest.itemPositionContentDescription = descrBuilder.toString();
    }

    @Override
    public int getItemCount() {
        int selectedSize = mSelectedMembersSection.getSize();
        int unselectedSize = mUnselectedMembersSection.getSize();

        // plus the trailing row after both member sections
        return selectedSize + unselectedSize + PARTY_SIZE_HEADER_VIEW;
    }

    @Override
    public int getUnselectedGuestSize() {
        int unselectedGuestListSize = mUnselectedMembersSection.mMemberListItems.size();

        return unselectedGuestListSize;
    }

    @Override
    public int getHeaderType(int position) {
        // The header shown for a position is the header type of the section that contains it.
        int headerType = position < mSelectedMembersSection.getSize() ?
                mSelectedMembersSection.mHeaderViewType : mUnselectedMembersSection.mHeaderViewType;

        return headerType;
    }

    @Override
    public boolean isHeader(int position) {
        // the first row of each member section is its header
        return position == NO_ITEMS_ABOVE || position == mSelectedMembersSection.getSize();
    }

    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int headerType) {
        ((DelegateHeaderAdapter) mDelegateAdapters.get(headerType)).
                onBindHeaderViewHolder(holder, getItemForStickyHeaderViewHolder(headerType));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerType) {
        mDelegateAdapters.get(headerType).onBindViewHolder(holder, getItemForStickyHeaderViewHolder(headerType));
    }

    @Override
    public int getNextHeaderOffset() {
        return mContext.getResources().getDimensionPixelOffset(R.dimen.dine_sticky_header_shadow_offset);
    }

    public final boolean isPartyFull() {
        return mCurrentPartySize == mPartySize;
    }

    private Object getItemForStickyHeaderViewHolder(int headerType) {

        // Matches the model onBindViewHolder gives the same header row: type 20003 gets the
        // selected section, and any other type gets the party-full flag.
        Object itemViewModel = headerType == 20003 ?
                mSelectedMembersSection : Boolean.valueOf(isPartyFull());

        return itemViewModel;
    }

    /**
     * The returned listener completes a move started in onPartyMemberClicked, adding the member to
     * the section it is moving into.
     */
    private SnowballItemAnimator.AnimationListener createAnimationListenerToAddMember(final PartyMemberListItem partyMemberListItem,
                                                                             final boolean selectMember) {

        return new SnowballItemAnimator.AnimationListener() {
            @Override
            public void animationsFinished() {
                if (selectMember) {
                    // The offsets are the same ones onPartyMemberClicked passes to
                    // removeAndNotify: 0 for the selected section and the selected size for the
                    // unselected one, read after the member has already left the selected section.
                    mSelectedMembersSection.addAndNotify(partyMemberListItem, 0);
                } else {
                    mUnselectedMembersSection.addAndNotify(partyMemberListItem, mSelectedMembersSection.getSize());
                }

                // Row 0 is the selected section's header, so it is rebound with the changed
                // section.
                notifyItemChanged(0);

                // Waits for the remove and move animations to finish, using the sum of the
                // animator's two durations, before refreshing the enabled state and rebinding
                // every row.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // when animation finish check if party is full then disable or enable unselected member list item
                        mPartyFull = isPartyFull();

                        if (mPartyFull) {
                            for (PartyMemberListItem item : mUnselectedMembersSection.mMemberListItems) {
                                item.mEnabled = false;
                            }
                        } else {
                            for (PartyMemberListItem item : mUnselectedMembersSection.mMemberListItems) {
                                item.mEnabled = true;
                            }
                        }

                        notifyDataSetChanged();
                    }
                }, (mAnimator.mRemoveDuration + mAnimator.mMoveDuration));
            }
        };
    }

    /**
     * Toggles a member between sections and updates the count; the rows are added back only later,
     * from the animation listener.
     */
    @Override
    public void onPartyMemberClicked(PartyMemberListItem partyMemberListItem) {
        // clicked item is disabled don't do anything
        boolean memberEnabled = partyMemberListItem.mEnabled;

        if (!memberEnabled) {
            return;
        }

        boolean selected = partyMemberListItem.mSelected;

        // Removing is always allowed, and the count drops before the animation starts.
        if (selected) {
            mCurrentPartySize--;
            // move from selected to unselected
            mSelectedMembersSection.removeAndNotify(partyMemberListItem, 0);
            mAnimator.addAnimationListener(createAnimationListenerToAddMember(partyMemberListItem, false));

        } else if (!selected && mCurrentPartySize < mPartySize) {
            mCurrentPartySize++;
            // move from unselected to selected
            mUnselectedMembersSection.removeAndNotify(partyMemberListItem, mSelectedMembersSection.getSize());
            mAnimator.addAnimationListener(createAnimationListenerToAddMember(partyMemberListItem, true));
        }
    }
}
