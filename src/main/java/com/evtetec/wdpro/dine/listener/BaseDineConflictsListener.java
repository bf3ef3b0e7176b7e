package com.evtetec.wdpro.dine.listener;

import com.evtetec.wdpro.dine.model.DineTime;

import java.util.Date;

/**
 * Shared by the search and detail conflict listeners, which add their own result callbacks.
 */
public interface BaseDineConflictsListener {

    /**
     * Calls the conflict detection of the dining conflict manager.
     * 
     * @param selectedDate
     *            The date selected for making the reservation.
     * @param dineTime
     *            The time slot selected.
     */
    void onCheckConflicts(Date selectedDate, DineTime dineTime);

}
