package com.evtetec.wdpro.photopass_plus.host_app;

/**
 * What the host app tells the PhotoPass+ screens about itself.
 */
public interface PhotoPassPlusHostContext {

    /**
     * @return the phone number guests call for help with a PhotoPass+ purchase
     */
    String getHelpDeskPhoneNumber();
}
