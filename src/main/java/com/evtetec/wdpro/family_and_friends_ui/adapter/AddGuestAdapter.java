/*
 * Drives the add-guest screen's RecyclerView as one flat list of rows. Position 0 holds a radio
 * row that chooses how to add a guest, and position 1 holds an expandable legal-copy row. After
 * them comes the dynamic content: a loading row, an empty message, the manual managed-guest form,
 * or two Section headers, each followed by its person rows. Each show method first trims the list
 * back to the fixed prefix and then appends rows, and every RecyclerView notification position
 * depends on that prefix. Tapping a friend moves them between the sections, which call back
 * through the SectionUpdateListener methods here to insert or remove rows.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.EmptyRecyclerViewType;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.adapter.base.FadeBaseRecyclerViewAdapter;
import com.evtetec.wdpro.family_and_friends_ui.model.Section;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.ManagedGuestForm;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public final class AddGuestAdapter extends FadeBaseRecyclerViewAdapter implements FriendAdapter.OnUIFriendClickListener,
        RadioButtonAdapter.OptionSelectedListener, Section.SectionUpdateListener<RecyclerViewType>,
        AccessibilityUtils.AccessibilityPositionAwareProvider, StickyHeadersAdapter {

    /**
     * Index of the first dynamic row once both fixed rows exist: the options row at 0 and the
     * legal copy at 1.
     */
    private static final int FIRST_NON_STATIC_POSITION_WHEN_LEGAL_COPY = 2;
    /**
     * Index of the first dynamic row when only the options row precedes it; it is also where the
     * legal copy itself is inserted.
     */
    private static final int FIRST_NON_STATIC_POSITION_WHEN_ADD_GUEST_OPTIONS = 1;

    /**
     * Only the initial capacity of the delegate adapter map.
     */
    private static final int VIEWS_TYPES_COUNT = 8;
    /**
     * The indexOf result for an absent row; it is used to test whether the connect-with header is
     * in the list.
     */
    private static final int FRIENDS_CONNECTION_POSITION = -1;

    private final LoadingAdapter.LoadingViewType loaderViewType;
    private final LoadingAdapter.LoadingViewType addingGuestLoader;
    private final RecyclerViewType emptyListViewType;
    private final ExpandableNorgieAdapter.ExpandableNorgieViewType expandableCopyViewType;
    public final RecyclerViewType optionsAddGuest;

    /**
     * Holds the selected guests and has a plural-resource title, so its header row is rebound
     * whenever its member count changes.
     */
    private final Section<UIPerson> connectWithSection;
    /**
     * Holds the suggested friends not yet selected; its header text switches between the no-guests
     * and anyone-else titles.
     */
    private final Section<UIPerson> friendConnectionsSection;

    private final ManagedGuestFormAdapter managedGuestFormAdapter;
    private OnSaveGuestsListener onSaveGuestsListener;
    private OnAnnounceAddAGuest onAnnounceAddAGuest;
    private OnCheckOptionListener onCheckOptionListener;

    /**
     * Keeps the managed friend entered in the form so the form can show it again when its row is
     * rebuilt; it is null until the form is first shown.
     */
    private ManagedGuestFormAdapter.ManagedFriendToCreateViewType createManagedFriendViewType;

    public interface OnSaveGuestsListener {
        void onSaveStatusChanged();
    }

    public interface OnCheckOptionListener {
        void onCheckOptionSelected(SelectedOption selectedOption);
    }

    public interface OnAnnounceAddAGuest {
        void onUnselectedGuest(UIFriend friend);

        void onSelectedGuest(UIFriend friend);
    }

    public AddGuestAdapter(Context context, ManagedGuestFormAdapter.ManagedGuestOnValidationListener
            managedGuestOnValidationListener, OnSaveGuestsListener onSaveGuestsListener,
                           OnCheckOptionListener onCheckOptionListener, OnAnnounceAddAGuest onAnnounceAddAGuest) {
        this.onSaveGuestsListener = onSaveGuestsListener;
        this.onCheckOptionListener = onCheckOptionListener;
        this.onAnnounceAddAGuest = onAnnounceAddAGuest;

        loaderViewType = new LoadingAdapter.LoadingViewType(context.getString(R.string.fnf_loading_suggested_friends_list));
        // Its text is filled in by showAddingGuestLoader before it is added to the list.
        addingGuestLoader = new LoadingAdapter.LoadingViewType("", (byte) 0);
        emptyListViewType = new EmptyRecyclerViewType(5001);
        optionsAddGuest = new RadioButtonAdapter.RadioButtonViewType(R.string.fnf_label_box_connected_guest,
                -1, R.string.fnf_label_box_suggested_friends,
                R.string.fnf_accessibility_empty_friend_suggestions,
                R.string.fnf_label_box_manual_guest);
        expandableCopyViewType = new ExpandableNorgieAdapter.ExpandableNorgieViewType(5021);
        friendConnectionsSection = new Section<>(5011,
                R.string.fnf_no_guests_selected_section_title, R.string.fnf_no_guests_selected_section_title,
                false, true, this);
        connectWithSection = new Section<>(5012,
                R.plurals.fnf_connecting_with_section_title, R.plurals.fnf_connecting_with_section_title,
                true, true, this);
        delegateAdapters = new SparseArrayCompat<>(VIEWS_TYPES_COUNT);
        delegateAdapters.put(optionsAddGuest.getViewType(), new RadioButtonAdapter(this));
        delegateAdapters.put(loaderViewType.getViewType(), new LoadingAdapter());
        delegateAdapters.put(addingGuestLoader.getViewType(), new LoadingAdapter(R.layout.item_add_friend_loader));
        delegateAdapters.put(emptyListViewType.getViewType(),
                new GenericLayoutAdapter<>(R.layout.item_empty_friend_suggestions));
        delegateAdapters.put(expandableCopyViewType.getViewType(), new ExpandableNorgieAdapter
                (R.layout.item_expandable_copy));
        delegateAdapters.put(5006, new GuestSelectionAdapter<>(this,
                this));
        delegateAdapters.put(5007, new ManagedGuestSelectionAdapter(this,
                this));
        // A single SectionAdapter instance draws both section headers, so both section view types
        // map to the same object.
        SectionAdapter sectionAdapter = new SectionAdapter<Section<UIPerson>>(R.layout.item_selected_guest_section);
        delegateAdapters.put(friendConnectionsSection.getViewType(), sectionAdapter);
        delegateAdapters.put(connectWithSection.getViewType(), sectionAdapter);
        managedGuestFormAdapter = new ManagedGuestFormAdapter(managedGuestOnValidationListener);
        delegateAdapters.put(5014,
                managedGuestFormAdapter);
        // The list starts with the options row alone; the legal copy is added together with the
        // first dynamic content.
        addViewTypeOnceAndNotify(optionsAddGuest);
    }

    public void showLoadingScreen() {
        clearItemsExceptAddGuestOptionsAndLegalCopy();
        addViewTypeOnceAndNotify(loaderViewType);
    }

    /**
     * Also marks friends as unavailable on the options row, so that row's accessibility reflects
     * that there are no suggestions.
     */
    public void showEmptyScreen() {
        clearItemsExceptAddGuestOptionsAndLegalCopy();
        updateFindThroughMyConnectedGuestButtonAccessibility(false);
        addViewTypeOnceAndNotify(emptyListViewType);
    }

    private void updateFindThroughMyConnectedGuestButtonAccessibility(boolean isEnabled) {
        ((RadioButtonAdapter.RadioButtonViewType) optionsAddGuest).setFriendsAvailable(isEnabled);
        // Passing the row as the payload asks for a partial rebind; the notification is skipped
        // when the options row is not in the list.
        int position = items.indexOf(optionsAddGuest);
        if (position != -1) {
            notifyItemRangeChanged(position, 1, optionsAddGuest);
        }
    }

    /**
     * Reads the current entries from the form view held by the form adapter; returns null when no
     * form view is set.
     */
    public UIManagedFriend getManagedFriendToCreate() {
        if (managedGuestFormAdapter.managedGuestForm != null) {
            return managedGuestFormAdapter.managedGuestForm.getUIManagedFriendFromForm(null, null);
        }
        return null;
    }

    /**
     * Wraps uiManagedFriend, which may be null, in a new form row that replaces any earlier one.
     */
    public void showCreateManagedGuestForm(UIManagedFriend uiManagedFriend) {
        clearItemsExceptAddGuestOptionsAndLegalCopy();
        createManagedFriendViewType = new ManagedGuestFormAdapter.ManagedFriendToCreateViewType(uiManagedFriend);
        items.add(createManagedFriendViewType);
        // If the clear left the legal copy in place, only the form row is new. Otherwise the list
        // held just the options row, so the legal copy goes in at index 1 and both rows are
        // announced. Example: [options] becomes [options, form], then [options, legal, form],
        // notified as a range starting at 1 with count 2.
        if (isLegalCopyInserted()) {
            notifyItemInserted(items.indexOf(createManagedFriendViewType));
        } else {
            int position = insertLegalCopyAndGetInitialIndexToUpdate();
            notifyItemRangeInserted(position, items.size() - position);
        }
    }

    /**
     * Acts only when more than the options row is present, and then always leaves exactly
     * [options, legal copy], adding the legal copy even if it was absent. Example: six rows give a
     * removal of five rows from position 1, then one insertion at 1, leaving two rows.
     */
    private void clearItemsExceptAddGuestOptionsAndLegalCopy() {
        if (items.size() > 1) {
            int position = items.size();
            items.clear();
            items.add(optionsAddGuest);
            items.add(expandableCopyViewType);
            notifyItemRangeRemoved(FIRST_NON_STATIC_POSITION_WHEN_ADD_GUEST_OPTIONS, position - 1);
            notifyItemInserted(FIRST_NON_STATIC_POSITION_WHEN_ADD_GUEST_OPTIONS);
        }
    }

    private boolean isLegalCopyInserted() {
        return items.contains(expandableCopyViewType);
    }

    private void insertLegalCopyView() {
        if (!isLegalCopyInserted()) {
            items.add(FIRST_NON_STATIC_POSITION_WHEN_ADD_GUEST_OPTIONS, expandableCopyViewType);
        }
    }

    /**
     * The start index is read before the insertion, so the announced range includes the legal copy
     * when it is newly added.
     */
    private int insertLegalCopyAndGetInitialIndexToUpdate() {
        int position = getInitialNonStaticIndex();
        insertLegalCopyView();
        return position;
    }

    private int getInitialNonStaticIndex() {
        return isLegalCopyInserted() ? FIRST_NON_STATIC_POSITION_WHEN_LEGAL_COPY : FIRST_NON_STATIC_POSITION_WHEN_ADD_GUEST_OPTIONS;
    }

    /**
     * Places the header of a section that gains rows. The connect-with header always goes straight
     * after the fixed rows. The other header goes after the whole connect-with block when that
     * header is present, which keeps selected guests above suggestions.
     */
    @Override
    public void notifyItemAndHeaderInserted(Section section, RecyclerViewType viewType) {
        int indexToAdd;
        if (section.getViewType() != 5012
                && items.indexOf(connectWithSection) != FRIENDS_CONNECTION_POSITION) {
            indexToAdd = items.indexOf(connectWithSection) + connectWithSection.sizeIncludingSection();
        } else {
            indexToAdd = getInitialNonStaticIndex();
        }
        addViewTypeOnceAndNotify(indexToAdd, section);
        int sectionPosition = items.indexOf(section);
        // A section's rows follow its header in the section's own order, so the row index is the
        // header index plus one plus the row's index inside the section.
        int position = sectionPosition + 1 + section.indexOf(viewType);
        addViewTypeOnceAndNotify(position, viewType);
    }

    @Override
    public void notifyItemAndHeaderRemoved(Section section, RecyclerViewType viewType) {
        removeViewTypeAndNotify(viewType);
        removeViewTypeAndNotify(section);
    }

    @Override
    public void notifyItemInserted(Section section, RecyclerViewType viewType) {
        int sectionPosition = items.indexOf(section);
        int position = sectionPosition + 1 + section.indexOf(viewType);
        addViewTypeOnceAndNotify(position, viewType);
        // Rebinds the connect-with header so its plural title matches the new count.
        updateSectionCount(section);
    }

    @Override
    public void notifyItemRemoved(Section section, RecyclerViewType viewType) {
        // The position is read before the removal, because the notification needs the old index.
        int position = items.indexOf(viewType);
        items.remove(viewType);
        notifyItemRemoved(position);
        updateSectionCount(section);
    }

    /**
     * Only the connect-with header uses a plural title, so the other header is not rebound here.
     */
    private void updateSectionCount(Section section) {
        if (connectWithSection.getViewType() == section.getViewType()) {
            notifyItemChanged(items.indexOf(section));
        }
    }

    /**
     * The text and the accessibility text take the same resource; nothing changes when
     * shouldUpdate is false.
     */
    private void updateSectionHeaderText(int resId, boolean shouldUpdate) {
        if (shouldUpdate) {
            friendConnectionsSection.textResId = resId;
            friendConnectionsSection.accessibilityResId = resId;
        }
    }

    /**
     * The friend's selected flag already holds the new state. When it is set, the friend moves
     * from suggestions to connect-with; when it is cleared, the friend moves back.
     */
    @Override
    public void onUIFriendClick(UIFriend uiFriend) {
        if (uiFriend.selected) {
            // Checked before the add, so the header switches to the anyone-else title only on the
            // first selection.
            boolean shouldUpdateSectionText = connectWithSection.isEmpty();
            friendConnectionsSection.removeAndNotify(uiFriend);
            connectWithSection.addAndNotify(uiFriend);
            updateSectionHeaderText(R.string.fnf_adding_anyone_else_section_title, shouldUpdateSectionText);
            onAnnounceAddAGuest.onSelectedGuest(uiFriend);
        } else {
            connectWithSection.removeAndNotify(uiFriend);
            friendConnectionsSection.addAndNotify(uiFriend);
            // Checked after the removal, so the header reverts only when the last selected guest
            // leaves.
            boolean shouldUpdateSectionText = connectWithSection.isEmpty();
            updateSectionHeaderText(R.string.fnf_no_guests_selected_section_title, shouldUpdateSectionText);
            onAnnounceAddAGuest.onUnselectedGuest(uiFriend);
        }
        // The suggestions header is rebound because its title may just have changed.
        int position = items.indexOf(friendConnectionsSection);
        if (position != -1) {
            notifyItemChanged(position);
        }
        onSaveGuestsListener.onSaveStatusChanged();
    }

    /**
     * Rebuilds the list as options, legal copy, suggestions header and suggestions from a single
     * list, or shows the empty screen when the list is empty; the connect-with section is left
     * untouched.
     */
    public void setFriendsSuggestions(List<UIPerson> uiPersonList) {
        clearItemsExceptAddGuestOptionsAndLegalCopy();
        if (uiPersonList.isEmpty()) {
            showEmptyScreen();
        } else {
            friendConnectionsSection.init(uiPersonList);
            items.add(friendConnectionsSection);
            items.addAll(friendConnectionsSection.items);
            // Example: starting from [options], two suggestions give [options, header, a, b]; the
            // legal copy then goes in at index 1, and a range starting at 1 with count 4 is
            // announced.
            int position = insertLegalCopyAndGetInitialIndexToUpdate();
            notifyItemRangeInserted(position, items.size() - position);
            updateFindThroughMyConnectedGuestButtonAccessibility(true);
        }
    }

    /**
     * Fills both sections and makes sure the legal copy is present; the section rows are laid out
     * in the list by showFriendsSuggestions.
     */
    public void setFriendsSuggestions(List<UIPerson> connectionsList, List<UIPerson> friendsLeftOut) {
        connectWithSection.addAll(connectionsList);
        friendConnectionsSection.addAll(friendsLeftOut);
        insertLegalCopyView();
    }

    /**
     * Lays out the connect-with block before the suggestions block and leaves out any section that
     * has no members.
     */
    public void showFriendsSuggestions() {
        clearItemsExceptAddGuestOptionsAndLegalCopy();
        if (!connectWithSection.items.isEmpty()) {
            items.add(connectWithSection);
            items.addAll(connectWithSection.items);
        }
        if (!friendConnectionsSection.items.isEmpty()) {
            items.add(friendConnectionsSection);
            items.addAll(friendConnectionsSection.items);
        }
        int position = insertLegalCopyAndGetInitialIndexToUpdate();
        notifyItemRangeInserted(position, items.size() - position);
    }

    /**
     * Gives a person's 1-based place within its own section for accessibility; returns 0 for
     * non-person rows or for persons in neither section.
     */
    @Override
    public int positionInGroup(RecyclerViewType item) {
        int position = 0;
        if (item instanceof UIPerson) {
            if (friendConnectionsSection.contains((UIPerson) item)) {
                position = friendConnectionsSection.indexOf(item) + 1;
            } else if (connectWithSection.contains((UIPerson) item)) {
                position = connectWithSection.indexOf(item) + 1;
            }
        }
        return position;
    }

    @Override
    public int sizeGroup(RecyclerViewType item) {
        int size = 0;
        if (item instanceof UIPerson) {
            if (friendConnectionsSection.contains((UIPerson) item)) {
                size = friendConnectionsSection.size();
            } else if (connectWithSection.contains((UIPerson) item)) {
                size = connectWithSection.size();
            }
        }
        return size;
    }

    /**
     * Inserts only when the row is absent, so repeated header inserts from section callbacks do
     * not create duplicate rows.
     */
    @Override
    public void addViewTypeOnceAndNotify(int position, RecyclerViewType viewType) {
        if (items.indexOf(viewType) == -1) {
            items.add(position, viewType);
            notifyItemInserted(position);
        }
    }

    /**
     * The second option opens the manual form, reusing the friend saved in
     * createManagedFriendViewType so earlier entries return; nothing is redrawn if the form is
     * already in the list.
     */
    @Override
    public void onCheckedOptionSelected(Object viewType, SelectedOption selectedOption) {
        ((RadioButtonAdapter.RadioButtonViewType) viewType).setSelectedOption(selectedOption);
        if (selectedOption == SelectedOption.SECOND_OPTION) {
            if (!items.contains(createManagedFriendViewType)) {
                showCreateManagedGuestForm(createManagedFriendViewType != null ? createManagedFriendViewType
                        .uiManagedFriend : null);
                onCheckOptionListener.onCheckOptionSelected(SelectedOption.SECOND_OPTION);
            }
        } else {
            // While the suggestions loader is shown, the first option leaves the list alone. When
            // both sections are empty, it shows the empty screen and does not notify the option
            // listener.
            if (!isLoaderAdded()) {
                if (connectWithSection.isEmpty() && friendConnectionsSection.isEmpty()) {
                    showEmptyScreen();
                } else {
                    showFriendsSuggestions();
                    onCheckOptionListener.onCheckOptionSelected(SelectedOption.FIRST_OPTION);
                }
            }
        }
        // The save status is refreshed on every option change, including the cases that change no
        // rows.
        onSaveGuestsListener.onSaveStatusChanged();
    }

    /**
     * A person row maps to its section's header type only while that header is in the list; all
     * other cases give -1.
     */
    @Override
    public int getHeaderType(int position) {
        RecyclerViewType item = items.get(position);
        if (item instanceof UIPerson) {
            if (friendConnectionsSection.contains((UIPerson) item) && items.contains(friendConnectionsSection)) {
                return friendConnectionsSection.getViewType();
            }
            if (connectWithSection.contains((UIPerson) item) && items.contains(connectWithSection)) {
                return connectWithSection.getViewType();
            }
        } else if (item instanceof Section) {
            return item.getViewType();
        }
        return -1;
    }

    @Override
    public boolean isHeader(int position) {
        return items.get(position) instanceof Section;
    }

    /**
     * The delegate for a section type is the shared SectionAdapter, cast to
     * StickyHeaderDelegateAdapter; unknown types bind nothing.
     */
    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int viewType) {
        RecyclerViewType item = getSectionByViewType(viewType);
        if (item != null) {
            ((StickyHeaderDelegateAdapter) delegateAdapters.get(item.getViewType()))
                    .onBindStickyHeaderViewHolder(holder, item);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int viewType) {
        RecyclerViewType item = getSectionByViewType(viewType);
        if (item != null) {
            delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
        }
    }

    @Override
    public int getNextHeaderOffset() {
        return 0;
    }

    private RecyclerViewType getSectionByViewType(int viewType) {
        if (viewType == friendConnectionsSection.getViewType()) {
            return friendConnectionsSection;
        } else if (viewType == connectWithSection.getViewType()) {
            return connectWithSection;
        }
        return null;
    }

    public boolean isLoaderAdded() {
        return items.contains(loaderViewType);
    }

    public boolean isConnectWithSectionAdded() {
        return items.contains(connectWithSection);
    }

    public boolean isEmptySectionAdded() {
        return items.contains(emptyListViewType);
    }

    public SelectedOption getHowToAddFriendSelectedOption() {
        return ((RadioButtonAdapter.RadioButtonViewType) optionsAddGuest).getSelectedOption();
    }

    /**
     * Returns a new list, so callers can change it without affecting the section.
     */
    public ArrayList<UIPerson> getSuggestedFriendsToAdd() {
        return !connectWithSection.isEmpty() ? Lists.newArrayList(connectWithSection.items) : new ArrayList<>();
    }

    public ArrayList<UIPerson> getSuggestedFriendsLeftOut() {
        return !friendConnectionsSection.isEmpty() ? Lists.newArrayList(friendConnectionsSection.items)
                : new ArrayList<>();
    }

    /**
     * Stores the form's current entries in the form row so they can be shown again when the form
     * row is rebuilt.
     */
    public void setUiManagedFriendForm() {
        if (createManagedFriendViewType != null) {
            createManagedFriendViewType.uiManagedFriend = getManagedFriendToCreate();
        }
    }

    /**
     * Appends the adding-guest loader after all other rows, scrolls to it, and fades every other
     * row.
     */
    public void showAddingGuestLoader(RecyclerView recyclerView, String loadingText) {
        addingGuestLoader.setLoadingText(loadingText);
        items.add(addingGuestLoader);
        // Captures the form's entries before the other rows fade out.
        setUiManagedFriendForm();
        int position = items.indexOf(addingGuestLoader);
        notifyItemInserted(position);
        recyclerView.smoothScrollToPosition(position);
        changeFadeOutAllExcept(true, addingGuestLoader);
    }

    /**
     * Does nothing if the loader is absent; otherwise it removes the loader and undoes the fade.
     */
    public void hideAddingGuestLoader() {
        if (items.contains(addingGuestLoader)) {
            int position = items.indexOf(addingGuestLoader);
            items.remove(addingGuestLoader);
            notifyItemRemoved(position);
            changeFadeOutAllExcept(false, addingGuestLoader);
        }
    }
}
