/*
 * Carries one string that Gson reads from the JSON key CONFIGURATION.
 */
package com.evtetec.wdpro.opp.dine.campaign.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * POJO for Values.
 */
public final class Values {

    @SerializedName("CONFIGURATION")
    public String configuration;

}
