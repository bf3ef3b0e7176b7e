package com.evtetec.wdpro.android.mdx.sync.dto;

import java.io.Serializable;

/**
 * A hypermedia link of the sync payloads (ancestors and location links).
 * Its facility id is the last path segment of the href, e.g.
 * ".../theme-parks/80007944?region=us" gives "80007944".
 */
public class LinkDTO implements Serializable {
    private String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * @return the last path segment of the href without query or fragment, or null when there is no href
     */
    public String getFacilityId() {
        if (href == null) {
            return null;
        }
        String path = href;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
