package com.evtetec.wdpro.eservices_ui.folio.ui.fragments.listeners;

/**
 * Listener for the interaction with the Disclaimer Footer.
 */
public interface DisclaimerListener {

    /**
     * Called when user clicks the phone number.
     *
     * @param phoneNumber phone number to launch.
     */
    void onPhoneNumberClicked(String phoneNumber);

}
