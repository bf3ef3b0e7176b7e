package com.evtetec.wdpro.support.section;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * <p>
 * A representation of a section that lists a text and the total of items contained, specified by the attribute
 * {@code textResId} and {@code countVisible}, and contains the list of the sections' items, specified by the attribute
 * {@code items}.
 * </p>
 */
public final class Section<T extends RecyclerViewType> implements FadeRecyclerViewType {

    /**
     * Fields are assigned directly before build(). If items is left null, the section starts with
     * an empty list.
     */
    public static final class SectionBuilder<T extends RecyclerViewType> {

        public int viewType;
        public int textResId;
        public int accessibilityResId;
        public boolean showBottomLine;
        public boolean countVisible;

        List<T> items;

        public SectionUpdateListener<T> listener;
        public Comparator<T> comparator;

        public SectionBuilder() {
        }

        public Section<T> build() {
            return new Section<T>(this);
        }

    }

    public interface SectionUpdateListener<S extends RecyclerViewType> {

        void notifyItemsInserted(Section section, List<S> items);

        void notifyItemsAndHeaderInserted(Section section, List<S> items);

        void notifyItemInserted(Section section, S item);

        void notifyItemAndHeaderInserted(Section section, S item);

        void notifyItemAndHeaderRemoved(Section section, S item);

        void notifyItemRemoved(S item);
    }

    private final int viewType;
    public int textResId;
    private int accessibilityResId;
    public final boolean countVisible;
    public List<T> items;
    final boolean showBottomLine;
    private final SectionUpdateListener<T> listener;
    private final Comparator<T> comparator;
    boolean fade;

    /**
     * The builder's items list is used as is until the first add, which replaces it with a sorted
     * copy.
     */
    public Section(final SectionBuilder<T> builder) {
        this.viewType = builder.viewType;
        this.textResId = builder.textResId;
        this.accessibilityResId = builder.accessibilityResId;
        this.countVisible = builder.countVisible;
        this.showBottomLine = builder.showBottomLine;
        this.listener = builder.listener;
        this.comparator = builder.comparator;
        if (builder.items == null) {
            this.items = new ArrayList<T>();
        } else {
            this.items = builder.items;
        }
    }

    /**
     * Adds only items not already present, by equals, then re-sorts. Returns true only when the
     * section was empty and at least one item was added, meaning the header appears as well.
     */
    public boolean addAll(List<T> items) {
        return addAbsent(absentItems(items));
    }

    /**
     * Requires a non-null listener. The header is reported only when this call made the section
     * non-empty.
     */
    public void addAllAndNotify(List<T> items) {
        List<T> itemsAdded = absentItems(items);
        boolean isAddingFirstItem = addAbsent(itemsAdded);
        if (isAddingFirstItem) {
            listener.notifyItemsAndHeaderInserted(this, itemsAdded);
        } else {
            listener.notifyItemsInserted(this, itemsAdded);
        }
    }

    /**
     * The given items that are not in the section yet, by equals, in their order.
     */
    private List<T> absentItems(List<T> items) {
        List<T> itemsAdded = new ArrayList<T>();
        for (T item : items) {
            if (!this.items.contains(item)) {
                itemsAdded.add(item);
            }
        }
        return itemsAdded;
    }

    /**
     * Adds items found absent by absentItems, then re-sorts. Returns true only when the section
     * was empty and at least one item was added.
     */
    private boolean addAbsent(List<T> itemsAdded) {
        final boolean isAddingFirstItem = isEmpty();
        this.items.addAll(itemsAdded);
        // Replaces the list with a new copy. It is ordered by the comparator, or keeps insertion
        // order when the comparator is null.
        this.items = sortedList(this.items);
        return (isAddingFirstItem && !itemsAdded.isEmpty());
    }

    /**
     * When the item is already present, nothing changes and no listener is called.
     */
    public void addAndNotify(T item) {
        boolean isAddingFirstItem = false;
        if (!this.items.contains(item)) {
            if (!this.items.contains(item)) {
                isAddingFirstItem = isEmpty();
                this.items.add(item);
                this.items = sortedList(this.items);
            }
            if (isAddingFirstItem) {
                listener.notifyItemAndHeaderInserted(this, item);
            } else {
                listener.notifyItemInserted(this, item);
            }
        }
    }

    /**
     * The listener is notified even if the item was absent. Header removal is reported whenever
     * the section is empty afterwards.
     */
    public void removeAndNotify(T item) {
        if (this.items.contains(item)) {
            this.items.remove(item);
        }
        if (isEmpty()) {
            listener.notifyItemAndHeaderRemoved(this, item);
        } else {
            listener.notifyItemRemoved(item);
        }
    }

    @Override
    public final int getViewType() {
        return this.viewType;
    }

    @Override
    public final void setFade() {
        fade = true;
    }

    public final int size() {
        return items.size();
    }

    /**
     * Counts the header row, e.g. 3 items give 4 rows. An empty section gives 0 because its header
     * is not shown.
     */
    public final int sizeIncludingSection() {
        return isEmpty() ? 0 : items.size() + 1;
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Return true if the section contains the item. False otherwise;
     *
     * @param item
     *        A {@link com.evtetec.wdpro.commons.adapter.RecyclerViewType} element
     * @return {@code true} if the item is contained into the section, {@code false} otherwise
     */
    public final boolean contains(T item) {
        return items.contains(item);
    }

    /**
     * Always returns a fresh ArrayList, so the result can be mutated without touching the
     * argument.
     */
    private List<T> sortedList(Collection<T> items) {
        List<T> sortedList;
        if (comparator != null) {
            sortedList = Lists.newArrayList(FluentIterable.from(items).toSortedList(comparator));
        } else {
            sortedList = Lists.newArrayList(items);
        }
        return Lists.newArrayList(sortedList);
    }

    public final int indexOf(T item) {
        return items.indexOf(item);
    }

    /**
     * A helper method to search into {@code sections} to find the item {@code item} and returns the first instance found
     * of the section that contains it.
     *
     * @param sections
     *        A list of section
     * @param item
     *        An item to search
     * @return an Optional section that contains the item
     */
    public static <V extends RecyclerViewType, R extends Section<V>> Optional<R> findSectionContaining(final List<R> sections,
        final V item) {
        return FluentIterable.from(sections).firstMatch(new Predicate<R>() {
            @Override
            public boolean apply(final R input) {
                return input.contains(item);
            }
        });
    }

}
