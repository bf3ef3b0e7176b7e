/*
 * Passes every count, id, create, bind and expand check of the expandable recycler adapter
 * straight to the current ExpandableListAdapterHandler, dropping view types and touch coordinates.
 * Swapping the handler changes what later calls return, but this class sends no change
 * notification, so the list shows the new contents only after the caller refreshes it.
 */
package com.evtetec.wdpro.facilityui.fragments.finders.adapters;

import android.view.ViewGroup;

import com.evtetec.wdpro.facilityui.adapters.FinderListViewHolder;
import com.evtetec.wdpro.facilityui.fragments.finders.ExpandableListAdapterHandler;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

/**
 * Expandable finder list whose groups and rows come from an {@link ExpandableListAdapterHandler},
 * which can be swapped for other contents.
 */
public final class FinderExpandableListAdapter
        extends AbstractExpandableItemAdapter<FinderListViewHolder, FinderListViewHolder> {

    /**
     * Raw type: any handler works, since every method here takes or returns FinderListViewHolder
     * or primitives.
     */
    private ExpandableListAdapterHandler handler;

    /**
     * The handler must be non-null before the list first asks for counts, because every method
     * reads it without a check.
     */
    public FinderExpandableListAdapter(ExpandableListAdapterHandler handler) {
        this.handler = handler;
        // The expandable item manager requires stable ids.
        setHasStableIds(true);
    }

    /**
     * Sends no change notification; the caller must tell the list that its data changed.
     */
    public void setExpandableListAdapterHandler(ExpandableListAdapterHandler handler) {
        this.handler = handler;
    }

    @Override
    public int getGroupCount() {
        return handler.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return handler.getChildCount(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return handler.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return handler.getChildId(groupPosition, childPosition);
    }

    @Override
    public FinderListViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so the handler gives one holder kind for all groups.
        return handler.onCreateGroupViewHolder(parent);
    }

    @Override
    public FinderListViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return handler.onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindGroupViewHolder(FinderListViewHolder holder, int groupPosition, int viewType) {
        handler.onBindGroupViewHolder(holder, groupPosition);
    }

    @Override
    public void onBindChildViewHolder(FinderListViewHolder holder, int groupPosition, int childPosition,
            int viewType) {
        handler.onBindChildViewHolder(holder, groupPosition, childPosition);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(FinderListViewHolder holder, int groupPosition, int x, int y,
            boolean expand) {
        // The touch point x and y is dropped. The handler decides from the group and the direction
        // alone.
        return handler.onCheckCanExpandOrCollapseGroup(holder, groupPosition, expand);
    }
}
