package com.evtetec.wdpro.base_sales_ui_lib.ui;

import android.view.View;

/**
 * <p>
 * View controls toolbox: various commands for views that are used for many different views and did
 * not deserve its own utils class/collection.
 * </p>
 */
public final class ViewControls {

    /**
     * Requests focus on provided {@link android.view.View}, temporarily making it focusable in touch
     * mode and restoring its previous focusable states afterwards.
     *
     * @param view to grant focus
     */
    public static void requestViewFocus(View view) {
        // An already focused view is left untouched, and its flags are not rewritten.
        if (!view.isFocused()) {
            boolean prevFocusInTouchMode = view.isFocusableInTouchMode();
            boolean prevFocusable = view.isFocusable();

            // In touch mode requestFocus succeeds only on views focusable in touch mode. Without
            // this, a tapped view would usually not take focus.
            view.setFocusableInTouchMode(true);
            view.requestFocus();

            // setFocusableInTouchMode(true) also makes the view focusable, so the plain focusable
            // flag is restored separately.
            view.setFocusableInTouchMode(prevFocusInTouchMode);
            view.setFocusable(prevFocusable);
        }
    }

}
