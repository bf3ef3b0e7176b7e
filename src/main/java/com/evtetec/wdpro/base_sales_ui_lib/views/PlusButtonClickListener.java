package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/** The {@link View.OnClickListener} that handles what happens when the plusButton is clicked. */
public final class PlusButtonClickListener implements View.OnClickListener {
    /** The event listener to be executed after the click. */
    private final View.OnClickListener delegateClickListener;

    /** View for which the animation will be performed. */
    private final CustomNumberTicketsPicker picker;

    /**
     * @param picker
     * @param delegateClickListener
     *            will be executed after the click.
     */
    public PlusButtonClickListener(CustomNumberTicketsPicker picker,
            View.OnClickListener delegateClickListener) {
        this.picker = picker;
        this.delegateClickListener = delegateClickListener;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public final void onClick(View v) {
        if (v.isEnabled()) {
            // The animations must be set before setText so this change uses the plus slide.
            picker.contentTextView.setInAnimation(picker.plusIn);
            picker.contentTextView.setOutAnimation(picker.plusOut);
            // The count is incremented before the delegate runs, so the delegate reads the new
            // value through getValue.
            picker.numOfTicketsSelected++;
            picker.contentTextView.setText(String.valueOf(picker.numOfTicketsSelected));

            if (delegateClickListener != null) {
                delegateClickListener.onClick(v); // delegate
            }

        }

        picker.updateContentDescription();

        // Only the pressed button is a polite live region, so its new description is announced.
        // These calls need API 19.
        picker.minusButton.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        picker.plusButton.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);

    }
}
