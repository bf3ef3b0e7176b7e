package com.evtetec.wdpro.support.input;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plain text field with a floating label; see {@link AbstractFloatLabelTextField}.
 */
public class FloatLabelTextField extends AbstractFloatLabelTextField {

    public FloatLabelTextField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatLabelTextField(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
