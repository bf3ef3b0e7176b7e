package com.evtetec.wdpro.facilityui.fragments.finders;

import android.view.ViewGroup;

import com.evtetec.wdpro.facilityui.adapters.FinderListViewHolder;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.collect.ArrayListMultimap;

import java.util.List;

/**
 * Supplies the groups and rows of the finder's expandable list, so one adapter can show different
 * kinds of grouped contents.
 *
 * @param <G> the kind of group
 */
public abstract class ExpandableListAdapterHandler<G> {

    /**
     * Replaces the groups and the items of each group, keyed by group id.
     */
    public abstract void setContents(List<G> groups, ArrayListMultimap<String, FinderItem> groupItems);

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    /**
     * @return an id that stays the same for the group while the contents do not change
     */
    public abstract long getGroupId(int groupPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract FinderListViewHolder onCreateGroupViewHolder(ViewGroup parent);

    public abstract FinderListViewHolder onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindGroupViewHolder(FinderListViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(FinderListViewHolder holder, int groupPosition, int childPosition);

    /**
     * Called when the group row is tapped.
     *
     * @param expand true when the group is about to open, false when it is about to close
     * @return true to let the group open or close
     */
    public abstract boolean onCheckCanExpandOrCollapseGroup(FinderListViewHolder holder, int groupPosition,
            boolean expand);
}
