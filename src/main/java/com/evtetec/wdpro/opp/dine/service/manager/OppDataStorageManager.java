package com.evtetec.wdpro.opp.dine.service.manager;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.opp.dine.service.model.OppOrderWrapper;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

/**
 * Manager interface which manages OPP data persistence.
 *
 */
public interface OppDataStorageManager {

   /**
    * Set events to synchronously read the latest order data from persistent storage
    *
    * @return {@link OppOrderWrapper}
    */
   OppOrderWrapper readLatestOrderSynchronously();

   /**
    * Set events to update persistent storage with the latest order data passed.
    * Locks it on read/write to avoid data corruption.
    *
    * @param orderWrapper the OPP order wrapper object containing the latest order data.
    * @return {@link WriteOrderEvent} event that tells if the order has been persisted or not.
    */
   WriteOrderEvent writeLatestOrder(OppOrderWrapper orderWrapper);

   /**
    * Set event to reset persistent storage for opp.
    *
    * @return {@link DeleteDataEvent} event that tells if opp data has been reset successfully.
    */
   @UIEvent
   DeleteDataEvent deleteData();

   /**
    * In the implementation, success reports whether the order file was written; an IOException is
    * attached on failure.
    */
   final class WriteOrderEvent extends ResponseEvent{}

   /**
    * In the implementation, success means the order file is gone, which includes a file that never
    * existed.
    */
   final class DeleteDataEvent extends ResponseEvent{}

   /**
    * Clears the flag used to display/hide the payment methods message.
    */
   void setDisplayPaymentMethodsMessageFlag();

   /**
    * Flag is used to display/hide the payment methods message.
    */
   boolean isDisplayPaymentMethodsMessage();
}
