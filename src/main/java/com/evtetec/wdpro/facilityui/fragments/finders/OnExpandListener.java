package com.evtetec.wdpro.facilityui.fragments.finders;

import android.view.View;

import com.evtetec.wdpro.facilityui.model.FinderItem;

/**
 * Told when a group of the finder's expandable list opens or closes.
 */
public interface OnExpandListener {

    /**
     * @param groupPosition the position of the group
     * @param finderItem    the first item of the group
     */
    void onGroupExpanded(int groupPosition, FinderItem finderItem);

    /**
     * Called when a screen reader is on, so focus can move to the rows that appeared.
     *
     * @param view               the group row
     * @param previouslyExpanded whether the group was open before the tap
     * @param position           the adapter position of the group row
     * @param characterId        the id of the group
     */
    void onGroupExpandedWithAccessibility(View view, boolean previouslyExpanded, int position, String characterId);
}
