/*
 * Drives a RecyclerView list of party members split into a selected section and an unselected
 * section, followed by a single add-guest row. Each row is created and bound by a delegate adapter
 * looked up by view type. The same position-to-section mapping feeds both the row callbacks and
 * the sticky-header callbacks. A click on a member removes it from one section at once and, when
 * the animator reports its animations finished, inserts it into the other. A delayed task then
 * recomputes the full-party state and enables or disables every unselected member.
 */
package com.evtetec.wdpro.android.mdx.dine.select_party.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineReservationNavigation;
import com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters.DelegateHeaderAdapter;
import com.evtetec.wdpro.android.mdx.dine.select_party.interfaces.PartyMemberClickListener;
import com.evtetec.wdpro.android.mdx.dine.select_party.model.DineSelectPartySection;
import com.evtetec.wdpro.android.mdx.dine.select_party.model.PartyMemberListItem;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.android.mdx.views.sticky_header.StickyHeadersAdapter;
import com.evtetec.wdpro.park.R;

public final class DineSelectPartyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PartyMemberClickListener, StickyHeadersAdapter {
    private static final int NO_ITEMS_ABOVE = 0;
    private static final int PARTY_SIZE_HEADER_VIEW = 1;
    private static final int VIEWS_TYPES_COUNT = 4;
    public Context mContext;
    public DineReservationNavigation mDineReservationNavigation;
    /**
     * Count of members currently chosen; here only onPartyMemberClicked changes it, and it
     * increments only while below mPartySize, so isPartyFull's equality test holds once the limit
     * is reached.
     */
    public int mCurrentPartySize;
    public int mPartySize;
    /**
     * Cached copy of isPartyFull(), refreshed only by the delayed task in the animation listener;
     * unselected rows take their enabled flag from this field, not from the live count.
     */
    public boolean mPartyFull = false;
    SnowballItemAnimator mAnimator;
    /**
     * Neither section is set by the constructor, and the same holds for mDelegateAdapters; all
     * three must be assigned before the RecyclerView first queries the adapter.
     */
    public DineSelectPartySection mSelectedMembersSection;
    public DineSelectPartySection mUnselectedMembersSection;
    /**
     * Delegates keyed by view type; every type returned by getItemViewType or used as a header
     * type needs an entry, or the lookups below return null.
     */
    public SparseArrayCompat<DelegateAdapter> mDelegateAdapters;

    public DineSelectPartyAdapter(Context context, DineReservationNavigation dineReservationNavigation, SnowballItemAnimator animator, int partySize) {
        mContext = context;
        mDineReservationNavigation = dineReservationNavigation;
        mAnimator = animator;
        mPartySize = partySize;
    }

    @Override
    public final int getItemViewType(int position) {
        int selectedMembersSize = mSelectedMembersSection.getSize();
        if (position == getItemCount() - 1) {
            // the last row is always the "add new guest" row
            return 20004;
        }
        // Positions below the selected section's size belong to it, and later ones are shifted
        // into the unselected section, so with a selected size of 3, position 3 is index 0 there,
        // its header.
        return position < selectedMembersSize ?
                mSelectedMembersSection.getViewType(position)
                : mUnselectedMembersSection.getViewType(position - selectedMembersSize);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mDelegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = null;
        final int viewType = getItemViewType(position);
        final int selectedMembersSize = mSelectedMembersSection.getSize();
        // Position 0 is the selected section's header, which is bound to the whole section so it
        // can count the chosen members.
        if (position == NO_ITEMS_ABOVE) {
            item = mSelectedMembersSection;
        } else if (viewType == 20002
                || viewType == 20004) {
            // unselected members header and "add new guest" row are bound to the party full state
            item = isPartyFull();
        } else if (position < selectedMembersSize && viewType == 20005) {
            // Subtracting 1 skips the section header at position 0, so position 1 maps to the
            // first selected member; the selected flag is forced to match the section the item
            // sits in.
            item = mSelectedMembersSection.mMemberListItems.get(position - 1);
            ((PartyMemberListItem)item).mSelected = true;
        } else if (viewType == 20005) {
            // Skips the whole selected section and the unselected header: with a selected size of
            // 3, position 4 maps to index 0.
            int unselectItemPos = position - selectedMembersSize - 1;
            item = mUnselectedMembersSection.mMemberListItems.get(unselectItemPos);
            ((PartyMemberListItem) item).mSelected = false;
            ((PartyMemberListItem) item).mEnabled = mPartyFull ? false : true;
        }
        // Rows of any view type not matched above are bound with a null item.
        mDelegateAdapters.get(viewType).onBindViewHolder(holder, item);
    }

    @Override
    public final int getItemCount() {
        // Each section's getSize() counts its header row plus its members: with sizes 3 and 4 the
        // list has 8 rows, and position 7 is the add-guest row.
        int selectedSize = mSelectedMembersSection.getSize();
        int unselectedSize = mUnselectedMembersSection.getSize();
        return selectedSize + unselectedSize + 1;
    }

