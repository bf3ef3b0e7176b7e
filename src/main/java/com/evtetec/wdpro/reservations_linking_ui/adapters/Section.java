package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * A Section of a list with items grouped by sections. The section itself is also an item of the list, with its own
 * view type (the header).
 *
 * @param <T> which extends {@link RecyclerViewType}, this class has a sorted List of these type so each section can
 *            have a list of views grouped.
 */
public class Section<T extends RecyclerViewType> implements RecyclerViewType {

    /**
     * Listener that is implemented by the adapter to be notified whenever data inside a section is inserted or
     * removed.
     */
    public interface SectionUpdateListener {
        /**
         * Notify the Adapter that an item inside of Section and the actual Section has been inserted.
         *
         * @param section to be inserted.
         */
        void notifyItemAndHeaderInserted(Section section);

        /**
         * Notify the Adapter that an item inside of Section and the actual Section has been removed.
         *
         * @param section to be removed.
         */
        void notifyItemAndHeaderRemoved(Section section);

        /**
         * Notify that the item has been inserted in the list.
         *
         * @param recyclerViewType inserted.
         */
        void notifyItemInserted(RecyclerViewType recyclerViewType);


        /**
         * Notify that the item has been removed in the list.
         *
         * @param recyclerViewType removed.
         */
        void notifyItemRemoved(RecyclerViewType recyclerViewType);

    }

    /**
     * Public and replaced by a new list on every sort, so a reference taken before add or addAll
     * may no longer be the section's list afterwards.
     */
    public List<T> items;

    private final int viewType;
    private final Comparator<T> comparator;
    private final SectionUpdateListener adapter;

    public Section(Context context, SectionUpdateListener adapter, int viewType, Comparator<T> comparator) {
        Preconditions.checkNotNull(adapter, "The adapter can not be null");
        Preconditions.checkNotNull(context, "The context can not be null");
        Preconditions.checkNotNull(comparator, "The comparator can not be null");
        this.viewType = viewType;
        this.comparator = comparator;
        this.adapter = adapter;
        items = new ArrayList<>();
    }


    /**
     * Initialize the list of items.
     *
     * @param itemsCollection of items of the same type extends from {@link RecyclerViewType}
     */
    public final void init(Collection<T> itemsCollection) {
        // Replaces the contents instead of merging, then sorts them with the section's comparator.
        // The adapter is not notified.
        clear();
        this.items.addAll(sortedList(itemsCollection));
    }

    /**
     * Add an item to the sorted list of elements and return true if it is the first item of the Section.
     */
    public final boolean add(T item) {
        boolean isFirstItem = false;
        // Items already present (by equals) are ignored and the method returns false. The whole
        // list is sorted again after every insert.
        if (!items.contains(item)) {
            // Must be read before the insert, because afterwards the list is never empty.
            isFirstItem = isEmpty();
            items.add(item);
            items = sortedList(items);
        }
        return isFirstItem;
    }

    /**
     * Add and item to the list and notify the adapter that the element has been added to the list.
     *
     * @param item to be added.
     */
    public final void addAndNotify(T item) {
        if (!items.contains(item)) {
            // A section that was empty had no header row, so the first item brings the header in
            // with it.
            if (add(item)) {
                adapter.notifyItemAndHeaderInserted(this);
            } else {
                adapter.notifyItemInserted(item);
            }
        }
    }

    /**
     * Remove an item from the list and notify the adapter that the element has been removed.
     *
     * @param item to be removed.
     */
    public final void removeAndNotify(T item) {
        items.remove(item);
        // Removing the last item also takes the header row out of the list.
        if (isEmpty()) {
            adapter.notifyItemAndHeaderRemoved(this);
        } else {
            adapter.notifyItemRemoved(item);
        }
    }

    /**
     * Always returns a new ArrayList, so the items field is swapped rather than sorted in place.
     */
    private List<T> sortedList(Collection<T> list) {
        return Lists.newArrayList(FluentIterable.from(list).toSortedList(comparator));
    }

    /**
     * Unlike add, this does not skip items already present, and it does not notify the adapter.
     */
    public final void addAll(List<T> items) {
        this.items.addAll(items);
        this.items = sortedList(this.items);
    }

    @Override
    public final int getViewType() {
        return viewType;
    }

    public final void clear() {
        items.clear();
    }

    public final int size() {
        return items.size();
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public final boolean contains(T item) {
        return items.contains(item);
    }

}
