/*
 * Extends the friend model with a small image URL and a list of MagicBandManaged bands, both plain
 * properties. The list is stored and returned as given, and it stays null until setBands is
 * called.
 */
package com.evtetec.wdpro.android.mdx.models.magicband;

import com.evtetec.wdpro.friendsservices.model.Friend;

import java.util.ArrayList;

public class FriendWithManagedBand extends Friend {

    private String imageSmallUrl;

    private ArrayList<MagicBandManaged> bands;

    public String getImageSmallUrl() {
        return imageSmallUrl;
    }

    public void setImageSmallUrl(String imageSmallUrl) {
        this.imageSmallUrl = imageSmallUrl;
    }

    public ArrayList<MagicBandManaged> getBands() {
        return bands;
    }

    public void setBands(ArrayList<MagicBandManaged> bands) {
        this.bands = bands;
    }

}
