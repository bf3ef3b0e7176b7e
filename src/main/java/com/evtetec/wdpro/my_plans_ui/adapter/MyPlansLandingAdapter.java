/*
 * Drives a RecyclerView of plans by turning a map of titled groups of itinerary items into one
 * flat list. Each non-empty group adds a section header followed by its items, with a spacer row
 * at the front, and DiffUtil applies the change as row operations. An empty map instead shows a
 * single placeholder row, chosen by whether filters are applied. The section list rebuilt on each
 * update backs two sets of callbacks: the sticky-header ones, which map a row to its section's
 * view type and bind that header, and the group accessibility ones, which report an item's 1-based
 * position and the size of its section. Rows are rendered by the per-view-type delegates
 * registered in the constructor and in showItineraryItems.
 */
package com.evtetec.wdpro.my_plans_ui.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.EmptyRecyclerViewType;
import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.adapter.accessibility.DiningAccessibilityDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.accessibility.FastPassAccessibilityDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.accessibility.NonBookableAccessibilityDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.accessibility.NonStandardAccessibilityDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.accessibility.PersonalScheduleAccessibilityDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.accessibility.ResortAccessibilityDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.accessibility.TruncatedResortAccessibilityDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.EmptyPlansContent;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansSection;
import com.evtetec.wdpro.my_plans_ui.model.NoFilteredPlansContent;
import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.my_plans_ui.model.UIResortItem;
import com.evtetec.wdpro.my_plans_ui.model.UITruncatedResortItem;
import com.evtetec.wdpro.my_plans_ui.util.Section;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Adapter for My Plans.
 */
