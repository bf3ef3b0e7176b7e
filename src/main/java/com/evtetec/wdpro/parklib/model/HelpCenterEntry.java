/*
 * Help entry giving title and content resource ids plus an entry type.
 */
package com.evtetec.wdpro.parklib.model;

public interface HelpCenterEntry {
    int getTitleResourceId();

    int getContentResourceId();

    HelpEntryType getHelpEntryType();

    enum HelpEntryType {
        URL,
        DETAIL_FRAGMENT
    }
}
