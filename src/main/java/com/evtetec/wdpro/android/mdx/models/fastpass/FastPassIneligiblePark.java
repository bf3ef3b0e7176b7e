/*
 * Serializable record of one park's id, notification message and eligibility flag, all strings
 * with getters only; FastPassParkEligibility looks these entries up by id.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import java.io.Serializable;

public class FastPassIneligiblePark implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id; // ID
    private String notification; // Notification Message
    private String flag; // Eligibility Flag

    public String getId() {
        return id;
    }

    public String getNotification() {
        return notification;
    }

    public String getFlag() {
        return flag;
    }
}