    @Override
    public final int getHeaderType(int position) {
        // Any position before the end of the selected section reports that section's header type;
        // every later position, the add-guest row included, reports the unselected section's.
        return position < mSelectedMembersSection.getSize() ? mSelectedMembersSection.mHeaderViewType
                : mUnselectedMembersSection.mHeaderViewType;
    }

    @Override
    public final boolean isHeader(int position) {
        // Headers sit at position 0 and at the first row after the selected section, matching the
        // offsets used in onBindViewHolder.
        return position == NO_ITEMS_ABOVE || position == mSelectedMembersSection.getSize();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // Header views come from the same delegate as normal rows of that type.
        return onCreateViewHolder(parent, headerType);
    }

    @Override
    public final void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int headerType) {
        ((DelegateHeaderAdapter) mDelegateAdapters.get(headerType)).onBindHeaderViewHolder(holder,
                getItemForStickyHeaderViewHolder(headerType));
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        mDelegateAdapters.get(position).onBindViewHolder(holder,
                getItemForStickyHeaderViewHolder(position));
    }

    @Override
    public final int getNextHeaderOffset() {
        return mContext.getResources().getDimensionPixelOffset(
                R.dimen.dine_sticky_header_shadow_offset);
    }

    private Object getItemForStickyHeaderViewHolder(int headerType) {
        // the selected members header is bound to its section, the other header to the party full state
        return (headerType == 20003) ? mSelectedMembersSection
                : isPartyFull();
    }

    public final boolean isPartyFull() {
        // Equality rather than a range check relies on mCurrentPartySize never exceeding
        // mPartySize, which onPartyMemberClicked keeps.
        return mCurrentPartySize == mPartySize;
    }

    /**
     * Builds the callback that completes a move after the removal animation; selectMember true
     * puts the item into the selected section, false into the unselected one.
     */
    private SnowballItemAnimator.AnimationListener createAnimationListenerToAddMember(final PartyMemberListItem partyMemberListItem,
                                                                                         final boolean selectMember) {
        SnowballItemAnimator.AnimationListener animationListener = new SnowballItemAnimator.AnimationListener() {
            @Override
            public void animationsFinished() {
                if (selectMember) {
                    mSelectedMembersSection.addAndNotify(partyMemberListItem, NO_ITEMS_ABOVE);

                } else {
                    // The unselected section's offset is read at this point, after the selected
                    // section already has its new size.
                    mUnselectedMembersSection.addAndNotify(partyMemberListItem, mSelectedMembersSection.getSize());
                }

                // Position 0 is refreshed so the party size header shows the new count.
                notifyItemChanged(NO_ITEMS_ABOVE);

                Runnable checkFullPartyRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPartyFull = isPartyFull();
                        if (mPartyFull) {
                            // disable all of the unselected members' checkboxes
                            for (PartyMemberListItem memberListItem : mUnselectedMembersSection.mMemberListItems) {
                                memberListItem.mEnabled = false;
                            }

                        } else {
                            // enable unselected members checkboxes
                            for (PartyMemberListItem memberListItem : mUnselectedMembersSection.mMemberListItems) {
                                memberListItem.mEnabled = true;
                            }
                        }
                        notifyDataSetChanged();
                    }
                };

                // re-check the party state once the remove and move animations are expected to be done
                Handler handler = new Handler();
                // new Handler() binds to the looper of the thread running this callback; waiting
                // the animator's remove plus move durations lets the list settle before
                // notifyDataSetChanged redraws every row with the new enabled flags.
                handler.postDelayed(checkFullPartyRunnable, mAnimator.getRemoveDuration() + mAnimator.getMoveDuration());
            }
        };
        return animationListener;
    }

    @Override
    public final void onPartyMemberClicked(PartyMemberListItem partyMemberListItem) {
        // Disabled rows ignore clicks entirely, and a click on an unselected member while the
        // party is already full also does nothing.
        final boolean isEnabled = partyMemberListItem.mEnabled;
        final boolean isMemberSelected = partyMemberListItem.mSelected;

        if (isEnabled) {
            if (isMemberSelected) {
                // Deselecting: the count drops first, the row leaves the selected section now, and
                // the listener moves it into the unselected section once animations finish.
                mCurrentPartySize--;
                mSelectedMembersSection.removeAndNotify(partyMemberListItem, NO_ITEMS_ABOVE);
                mAnimator.addAnimationListener(createAnimationListenerToAddMember(partyMemberListItem, false));

            } else if (mCurrentPartySize < mPartySize) {
                // Selecting: for a party of 4 with 3 chosen, the count reaches 4 here, and after
                // the delayed task every unselected member is disabled.
                mCurrentPartySize++;
                mUnselectedMembersSection.removeAndNotify(partyMemberListItem, mSelectedMembersSection.getSize());
                mAnimator.addAnimationListener(createAnimationListenerToAddMember(partyMemberListItem, true));
            }
        }
    }
}
