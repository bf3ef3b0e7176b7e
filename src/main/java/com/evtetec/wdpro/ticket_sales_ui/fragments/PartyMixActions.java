package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.text.TextWatcher;
import android.view.View;

/**
 * What the selection screen asks of the party mix (the ticket count pickers) it holds.
 */
public interface PartyMixActions {

    /**
     * @return the counts picked now
     */
    Parties getParties();

    /**
     * Calls the listener whenever a picked count changes.
     */
    void setTextChangeListener(TextWatcher textChangeListener);

    View getView();
}
