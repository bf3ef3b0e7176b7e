package com.evtetec.wdpro.ticketsandpasses.ui.listeners;

/**
 * Notified when a group of the passport info list is expanded.
 */
public interface OnGroupExpandedListener {

    /**
     * @param title the header title of the expanded group
     */
    void onGroupExpanded(String title);
}
