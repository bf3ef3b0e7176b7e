/*
 * Pair of a date string and a guest id string passed at construction and exposed through getters.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

public class FastPassTrade {

    private String date;
    private String guestIds;

    public FastPassTrade(String date, String guestIds) {
        this.date = date;
        this.guestIds = guestIds;
    }

    public String getDate() {
        return date;
    }

    public String getGuestIds() {
        return guestIds;
    }

}
