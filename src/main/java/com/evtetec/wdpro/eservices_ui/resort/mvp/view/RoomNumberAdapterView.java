package com.evtetec.wdpro.eservices_ui.resort.mvp.view;

public interface RoomNumberAdapterView {

    /**
     * Displays the room number for the reservation.
     *
     * @param reservationNumber reservation number of the room
     */
    void showRoomNumberView(String reservationNumber, String roomNumber);

    /**
     * Shows the check back later view to the user
     */
    void showCheckBackLaterView();

    /**
     * Hides the view entirely, unlike showCheckBackLaterView, which shows a waiting state.
     */
    void hideView();
}
