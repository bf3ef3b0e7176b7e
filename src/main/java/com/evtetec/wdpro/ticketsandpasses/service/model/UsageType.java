/*
 * Usage labels that Gson reads and writes as the strings in their SerializedName annotations,
 * which contain spaces and so cannot be constant names.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import com.google.gson.annotations.SerializedName;

//CHECKSTYLE:OFF
public enum UsageType {
    @SerializedName("WDPRO Mobile")
    WDPRO_MOBILE,
    @SerializedName("WDPRO Mobile Magic Morning Toggle")
    WDPRO_MOBILE_MAGIC_MORNING
}
//CHECKSTYLE:ON
