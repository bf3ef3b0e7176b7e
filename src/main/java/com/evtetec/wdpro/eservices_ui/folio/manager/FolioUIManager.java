package com.evtetec.wdpro.eservices_ui.folio.manager;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FolioDetailsModel;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

/**
 * FolioUIManager allow us to perform a specific UI related responsibility
 */
public interface FolioUIManager {

   /**
     * Fetches user's current active folio for details
     */
    public @UIEvent FolioEvent fetchFolio(String reservationNumber);

    /**
     * fetchFolio reports every failure through the exception on this event rather than throwing
     * it.
     */
    public final class FolioEvent extends ResponseEvent<FolioDetailsModel> {

    }

}
