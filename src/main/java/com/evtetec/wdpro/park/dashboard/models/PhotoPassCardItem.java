package com.evtetec.wdpro.park.dashboard.models;

import android.graphics.Bitmap;

import com.evtetec.wdpro.park.dashboard.commons.AnalyticsCardId;

/**
 * Card to display when guest part of PhotoPass but has photos or other media available.
 */
public final class PhotoPassCardItem extends ImageCardItem implements AnalyticsCardId {

    public final boolean guestEntitledToMedia;

    /**
     * This card's image always comes from a bitmap, never a URL or drawable.
     */
    public PhotoPassCardItem(String title, String subtitle, boolean guestEntitledToMedia, Bitmap bitmap) {
        super(title, subtitle, bitmap);
        this.guestEntitledToMedia = guestEntitledToMedia;
    }

    @Override
    public int getViewType() {
        return 15013;
    }

    @Override
    public String getAnalyticsCardId() {
        // Fixed analytics identifier for this card, whatever its title.
        return "myphoto";
    }

}
