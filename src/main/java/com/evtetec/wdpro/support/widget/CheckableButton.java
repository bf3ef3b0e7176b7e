package com.evtetec.wdpro.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A button that stays pressed in once tapped and pops out on the next tap, such as a filter
 * option. It shows no check mark: its background and text colors follow the checked state.
 */
public class CheckableButton extends CompoundButton {

    public CheckableButton(Context context) {
        this(context, null);
    }

    public CheckableButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CheckableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Read as a toggle button, which says whether it is on.
        return android.widget.ToggleButton.class.getName();
    }
}
