/*
 * A single no-argument hook that the host implements to start card linking.
 */
package com.evtetec.wdpro.photopasslib.host;

public interface PhotoPassCardLinkingFlowInitiator {

    void initiatePhotoPassCardLinking();
}
