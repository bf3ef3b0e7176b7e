package com.evtetec.wdpro.android.mdx.sync.dto;

/**
 * One text describing a facility in the synced facility data, of the given type.
 */
public final class DescriptionDTO {

    /**
     * The descriptions that are stored; the type is the services' name of the description.
     */
    public enum DescriptionType {
        SHORT_DESCRIPTION("shortDescriptionMobile");

        private final String type;

        DescriptionType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
