/*
 * Feeds an expandable list with groups of ThingsToDoItem entries, where mOrder gives the group at
 * each position and mContents maps that group to its list of children. Group and child views are
 * inflated from the layout ids passed in and keep a view holder in the view's tag; each row shows
 * its item's title, and child rows also show the item's icon. One child, picked by group and child
 * position through setSelectedRow, gets a check mark on its right. The selection starts at the
 * first child of the first group.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

/**
 * List adapter managing the Locations that the user can select for a thing to do.
 */
public class HomeExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    private int mGroupLayoutId;
    private int mChildLayoutId;

    /**
     * Keys must include every group in mOrder, because child lookups index this map with the group
     * taken from mOrder; a missing key yields null and fails on size() or get().
     */
    private Map<ExpandableHomeLocationGroup, List<ThingsToDoItem>> mContents;
    private List<ExpandableHomeLocationGroup> mOrder;

    /**
     * Both start at 0, so before any setSelectedRow call the first child of the first group is
     * drawn checked.
     */
    private int mSelectedGroupPosition;
    private int mSelectedChildPosition;

    public HomeExpandableListAdapter(Context context, int groupLayoutId, int childLayoutId,
            Map<ExpandableHomeLocationGroup, List<ThingsToDoItem>> contents, List<ExpandableHomeLocationGroup> orders) {
        Preconditions.checkNotNull(contents);
        Preconditions.checkNotNull(orders);

        this.mContext = context;
        this.mContents = contents;
        this.mOrder = orders;
        this.mGroupLayoutId = groupLayoutId;
        this.mChildLayoutId = childLayoutId;

        this.mSelectedChildPosition = 0;
        this.mSelectedGroupPosition = 0;
    }

    @Override
    public int getGroupCount() {
        // The count comes from the map, but positions are resolved through mOrder, so both must
        // hold the same number of groups for every position the list asks about to be valid.
        return mContents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ExpandableHomeLocationGroup group = mOrder.get(groupPosition);
        return mContents.get(group).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mOrder.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ExpandableHomeLocationGroup group = mOrder.get(groupPosition);
        List<ThingsToDoItem> children = mContents.get(group);
        return children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions: group 2 has id 2, and the child at index 0 has id 0 in every
        // group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(mGroupLayoutId, parent, false);
        }
        ExpandableHomeLocationGroup group = (ExpandableHomeLocationGroup) getGroup(groupPosition);

        LocationGroupViewHolder holder;

        // Only a newly inflated view lacks a tag; a recycled view already carries its holder, so
        // findViewById runs once per view.
        if (convertView.getTag() == null) {
            holder = new LocationGroupViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.lbl_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        }
        holder = (LocationGroupViewHolder) convertView.getTag();
        holder.textView.setText(group.getTitle());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(mChildLayoutId, parent, false);
        }

        ThingsToDoItem item = (ThingsToDoItem) getChild(groupPosition, childPosition);

        LocationViewHolder holder;
        if (convertView.getTag() == null) {
            holder = new LocationViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.lbl_name);
            convertView.setTag(holder);
        }

        holder = (LocationViewHolder) convertView.getTag();
        holder.textView.setText(item.getTitle());

        // Only the row whose group and child positions both match the stored selection gets the
        // checkbox drawable on its right; with selection (1, 0), row (1, 0) is checked while (0,
        // 0) and (1, 1) are not.
        if (groupPosition == mSelectedGroupPosition && childPosition == mSelectedChildPosition) {
            // show the check mark
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(item.getIconId(), 0,
                    R.drawable.ic_checkbox_checked, 0);
        } else {
            // Passing 0 on the right clears the check mark a recycled view may still show from the
            // row it displayed before.
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(item.getIconId(), 0, 0, 0);
        }

        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, so child clicks reach the list's click listener.
        return true;
    }

    /**
     * Sets the current selected row.
     * 
     * @param groupPosition group position;
     * @param childPosition child position;
     */
    public void setSelectedRow(int groupPosition, int childPosition) {
        // Only stores the positions; rows already on screen keep their old check mark until the
        // list redraws them, for example after notifyDataSetChanged.
        mSelectedGroupPosition = groupPosition;
        mSelectedChildPosition = childPosition;
    }

    /**
     * Caches the child row's label so a recycled view skips findViewById.
     */
    private class LocationViewHolder {
        TextView textView;
    }

    private class LocationGroupViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
