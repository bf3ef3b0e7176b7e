package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher for the party mix pickers that reports each finished change once.
 */
public abstract class PartyMixTextChangeListener implements TextWatcher {

    /**
     * Called after a picked count has changed.
     */
    public abstract void onTextsChanged();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextsChanged();
    }
}
