package com.evtetec.wdpro.profile_ui.model;

import com.evtetec.wdpro.profile_ui.model.adapter_items.ProfileLandingRowItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The option rows of the profile landing screen, in display order.
 */
public final class ProfileLandingRows {

    public final List<ProfileLandingRowItem> items = new ArrayList<>();

    /**
     * Appends a row that shows the disclosure icon.
     */
    public void addItemWithIcon(int titleResourceId, int actionType) {
        items.add(new ProfileLandingRowItem(titleResourceId, actionType, true));
    }
}
