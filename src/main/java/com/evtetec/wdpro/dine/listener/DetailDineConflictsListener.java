package com.evtetec.wdpro.dine.listener;

import com.evtetec.wdpro.dine.model.DineBookingSelection;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;

/**
 * The result of onCheckConflicts arrives through one of the two callbacks below. Conflicts come
 * with the conflict item; with no conflict, only the booking selection is passed on.
 */
public interface DetailDineConflictsListener extends BaseDineConflictsListener {

    /**
     * Callback that is called when a conflict is detected on the detail screen.
     * 
     * @param dineBookingSelection
     *            the booked selection from the DS.
     * @param conflictReservationItemList
     *            the list of conflicts.
     */
    void onConflictsDetectedFromDetailScreen(DineBookingSelection dineBookingSelection,
            DineConflictReservationItem conflictReservationItemList);

    /**
     * Callback that is called when there is no conflict in the detail screen, probably calls a extended
     * wait or creating the dining item.
     * 
     * @param dineBookingSelection
     *            the booking selection.
     */
    void onNoConflictsDetectedFromDetailScreen(DineBookingSelection dineBookingSelection);
}
