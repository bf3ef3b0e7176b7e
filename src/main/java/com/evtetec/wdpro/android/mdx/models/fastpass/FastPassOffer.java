package com.evtetec.wdpro.android.mdx.models.fastpass;

import java.io.Serializable;

/**
 * One experience of a FastPass offer set: the facility it is at (id and entity type), its label,
 * land and height requirement, the return window and the marker that pins it on the map. Field
 * names match the JSON keys for Gson.
 */
public class FastPassOffer implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String label;
    private String land;
    private String height;
    private String startTime;
    private String endTime;
    private String marker;

    /**
     * @return the facility id, without the entity type
     */
    public String getId() {
        return id;
    }

    /**
     * @return the entity type of the facility, such as "Attraction"
     */
    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getLand() {
        return land;
    }

    /**
     * @return the height requirement, null or empty when there is none
     */
    public String getHeight() {
        return height;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * @return the mark, such as "A", that the list row and the map pin of the offer share
     */
    public String getMarker() {
        return marker;
    }
}
