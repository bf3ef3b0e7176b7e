package com.evtetec.wdpro.eservices_ui.olci.ui.views;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.evtetec.wdpro.support.input.FloatLabelTextField;

public class CustomFloatLabelTextField extends FloatLabelTextField {

    public CustomFloatLabelTextField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the text by clicking the field's close button, so that button's click handling also
     * runs.
     */
    public final void clearText() {
        closeButtonView.performClick();
    }

    /**
     * Limits the text to the given number of characters, on top of the filters already set.
     */
    public final void setMaxLenght(final int maxLength) {
        addFilter(new InputFilter.LengthFilter(maxLength));
    }
}
