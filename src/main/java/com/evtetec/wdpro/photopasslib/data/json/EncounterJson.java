/*
 * Gson target for one encounter in a PhotoPass media response, mapped by the names in each
 * SerializedName. GuestMedia collects these, and each one lists its media as MediaListItemJson
 * entries in mediaList.
 */
package com.evtetec.wdpro.photopasslib.data.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * EncounterJson represents the encounter json data structure from PhotoPass API
 */
@SuppressWarnings("unused")
public final class EncounterJson {

// ------------------------------------------>> Members

    @SerializedName("encounterId")
    public String encounterId;

    @SerializedName("encounterName")
    public String encounterName;

    @SerializedName("continent")
    private String continent;

    @SerializedName("resort")
    private String resort;

    @SerializedName("park")
    public String park;

    @SerializedName("attraction")
    private String attraction;

    /**
     * A primitive int, so a response without this key leaves it at 0.
     */
    @SerializedName("encounterCount")
    public int encounterCount;

    @SerializedName("mediaList")
    public List<MediaListItemJson> mediaList;

    @SerializedName("encounterEtag")
    private String encounterEtag;

}
