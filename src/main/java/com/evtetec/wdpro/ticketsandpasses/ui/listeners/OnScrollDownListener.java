package com.evtetec.wdpro.ticketsandpasses.ui.listeners;

/**
 * Notified by {@link ExpandableListViewOnScrollDownListener} when the user scrolls a list down or
 * brings it back to its top.
 */
public interface OnScrollDownListener {

    void onExpandableListViewScrollDown();

    void onExpandableListViewOnTop();
}
