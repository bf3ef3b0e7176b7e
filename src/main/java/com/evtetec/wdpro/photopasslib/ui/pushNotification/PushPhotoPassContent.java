package com.evtetec.wdpro.photopasslib.ui.pushNotification;

import java.io.Serializable;

/**
 * class sets the parsed data received from the push notification that will be launched with the main activity
 */
public class PushPhotoPassContent implements Serializable {
    /**
     * Package-private, and read by PushNotificationGalleryManager to decide whether
     * navigateToViewer is called.
     */
    boolean openDetailScreen;
    public String encounterId;
    public String mediaId;
    public String guestMediaId;
    private String imageURL;
}
