/*
 * Drives the duplicate-guest screen, which shows a warning header, the guest about to be added and
 * the existing guests that may match it. Each row type maps to its own delegate adapter,
 * registered by view-type number in the constructor. init fills the flat item list in display
 * order. addNewGuest and removeNewGuest forward the user's choice to the listener, while a flag
 * blocks repeated add requests. positionInGroup and sizeGroup give accessibility code a row's
 * place among the existing guests.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.EmptyRecyclerViewType;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriendDuplicated;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;

import java.util.ArrayList;

public final class ExistingGuestsAdapter extends BaseRecyclerViewAdapter
		implements DuplicatedGuestCardAdapter.DuplicatedGuestActions,
		AccessibilityUtils.AccessibilityPositionAwareProvider {

    /**
     * Only the initial capacity of the delegate map; SparseArrayCompat grows as more types are
     * put.
     */
    private static final int VIEWS_TYPES_COUNT = 7;

	/**
	 * Set when an add request starts and cleared only through setNewGuestCallInProgress, so the
	 * owner must reset it once the call finishes or fails.
	 */
	public boolean newGuestCallInProgress;

	/**
	 * The caller's list as passed to init, kept for the group-position queries; it is null until
	 * init runs, which the queries check.
	 */
	private ArrayList<UIPerson> existingGuests;

	private final HeaderDescriptionViewType warningView = new HeaderDescriptionViewType() {
		@Override
		public final int getTitleResourceId() {
			return R.string.fnf_add_guest_duplicate_header_title;
		}


		@Override
		public final int getDescriptionResourceId() {
			return R.string.fnf_add_guest_duplicate_header_description;
		}

		@Override
		public final int getViewType() {
			return 5015;
		}
	};

	/**
	 * The two sub-headers return -1 instead of a description string resource id.
	 */
	private final HeaderDescriptionViewType newGuestHeader = new HeaderDescriptionViewType() {
		@Override
		public final int getTitleResourceId() {
			return R.string.fnf_add_guest_duplicate_first_sub_header_title;
		}

		@Override
		public final int getDescriptionResourceId() {
			return -1;
		}

		@Override
		public final int getViewType() {
			return 5016;
		}

	};

	private final HeaderDescriptionViewType existingGuestHeader = new HeaderDescriptionViewType() {
		@Override
		public final int getTitleResourceId() {
			return R.string.fnf_add_guest_duplicate_second_sub_header_title;
		}

		@Override
		public final int getDescriptionResourceId() {
			return -1;
		}

		@Override
		public final int getViewType() {
			return 5017;
		}
	};

	/**
	 * Placed last in the list by init and bound to the empty-background layout.
	 */
	private final RecyclerViewType emptyView = new EmptyRecyclerViewType(5001);

	private DuplicatedGuestActionsListener duplicatedGuestActionsListener;


	public ExistingGuestsAdapter(final Context context,
								 DuplicatedGuestActionsListener duplicatedGuestActionsListener) {
		this.duplicatedGuestActionsListener = duplicatedGuestActionsListener;
        // Each view type number maps to one delegate adapter; the number a row reports picks the
        // adapter that creates and binds it.
        delegateAdapters = new SparseArrayCompat<>(VIEWS_TYPES_COUNT);
		delegateAdapters.put(warningView.getViewType(), new HeaderDescriptionAdapter<>(context));
		delegateAdapters.put(newGuestHeader.getViewType(), new HeaderDescriptionAdapter<>(context, R.layout.item_custom_header));
		delegateAdapters.put(existingGuestHeader.getViewType(), new HeaderDescriptionAdapter<>(context, R.layout.item_custom_header));
		delegateAdapters.put(5018, new DuplicatedGuestCardAdapter(this));
		delegateAdapters.put(5005,
				new PersonAdapter<>(R.layout.item_friend_duplicated_list, this));
		delegateAdapters.put(5007,
				new FriendAdapter<>(R.layout.item_friend_duplicated_list, this));
		delegateAdapters.put(5006,
				new FriendAdapter<>(R.layout.item_friend_duplicated_list, this));
		delegateAdapters.put(emptyView.getViewType(), new GenericLayoutAdapter<>(R.layout.item_background_empty));
	}

	/**
	 * The order of these calls is the row order, because items is one flat list: the duplicated
	 * guest follows the new-guest header call and the existing guests follow the existing-guest
	 * header call.
	 */
	public final void init(UIManagedFriendDuplicated managedFriendDuplicated, ArrayList<UIPerson> existingGuests) {
		this.existingGuests = existingGuests;
		clearItemsAndNotify();
		addViewTypeOnceAndNotify(warningView);
		addViewTypeOnceAndNotify(newGuestHeader);
		items.add(managedFriendDuplicated);
		addViewTypeOnceAndNotify(existingGuestHeader);
		// addAll copies the element references into items, so later changes to the caller's list
		// affect the group queries but not the displayed rows.
		items.addAll(existingGuests);
		items.add(emptyView);
		notifyDataSetChanged();
	}

	public final void setNewGuestCallInProgress(boolean newGuestCallInProgress) {
		this.newGuestCallInProgress = newGuestCallInProgress;
	}

	public final void showNewGuestProgressWheel(UIManagedFriendDuplicated managedFriendDuplicated, boolean show) {
		// indexOf compares with equals; when the item is absent neither its flag nor any row
		// changes.
		int index = items.indexOf(managedFriendDuplicated);
		if (index != -1) {
			managedFriendDuplicated.isAddingGuestOnProgress = show;
			notifyItemChanged(index);
		}
	}

	@Override
	public final void addNewGuest(UIManagedFriendDuplicated managedFriendDuplicated) {
		// Repeated taps while a request is outstanding are ignored; the wheel is shown before the
		// listener is called.
		if (!newGuestCallInProgress) {
			newGuestCallInProgress = true;
			showNewGuestProgressWheel(managedFriendDuplicated, true);
			duplicatedGuestActionsListener.addGuestAnyway();
		}
	}

	@Override
	public final void removeNewGuest() {
		duplicatedGuestActionsListener.doNotAddGuest();
	}

	@Override
	public final int positionInGroup(RecyclerViewType recyclerViewType) {
		// Gives a 1-based position among the existing guests and 0 for any other row; for example,
		// the second guest has indexOf 1, so it reports 2.
		int positionInGroup = 0;
		if (recyclerViewType instanceof UIPerson && (this.existingGuests != null && this.existingGuests.contains(recyclerViewType))) {
			positionInGroup = this.existingGuests.indexOf(recyclerViewType) + 1;// offset
		}
		return positionInGroup;
	}

	@Override
	public final int sizeGroup(RecyclerViewType recyclerViewType) {
		// The group size is the count of existing guests for any member of that list and 0 for
		// headers, the new guest or the footer.
		int positionInGroup = 0;
		if (recyclerViewType instanceof UIPerson && (this.existingGuests != null && this.existingGuests.contains(recyclerViewType))) {
			positionInGroup = this.existingGuests.size();
		}
		return positionInGroup;
	}

	public interface DuplicatedGuestActionsListener {

		void addGuestAnyway();

		void doNotAddGuest();

	}
}
