package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * A sorted list of view items under one header, reporting inserts and removals to its listener.
 */
public class Section<T extends ViewType> implements ViewType {

	private final SectionUpdateListener adapter;
	public final int viewType;
	public List<T> items;
	private final Comparator<T> comparator;

	public Section(final Context context, final SectionUpdateListener adapter,
			final int viewType, final Comparator<T> comparator) {
		Preconditions.checkNotNull(adapter, "The adapter can not be null");
		Preconditions.checkNotNull(context, "The context can not be null");
		Preconditions.checkNotNull(comparator, "The comparator can not be null");
		this.viewType = viewType;
		this.comparator = comparator;
		this.adapter = adapter;
		this.items = new ArrayList<>();
	}

	/**
	 * Drops current items and replaces them with the sorted input.
	 */
	public void init(final Collection<T> items) {
		clear();
		this.items.addAll(sortedList(items));
	}

	/**
	 * Adds a model to the items of this {@link com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.Section}. If the model is added to an empty
	 * section, then it returns true, else it returns false
	 * 
	 * @param t
	 *            Item to add
	 * @return boolean indicating if the item was added to an empty section
	 */
	public final boolean add(final T t) {
		final boolean addHeader;
		// Duplicates are judged with equals and are not added.
		if (!items.contains(t)) {
			// Read before adding: true only when the section was empty, meaning a header is needed
			// too.
			addHeader = isEmpty();
			items.add(t);
			// Replaces the list with a new sorted copy, so a reference held to the old items list
			// goes stale.
			items = sortedList(items);
		} else {
			addHeader = false;
		}
		return addHeader;
	}

	/**
	 * Adds a model to the items of this {@link com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.Section} and sorts and notifies the adapter. If the
	 * model was already there, nothing happens
	 * 
	 * @param t
	 *            Item to add
	 */
	public final void addAndNotify(final T t) {
		// Skipping duplicates here avoids sending any notification for them.
		if (!items.contains(t)) {
			if (add(t)) {
				adapter.notifyItemAndHeaderInserted(this);
			} else {
				adapter.notifyItemInserted(t);
			}
		}
	}

	/**
	 * Removes a model to the items of this {@link com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.Section} and notifies the adapter and also notifies
	 * the adapter if the header should be removed too
	 * 
	 * @param t
	 *            Item to remove
	 */
	public final void removeAndNotify(final T t) {
		if (!items.remove(t)) {
			return;
		}
		// Emptying the section reports header and item removal as a single event instead of an
		// item removal.
		if (isEmpty()) {
			adapter.notifyItemAndHeaderRemoved(this);
		} else {
			adapter.notifyItemRemoved(t);
		}
	}

	/**
	 * Adds the elements to its internal list and sorts the result
	 * @param t List to be added
	 */
	public final void addAll(final List<T> t) {
		// Neither checks duplicates nor notifies the listener.
		items.addAll(t);
		items = sortedList(items);
	}

	@Override
	public final int getViewType() {
		return this.viewType;
	}

	/**
	 * Clears all items of this {@link com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.Section}
	 */
	public final void clear() {
		items.clear();
	}

	/**
	 * @return the size of the items of this {@link com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.Section}
	 */
	public final int size() {
		return items.size();
	}

	/**
	 * @return true if there are no items in this {@link com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.Section}
	 */
	public final boolean isEmpty() {
		return items.isEmpty();
	}

	public final boolean contains(final T t) {
		return items.contains(t);
	}

	/**
	 * @return the last item of this {@link com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.Section}
	 */
	public final T getLastItem() {
		// Throws IndexOutOfBoundsException on an empty section.
		return items.get(size() - 1);
	}

	private List<T> sortedList(final Collection<T> items) {
		final FluentIterable<T> iterable = FluentIterable.from(items);
		// toSortedList is stable, so equal items keep their relative order; the copy is mutable
		// for later adds.
		return Lists.newArrayList(iterable.toSortedList(comparator));
	}

	public static interface SectionUpdateListener {

		void notifyItemAndHeaderInserted(final Section<?> section);

		void notifyItemInserted(final ViewType item);

		void notifyItemAndHeaderRemoved(final Section<?> section);

		void notifyItemRemoved(final ViewType item);
	}

}
