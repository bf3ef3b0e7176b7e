package com.evtetec.wdpro.android.mdx.sync.dto;

/**
 * Another identifier of a facility in the synced facility data, such as its "CACHE" id.
 */
public final class AlternateIdentifierDTO {

    private String value;

    public String getValue() {
        return value;
    }
}
