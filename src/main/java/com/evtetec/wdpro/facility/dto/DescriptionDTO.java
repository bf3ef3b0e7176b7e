package com.evtetec.wdpro.facility.dto;

/**
 * One text describing a facility, of the given type.
 */
public final class DescriptionDTO {

    /**
     * The descriptions that are stored; type is the services' name of the description.
     */
    public enum DescriptionType {
        MOBILE_SHORT_DESCRIPTION("shortDescriptionMobile");

        public final String type;

        DescriptionType(String type) {
            this.type = type;
        }
    }

    public String type;
    public String text;
}
