/*
 * Three callbacks for opening, closing and declining a return confirmation.
 */
package com.evtetec.wdpro.profile_ui.ui.confirm_panel;

public interface ConfirmToReturnPanelActions {

    void onOpenConfirmToReturn();

    void onCloseConfirmToReturn();

    void onNoReturn();
}
