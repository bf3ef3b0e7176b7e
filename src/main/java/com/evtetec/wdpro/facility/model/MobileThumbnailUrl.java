package com.evtetec.wdpro.facility.model;

import java.io.Serializable;

/**
 * One media entry of an avatar or facility: the image's url, its media type and title.
 */
public final class MobileThumbnailUrl implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String url;
    private final String type;
    private final String title;

    public MobileThumbnailUrl(String url, String type, String title) {
        this.url = url;
        this.type = type;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
