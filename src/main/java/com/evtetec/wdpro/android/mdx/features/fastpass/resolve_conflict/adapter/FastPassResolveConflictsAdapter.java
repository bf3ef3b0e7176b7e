/*
 * Shows party members in a RecyclerView as one flat list: a header and rows for each conflict type
 * that still has members, then an all-set header and its rows, or a description row instead of
 * that header once no conflict is left. Sections call back into this adapter after their contents
 * change. updateList then rebuilds items from the sections, and each callback reads an index
 * before or after that rebuild, as it needs, before sending positional notifications.
 * conflictTypeListMap, shared with the resolution object given to setValues, tracks which
 * conflicts remain. setValues must run before any member action, because those actions read that
 * map and conflictEntitlementToCancel. Member rows call back through removeMember, keepInParty and
 * the ticket methods, which edit the sections and report to the host listeners.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.LoadingAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.Section;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.EntitlementsByMember;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.delegates.ConflictHeaderAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.delegates.FastPassOkMemberAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.delegates.FastPassResolveConflictPartyMemberAdapter;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Adapter showing the party members grouped by their conflict type, followed by the members that are all set.
 */
public final class FastPassResolveConflictsAdapter extends RecyclerView.Adapter implements Section.SectionUpdateListener,
        ConflictHeaderAdapter.ConflictHeaderListener, FastPassResolveConflictPartyMemberAdapter.FastPassResolveConflictPartyMemberListener {
    public final Context context;
    /**
     * Keyed by view type. Each item's getViewType must match one of the keys registered in the
     * constructor, because binding and creation look the delegate up here.
     */
    private final SparseArrayCompat<ViewTypeDelegateAdapter> delegateAdapters;
    public LinearLayoutManager layoutManager;

    /**
     * Built in MemberConflict declaration order by setValues. Sections stay in this list after
     * they empty, and updateList skips the empty ones.
     */
    public final List<ConflictSection<FastPassConflictPartyMemberModel>> conflictSections = new ArrayList<>();
    /**
     * Holds the same section objects as conflictSections, keyed by conflict type for direct
     * lookup.
     */
    public final Map<MemberConflict, ConflictSection<FastPassConflictPartyMemberModel>> conflictTypeSectionMap = Maps.newHashMap();
    public final ConflictSection<FastPassPartyMemberModel> allSetSection;
    /**
     * The rows actually displayed. Every notify call uses positions in this list, so it must match
     * what the RecyclerView was last told.
     */
    public final List<ViewType> items = new ArrayList<>();
    /**
     * Shown in place of the all-set header when no conflict section has members. Its view type
     * 10010 selects HeaderDescriptionAdapter.
     */
    private final HeaderDescriptionViewType descriptionViewType = new HeaderDescriptionViewType() {
        @Override
        public int getViewType() {
            return 10010;
        }

        @Override
        public int getTitleResourceId() {
            return -1;
        }

        @Override
        public int getDescriptionResourceId() {
            return R.string.fp_conflicts_header_ready;
        }
    };
    /**
     * Lookups below use a conflict member's id as the key and return the full party member model.
     */
    public final Map<String, FastPassPartyMemberModel> allMembersMap = Maps.newHashMap();
    /**
     * The same map object as the resolution's, so removals here also change that resolution. An
     * entry is dropped when its collection empties, so isEmpty() means no conflict is left.
     */
    private Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictTypeListMap;
    /**
     * Its entitlementsByMember is keyed by member id. keepInParty adds entries and removeMember
     * drops them.
     */
    private EntitlementsByMember conflictEntitlementToCancel;
    /**
     * Items whose next bind should animate. Each one is taken out after that bind, so rebinding on
     * scroll does not replay the animation.
     */
    private final List<ViewType> viewTypesToAnimate = new ArrayList<>();

    private final FastPassResolveConflictsAdapterActions resolveConflictListener;
    private final FastPassResolveTicketConflictsAdapterListener resolveTicketConflictListener;
    private final boolean isLastLocationInUkOrIrland;
    private LoadingAdapter.LoadingViewType loading;
    public final SnowballItemAnimator animator;

    /**
     * Covers the last conflict header, the row after it, and the all-set header that the
     * description row replaces.
     */
    private static final int ELEMENTS_COUNT_WHEN_LAST_CONFLICT_REMOVED = 3;
    /**
     * Filled by resolveGuestTicketConflict, read by ConflictsSolvedRunnable, and cleared at the
     * end of conflictSolvedAnimationFinished.
     */
    public final List<FastPassConflictPartyMemberModel> conflictsSolved = new ArrayList<>();


    public interface FastPassResolveConflictsAdapterActions {


        /**
         * All memberConflicts are solved
         */
        void allSet();

        /**
         * The user Confirmed that he does not want more guests with the same {@link MemberConflict}
         *
         * @param conflict
         */
        void removeGuestConfirmed(MemberConflict conflict);

        /**
         * The user decided to keep the Guest in his party
         * @param conflict
         */
        void keepGuestInParty(MemberConflict conflict);

        /**
         * The Guest was removed
         */
        void memberRemoved(FastPassPartyMemberModel partyMemberRemoved);

        /**
         * The user cancelled the removal
         * @param conflict
         */
        void removeGuestCancelled(MemberConflict conflict);

        /**
         * Whenever we need to confirm the understanding of the action
         *  @param conflict
         * @param index
         */
        void showConfirmMemberRemoved(MemberConflict conflict, int index);
    }

    /**
     * Null when the four-argument constructor is used. FastPassOkMemberAdapter is told only
     * whether it is present.
     */
    public interface FastPassResolveTicketConflictsAdapterListener {
        /**
         * Logic to link the Ticket
         */
        void linkTicket();
        /**
         * Logic to buy the Ticket
         */
        void buyTicket();
    }


    public FastPassResolveConflictsAdapter(Context context,
                                           SnowballItemAnimator animator,
                                           FastPassResolveConflictsAdapterActions resolveConflictListener,
                                           FastPassResolveTicketConflictsAdapterListener resolveTicketConflictListener,
                                           boolean isLastLocationInUkOrIrland) {
        this.context = context;
        this.animator = animator;
        this.resolveConflictListener = resolveConflictListener;
        this.resolveTicketConflictListener = resolveTicketConflictListener;
        this.isLastLocationInUkOrIrland = isLastLocationInUkOrIrland;

        // Unlike the conflict sections, this section exists for the adapter's whole life and is
        // only re-initialised by setValues.
        allSetSection = new ConflictSection<>(context, MemberConflict.NONE, this, FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator());

        /** Used for showing/hiding a loading */
        loading = new LoadingAdapter.LoadingViewType();

        // Keys 10008, 10011, 10010 and 10009 must match the getViewType values returned by the ok
        // member rows, the conflict member rows, descriptionViewType and the conflict headers.
        delegateAdapters = new SparseArrayCompat<>(5);
        delegateAdapters.put(10008, new FastPassOkMemberAdapter(context, resolveTicketConflictListener != null));
        delegateAdapters.put(10011, new FastPassResolveConflictPartyMemberAdapter(context, this));
        delegateAdapters.put(10010, new HeaderDescriptionAdapter<>(context));
        delegateAdapters.put(10009, new ConflictHeaderAdapter(context, this, isLastLocationInUkOrIrland));
        delegateAdapters.put(LoadingAdapter.VIEW_TYPE, new LoadingAdapter<>(false, R.layout.item_fast_pass_loading));
    }

    /**
     * Constructor without the Ticket callbacks
     */
    public FastPassResolveConflictsAdapter(Context context,
                                           SnowballItemAnimator animator,
                                           FastPassResolveConflictsAdapterActions resolveConflictListener,
                                           boolean isLastLocationInUkOrIrland) {
        this(context, animator, resolveConflictListener, null, isLastLocationInUkOrIrland);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every delegate must create an AnimateRecyclerViewHolder, because both this cast and the
        // one in onCreateViewHolder would fail otherwise.
        final AnimateRecyclerViewHolder animateRecyclerViewHolder = (AnimateRecyclerViewHolder) holder;
        final ViewType item = items.get(position);

        boolean shouldAnimate = viewTypesToAnimate.contains(item);
        // The flag is set before the delegate binds so the delegate can read it while binding.
        animateRecyclerViewHolder.animate = shouldAnimate;
        delegateAdapters.get(item.getViewType()).onBindViewHolder(animateRecyclerViewHolder, item);
        if (shouldAnimate) viewTypesToAnimate.remove(item);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (AnimateRecyclerViewHolder) delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void notifyItemInserted(final ViewType item) {
        viewTypesToAnimate.add(item);
        // Rebuilds items right away, but the positional notification is posted to the calling
        // thread's looper. It therefore runs after this call returns, using the item's index at
        // that later time.
        updateList();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyItemInserted(items.indexOf(item));
            }
        });
    }

    @Override
    public void notifyItemAndHeaderInserted(Section section) {
        // The rebuild comes first, because the new section's header only has a position once items
        // contains it.
        updateList();
        int position = items.indexOf(section);
        viewTypesToAnimate.add(section);
        // Marks the header and the row right after it, its first member, to animate when bound.
        viewTypesToAnimate.add(items.get(position + 1));

        // The row just above the new header belongs to the previous section. If it is a conflict
        // member, it is flagged as that section's last row and rebound.
        if (position > 0 && items.get(position - 1) instanceof FastPassConflictPartyMemberModel) {
            ((FastPassConflictPartyMemberModel) items.get(position - 1)).lastConflict = true;
            notifyItemChanged(position - 1);
        }
        // Two rows are inserted: the header and its first member.
        notifyItemRangeInserted(position, 2);


    }

    @Override
    public void notifyItemAndHeaderRemoved(Section section) {
        // The position must be read before updateList, because the removed section's header is
        // gone from items afterwards.
        int position = items.indexOf(section);
        updateList();

        if (sectionsAreEmpty()) {
            // Example: items [conflict header, member, all-set header, A1, A2] with the header at
            // 0. Removing 3 rows leaves [A1, A2], and the insert below adds the description at 0,
            // giving [description, A1, A2], which matches the rebuilt list. With no all-set
            // members, only 2 rows go.
            notifyItemRangeRemoved(position, allSetSection.isEmpty() ? 2 : ELEMENTS_COUNT_WHEN_LAST_CONFLICT_REMOVED);
        } else {
            notifyItemRangeRemoved(position, 2);

            if (position > 0) {
                // The row above the removed header may now be the last of its section, so it is
                // rebound to pick up the lastConflict flag updateList set.
                notifyItemChanged(position - 1);
            }

            // After the removal, the next section has moved up into the removed header's position.
            if (section instanceof ConflictSection && items.size() > position) {
                ViewType conflictSection = items.get(position);
                // If that section's related conflict is the one just removed, updateList
                // recomputed its relatedConflictPresent, so its header is rebound.
                if (conflictSection instanceof ConflictSection &&
                        ((ConflictSection) conflictSection).memberConflict.hasRelatedMemberConflict() &&
                        ((ConflictSection) conflictSection).memberConflict.relatedMemberConflict.equals(((ConflictSection) section).memberConflict)) {
                    notifyItemChanged(position);
                }
            }
        }
        // Only true when updateList switched to the no-conflict layout, which puts the description
        // row first.
        if (items.contains(descriptionViewType)) {
            notifyItemInserted(items.indexOf(descriptionViewType));
        }

    }

    @Override
    public void notifyItemRemoved(ViewType item) {
        // The position is read before the rebuild, while the item is still in items.
        int position = items.indexOf(item);
        ViewType viewTypeToChange = null;
        if (item instanceof FastPassConflictPartyMemberModel) {
            // When the removed row was the last of its section and a conflict member sits above
            // it, that member becomes the new last row. It is remembered so it can be rebound at
            // its index after the rebuild.
            if (((FastPassConflictPartyMemberModel) item).lastConflict && position > 0) {
                if (items.get(position - 1) instanceof FastPassConflictPartyMemberModel) {
                    viewTypeToChange = items.get(position - 1);
                    ((FastPassConflictPartyMemberModel) viewTypeToChange).lastConflict = true;
                }
            }


        }

        updateList();
        notifyItemRemoved(position);
        if (viewTypeToChange != null) {
            notifyItemChanged(items.indexOf(viewTypeToChange));
        }

    }

    /**
     * Set the data to be displayed
     *
     * @param fastPassConflictResolution
     * @param allMembers
     */
    public void setValues(final FastPassConflictResolution fastPassConflictResolution, List<FastPassPartyMemberModel> allMembers) {
        // Both references are kept, not copied, so the member actions below edit the resolution's
        // own objects.
        this.conflictEntitlementToCancel = fastPassConflictResolution.conflictEntitlementToCancel;
        this.conflictTypeListMap = fastPassConflictResolution.conflictTypeListMap;
        allMembersMap.clear();
        // Maps.uniqueIndex throws IllegalArgumentException if two members produce the same key.
        allMembersMap.putAll(Maps.uniqueIndex(allMembers, FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()));

        conflictTypeSectionMap.clear();
        conflictSections.clear();

        final List<FastPassConflictPartyMemberModel> memberWithConflicts = new ArrayList<>();

        // Walking the enum values fixes the section order to the declaration order of
        // MemberConflict, whatever order the map has.
        for (MemberConflict memberConflict : MemberConflict.values()) {
            Collection<FastPassConflictPartyMemberModel> members = conflictTypeListMap.get(memberConflict);

            // Conflict types with no members get no section at all, so they never appear in
            // conflictTypeSectionMap.
            if (!CollectionsUtils.isNullOrEmpty(members)) {
                memberWithConflicts.addAll(members);
                ConflictSection<FastPassConflictPartyMemberModel> section = new ConflictSection<>(context, memberConflict,
                        this, FastPassConflictPartyMemberModel.getPartyConflictMemberByLastFirstNameSuffixAndMepNumberComparator());
                section.init(members);
                conflictTypeSectionMap.put(memberConflict, section);

                // This first value comes from key presence alone; updateList recomputes it from
                // the related section's contents.
                section.relatedConflictPresent = memberConflict.hasRelatedMemberConflict() && conflictTypeListMap.containsKey(memberConflict.relatedMemberConflict);


                conflictSections.add(section);
            }
        }

//      Put the members without any conflict in the allSetSection
        Collection<FastPassPartyMemberModel> membersWithoutConflicts = ImmutableList.copyOf(FluentIterable
                .from(Lists.newArrayList(allMembers))
                .filter(new Predicate<FastPassPartyMemberModel>() {
                    @Override
                    public boolean apply(final FastPassPartyMemberModel input) {
                        // A member is all set only if its id matches none of the conflicted
                        // members. This scans the whole conflict list for each member.
                        return !FluentIterable
                                .from(memberWithConflicts)
                                .firstMatch(sameMemberPredicate(input))
                                .isPresent();
                    }
                }));
        allSetSection.init(membersWithoutConflicts);

        updateList();

        // A full refresh, because every section and row may have changed.
        notifyDataSetChanged();
    }

    /**
     * Display the loading with a specific text
     *
     * @param resourceId
     */
    public void showLoading(int resourceId) {
        // Only items is replaced. The sections stay intact, so the next updateList, from setValues
        // or a section callback, brings the rows back.
        items.clear();
        loading.setLoadingText(context.getString(resourceId));
        items.add(loading);
        notifyDataSetChanged();
    }

    public void removeLoading() {
        // Leaves the list blank until something rebuilds items from the sections.
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Marks the given ticket conflicts as solved. Their rows play the solved animation once the
     * list is laid out, and conflictSolvedAnimationFinished then moves them to the all-set section.
     */
    public void resolveGuestTicketConflict(final List<FastPassConflictPartyMemberModel> solvedConflicts) {
        // An empty list returns before anything is posted, so ConflictsSolvedRunnable never runs
        // with nothing queued.
        if (solvedConflicts.isEmpty()) {
            return;
        }
        for (FastPassConflictPartyMemberModel solved : solvedConflicts) {
            // Only conflictTypeListMap is updated here. The rows stay in their sections until
            // conflictSolvedAnimationFinished removes them.
            removeConflict(solved);
        }
        conflictsSolved.addAll(solvedConflicts);
        // Posting lets the current layout pass finish before the rows are flagged and rebound.
        new Handler().post(new ConflictsSolvedRunnable(this));
    }

    @Override
    public void removeMember(FastPassConflictPartyMemberModel partyMember) {
        // clean from conflict to cancel
        conflictEntitlementToCancel.entitlementsByMember.remove(partyMember.id);

        // Every section is searched, so a member whose id appears in several conflict sections is
        // removed from each of them.
        for (final Section<FastPassConflictPartyMemberModel> conflictSection : conflictSections) {
            Optional<FastPassConflictPartyMemberModel> optionalMember = FluentIterable.from(conflictSection.items)
                    .firstMatch(sameMemberPredicate(partyMember));
            if (optionalMember.isPresent()) {
                final FastPassConflictPartyMemberModel memberToBeRemoved = optionalMember.get();

                // Read before removal. After the animations, this slot holds the row that moved up
                // into it.
                final int memberToBeRemovedPosition = items.indexOf(memberToBeRemoved);

                AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
                // When accessibility is on, focus is moved to that following conflict member row,
                // type 10011, once the animator reports that its animations are done.
                if (accessibilityManager.isEnabled()) {
                    animator.addAnimationListener(new SnowballItemAnimator.AnimationListener() {
                        @Override
                        public void animationsFinished() {
                            ViewType itemAtPosition = memberToBeRemovedPosition < items.size() ? items.get(memberToBeRemovedPosition) : null;
                            if (itemAtPosition != null && 10011 == itemAtPosition.getViewType()) {
                                ((FastPassConflictPartyMemberModel) itemAtPosition).requestAccessibilityFocus = true;
                                notifyItemChanged(memberToBeRemovedPosition);
                            }
                        }
                    });
                }

                // removeAndNotify calls back into this adapter, which rebuilds items and sends the
                // removal notifications.
                conflictSection.removeAndNotify(memberToBeRemoved);

                removeConflict(memberToBeRemoved);
            }
        }
        // The host gets the full party member model, and only for ids known from setValues.
        if (allMembersMap.containsKey(partyMember.id)) {
            resolveConflictListener.memberRemoved(allMembersMap.get(partyMember.id));
        }
        // This is reported even when no section contained the member.
        resolveConflictListener.removeGuestConfirmed(partyMember.conflictType);
    }


    @Override
    public void keepInParty(final FastPassConflictPartyMemberModel conflictPartyMember) {
        // Entitlements are recorded for cancellation only when the member has some, replacing any
        // earlier entry for the same id.
        if (!CollectionsUtils.isNullOrEmpty(conflictPartyMember.conflictEntitlements)) {
            conflictEntitlementToCancel.entitlementsByMember.put(conflictPartyMember.id, conflictPartyMember.conflictEntitlements);
        }

        // The section for the member's conflict type must exist, because removeAndNotify is called
        // on it directly.
        final Section<FastPassConflictPartyMemberModel> sectionToBeRemoved = conflictTypeSectionMap
                .get(conflictPartyMember.conflictType);

        sectionToBeRemoved.removeAndNotify(conflictPartyMember);

        removeConflict(conflictPartyMember);

        // With no conflict left and no all-set members, the member is added right away. Otherwise
        // the addition waits until the removal animations finish.
        if (conflictTypeListMap.isEmpty() && allSetSection.isEmpty()) {
            addMemberIfNoRemainingConflicts(conflictPartyMember);
        } else {
            animator.addAnimationListener(new SnowballItemAnimator.AnimationListener() {
                @Override
                public void animationsFinished() {
                    addMemberIfNoRemainingConflicts(conflictPartyMember);
                }
            });
        }

        resolveConflictListener.keepGuestInParty(conflictPartyMember.conflictType);
    }

    @Override
    public void linkTicket(FastPassConflictPartyMemberModel member) {
        // The member itself is not passed on; the call only goes through for ids known from
        // setValues.
        if (allMembersMap.containsKey(member.id)) {
            resolveTicketConflictListener.linkTicket();
        }
    }

    @Override
    public void buyTicket() {
        resolveTicketConflictListener.buyTicket();
    }

    /**
     * Create a predicate matching the members with the same id as the given member
     */
    final Predicate<FastPassPartyMemberModel> sameMemberPredicate(final FastPassPartyMemberModel member) {
        return new Predicate<FastPassPartyMemberModel>() {
            @Override
            public boolean apply(FastPassPartyMemberModel input) {
                // Members match by id alone, so a conflict model and a party model with the same
                // id count as the same member.
                return input.id.equals(member.id);
            }
        };
    }

    /**
     * Update the List of items given the sections properties
     */
    private void updateList() {
        // Rebuilt from scratch each time, so every lastConflict and relatedConflictPresent flag is
        // recomputed from the sections.
        items.clear();
        boolean allSetSectionEmpty = allSetSection.isEmpty();
        if (!sectionsAreEmpty()) {
            for (ConflictSection<FastPassConflictPartyMemberModel> section : conflictSections) {
                if (!section.isEmpty()) {
                    MemberConflict memberConflict = section.memberConflict;
                    // Each section's last row is flagged first. A related section's flag may be
                    // cleared below.
                    section.getLastItem().lastConflict = true;

                    items.add(section);
                    items.addAll(section.items);

                    if (memberConflict.hasRelatedMemberConflict()) {
                        ConflictSection<FastPassConflictPartyMemberModel> relatedConflictSection = conflictTypeSectionMap
                                .get(memberConflict.relatedMemberConflict);

                        // The related section counts as present only when it still has members,
                        // not merely when it exists.
                        section.relatedConflictPresent = relatedConflictSection != null
                                && !relatedConflictSection.isEmpty();

                        if (section.relatedConflictPresent) {
                            // If the related section is processed later, it sets its own last row
                            // back to true, so the final flags depend on enum order.
                            relatedConflictSection.getLastItem().lastConflict = false;
                        }
                    }

                }
            }

            if (!allSetSectionEmpty) {
                items.add(allSetSection);
                items.addAll(allSetSection.items);
            }
        } else if (!allSetSectionEmpty) {
            // With no conflicts left, the description row takes the place of the all-set header.
            items.add(descriptionViewType);
            items.addAll(allSetSection.items);
            // The host is told on every rebuild in this state, not just the first.
            resolveConflictListener.allSet();
        }

    }


    /**
     * Removes the solved conflicts from their section once their animation has finished
     */
    @Override
    public synchronized void conflictSolvedAnimationFinished() {
        if (!conflictsSolved.isEmpty()) {
            final List<FastPassConflictPartyMemberModel> conflictSolvedCopy = new ArrayList<>();
            // A copy is needed because conflictsSolved is cleared before the deferred animation
            // listener runs.
            conflictSolvedCopy.addAll(conflictsSolved);

            // The section is looked up by the first entry's conflict type only.
            ConflictSection<FastPassConflictPartyMemberModel> memberModelConflictSection = conflictTypeSectionMap.get(conflictsSolved.get(0).conflictType);
            if (memberModelConflictSection != null) {
                // items is edited directly rather than through updateList, with one removal
                // notification per row so each can animate.
                memberModelConflictSection.items.removeAll(conflictsSolved);

                for (FastPassConflictPartyMemberModel solved : conflictsSolved) {
                    int index = items.indexOf(solved);
                    items.remove(solved);
                    viewTypesToAnimate.add(solved);
                    notifyItemRemoved(index);
                }

//              Remove the section
                if (memberModelConflictSection.isEmpty()) {
                    int indexOfSection = items.indexOf(memberModelConflictSection);
                    items.remove(memberModelConflictSection);
                    notifyItemRemoved(indexOfSection);
                    conflictTypeListMap.remove(conflictsSolved.get(0).conflictType);
                    // When the last conflict section has just gone, the all-set header at the top
                    // is swapped for the description row at index 0, matching the layout
                    // updateList builds for that state.
                    if (sectionsAreEmpty() && items.contains(allSetSection)) {
                        int indexOfAllSet = items.indexOf(allSetSection);
                        items.remove(allSetSection);
                        viewTypesToAnimate.add(allSetSection);
                        notifyItemRemoved(indexOfAllSet);

                        items.add(0, descriptionViewType);
                        viewTypesToAnimate.add(descriptionViewType);
                        notifyItemInserted(0);

                    }
                }
                // Members are added to the all-set section at once if nothing is left to show, or
                // else after the running removal animations finish.
                if (conflictTypeListMap.isEmpty() && allSetSection.isEmpty()) {
                    for (FastPassConflictPartyMemberModel solved : conflictSolvedCopy) {
                        addMemberIfNoRemainingConflicts(solved);
                    }
                } else {
                    animator.addAnimationListener(new SnowballItemAnimator.AnimationListener() {
                        @Override
                        public void animationsFinished() {
                            for (FastPassConflictPartyMemberModel solved : conflictSolvedCopy) {
                                addMemberIfNoRemainingConflicts(solved);
                            }
                        }
                    });
                }
            }
            conflictsSolved.clear();
        }
    }

    @Override
    public void showConfirmMemberRemoved(FastPassConflictPartyMemberModel item) {
        // The host receives the row's current position in items.
        resolveConflictListener.showConfirmMemberRemoved(item.conflictType,this.items.indexOf(item));
    }

    @Override
    public void removeGuestCancel(MemberConflict memberConflict) {
        resolveConflictListener.removeGuestCancelled(memberConflict);
    }

    /**
     * @return true if all the sections are empty
     */
    private boolean sectionsAreEmpty() {
        // Also true when there are no conflict sections at all, because allMatch on an empty
        // iterable returns true.
        return FluentIterable.from(conflictSections).allMatch(new Predicate<Section>() {
            @Override
            public boolean apply(Section input) {
                return input.isEmpty();
            }
        });
    }

    /**
     * Remove the conflict for a member
     *
     * @param member
     */
    public void removeConflict(FastPassConflictPartyMemberModel member) {
        Collection<FastPassConflictPartyMemberModel> partyMembers = conflictTypeListMap
                .get(member.conflictType);

        // A missing collection means the type was already cleared, so the call does nothing.
        if (partyMembers != null) {
            partyMembers.remove(member);
            // Dropping empty entries keeps conflictTypeListMap.isEmpty() equal to "no conflict
            // left", which keepInParty and conflictSolvedAnimationFinished test.
            if (partyMembers.isEmpty()) {
                conflictTypeListMap.remove(member.conflictType);
            }
        }
    }

    /**
     * Add the member to the all set section if it is not in any conflict section anymore
     * */
    final void addMemberIfNoRemainingConflicts(final FastPassConflictPartyMemberModel member) {
        Optional<ConflictSection<FastPassConflictPartyMemberModel>> remainingConflict = FluentIterable.from(conflictSections).firstMatch(new Predicate<ConflictSection<FastPassConflictPartyMemberModel>>() {
            @Override
            public boolean apply(ConflictSection<FastPassConflictPartyMemberModel> input) {
                return FluentIterable.from(input.items).firstMatch(sameMemberPredicate(member)).isPresent();
            }
        });

        // A member still present in another conflict section by id stays out of the all-set
        // section. The full model from allMembersMap is added, and addAndNotify's callbacks come
        // back to this adapter.
        if (!remainingConflict.isPresent() && allMembersMap.containsKey(member.id)) {
            allSetSection.addAndNotify(allMembersMap.get(member.id));
        }
    }


}
