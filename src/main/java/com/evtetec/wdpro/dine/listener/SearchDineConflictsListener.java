package com.evtetec.wdpro.dine.listener;

import com.evtetec.wdpro.dine.model.DineBookingSelection;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;

/**
 * Search screen counterpart of the detail conflicts listener. A detected conflict opens conflict
 * resolution with the conflict item; otherwise order creation starts from the booking selection.
 */
public interface SearchDineConflictsListener extends BaseDineConflictsListener {

    /**
     * Callback that is called when a conflict is detected in the search screen, it opens the conflict resolution
     * screen.
     * 
     * @param dineBookingSelection
     *            the booked selection from the DS.
     * @param conflictReservationItemList
     *            the list of conflicts.
     */
    void onConflictsDetectedFromSearchScreen(DineBookingSelection dineBookingSelection,
            DineConflictReservationItem conflictReservationItemList);

    /**
     * Callback that is called when there is no conflict starts the creation of the order proccess.
     * 
     * @param dineBookingSelection
     *            the booking selection.
     */
    void onNoConflictsDetectedFromSearchScreen(DineBookingSelection dineBookingSelection);
}
