package com.evtetec.wdpro.android.mdx.sync.dto;

/**
 * One phone number of a facility in the synced facility data, with its type (for example
 * "reservations").
 */
public final class PhoneDTO {

    private String type;
    private String number;

    public String getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }
}
