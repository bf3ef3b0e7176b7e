/*
 * Holds the id of the best-matching offer set (JSON key bestmatch), the list of offer set ids and
 * a list of schedules, each of which is a list of offers; getters only.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FastPassOfferSet {
    @SerializedName("bestmatch")
    private String bestMatch;
    private List<String> offersetIds;
    private List<List<FastPassOffer>> schedules;

    public List<String> getOffersetIds() {
        return offersetIds;
    }

    public String getBestMatch() {
        return bestMatch;
    }

    public List<List<FastPassOffer>> getSchedules() {
        return schedules;
    }
}
