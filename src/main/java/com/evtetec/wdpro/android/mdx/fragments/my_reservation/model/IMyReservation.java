/*
 * Defines what each reservation list row reports: header kinds, icon, category title and
 * selectability.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

public interface IMyReservation {
    public boolean isCategoryHeader();

    int getIconResourceId();

    String getCategoryTitle();

    boolean isSelectable();

    boolean isHeader();
}
