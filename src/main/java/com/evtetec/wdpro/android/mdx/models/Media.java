package com.evtetec.wdpro.android.mdx.models;

import java.io.Serializable;

/**
 * One media entry of an avatar: its media type (the key it is filed under, such as
 * "avatarMobileSquare") and the URL of the image.
 */
public class Media implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
