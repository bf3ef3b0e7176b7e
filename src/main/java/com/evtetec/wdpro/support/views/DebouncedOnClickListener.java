package com.evtetec.wdpro.support.views;

import android.view.View;

public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private DebounceClick debounceClick;

    public DebouncedOnClickListener(long delay) {
        debounceClick = new DebounceClick(delay);
    }

    @Override
    public void onClick(View view) {
        // onDebouncedClick runs only when DebounceClick accepts this click for the view, using the
        // delay given to the constructor.
        if (debounceClick.debounceClick(view)) {
            onDebouncedClick(view);
        }
    }

    /**
     * it will be called as onClick would if without any debounce.
     * @param view the clicked view
     */
    public abstract void onDebouncedClick(View view);

}
