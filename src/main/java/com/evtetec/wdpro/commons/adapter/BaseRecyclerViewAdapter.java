package com.evtetec.wdpro.commons.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter made of delegates: each item names its view type, and the
 * {@link DelegateAdapter} registered for that type creates and binds its views. The
 * {@link AccessibilityDelegateAdapter} registered for the same type, if any, then sets the
 * accessibility of the bound views.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The items shown, in order.
     */
    protected List<RecyclerViewType> items = new ArrayList<>();

    /**
     * The delegate of each view type.
     */
    protected SparseArrayCompat<DelegateAdapter> delegateAdapters = new SparseArrayCompat<>();

    /**
     * The accessibility delegate of the view types that have one.
     */
    protected SparseArrayCompat<AccessibilityDelegateAdapter> accessibilityDelegateAdapters = new SparseArrayCompat<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateAdapters.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewType item = items.get(position);
        delegateAdapters.get(item.getViewType()).onBindViewHolder(holder, item);
        AccessibilityDelegateAdapter accessibilityDelegateAdapter = accessibilityDelegateAdapters.get(item.getViewType());
        if (accessibilityDelegateAdapter != null) {
            accessibilityDelegateAdapter.onBindViewHolderAccessibility(holder, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes every item.
     */
    public void clearItemsAndNotify() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the item unless it is shown already.
     */
    public void addViewTypeOnceAndNotify(RecyclerViewType item) {
        addViewTypeOnceAndNotify(items.size(), item);
    }

    /**
     * Inserts the item at the position unless it is shown already.
     */
    public void addViewTypeOnceAndNotify(int position, RecyclerViewType item) {
        if (!items.contains(item)) {
            items.add(position, item);
            notifyItemInserted(position);
        }
    }

    /**
     * Removes the item if it is shown.
     */
    public void removeViewTypeAndNotify(RecyclerViewType item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
}
