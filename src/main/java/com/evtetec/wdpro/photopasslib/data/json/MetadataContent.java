/*
 * Gson target for the metaData block of a media list response, holding parks, resorts, encounter
 * ids and mlids. Outside the class, only the parks list and the encounter count can be read.
 */
package com.evtetec.wdpro.photopasslib.data.json;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * MetadataContent class represents data in the format provided by photopass
 * api
 */
@SuppressWarnings("unused")
public final class MetadataContent {

// ------------------------------------------>> Members

    @SerializedName("responseTime")
    private int responseTime;

    @SerializedName("parks")
    public List<String> parks;

    @SerializedName("resorts")
    private List<String> resorts;

    @SerializedName("lastCapture")
    private Optional<String> lastCapture;

    @SerializedName("encounters")
    private List<String> encounterIds;

    @SerializedName("mlids")
    private List<String> mlIds;

// ------------------------------------------>> Getters / Setters

    public final Integer getEncounterCount() {
        // A missing encounters key leaves the list null and yields 0, while a list of three ids
        // yields 3.
        return encounterIds == null ? 0 : encounterIds.size();
    }
}
