/*
 * Maps each help-center row to a title string resource, a content string resource and the way the
 * row opens, and hands them out through the HelpCenterEntry getters.
 */
package com.evtetec.wdpro.android.mdx.models.helpandsupport;

import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.parklib.model.HelpCenterEntry;

public enum HelpAndSupportEntry implements HelpCenterEntry {

    /**
     * The three URL rows carry a content string resource, while ABOUT_THIS_APP passes 0 and opens
     * as DETAIL_FRAGMENT, so code reading its content id must not try to resolve 0 as a resource.
     */
    FREQUENLY_ASKED_QUESTIONS(R.string.frequently_asked_questions_title, R.string.frequently_asked_questions,
            HelpEntryType.URL), PARK_RULES(R.string.park_rules_title, R.string.park_rules,
            HelpEntryType.URL), CALL_WDW_RESORT(R.string.call_wdw_title, R.string.call_wdw, HelpEntryType.URL), ABOUT_THIS_APP(
            R.string.about_this_app_title, 0, HelpEntryType.DETAIL_FRAGMENT);

    private int titleResourceId;
    private HelpEntryType helpEntryType;
    private int contentResourceId;

    HelpAndSupportEntry(int titleResourceId, int contentResoureId, HelpEntryType helpEntryType) {
        this.titleResourceId = titleResourceId;
        this.contentResourceId = contentResoureId;
        this.helpEntryType = helpEntryType;
    }

    @Override
    public final int getTitleResourceId() {
        return titleResourceId;
    }

    @Override
    public final HelpEntryType getHelpEntryType() {
        return helpEntryType;
    }

    @Override
    public final int getContentResourceId() {
        return contentResourceId;
    }
}
