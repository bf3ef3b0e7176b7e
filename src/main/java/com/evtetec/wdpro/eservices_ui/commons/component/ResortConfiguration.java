package com.evtetec.wdpro.eservices_ui.commons.component;

import com.evtetec.wdpro.service.business.DestinationCode;

/**
 * A very special interface here for each resort to implement. Here your expected to give
 * us configuration information for your specific resort.
 *
 */
public interface ResortConfiguration {

    DestinationCode getDestinationCode();
    Boolean isResortOLCIEnabled();
    Integer getResortOLCIGate();
    /**
     * May return null; AccessManager treats a null folio flag, and a null dining-plan flag, as
     * enabled.
     */
    Boolean isResortFolioEnabled();
    Boolean isResortDiningPlansEnabled();
    String getResortCallCenterPhoneNumber();
    Class getActivityToFinishFlow();

}
