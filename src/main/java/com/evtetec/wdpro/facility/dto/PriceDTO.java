package com.evtetec.wdpro.facility.dto;

/**
 * The price range of a facility, such as "$$".
 */
public final class PriceDTO {
    public String type;
    public String range;
}
