/*
 * Data holder for one configured campaign: its schedule ranges, header and body text in two
 * variants, a link, a region and occurrence caps.
 */
package com.evtetec.wdpro.opp.dine.campaign.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model that represents a Campaign in the OPP Campaign configuration service response.
 */
public final class OppConfigCampaign {

    public String id;
    public List<DateRange> dateRanges;
    public Copy copy;
    public String link;
    public String regionId;
    public int maxDailyOccurrences;
    public int maxAllTimeOccurrences;

    public final class Copy {
        /**
         * Java forbids default as a field name, so the JSON key of that name is mapped onto this
         * field.
         */
        @SerializedName("default")
        public AccuracyCopy defaultCopy;

        public AccuracyCopy mediumAccuracy;
    }

    public final class AccuracyCopy {
        public String header;
        public String body;
    }

}