public final class MyPlansLandingAdapter extends BaseRecyclerViewAdapter
        implements Section.SectionUpdateListener<RecyclerViewType>, GroupAccessibilityProvider, StickyHeadersAdapter {

    /**
     * Returned by getHeaderType for rows that belong to no section, such as the spacer or a
     * placeholder row.
     */
    private final int NO_STICKY_HEADER = -1;

    private EmptyPlansContent emptyPlansContent;
    /**
     * Spacer row placed first in every non-empty list, so position 0 is never a Section and
     * isHeader(0) is false there.
     */
    private EmptyRecyclerViewType avoidStickyHeaderOnFirstPosition;
    private NoFilteredPlansContent noFilteredPlansContent;
    private Context context;

    /**
     * Sections from the last non-empty update, in map iteration order. It is cleared and refilled
     * by showItineraryItems and also keeps sections that ended up empty and were not shown as
     * rows.
     */
    private final List<Section> myPlansSections = new ArrayList<>();

    /**
     * Pixel offset read once from the sticky shadow height dimension and returned unchanged by
     * getNextHeaderOffset.
     */
    private int nextHeaderOffset;

    /**
     * Fills the view-type-to-delegate table, first from the configuration's section adapters and
     * then with the fixed rows. A later put with the same key replaces the earlier one, so the
     * fixed entries win over any configuration entry that shares their key. Each accessibility
     * delegate is given this adapter as its GroupAccessibilityProvider.
     */
    @Inject
    public MyPlansLandingAdapter(Context context, Time time, MyPlansConfiguration myPlansConfiguration) {
        emptyPlansContent = new EmptyPlansContent();
        noFilteredPlansContent = new NoFilteredPlansContent();
        avoidStickyHeaderOnFirstPosition = new EmptyRecyclerViewType(6000);
        this.context = context;

        delegateAdapters = new SparseArrayCompat<>();
        for (Map.Entry<Integer, DelegateAdapter> entry : myPlansConfiguration.sectionAdapters.entrySet()) {
            delegateAdapters.put(entry.getKey(), entry.getValue());
        }
        delegateAdapters.put(emptyPlansContent.getViewType(), new GenericDelegateAdapter<EmptyPlansContent>(R.layout.row_no_plans));
        delegateAdapters.put(avoidStickyHeaderOnFirstPosition.getViewType(), new GenericDelegateAdapter<EmptyRecyclerViewType>(
                R.layout.row_avoid_sticky_header_first_position));
        delegateAdapters.put(noFilteredPlansContent.getViewType(), new GenericDelegateAdapter<NoFilteredPlansContent>(R.layout.row_no_items_filtered));
        // Fixed key for a section delegate; the per-section keys are added later by
        // showItineraryItems.
        delegateAdapters.put(5000, new SectionAdapter<MyPlansSection>());

        nextHeaderOffset = context.getResources().getDimensionPixelOffset(R.dimen.sticky_shadow_height);

        // Accessibility delegates keyed by itinerary card view type
        accessibilityDelegateAdapters = new SparseArrayCompat<>();
        accessibilityDelegateAdapters.put(5001,
                new ResortAccessibilityDelegateAdapter(time, this));
        accessibilityDelegateAdapters.put(5009,
                new TruncatedResortAccessibilityDelegateAdapter(this));
        accessibilityDelegateAdapters.put(5002,
                new DiningAccessibilityDelegateAdapter(time, this));
        accessibilityDelegateAdapters.put(5003,
                new FastPassAccessibilityDelegateAdapter(time, this));
        accessibilityDelegateAdapters.put(5004,
                new NonBookableAccessibilityDelegateAdapter(time, this));
        accessibilityDelegateAdapters.put(5005,
                new PersonalScheduleAccessibilityDelegateAdapter(time, this));
        accessibilityDelegateAdapters.put(
                5008,
                new NonStandardAccessibilityDelegateAdapter(time, this));
    }

    /**
     * Goes through clearItemsAndNotify and adds no placeholder afterwards, unlike the empty-map
     * path of showItineraryItems.
     */
    public void showEmptyScreen() {
        clearItemsAndNotify();
    }

    /**
     * Updates the Itinerary Information on the Itineraries Card Adapter
     *
     * @param allPlansContent
     *            content of the card
     */
    public void showItineraryItems(final Map<String, List<UIItineraryItem>> allPlansContent,
        boolean filtersApplied) {
        // A null map is ignored and leaves the current rows as they are.
        if (allPlansContent != null) {
            // For an empty map the list is reset to one placeholder row: the no-filter-results row
            // when filters are applied, otherwise the no-plans row.
            if (allPlansContent.isEmpty()) {
                if (filtersApplied) {
                    clearItemsAndNotify();
                    addViewTypeOnceAndNotify(noFilteredPlansContent);
                } else {
                    clearItemsAndNotify();
                    addViewTypeOnceAndNotify(emptyPlansContent);
                }
            } else {
                // Snapshot taken before items is rebuilt in place; the DiffUtil callback reads old
                // positions from it and new positions from items.
                final List<RecyclerViewType> oldItems = Lists.newArrayList(items);

                items.clear();
                items.add(avoidStickyHeaderOnFirstPosition);

                // A single SectionAdapter instance is shared by every section created in this
                // call.
                SectionAdapter<MyPlansSection> sectionAdapter = new SectionAdapter<>();

                // Section view types count up from 4001 in map iteration order, so three groups
                // get 4001, 4002 and 4003. They restart at the same values on every call, so a
                // group's view type follows its position in the map rather than its title.
                int viewtype = 4000;
                myPlansSections.clear();
                for (Map.Entry<String, List<UIItineraryItem>> entry : allPlansContent.entrySet()) {
                    viewtype++;
                    // The header description is the group title followed by the number_of_items
                    // plural formatted with the list size, so a list of 3 selects the plural form
                    // for 3 and passes 3 as its argument.
                    ContentDescriptionBuilder sectionDescriptionBuilder = new ContentDescriptionBuilder(context);
                    sectionDescriptionBuilder.appendWithSeparator(entry.getKey());
                    sectionDescriptionBuilder.appendWithSeparator(context.getResources()
                            .getQuantityString(R.plurals.number_of_items, entry.getValue().size(), entry.getValue().size()));
                    Section myPlansSection = new MyPlansSection(viewtype, entry.getKey(),
                            sectionDescriptionBuilder.toString(), this);

                    // Registers the shared adapter under each section's view type so header rows
                    // and sticky headers resolve to it; keys from earlier calls stay in the table.
                    delegateAdapters.put(myPlansSection.getViewType(), sectionAdapter);
                    myPlansSections.add(myPlansSection);

                    myPlansSection.setItems(entry.getValue());
                    // A section left empty after setItems stays in myPlansSections but adds no
                    // rows, so no header appears without items beneath it.
                    if (!myPlansSection.isEmpty()) {
                        items.add(myPlansSection);
                        items.addAll(myPlansSection.getItems());
                    }
                }
	            // calculate the diff between items in the adapter and the new list
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                	
                    @Override
                    public int getOldListSize() {
                        return oldItems.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return items.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        RecyclerViewType oldViewType = oldItems.get(oldItemPosition);
                        RecyclerViewType newViewType = items.get(newItemPosition);

                        // Equal view types are taken to mean the new row is also an itinerary
                        // item. Sections are matched by text because their view types are
                        // renumbered on each call, so a section that moves keeps its identity.
                        return oldViewType == newViewType ||
				                // Same itinerary item by view type and id
                                (oldViewType.getViewType() == newViewType.getViewType() &&
                                        oldViewType instanceof UIItineraryItem
                                                &&
                                        (((UIItineraryItem) oldViewType).getItineraryItem().getId())
                                                .equals(((UIItineraryItem) newViewType).getItineraryItem().getId()))
                                ||
                        		// Same section by its text
                                (oldViewType instanceof Section && newViewType instanceof Section
                        				&&
                                (((Section)oldViewType).sectionText)
                                        .equals(((Section)newViewType).sectionText));
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        RecyclerViewType oldViewType = oldItems.get(oldItemPosition);
                        RecyclerViewType newViewType = items.get(newItemPosition);

                        boolean isEquals;
                        // Non-truncated resort items are compared by id, status and OLCI status only
                        if((oldViewType instanceof UIResortItem && newViewType instanceof UIResortItem
                                && !(oldViewType instanceof UITruncatedResortItem) && !(newViewType instanceof UITruncatedResortItem))) {
                            // Only the OLCI description comparison is null-tolerant, treating two
                            // nulls as equal; the ids and the resort status are compared with
                            // equals called on the old values.
                            String oldItineraryID = ((UIResortItem) oldViewType).getItineraryItem().getId();
                            String newItineraryID = ((UIResortItem) newViewType).getItineraryItem().getId();
                            
                            String oldStatus = ((UIResortItem)oldViewType).getOlciStatusDescription();
                            String newStatus = ((UIResortItem)newViewType).getOlciStatusDescription();

                            String oldResortStatus = ((ResortItem) ((UIResortItem) oldViewType)
                                    .getItineraryItem()).getStatus();
                            String newResortStatus = ((ResortItem) ((UIResortItem) newViewType)
                                    .getItineraryItem()).getStatus();

                            boolean isOlciStatusEqual =
                                    oldStatus == null ? newStatus == null : oldStatus.equals(newStatus);
                            
                            isEquals = oldItineraryID.equals(newItineraryID) &&
                                    oldResortStatus.equals(newResortStatus) && isOlciStatusEqual;
                        } else {
                            // Every other pair, truncated resort items included, falls back to the
                            // new row's equals.
                            isEquals = newViewType.equals(oldViewType);
                        }

                        return isEquals;
                    }
                });

                // dispatch the diff to adapter
                diffResult.dispatchUpdatesTo(this);

            }
        }
    }

    /**
     * Adds only once the viewtype received and notifies every time the viewtype is added
     *
     * @param position position when adding the view type
     * @param item value to be added
     */
    @Override
    public void addViewTypeOnceAndNotify(int position, RecyclerViewType item) {
        // indexOf uses equals, so an equal item anywhere in the list blocks the insert, and in
        // that case no notification is sent.
        if (items.indexOf(item) == -1) {
            items.add(position, item);
            notifyItemInserted(position);
        }
    }

    /**
     * Linear search of the current sections by view type. Returns null when none matches, for
     * example a key left over from an earlier call.
     */
    private RecyclerViewType getSectionByViewType(int viewType) {
        Optional<Section> holder = FluentIterable.from(myPlansSections).firstMatch(
                new Section.ViewTypePredicate(viewType));

        return holder.isPresent() ? holder.get() : null;
    }

    @Override
    public int getHeaderType(int position) {
        // Item rows map to their owning section's view type and section rows to their own. The
        // spacer, a placeholder, or an item held by no section gets NO_STICKY_HEADER.
        int headerType = NO_STICKY_HEADER;
        RecyclerViewType type = items.get(position);
        if (type instanceof UIItineraryItem) {
            Optional<Section> holder = FluentIterable.from(myPlansSections).firstMatch(
                    new Section.HoldsItemPredicate(type));
            if (holder.isPresent()) {
                headerType = holder.get().getViewType();
            }
        } else if (type instanceof Section) {
            headerType = type.getViewType();
        }
        return headerType;
    }

    @Override
    public boolean isHeader(int position) {
        return (items.get(position) instanceof Section);
    }

    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int headerType) {
        // Unknown header types bind nothing. The delegate found for a section view type is the
        // shared SectionAdapter put there by showItineraryItems, and the cast expects it to be a
        // StickyHeaderDelegateAdapter.
        Section section = (Section) getSectionByViewType(headerType);
        if (section != null) {
            StickyHeaderDelegateAdapter adapter = (StickyHeaderDelegateAdapter) delegateAdapters.get(section.getViewType());
            adapter.onBindStickyHeaderViewHolder(holder, section);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerType) {
        // Same lookup as onBindStickyHeaderViewHolder, but binds through the ordinary
        // DelegateAdapter path.
        Section section = (Section) getSectionByViewType(headerType);
        if (section != null) {
            DelegateAdapter adapter = delegateAdapters.get(section.getViewType());
            adapter.onBindViewHolder(holder, section);
        }
    }

    @Override
    public int getNextHeaderOffset() {
        return nextHeaderOffset;
    }

    /*
     * GroupAccessibilityProvider
     */

    @Override
    public int positionInGroup(RecyclerViewType item) {
        // Gives the 1-based index within the first section that contains the item, so the third
        // item of a section gives 3; returns -1 when no section holds it.
        int result = -1;
        for (Section mySubSection : myPlansSections) {
            if (mySubSection.contains(item)) {
                result = mySubSection.getItems().indexOf(item) + 1;
                break;
            }
        }
        return result;
    }

    @Override
    public int size(RecyclerViewType item) {
        // Gives the item count of the first section that contains the item, or -1 when none does;
        // together with positionInGroup this yields pairs such as 3 and 5.
        int size = -1;
        for (Section mySubSection : myPlansSections) {
            if (mySubSection.contains(item)) {
                size = mySubSection.getItems().size();
                break;
            }
        }
        return size;
    }
}
