/*
 * Holds the data for one group row of the home locations list: a title, an image resource id and,
 * optionally, the things-to-do item they were read from.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;

public class ExpandableHomeLocationGroup {

    private int mImgResource;
    private String mTitle;
    private ThingsToDoItem mThingsToDoItem;

    public ExpandableHomeLocationGroup(String title, int imgResource) {
        mTitle = title;
        mImgResource = imgResource;
    }

    /**
     * Takes the title and icon id from the item and also keeps the item itself; the
     * title-and-image constructor leaves the item null.
     */
    public ExpandableHomeLocationGroup(ThingsToDoItem thingsToDoItem) {
        this(thingsToDoItem.getTitle(), thingsToDoItem.getIconId());
        mThingsToDoItem = thingsToDoItem;
    }

    public ThingsToDoItem getThingsToDoItem() {
        return mThingsToDoItem;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getImgResource() {
        return mImgResource;
    }

}
