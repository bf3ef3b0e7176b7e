package com.evtetec.wdpro.profile_ui.ui.confirm_panel;

/**
 * Anchors are fractions of the panel height, so 0.60 slides the panel up to 60%.
 */
public interface ConfirmToReturnActions {

    /** Sliding up anchor that slides up 60% of the entire panel. */
    public static final double SLIDING_UP_ANCHOR_TO_CONFIRM_RETURN = 0.60;

    /** Sliding up anchor that slides up the entire panel (100%).*/
    public static final double SLIDING_UP_ANCHOR_ENTIRE = 1.0;

    public static final double SLIDING_UP_OFFSET = 0.8;

    /**
     * The panel reports user actions to the listener attached here.
     */
    void attachActionListener(ConfirmToReturnPanelActions actionListener);

    void disablePanel();

    void enablePanel();
}
