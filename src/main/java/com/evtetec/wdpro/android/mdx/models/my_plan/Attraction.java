package com.evtetec.wdpro.android.mdx.models.my_plan;

import java.io.Serializable;

/**
 * Read-only model with no setters. A boolean that is never assigned stays false, so a missing flag
 * reads as "not available".
 */
public class Attraction implements Serializable {
    /**
     * Changing this UID makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String id;
    private String urlFriendlyId;
    private String type;
    private boolean disneyOperated;
    private boolean disneyOwned;
    private boolean admissionRequired;
    private boolean riderSwapAvailable;
    private boolean fastPass;
    private boolean fastPassPlus;
    private String land;
    private String height;
    private String notification;
    private String offersetid;

    public boolean isFastPassPlus() {
        return fastPassPlus;
    }

    public boolean isFastPass() {
        return fastPass;
    }

    public boolean isRiderSwapAvailable() {
        return riderSwapAvailable;
    }

    public boolean isAdmissionRequired() {
        return admissionRequired;
    }

    public boolean isDisneyOwned() {
        return disneyOwned;
    }

    public boolean isDisneyOperated() {
        return disneyOperated;
    }
    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUrlFriendlyId() {
        return urlFriendlyId;
    }

    public String getLand() {
        return land;
    }

    /**
     * @return the height requirement of the experience, null when it has none
     */
    public String getHeight() {
        return height;
    }

    /**
     * @return a notice about the experience that replaces the height line, null when there is none
     */
    public String getNotification() {
        return notification;
    }

    /**
     * @return the id of the offer set the experience is offered in
     */
    public String getOffersetid() {
        return offersetid;
    }
}
