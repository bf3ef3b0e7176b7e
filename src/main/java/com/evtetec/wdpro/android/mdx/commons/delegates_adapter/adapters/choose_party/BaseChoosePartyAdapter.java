/*
 * Drives a RecyclerView list for choosing party members, split into a sorted selected section and
 * unselected rows supplied by subclasses. Each row is a ViewType in the flat items list, and a
 * SparseArrayCompat maps the row's view type number to the delegate that creates and binds its
 * holder. Member toggles and select-all or deselect-all move members between the groups, call
 * updateList to rebuild items, then notify the exact row ranges so the item animator can play.
 * Rows placed in viewTypesToAnimate animate on their next bind only. Sticky headers come from
 * PartyMemberSection rows, and each change is announced to accessibility services when they are
 * enabled.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.LoadingAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.interfaces.ViewTypeStickyHeaderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.Section;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.adapter.FastPassAddAGuestAdapter;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChoosePartyAdapter<T extends PartyMemberModel> extends RecyclerView.Adapter
        implements ChoosePartyMemberAdapter.ChoosePartyMemberListener<PartyMemberModel>,
        ChoosePartySelectAllAdapter.ChoosePartySelectAllListener, Section.SectionUpdateListener,
        FastPassAddAGuestAdapter.FastPassAddAGuestAdapterListener, StickyHeadersAdapter {

    protected static final int NO_STICKY_HEADER = -1;
    protected static final int SECTION_WITH_ONE_ELEMENT_SIZE = 2;
    protected static final int BASE_DELEGATE_ADAPTER_CAPACITY = 5;
    private static final int NO_ITEMS = 0;

    /**
     * Pixel offset reported to the sticky header logic, fixed in the constructor as the sum of two
     * dimension resources.
     */
    private final int nextHeaderOffset;
    private final LoadingAdapter.LoadingViewType loadingViewType;
    private final AccessibilityManager accessibilityManager;
    protected final SnowballItemAnimator animator;
    protected final LinearLayoutManager layoutManager;
    protected final ChoosePartySelectAllAdapter.SelectAllViewType selectAllViewType;
    protected final ViewType addAGuestViewType;
    protected final PartyMemberSection selectedPartyMembersSection;
    protected final PartyMemberSectionHeader partyMemberSectionHeader;
    /**
     * Flat display order of every row; RecyclerView positions index straight into this list, so it
     * must be rebuilt or edited before any notify call that uses its indices.
     */
    protected final List<ViewType> items = new ArrayList<>();
    protected final SparseArrayCompat<ViewTypeDelegateAdapter> delegateAdapters;
    private static final String SELECT_ALL_CHECKED = "SELECT_ALL_CHECKED";
    protected final ChoosePartyAdapterListener listener;
    private final Context context;
    /**
     * Rows whose next bind should animate; onBindViewHolder consumes each entry once.
     */
    protected final List<ViewType> viewTypesToAnimate;

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Header binding uses the same delegate holders as normal rows, so every delegate must
        // produce an AnimateRecyclerViewHolder.
        AnimateRecyclerViewHolder itemHolder = (AnimateRecyclerViewHolder) holder;
        // The int argument is treated as a header type, not a list position, and resolved to its
        // section row; unknown types bind nothing.
        ViewType item = getSectionByViewType(i);
        if (item != null) {
            delegateAdapters.get(item.getViewType()).onBindViewHolder(itemHolder, item);
        }
    }

    @Override
    public final void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
        AnimateRecyclerViewHolder itemHolder = (AnimateRecyclerViewHolder) holder;
        ViewType sectionByViewType = getSectionByViewType(headerPosition);
        if (sectionByViewType != null) {
            ((ViewTypeStickyHeaderDelegateAdapter) delegateAdapters.get(sectionByViewType.getViewType()))
                    .onBindStickyHeaderViewHolder(itemHolder, sectionByViewType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position_) {
        AnimateRecyclerViewHolder itemHolder = (AnimateRecyclerViewHolder) holder;

        ViewType item = items.get(position_);
        boolean isContained = viewTypesToAnimate.contains(item);
        // The flag is set before binding so the delegate sees it, and the entry is removed
        // afterwards so later rebinds of the same row, such as during scrolling, do not replay the
        // animation.
        itemHolder.animate = isContained;

        delegateAdapters.get(item.getViewType()).onBindViewHolder(itemHolder, item);

        if (isContained) {
            viewTypesToAnimate.remove(item);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Looks the delegate up by view type; a view type with no registered delegate gives null
        // here and fails.
        return (AnimateRecyclerViewHolder) delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    public BaseChoosePartyAdapter(final Context context, final ChoosePartyAdapterListener listener,
                                  final SnowballItemAnimator animator,
                                  final LinearLayoutManager layoutManager) {
        this.animator = animator;
        this.layoutManager = layoutManager;
        this.context = context;
        Resources res = context.getResources();
        /* create common view type */
        selectAllViewType = new ChoosePartySelectAllAdapter.SelectAllViewType();
        // Anonymous row type whose number matches the key the add-a-guest delegate is registered
        // under below.
        addAGuestViewType = new ViewType() {

            @Override
            public final int getViewType() {
                return 10045;
            }
        };

        partyMemberSectionHeader = new PartyMemberSectionHeader();
        /* common delegated adapters, keyed by view type */
        delegateAdapters = new SparseArrayCompat<>(BASE_DELEGATE_ADAPTER_CAPACITY);
        delegateAdapters.put(PartyMemberModel.VIEW_TYPE,
                new ChoosePartyMemberAdapter(context, this, animator));
        // The select-all delegate receives the flag value the view type holds at this moment, a
        // primitive boolean.
        delegateAdapters.put(10044,
                new ChoosePartySelectAllAdapter(selectAllViewType.selectAllChecked, this));
        delegateAdapters.put(10045, new FastPassAddAGuestAdapter(context, this));
        delegateAdapters.put(10046, partyMemberSectionHeader);

        // The selected section uses view type 10046, the same key as the header delegate, and
        // keeps members ordered by the PartyMemberModel comparator. The two abstract resource
        // methods run here, before any subclass constructor body, so their overrides must not
        // depend on subclass fields.
        selectedPartyMembersSection = new PartyMemberSection<>(context, this, 10046,
                PartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator(),
                getSelectedPartyTitleResourceId(),
                getContentDescriptionResourceId(),
                true);

        this.listener = listener;
        viewTypesToAnimate = new ArrayList<>();
        // Example: a shadow height of 4 px and a rule height of 1 px give a next header offset of
        // 5 px.
        nextHeaderOffset = res.getDimensionPixelOffset(R.dimen.shadow_height)
                + res.getDimensionPixelOffset(R.dimen.hr_height);

        loadingViewType = new LoadingAdapter.LoadingViewType();
        loadingViewType.setLoadingText(context.getString(R.string.choose_party_loading));
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public final SnowballItemAnimator getItemAnimator() {
        return animator;
    }

    /**
     * Exposes the section's own list rather than a copy, so callers see later changes.
     */
    public final List<T> getSelectedMembers() {
        return selectedPartyMembersSection.items;
    }

    @Override
    public final int getSelectedSize() {
        return selectedPartyMembersSection.size();
    }

    @Override
    public int getUnSelectedSize() {
        return getAllNotSelectedMembers().size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final int getSelectedItemIndex(final PartyMemberModel member) {
        // Returns -1 when the member is not in the selected section.
        return selectedPartyMembersSection.items.indexOf(member);
    }

    @Override
    public final int getUnselectedItemIndex(final PartyMemberModel member) {
        return getAllNotSelectedMembers().indexOf(member);
    }

    /**
     * Builds a new list with selected members first, in section order, followed by the unselected
     * ones.
     */
    public final List<T> getAllMembers() {
        List<T> allMembers = Lists.newArrayList(selectedPartyMembersSection.items);
        allMembers.addAll(getAllNotSelectedMembers());
        return allMembers;
    }

    /**
     * Only the select-all flag is saved; the member lists are not part of the saved state.
     */
    public final void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean(SELECT_ALL_CHECKED, selectAllViewType.selectAllChecked);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getNextHeaderOffset() {
        return nextHeaderOffset;
    }

    @Override
    public final int getItemViewType(final int position) {
        return items.get(position).getViewType();
    }

    @Override
    public final int getHeaderType(final int itemPosition) {
        // A member's header is the first section whose predicate matches it, a section is its own
        // header, and any other row, such as the loading or add-a-guest row, has none.
        ViewType viewType = items.get(itemPosition);
        if (viewType instanceof PartyMemberModel) {
            PartyMemberModel member = (PartyMemberModel) viewType;
            Optional<PartyMemberSection> section =
                    FluentIterable.from(getPartyMemberSections()).firstMatch(PartyMemberSection.getSectionPredicate(member));
            if (section.isPresent()) {
                return section.get().viewType;
            }

        } else if (viewType instanceof PartyMemberSection) {
            return viewType.getViewType();
        }
        return NO_STICKY_HEADER;
    }

    @Override
    public final boolean isHeader(final int itemPosition) {
        ViewType item = items.get(itemPosition);
        return item instanceof PartyMemberSection;
    }

    @Override
    public final void notifyItemAndHeaderInserted(final Section section) {
        updateList();
        // The range is 2 rows, the new header and its first member, starting at the header's index
        // found after the rebuild.
        notifyItemRangeInserted(items.indexOf(section), SECTION_WITH_ONE_ELEMENT_SIZE);
    }

    @Override
    public final void notifyItemAndHeaderRemoved(final Section section) {
        // The index is read before updateList because the removed section is no longer in items
        // afterwards and indexOf would give -1.
        int position = items.indexOf(section);
        updateList();
        notifyItemRangeRemoved(position, SECTION_WITH_ONE_ELEMENT_SIZE);
    }

    @Override
    public final void notifyItemInserted(final ViewType item) {
        updateList();
        // For insertion the index is read after the rebuild, the reverse of removal, since the
        // item only has a position once it is in items.
        int position = items.indexOf(item);
        notifyItemInserted(position);
    }

    @Override
    public final void notifyItemRemoved(final ViewType item) {
        int position = items.indexOf(item);
        updateList();
        notifyItemRemoved(position);
    }

    @Override
    public final void addNewGuest() {
        listener.addNewGuest();
    }

    @Override
    public final boolean isMemberSelected(final PartyMemberModel member) {
        return selectedPartyMembersSection.contains(member);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void selectAllPartyMembers(final boolean selectAllEnabled) {
        selectAllViewType.setSelectAllChecked(selectAllEnabled);
        // The count is captured before any change; it decides later whether the selected header
        // and footer rows must be inserted or only refreshed.
        final int currentSelectedMemberSize = selectedPartyMembersSection.size();
        String memberSelectionStatus;
        if (selectAllEnabled) {
            memberSelectionStatus = context.getString(R.string.member_status_all_selected);

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            // An index of -1, when the section is absent, lies before any valid first visible
            // position and so counts as not visible.
            final PartyMemberSection sectionToDestroy = getSectionRemovedInSelectAll();
            int destinationSectionPosition = items.indexOf(sectionToDestroy);
            boolean destinationSectionNoVisible = destinationSectionPosition < firstVisibleItemPosition
                    || destinationSectionPosition > lastVisibleItemPosition;

            // Animate item removal

            if (!destinationSectionNoVisible) {
                // When the removed section is on screen, members move into the selected section
                // only after the removal animation ends; otherwise the move happens at once below.
                animator.addAnimationListener(new SnowballItemAnimator.AnimationListener() {
                    @Override
                    public final void animationsFinished() {
                        selectAllEndAnimation(currentSelectedMemberSize);
                    }
                });
            }
            // The section and its members are marked so their removal is animated.
            viewTypesToAnimate.add(sectionToDestroy);
            viewTypesToAnimate.addAll(sectionToDestroy.items);

            // Remove all members from unselected list
            items.remove(sectionToDestroy);
            items.removeAll(sectionToDestroy.items);

            List<ViewType> itemsBellowMembers = getItemsBellowMembers();
            // With nothing selected yet, the footer rows go too. Example: a section at index 3
            // with 4 members and 2 footer rows removes 4 + 1 + 2 = 7 rows starting at 3.
            if (currentSelectedMemberSize == 0 && !itemsBellowMembers.isEmpty()) {
                viewTypesToAnimate.addAll(itemsBellowMembers);
                items.removeAll(itemsBellowMembers);
                notifyItemRangeRemoved(destinationSectionPosition,
                        sectionToDestroy.items.size() + 1 + itemsBellowMembers.size());
            } else if (destinationSectionPosition >= 0) {
                // With every member already selected, the unselected section is not in the list
                // and no row goes.
                notifyItemRangeRemoved(destinationSectionPosition, sectionToDestroy.items.size() + 1);
            }
            // With nothing to wait for, the move into the selected section runs straight away.
            if (destinationSectionNoVisible) {
                selectAllEndAnimation(currentSelectedMemberSize);
            }
            listener.onMemberChanged();
        } else {
            memberSelectionStatus = context.getString(R.string.member_deselect_all);
            if (currentSelectedMemberSize > 0) {

                //deselect all animation
                final List<T> unSelectedMembers = Lists.newArrayList(selectedPartyMembersSection.items);
                // After the removal animation ends, the select-all row is refreshed, the members
                // are returned, the list is rebuilt, and the restored section, its members and the
                // footers are inserted as one animated range from the subclass's start position.
                animator.addAnimationListener(new SnowballItemAnimator.AnimationListener() {
                    @Override
                    public final void animationsFinished() {



                        // notify uncheck the select all header.
                        notifyItemChanged(getSelectAllCheckPosition());
                        //add members
                        addUnSelectedMembers(unSelectedMembers);
                        //recreate list.
                        updateList();
                        Section destinationSection = getSectionRemovedInSelectAll();
                        List<ViewType> itemsBellowMembers = getItemsBellowMembers();
                        viewTypesToAnimate.add(destinationSection);
                        viewTypesToAnimate.addAll(destinationSection.items);
                        viewTypesToAnimate.addAll(itemsBellowMembers);

                        notifyItemRangeInserted(getPositionStartOfSections(),
                                destinationSection.items.size() + 1 + itemsBellowMembers.size());

                        listener.selectMembersListChanged(true);
                    }
                });


                //Prepare data for animation
                List<ViewType> footers = getItemsBellowMembers();
                viewTypesToAnimate.addAll(footers);
                viewTypesToAnimate.add(selectedPartyMembersSection);
                viewTypesToAnimate.addAll(selectedPartyMembersSection.items);

                //Remove Section from the adapter
                int sourceSection = items.indexOf(selectedPartyMembersSection);
                items.remove(selectedPartyMembersSection);
                items.removeAll(selectedPartyMembersSection.items);
                items.removeAll(footers);
                selectedPartyMembersSection.clear();

                // The removed range is the copied members plus one header plus the footers,
                // matching exactly what was taken out of items.
                notifyItemRangeRemoved(sourceSection, unSelectedMembers.size() + 1 + footers.size());

                listener.onMemberChanged();
            }
        }
        // Announces even when deselect-all had nothing to do.
        accessibilityAnnounce(memberSelectionStatus);
    }

    /**
     * Moves every unselected member into the selected section after the rebuild.
     */
    private void selectAllEndAnimation(final int currentSelectedMemberSize) {
        notifyItemChanged(getSelectAllCheckPosition());
        List<T> membersNotSelected = extractAllNotSelectedMembers();
        selectedPartyMembersSection.addAll(membersNotSelected);
        updateList();
        viewTypesToAnimate.add(selectedPartyMembersSection);
        // A section that was empty had no header row, so the header is inserted; otherwise it
        // already exists and is only refreshed.
        if (currentSelectedMemberSize == NO_ITEMS) {
            notifyItemInserted(items.indexOf(selectedPartyMembersSection));
        } else {
            notifyItemChanged(items.indexOf(selectedPartyMembersSection));
        }

        viewTypesToAnimate.addAll(membersNotSelected);
        // Each moved member is notified at its own index because the comparator can place moved
        // members between ones already selected.
        for (PartyMemberModel member : membersNotSelected) {
            notifyItemInserted(items.indexOf(member));
        }
        // Footers are inserted again only when they were removed earlier, which happens only when
        // the section started empty.
        if (currentSelectedMemberSize == NO_ITEMS) {
            List<ViewType> itemsBellowMembers = getItemsBellowMembers();
            viewTypesToAnimate.addAll(itemsBellowMembers);
            for (ViewType item : itemsBellowMembers) {
                notifyItemInserted(items.indexOf(item));
            }
        }
        listener.selectMembersListChanged(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void memberSelected(final PartyMemberModel member) {
        // True when the member is not yet selected, meaning this tap selects it.
        final boolean isMemberSelected = !isMemberSelected(member);
        String memberSelectionStatus;
        //Detects if the member is not selected => select the member
        if (isMemberSelected) {
            // The member leaves its source group before it joins the target group, so it never
            // sits in both.
            removeFromUnSelectedMemberGroup((T) member);
            memberSelectionStatus = context.getString(R.string.member_selected);
        } else {
            selectedPartyMembersSection.removeAndNotify(member);
            memberSelectionStatus = context.getString(R.string.member_deselected);
        }
        // Marked so the member row animates when bound in its new place.
        viewTypesToAnimate.add(member);
        if (isMemberSelected) {
            selectedPartyMembersSection.addAndNotify(member);
        } else {
            addToUnSelectedMemberGroup((T) member);
        }

        listener.selectMembersListChanged(false);
        listener.onMemberChanged();
        // The select-all row is refreshed only when setSelectAllChecked returns true, given
        // whether every member is now selected.
        if (selectAllViewType.setSelectAllChecked(getAllNotSelectedMembers().isEmpty())) {
            notifyItemChanged(items.indexOf(selectAllViewType));
        }

        // A non-empty selected section has its header refreshed and animated; when the last member
        // leaves, the section's removal is left to the section's own notifications.
        if (!selectedPartyMembersSection.isEmpty()) {
            viewTypesToAnimate.add(selectedPartyMembersSection);
            notifyItemChanged(items.indexOf(selectedPartyMembersSection));
        }

        // Null names become empty strings and both parts are trimmed, so the announcement reads
        // the status followed by the name.
        String memberName = new ContentDescriptionBuilder(context)
                .append(memberSelectionStatus)
                .append(StringUtility.concatFnameAndLname(member.firstName == null ? "" : member.firstName.trim(), member.lastName == null ? "" : member.lastName.trim()).trim())
                .toString();

        accessibilityAnnounce(memberName);
    }

    private void accessibilityAnnounce(final String memberNamesStatus) {
        // Nothing is sent while accessibility is off; otherwise a single announcement event
        // carries the text and this app's package name.
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.getText().add(memberNamesStatus);
            event.setPackageName(context.getPackageName());
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    /**
     * Only 10046 maps to a section here, returning null for anything else; subclasses can override
     * to map more headers.
     */
    public ViewType getSectionByViewType(int headerType) {
        return headerType == 10046 ? selectedPartyMembersSection : null;
    }

    public final void showLoadingPartyMembers() {
        // The loading row is appended last and the whole list is refreshed instead of notifying
        // one row.
        items.add(loadingViewType);
        notifyDataSetChanged();
    }

    public final void hideLoadingPartyMembers() {
        items.remove(loadingViewType);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding only the selected section; subclasses can override it to add
     * their unselected sections for header lookup.
     */
    public List<PartyMemberSection> getPartyMemberSections() {
        return Lists.newArrayList(selectedPartyMembersSection);
    }

    /**
     * The section that select-all removes and deselect-all restores; its items are read right
     * after the call, so it must not be null.
     */
    public abstract PartyMemberSection getSectionRemovedInSelectAll();

    public abstract void addUnSelectedMembers(List<T> unSelectedMembers);

    /**
     * Position of the select-all row, refreshed whenever its checked state changes.
     */
    public abstract int getSelectAllCheckPosition();

    /**
     * Rows listed below the members, removed and inserted along with the members when the selected
     * section empties or fills.
     */
    public abstract List<ViewType> getItemsBellowMembers();

    /**
     * Must take the unselected members out of their groups and return them; the base then adds
     * them to the selected section.
     */
    public abstract List<T> extractAllNotSelectedMembers();

    /**
     * First position where the restored unselected rows are inserted after deselect-all.
     */
    public abstract int getPositionStartOfSections();

    public abstract void addToUnSelectedMemberGroup(final T member);

    public abstract void removeFromUnSelectedMemberGroup(final T member);

    public abstract int getSelectedPartyTitleResourceId();

    public abstract int getContentDescriptionResourceId();

    public abstract List<T> getAllNotSelectedMembers();

    /**
     * Rebuilds items from the current sections; the notify methods here read positions with
     * items.indexOf right after calling it.
     */
    public abstract void updateList();

    /**
     * Callbacks to the screen; selectMembersListChanged receives true from select-all and
     * deselect-all, and false from a single member toggle.
     */
    public interface ChoosePartyAdapterListener {

        void addNewGuest();

        void onMemberChanged();

        void selectMembersListChanged(boolean isSelectAllMemberAction);
    }
}
