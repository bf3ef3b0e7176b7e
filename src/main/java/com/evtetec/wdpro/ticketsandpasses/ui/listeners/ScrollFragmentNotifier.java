package com.evtetec.wdpro.ticketsandpasses.ui.listeners;

/**
 * Implemented by fragments whose list the host activity can scroll back to the top.
 */
public interface ScrollFragmentNotifier {

    void scrollExpandableListViewToTop();
}
