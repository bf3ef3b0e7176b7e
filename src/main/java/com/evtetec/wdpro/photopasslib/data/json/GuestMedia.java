package com.evtetec.wdpro.photopasslib.data.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of encounters.
 */
@SuppressWarnings("unused")
public final class GuestMedia {

// ------------------------------------------>> Members

    @SerializedName("encounters")
    public final List<EncounterJson> encounters = new ArrayList<>();
}
