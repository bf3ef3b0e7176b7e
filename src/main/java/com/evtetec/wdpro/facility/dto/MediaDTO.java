package com.evtetec.wdpro.facility.dto;

/**
 * One image or animation of a facility, of the given type.
 */
public final class MediaDTO {

    /**
     * The media that are stored; type is the services' name of the media.
     */
    public enum MediaType {
        SMALL_THUMB("finderListMobileSquare"),
        DETAIL_IMAGE("finderDetailMobileHero"),
        DASHBOARD_SQUARE_ANIMATION("dashboardSquareAnimation"),
        DASHBOARD_HERO_ANIMATION("dashboardHeroAnimation"),
        DETAIL_HERO_ANIMATION("finderDetailHeroAnimation"),
        DIGITAL_REDEMPTION("digitalRedemption");

        public final String type;

        MediaType(String type) {
            this.type = type;
        }
    }

    public String type;
    public String url;
}
