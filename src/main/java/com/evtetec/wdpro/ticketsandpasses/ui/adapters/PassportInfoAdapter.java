/*
 * Feeds an ExpandableListView in which each header title has exactly one child text, taken from
 * the content list at the same index. getGroupView inflates or reuses a header row and sets its
 * arrow and accessibility description from the expanded state. It also expands group 0 each time
 * that header is drawn. getChildView fills the body row and shows the bottom line only for group
 * 2. Expansions are reported by header title to an optional listener.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.OnGroupExpandedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to populate the Tickets and Passes Passport Information with titles and respective associated description. 
 */

public final class PassportInfoAdapter extends BaseExpandableListAdapter {

    /**
     * With one child per group, childPosition never picks content; the group index alone selects
     * the text.
     */
    private static final int CHILD_NUMBER_PER_HEADER = 1;
    /**
     * Used only in getChildView, to decide which child row shows the bottom gray line; no group is
     * expanded by it.
     */
    private static final int DEFAULT_OPEN_GROUP_ITEM = 2;
    private static final int LEGAL_CONTENT_EXPANDABLE_POSITION = 0; //First position should expand automatically

    public List<String> listHeaderTitles;
    public List<String> listItemContent;

    /**
     * Snapshots of the constructor lists made by copyParentsAndChildrenContent; the adapter's own
     * methods read listHeaderTitles and listItemContent instead.
     */
    public List<String> expandableItemsTitle;
    public List<String> expandableItemsContent;

    private Context context;

    /**
     * Public and optional; while it is null, onGroupExpanded reports nothing.
     */
    public OnGroupExpandedListener onGroupExpandedListener;

    public PassportInfoAdapter(final Context context, final List<String> listHeaderTitles,
                               final List<String> listItemContent) {
        this.context = context;
        this.listHeaderTitles = listHeaderTitles;
        this.listItemContent = listItemContent;
        // The copies are taken once, here; a null list throws NullPointerException in the copy
        // loop.
        copyParentsAndChildrenContent();
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // childPosition is ignored, so group 1 returns listItemContent.get(1); a content list
        // shorter than the header list throws IndexOutOfBoundsException.
        return this.listItemContent.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                             View convertView, final ViewGroup parent) {

        // Inflates only when no recycled row is passed in; otherwise the given view is rebound.
        if (convertView == null) {
            LayoutInflater infalInflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.include_passport_item_content, null);
        }

        String childText = (String) getChild(groupPosition, childPosition);
        final TextView txtListChild =
                (TextView) convertView.findViewById(R.id.txt_passport_info_content);
        txtListChild.setText(childText);

        // this should only appear in last position
        if (groupPosition != DEFAULT_OPEN_GROUP_ITEM) {
            // Visibility is set in both branches because convertView may be a recycled row that
            // last showed the line for group 2.
            convertView.findViewById(R.id.passport_info_bottom_gray_line).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.passport_info_bottom_gray_line).setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private void copyParentsAndChildrenContent() {
        expandableItemsContent = new ArrayList();
        expandableItemsTitle = new ArrayList();
        // copy parents content
        for (String title : listHeaderTitles) {
            expandableItemsTitle.add(title);
        }
        // copy children content
        for (String content : listItemContent) {
            expandableItemsContent.add(content);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return CHILD_NUMBER_PER_HEADER;
    }

    @Override
    public int getGroupCount() {
        // The count comes from the headers alone, so the content list needs at least as many
        // entries.
        return  this.listHeaderTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(
            final int groupPosition,
            final boolean isExpanded,
            View convertView,
            final ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.include_passport_item_header, null);
        }

        // The cast assumes the parent is the ExpandableListView this adapter is attached to.
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        // The expansion runs on every draw of group 0's header, so that group is reopened whenever
        // its header is redrawn.
        if (groupPosition == LEGAL_CONTENT_EXPANDABLE_POSITION) {
            mExpandableListView.expandGroup(groupPosition);
        }

        String headerTitle = listHeaderTitles.get(groupPosition);

        final TextView listHeader = (TextView) convertView.findViewById(R.id.txt_passport_info_header);

        ImageView expandableImage = (ImageView) convertView.findViewById(R.id.group_header_arrow);

        expandableImage.setImageResource(isExpanded ? R.drawable.arrowdown_icon : R.drawable.arrowright_icon);

        listHeader.setText(headerTitle);

        // The spoken text is the title plus a hint for what a tap will do: the collapse hint when
        // expanded, the expand hint when collapsed.
        String contentDescription = headerTitle + (isExpanded ? convertView.getResources().getString(R.string.tickets_and_passes_header_collapse_info):
                convertView.getResources().getString(R.string.tickets_and_passes_header_expand_info));

        listHeader.setContentDescription(contentDescription);

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the index boxed as an Integer, not the title.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        if (onGroupExpandedListener != null) {
            // The lookup uses listHeaderTitles, so for group 1 the listener receives the second
            // title.
            String headerTitle = listHeaderTitles.get(groupPosition);
            onGroupExpandedListener.onGroupExpanded(headerTitle);
        }
    }
}
