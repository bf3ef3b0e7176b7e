/*
 * Drives the friends landing RecyclerView from one flat `items` list that holds section headers,
 * people, received invitations, an add-guest row, a global sharing radio option and its expandable
 * legal copy. Each row's view type picks a delegate from `delegateAdapters`, which the constructor
 * fills and `setFriendsByPlans` extends with one entry per received-invitation section.
 * `setFriendsByPlans` or `setFriends` builds the list. Later changes arrive through the `Section`
 * listener callbacks, which insert or remove rows and then call `checkSections` to keep headers
 * and the disclaimer in step. While an invitation or permission call runs, the other rows are
 * faded out.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.R;
import com.evtetec.wdpro.family_and_friends_ui.adapter.base.FadeBaseRecyclerViewAdapter;
import com.evtetec.wdpro.family_and_friends_ui.model.ReceivedInvitationsSection;
import com.evtetec.wdpro.family_and_friends_ui.model.Section;
import com.evtetec.wdpro.family_and_friends_ui.model.UIFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.model.UIReceiveInvitationContainer;
import com.evtetec.wdpro.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.EmptyFadeRecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.util.AccessibilityUtils;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public final class FriendLandingAdapter extends FadeBaseRecyclerViewAdapter implements
        RadioButtonAdapter.OptionSelectedListener,
        ReceivedInvitationAdapter.ReceivedInvitationActions,
        Section.SectionUpdateListener<RecyclerViewType>,
        AccessibilityUtils.AccessibilityPositionAwareProvider,
        StickyHeadersAdapter {

    /**
     * Matches the -1 that `List.indexOf` returns for an absent element.
     */
    private static final int POSITION_NOT_FOUND = -1;

    /**
     * Whether this section is empty decides if either plan header is shown at all; see
     * `shouldShowPlansHeader`.
     */
    public final Section<UIPerson> withPlansSection;
    public final Section<UIPerson> withoutPlansSection;

    private final RecyclerViewType emptyListViewType;
    private final RecyclerViewType addAGuestViewType;
    private final RecyclerViewType acceptInvitationLegalDisclaimer;
    private final ExpandableNorgieAdapter.ExpandableNorgieViewType globalSharePermissionLegalCopy;
    private final RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderViewType optionsShareGlobalPermission;
    /**
     * One section per received-invitation container, rebuilt by `setFriendsByPlans` with view
     * types counting up from 1001.
     */
    public final List<ReceivedInvitationsSection> receivedInvitationItemSections;
    final ReceivedInvitationsAction receivedInvitationsAction;
    private final SharingFriendsGlobalPermissionChanged sharingFriendsGlobalPermissionListener;
    /**
     * Only the initial capacity of `delegateAdapters`; invitation sections may add more entries
     * beyond it.
     */
    private static final int VIEWS_TYPES_COUNT = 10;

    /**
     * Once true, `acceptInvitation` and `declineInvitation` do nothing until this public flag is
     * set back to false outside this class.
     */
    public boolean invitationCallInProgress;

    public FriendLandingAdapter(final FriendAdapter.OnUIFriendClickListener onUIFriendClickListener,
            final ReceivedInvitationsAction receivedInvitationsAction,
            final OnAddGuestItemClickListener onAddGuestClickListener,
            final SharingFriendsGlobalPermissionChanged sharingFriendsGlobalPermissionListener) {

        super();
        this.receivedInvitationsAction = receivedInvitationsAction;
        this.sharingFriendsGlobalPermissionListener = sharingFriendsGlobalPermissionListener;
        // These ids double as keys in `delegateAdapters`, so each must differ from every other key
        // registered there.
        this.emptyListViewType = new EmptyFadeRecyclerViewType(5001);
        this.addAGuestViewType = new EmptyFadeRecyclerViewType(5003);
        this.acceptInvitationLegalDisclaimer = new EmptyFadeRecyclerViewType(5019);
        this.globalSharePermissionLegalCopy = new ExpandableNorgieAdapter.ExpandableNorgieViewType(5020);
        this.optionsShareGlobalPermission = new RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderViewType(
                R.string.fnf_label_global_sharing_permission_title,
                R.string.fnf_label_global_sharing_permission_first_option,
                R.string.fnf_label_global_sharing_permission_second_option,
                R.string.fnf_label_global_sharing_permission_description,
                R.string.fnf_label_global_sharing_permission_loading_message);
        this.receivedInvitationItemSections = new ArrayList<>();
        // Both plan sections get this adapter as their listener, so changes made through a section
        // come back to the notify callbacks below.
        this.withPlansSection = new Section<>(5009, R.string.fnf_shared_plans_section,
                R.string.fnf_accessibility_shared_plans_section, false, true, FriendLandingAdapter.this);
        this.withoutPlansSection = new Section<>(5010,
                R.string.fnf_no_shared_plans_section, R.string.fnf_accessibility_no_shared_plans_section, false, true,
                FriendLandingAdapter.this);

        // Maps a view type to the delegate that creates and binds rows of that type.
        delegateAdapters = new SparseArrayCompat<>(VIEWS_TYPES_COUNT);
        delegateAdapters.put(emptyListViewType.getViewType(),
                new GenericFadeLayoutAdapter(R.layout.item_empty_friend_list));
        // These keys are literal numbers rather than taken from a view-type object, so they must
        // equal the view types the row models report.
        delegateAdapters.put(5005, new PersonAdapter<>(FriendLandingAdapter.this));
        delegateAdapters.put(5006, new FriendAdapter<>(onUIFriendClickListener, FriendLandingAdapter.this));
        delegateAdapters.put(5007, new ManagedFriendAdapter(onUIFriendClickListener, FriendLandingAdapter.this));
        delegateAdapters.put(5004, new ReceivedInvitationAdapter(FriendLandingAdapter.this));
        // A single `SectionAdapter` instance binds both plan headers.
        final SectionAdapter sectionAdapter = new SectionAdapter<>();
        delegateAdapters.put(withPlansSection.getViewType(), sectionAdapter);
        delegateAdapters.put(withoutPlansSection.getViewType(), sectionAdapter);
        delegateAdapters.put(addAGuestViewType.getViewType(),
                new GenericFadeLayoutAdapter(R.layout.item_add_guest, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddGuestClickListener.onAddGuestItemClick();
                    }
                }));
        delegateAdapters.put(acceptInvitationLegalDisclaimer.getViewType(),
                new GenericFadeLayoutAdapter(R.layout.layout_accept_invitation_legal_disclaimer,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                receivedInvitationsAction.showLegalDisclaimer();
                            }
                        }));
        delegateAdapters.put(optionsShareGlobalPermission.getViewType(),
                new RadioButtonWithInlineLoaderAdapter(this));
        delegateAdapters.put(globalSharePermissionLegalCopy.getViewType(),
                new ExpandableNorgieAdapter(R.layout.global_share_permission_legal_copy, new ExpandableNorgieAdapter.ExpandableNorgieAdapterListener() {
                    @Override
                    public void onStateChanged(boolean firstTime, ExpandableNorgieAdapter.ExpandableNorgieViewType item) {
                        // The first state change is skipped, so only later expansions reach the
                        // listener; the position is -1 if the item is no longer in `items`.
                        if (!firstTime)
                            sharingFriendsGlobalPermissionListener.legalCopyExpanded(items.indexOf(item));
                    }
                }));
    }

    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder it, int headerType) {
        // `headerType` is a section view type from `getHeaderType`; unknown types resolve to null
        // and nothing is bound. The cast needs the section's delegate to implement
        // `StickyHeaderDelegateAdapter`.
        RecyclerViewType sectionByViewType = getSectionByViewType(headerType);
        if (sectionByViewType != null) {
            StickyHeaderDelegateAdapter adapter = (StickyHeaderDelegateAdapter) delegateAdapters.get(sectionByViewType.getViewType());
            adapter.onBindStickyHeaderViewHolder(it, sectionByViewType);
        }
    }

    @Override
    public void onCheckedOptionSelected(Object genericOption, RadioButtonAdapter.OptionSelectedListener.SelectedOption selected) {
        RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderViewType option = (RadioButtonWithInlineLoaderAdapter.RadioButtonWithInlineLoaderViewType) genericOption;
        // Re-selecting the current option does nothing. A real change notifies the listener, shows
        // the inline loader and fades every other row until `updateSharingFriends` or
        // `loadingSharingFriendsPermissions(false)` clears it.
        if (!option.getSelectedOption().equals(selected)) {
            option.setSelectedOption(selected);

            boolean shouldShareFriends = SelectedOption.FIRST_OPTION.equals(selected);
            sharingFriendsGlobalPermissionListener.changeSharingFriendsGlobalPermissions(shouldShareFriends);
            option.setLoading(true);
            changeFadeOutAllExcept(true, option);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int headerType) {
        // Resolves the header type the same way as the sticky-header binder, but binds through the
        // plain delegate method.
        RecyclerViewType sectionByViewType = getSectionByViewType(headerType);
        if (sectionByViewType != null) {
            delegateAdapters.get(sectionByViewType.getViewType()).onBindViewHolder(viewHolder, sectionByViewType);
        }
    }

    @Override
    public boolean isHeader(int itemPosition) {
        return items.get(itemPosition) instanceof Section;
    }

    @Override
    public int getHeaderType(int itemPosition) {
        // A person maps to its plan section only while that header row is in `items`, so people
        // shown without headers get -1. An invitation maps to the section that holds it, and a
        // header maps to itself. The add-guest row, the disclaimer and the sharing rows all fall
        // through to -1.
        RecyclerViewType recyclerViewType = items.get(itemPosition);
        if (recyclerViewType instanceof UIPerson) {
            if (withPlansSection.contains((UIPerson) recyclerViewType) && items.contains(withPlansSection)) {
                return withPlansSection.getViewType();
            } else if (withoutPlansSection.contains((UIPerson) recyclerViewType) && items.contains(withoutPlansSection)) {
                return withoutPlansSection.getViewType();
            }
        } else if (recyclerViewType instanceof UIReceivedInvitation) {
            Optional<ReceivedInvitationsSection> section =
                    Section.findSectionContaining(receivedInvitationItemSections, (UIReceivedInvitation) recyclerViewType);
            if (section.isPresent()) {
                return section.get().getViewType();
            }
        } else if (recyclerViewType instanceof Section) {
            return recyclerViewType.getViewType();
        }
        return -1;
    }

    @Override
    public int getNextHeaderOffset() {
        return 0;
    }

    /**
     * Builds a flat list with no headers. After the clear, `this.items` is empty, so only the
     * argument decides the branch. An empty list shows the placeholder row alone, with no
     * add-guest row. Three people insert four rows starting at 0.
     */
    public void setFriends(@NonNull List<UIPerson> items) {
        clearItemsAndNotify();
        if (this.items.isEmpty() && items.isEmpty()) {
            addViewTypeOnceAndNotify(emptyListViewType);
        } else {
            int start = this.items.size();
            this.items.addAll(items);
            this.items.add(addAGuestViewType);
            notifyItemRangeInserted(start, this.items.size() - start);
        }
    }

    /**
     * Builds the list in this order: the disclaimer, then each invitation header with its
     * invitations, then the plan sections, the add-guest row, and finally the sharing option and
     * legal copy. All rows are then reported in one range insert from 0.
     */
    public void setFriendsByPlans(@NonNull List<UIReceiveInvitationContainer> itemsReceivedInvitations,
                                  @NonNull List<UIPerson> itemsWithPlans,
                                  @NonNull List<UIPerson> itemsWithOutPlans, @Nullable Boolean sharingFriends) {

        clearItemsAndNotify();
        receivedInvitationItemSections.clear();
        ReceivedInvitationsSectionAdapter receivedInvitationsSectionAdapter = new ReceivedInvitationsSectionAdapter();
        // Each received invitation section gets its own view type, counting up from here
        int viewType = 1000;
        // The disclaimer is added whenever containers exist, even if all of them turn out empty;
        // `checkSections` removes it on the next reconcile.
        if (!itemsReceivedInvitations.isEmpty()) {

            items.add(acceptInvitationLegalDisclaimer);
        }
        for (UIReceiveInvitationContainer receivedInvitationSection : itemsReceivedInvitations) {

            // The pre-increment gives the first section 1001, the next 1002, and so on. Each
            // number is registered to the shared section delegate.
            ReceivedInvitationsSection section = new ReceivedInvitationsSection(receivedInvitationSection.invitationFor,
                    ++viewType,
                    R.plurals.fnf_managed_guests_invitation_received_section,
                    R.plurals.fnf_managed_guests_invitation_received_section,
                    receivedInvitationSection.loggedUserInvitations,
                    FriendLandingAdapter.this);

            delegateAdapters.put(section.getViewType(), receivedInvitationsSectionAdapter);
            receivedInvitationItemSections.add(section);
            // `init` must run before `addSectionAndItems`, which reads the section's emptiness and
            // items.
            section.init(receivedInvitationSection.receivedInvitations);
            addSectionAndItems(section);
        }
        withPlansSection.init(itemsWithPlans);
        withoutPlansSection.init(itemsWithOutPlans);
        // With no with-plans people, neither header is added and the without-plans people are
        // listed flat, so they get no sticky header.
        if (shouldShowPlansHeader()) {
            addSectionAndItems(withPlansSection);
            addSectionAndItems(withoutPlansSection);
        } else {
            items.addAll(withPlansSection.items);
            items.addAll(withoutPlansSection.items);
        }
        items.add(addAGuestViewType);
        // A null value leaves the sharing rows out; `isSharingFriends` then returns null and
        // `sharingFriendsItemPosition` returns -1.
        if (sharingFriends != null) {
            optionsShareGlobalPermission.setSelectedOption(sharingFriends ? SelectedOption.FIRST_OPTION : SelectedOption.SECOND_OPTION);
            items.add(optionsShareGlobalPermission);
            items.add(globalSharePermissionLegalCopy);
        }
        notifyItemRangeInserted(0, items.size());
    }

    @Override
    public void acceptInvitation(UIReceivedInvitation item) {

        // Only one invitation call at a time: the progress wheel and fade start here, and the flag
        // blocks both accept and decline until it is cleared.
        if (!invitationCallInProgress) {
            invitationCallInProgress = true;
            showInvitationProgressWheel(item, true);
            receivedInvitationsAction.acceptInvitation(item);
        }
    }

    @Override
    public void declineInvitation(UIReceivedInvitation item) {

        if (!invitationCallInProgress) {
            invitationCallInProgress = true;
            showInvitationProgressWheel(item, true);
            receivedInvitationsAction.declineInvitation(item);
        }
    }

    /**
     * An invitation that belongs to no section is ignored. The section was built with this adapter
     * as its listener.
     */
    public void removeInvitation(UIReceivedInvitation item) {
        Optional<ReceivedInvitationsSection> section =
                Section.findSectionContaining(receivedInvitationItemSections, item);
        if (section.isPresent()) {
            section.get().removeAndNotify(item);
        }
    }

    public void showInvitationProgressWheel(UIReceivedInvitation item, boolean show) {

        // Rows not in `items` are skipped. Otherwise the flag is set on the item and every other
        // row fades in or out with `show`.
        if (items.indexOf(item) != POSITION_NOT_FOUND) {
            item.onProgress = show;
            changeFadeOutAllExcept(show, item);
        }
    }

    @Override
    public void notifyItemAndHeaderInserted(Section section, RecyclerViewType item) {
        // `checkSections` runs first so that a header row which was just made needed is present
        // before the item's position is computed from it.
        checkSections();
        notifyItemInserted(section, item);
    }

    @Override
    public void notifyItemInserted(Section section, RecyclerViewType item) {
        // The row goes right after its header. If the header is not in `items`, it goes after the
        // invitation blocks instead. With the header at 3 and the item at index 1 in its section,
        // the row lands at 5.
        int groupPosition = items.indexOf(section) == POSITION_NOT_FOUND
                ? getReceiveInvitationSectionsOffset()
                : items.indexOf(section) + 1;
        addViewTypeOnceAndNotify(groupPosition + section.indexOf(item), item);
    }

    @Override
    public void notifyItemAndHeaderRemoved(Section section, RecyclerViewType item) {
        // Both rows are removed before `checkSections` re-syncs the other headers and the
        // disclaimer, whose positions depend on what is left.
        removeViewTypeAndNotify(section);
        removeViewTypeAndNotify(item);
        checkSections();
    }

    @Override
    public void notifyItemRemoved(Section section, RecyclerViewType item) {
        removeViewTypeAndNotify(item);

        // The invitation section's header row is re-bound after its item count drops.
        if (item instanceof UIReceivedInvitation) {
            notifyItemChanged(items.indexOf(section));
        }
    }

    @Override
    public int positionInGroup(RecyclerViewType data) {
        // Gives a 1-based position within the row's group for accessibility, or 0 if the row is in
        // no group. The third person in the with-plans section gives 3.
        int pos = 0;
        if (data instanceof UIPerson) {
            if (withPlansSection.contains((UIPerson) data)) {
                pos = withPlansSection.indexOf(data) + 1;
            } else if (withoutPlansSection.contains((UIPerson) data)) {
                pos = withoutPlansSection.indexOf(data) + 1;
            }
        } else if (data instanceof UIReceivedInvitation) {
            Optional<ReceivedInvitationsSection> receivedInvitationsSection = FluentIterable.from(receivedInvitationItemSections)
                    .firstMatch(getReceivedInvitationPredicate(data));
            if (receivedInvitationsSection.isPresent()) {
                pos = receivedInvitationsSection.get().indexOf(data) + 1;
            }
        }
        return pos;
    }

    @Override
    public int sizeGroup(RecyclerViewType data) {
        // Returns the item count of the row's group, counting the same groups as
        // `positionInGroup`, or 0 when there is no group.
        int groupTitlePosition = 0;
        if (data instanceof UIPerson) {
            if (withPlansSection.contains((UIPerson) data)) {
                groupTitlePosition = withPlansSection.size();
            } else if (withoutPlansSection.contains((UIPerson) data)) {
                groupTitlePosition = withoutPlansSection.size();
            }
        } else if (data instanceof UIReceivedInvitation) {
            Optional<ReceivedInvitationsSection> receivedInvitationsSection = FluentIterable.from(receivedInvitationItemSections)
                    .firstMatch(getReceivedInvitationPredicate(data));
            if (receivedInvitationsSection.isPresent()) {
                groupTitlePosition = receivedInvitationsSection.get().size();
            }
        }
        return groupTitlePosition;
    }

    /**
     * Callers only pass `UIReceivedInvitation` rows, which the cast inside relies on.
     */
    private Predicate<ReceivedInvitationsSection> getReceivedInvitationPredicate(final RecyclerViewType data) {
        return new Predicate<ReceivedInvitationsSection>() {

            @Override
            public boolean apply(ReceivedInvitationsSection input) {
                return input.contains((UIReceivedInvitation) data);
            }
        };
    }

    /**
     * Applies the confirmed value from the server side, then clears the loader and the fade
     * started in `onCheckedOptionSelected`.
     */
    public void updateSharingFriends(boolean shouldShareFriends) {
        optionsShareGlobalPermission.setSelectedOption(shouldShareFriends ? SelectedOption.FIRST_OPTION : SelectedOption.SECOND_OPTION);
        loadingSharingFriendsPermissions(false);
    }

    public void loadingSharingFriendsPermissions(boolean show) {
        optionsShareGlobalPermission.setLoading(show);
        changeFadeOutAllExcept(show, optionsShareGlobalPermission);
        notifyItemChanged(items.indexOf(optionsShareGlobalPermission));
    }

    /**
     * Returns -1 when the sharing option is not shown.
     */
    public int sharingFriendsItemPosition() {
        return items.indexOf(optionsShareGlobalPermission);
    }

    /**
     * Returns a new list, so callers can change it without touching the section; the elements
     * themselves are shared.
     */
    public ArrayList<UIPerson> getFriendsWithPlans() {
        return Lists.newArrayList(withPlansSection.items);
    }

    public ArrayList<UIPerson> getFriendsWithOutPlans() {
        return Lists.newArrayList(withoutPlansSection.items);
    }

    /**
     * Rebuilds containers only from non-empty sections, using their current items, so accepted or
     * declined invitations drop out.
     */
    public ArrayList<UIReceiveInvitationContainer> getReceivedInvitations() {
        return Lists.newArrayList(FluentIterable.from(receivedInvitationItemSections)
                .filter(new Predicate<ReceivedInvitationsSection>() {
                    @Override
                    public boolean apply(ReceivedInvitationsSection input) {
                        return !input.isEmpty();
                    }
                })
                .transform(new Function<ReceivedInvitationsSection, UIReceiveInvitationContainer>() {

                    @Override
                    public UIReceiveInvitationContainer apply(ReceivedInvitationsSection section) {
                        return new UIReceiveInvitationContainer(section.loggedUserSection, section.invitationFor, section.items);
                    }
                }));
    }

    /**
     * Null means the sharing option is not shown. Otherwise true means the first option is
     * selected.
     */
    @Nullable
    public Boolean isSharingFriends() {
        return items.contains(optionsShareGlobalPermission)
                ? SelectedOption.FIRST_OPTION.equals(optionsShareGlobalPermission.getSelectedOption())
                : null;
    }

    /**
     * Brings header rows back in line with section contents after an insert or a removal. The
     * disclaimer sits at 0 only while some invitation section has items. Each non-empty invitation
     * header is placed at a running offset that advances by `sizeIncludingSection`. The plan
     * headers follow the invitation blocks. The without-plans header appears only when it has
     * people, and both headers are removed when with-plans is empty.
     */
    private void checkSections() {
        int offset = 0;
        if (FluentIterable.from(receivedInvitationItemSections)
                .anyMatch(new Predicate<ReceivedInvitationsSection>() {
                    @Override
                    public boolean apply(ReceivedInvitationsSection input) {
                        return !input.isEmpty();
                    }
                })) {
            ++offset;
            addViewTypeOnceAndNotify(0, acceptInvitationLegalDisclaimer);

        } else {
            removeViewTypeAndNotify(acceptInvitationLegalDisclaimer);
        }
        for (Section section : receivedInvitationItemSections) {
            if (!section.isEmpty()) {
                addViewTypeOnceAndNotify(offset, section);
                offset += section.sizeIncludingSection();
            } else {
                removeViewTypeAndNotify(section);
            }
        }
        if (shouldShowPlansHeader()) {
            int pos = getReceiveInvitationSectionsOffset();
            addViewTypeOnceAndNotify(pos, withPlansSection);
            if (!withoutPlansSection.isEmpty()) {
                addViewTypeOnceAndNotify(pos + withPlansSection.sizeIncludingSection(), withoutPlansSection);
            }
        } else {
            removeViewTypeAndNotify(withPlansSection);
            removeViewTypeAndNotify(withoutPlansSection);
        }
    }

    /**
     * Sums `sizeIncludingSection` over every invitation section and adds 1 for the disclaimer, but
     * only when that sum is positive and the disclaimer is in `items`.
     */
    private int getReceiveInvitationSectionsOffset() {
        int offset = 0;
        for (Section<UIReceivedInvitation> receivedInvitationItemSection : receivedInvitationItemSections) {
            offset += receivedInvitationItemSection.sizeIncludingSection();
        }
        if (offset > 0) {
            offset += items.contains(acceptInvitationLegalDisclaimer) ? 1 : 0;
        }
        return offset;
    }

    private boolean shouldShowPlansHeader() {
        return !withPlansSection.isEmpty();
    }

    /**
     * An empty section adds neither its header nor any rows.
     */
    private void addSectionAndItems(Section section) {
        if (!section.isEmpty()) {
            items.add(section);
            items.addAll(section.items);
        }
    }

    /**
     * Returns null for a view type that belongs to no section; both header binders check for this.
     */
    private RecyclerViewType getSectionByViewType(final int viewType) {
        RecyclerViewType sectionByViewType = null;
        if (viewType == withoutPlansSection.getViewType()) {
            sectionByViewType = withoutPlansSection;
        } else if (viewType == withPlansSection.getViewType()) {
            sectionByViewType = withPlansSection;
        } else {
            Optional<ReceivedInvitationsSection> receivedInvitationsSection = FluentIterable.from(receivedInvitationItemSections)
                    .firstMatch(new Predicate<ReceivedInvitationsSection>() {
                        @Override
                        public boolean apply(ReceivedInvitationsSection input) {
                            return input.getViewType() == viewType;
                        }
                    });
            if (receivedInvitationsSection.isPresent()) {
                sectionByViewType = receivedInvitationsSection.get();
            }
        }
        return sectionByViewType;
    }

    /**
     * The friend is found by equality, so the new instance must equal the one it replaces. If it
     * is not in `items`, the index is -1 and `set` throws. The section list is updated too, so
     * later lookups and the getters see the new instance.
     */
    public void updateFriend(UIFriend updatedFriend) {
        int index = items.indexOf(updatedFriend);
        items.set(index, updatedFriend);

        if (withoutPlansSection.contains(updatedFriend)) {
            int sectionIndex = withoutPlansSection.items.indexOf(updatedFriend);
            withoutPlansSection.items.set(sectionIndex, updatedFriend);
        } else if (withPlansSection.contains(updatedFriend)) {
            int sectionIndex = withPlansSection.items.indexOf(updatedFriend);
            withPlansSection.items.set(sectionIndex, updatedFriend);
        }

        notifyItemChanged(items.indexOf(updatedFriend));
    }

    /**
     * Implemented by the screen. `acceptInvitation` and `declineInvitation` are called at most
     * once while `invitationCallInProgress` is false.
     */
    public interface ReceivedInvitationsAction {

        void acceptInvitation(UIReceivedInvitation item);

        void declineInvitation(UIReceivedInvitation item);

        void showLegalDisclaimer();
    }

    public interface OnAddGuestItemClickListener {

        void onAddGuestItemClick();
    }

    /**
     * `changeSharingFriendsGlobalPermissions` gets true for the first radio option.
     * `legalCopyExpanded` gets the legal copy row's adapter position.
     */
    public interface SharingFriendsGlobalPermissionChanged {
        void changeSharingFriendsGlobalPermissions(boolean shareAllFriends);
        void legalCopyExpanded(int clickedPosition);
    }
}
