package com.evtetec.wdpro.support.activities.confirm_panel;

/**
 * Implemented by the activities that own a confirm panel, so their fragments can turn it on and
 * off and listen to it.
 */
public interface ConfirmPanelConfiguration {

    /**
     * @param confirmPanelListener receives the panel events; it is dropped by {@link #disableConfirmPanel()}
     */
    void attachActionListener(ConfirmPanelListener confirmPanelListener);

    /**
     * Leaving the screen asks for a confirmation from now on.
     */
    void enableConfirmPanel();

    /**
     * Leaving the screen no longer asks for a confirmation.
     */
    void disableConfirmPanel();

    /**
     * @param preventBackPress true when the back key opens the confirm panel instead of going back
     */
    void preventBackPress(boolean preventBackPress);

    /**
     * Replaces the texts of the panel.
     *
     * @param title          string resource of the title
     * @param yesCancelText  string resource of the button that leaves
     * @param noText         string resource of the button that stays
     */
    void changeConfirmPanelTexts(int title, int yesCancelText, int noText);
}
