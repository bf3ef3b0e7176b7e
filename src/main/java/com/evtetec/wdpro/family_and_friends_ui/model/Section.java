package com.evtetec.wdpro.family_and_friends_ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeRecyclerViewType;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Class that represents a Section and holds the identifier, header ids and the associated items.
 * Notifies if a change on the section inner items occurs.<br/>
 * @param <T> the type of the items of the list. Must extends {@link RecyclerViewType}
 */
public class Section<T extends RecyclerViewType> implements FadeRecyclerViewType{

    public final boolean countVisible;
    public final boolean showBottomLine;
    private final int viewType;
    private final SectionUpdateListener listener;
    /**
     * Always null, since the only constructor sets it so. As a result sortedList keeps insertion
     * order instead of sorting.
     */
    private final Comparator<T> comparator;
    public int textResId;
    public int accessibilityResId;

    /**
     * addAll and addAndNotify replace this with a new list, so a reference taken earlier does not
     * see later additions.
     */
    public List<T> items;
    private boolean fade;

    /**
     * Section constructor
     * @param viewType the section viewType
     * @param headerTextResId the header text id resource
     * @param accessibilityResId the header accessibility content description text id resource
     * @param countVisible the countVisible header value
     * @param showBottomLine the showBottomLine header value
     * @param listener the listener for the section changes, this could not be null
     */
    public Section(int viewType, int headerTextResId, int accessibilityResId, boolean countVisible,
                   boolean showBottomLine, SectionUpdateListener listener) {
        // A null listener is rejected here with NullPointerException, so the notify methods never
        // need a null check.
        Preconditions.checkNotNull(listener, "The listener can not be null");
        this.viewType = viewType;
        this.textResId = headerTextResId;
        this.accessibilityResId = accessibilityResId;
        this.countVisible = countVisible;
        this.showBottomLine = showBottomLine;
        this.listener = listener;
        this.comparator = null;
        items = new ArrayList<>();
    }

    /**
     * Initialize the section items with a list of items. It removes the previous items of the section.
     * @param items the list to add
     */
    public final void init(Collection<T> items) {
        // Clearing in place keeps the same list object. init sends no notifications.
        this.items.clear();
        this.items.addAll(sortedList(items));
    }

    /**
     * Add all the items to the section, excluding duplicates.<br/>
     * @param items the list of items to add
     * @return If the section was empty and one item of the list was inserted. Returns true. False otherwise.
     */
    public final boolean addAll(List<T> items) {
        // Taken before anything is added. It is true only when the section had no items, so its
        // header was not shown yet.
        boolean addSecondLine = isEmpty();
        List<T> list = new ArrayList<>();
        for (T item : items) {
            // Only this.items is checked, so an element repeated inside the argument is added once
            // per occurrence. Matching uses the items' equals.
            if (!this.items.contains(item)) {
                list.add(item);
            }
        }
        this.items.addAll(list);
        this.items = sortedList(this.items);
        // True means the caller must also insert the header. No listener is called from this
        // method.
        return addSecondLine && !list.isEmpty();
    }

    /**
     * Add the item to the section and notifies the change if the item was not present yet in the section items.
     * @param item the T type item to add to the section
     */
    public final void addAndNotify(T item) {
        // An item already present is ignored and nothing is notified.
        if (!items.contains(item)) {
            boolean addSecondLine = false;
            if (!items.contains(item)) {
                addSecondLine = isEmpty();
                items.add(item);
                items = sortedList(items);
            }
            // The first item in an empty section brings its header with it, so the listener is
            // told that both were inserted.
            if (addSecondLine) {
                listener.notifyItemAndHeaderInserted(this, item);
            } else {
                listener.notifyItemInserted(this, item);
            }
        }
    }

    /**
     * Removes the item from the section and notifies the change.
     * @param item the T type item to remove from the section
     */
    public final void removeAndNotify(T item) {
        // The listener is called whether or not the item was actually present.
        items.remove(item);
        // Once the last item is gone the header disappears too.
        if (isEmpty()) {
            listener.notifyItemAndHeaderRemoved(this, item);
        } else {
            listener.notifyItemRemoved(this, item);
        }
    }

    @Override
    public final int getViewType() {
        return this.viewType;
    }

    @Override
    public final boolean shouldFade() {
        return fade;
    }

    @Override
    public final boolean setFade(boolean shouldFade) {
        // Returns its argument so callers can use the new value inline.
        this.fade = shouldFade;
        return shouldFade;
    }

    public final int size() {
        return items.size();
    }

    public final int sizeIncludingSection() {
        // The header counts as one row only while the section has items. For example, 3 items give
        // 4 rows and 0 items give 0.
        return isEmpty() ? 0 : items.size() + 1; // 1 = header
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Returns -1 when absent, following List.indexOf, and matches by equals.
     */
    public final int indexOf(RecyclerViewType item) {
        return items.indexOf(item);
    }

    public final boolean contains(T item) {
        return items.contains(item);
    }

    /**
     * Always returns a new ArrayList, so the collection passed in is never aliased.
     */
    private List<T> sortedList(Collection<T> items) {
        return Lists.newArrayList(comparator != null
                ? Lists.newArrayList((FluentIterable.from(items).toSortedList(comparator)))
                : Lists.newArrayList(items));
    }

    /**
     * Common interface for all the sections update the same way.<br/>
     * @param <S> the T type of the items of the section
     */
    public interface SectionUpdateListener<S extends RecyclerViewType> {

        /**
         * Updates when an item has been added or modified on the section
         *
         * @param section changed
         * @param item    changed
         */
        void notifyItemInserted(Section section, S item);

        /**
         * Updates on master list when an item has been added or modified on the section and the header changed
         *
         * @param section changed
         * @param item    changed
         */
        void notifyItemAndHeaderInserted(Section section, S item);

        /**
         * Updates when an item on a change has been removed
         *
         * @param item    removed
         * @param section changed
         */
        void notifyItemRemoved(Section section, S item);

        /**
         * Updates when an item on a change has been removed and the header too
         *
         * @param item    removed
         * @param section changed
         */
        void notifyItemAndHeaderRemoved(Section section, S item);

    }

    /**
     * Find the section that has the item
     * @param sections the sections list to search in
     * @param item the item to search
     * @param <T> the type of the {@link RecyclerViewType}
     * @param <U> the type of the list that holds all sections
     * @return The section found optional
     */
    public static <T extends RecyclerViewType, U extends Section<T>> Optional<U> findSectionContaining(
            List<U> sections, final T item) {
        // Returns the first matching section in list order, or absent when no section holds the
        // item.
        return FluentIterable.from(sections).firstMatch(new Predicate<U>() {
            @Override
            public boolean apply(U u) {
                return u.contains(item);
            }
        });
    }
}
