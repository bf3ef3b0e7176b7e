package com.evtetec.wdpro.android.mdx.sync.dto;

/**
 * One image of a facility in the synced facility data, of the given type.
 */
public final class MediaDTO {

    /**
     * The images that are stored; the type is the services' name of the image.
     */
    public enum MediaType {
        SMALL_THUMB("finderListMobileSquare"),
        DETAIL_HERO("finderDetailMobileHero");

        private final String type;

        MediaType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
