/*
 * A float-label field used as a clickable target rather than a place to type. Its TYPE_NULL input
 * type keeps the soft keyboard from editing it. The clear button is hidden at setup and hidden
 * again on every text change, and click and focus listeners are forwarded to the inner editText
 * rather than set on the container.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassStringUtils;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;

public class FloatLabelClickableText extends AbstractFloatLabelTextField {

    public FloatLabelClickableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void initialize() {
        super.initialize();
        showClearButton(false);

        editText.setInputType(InputType.TYPE_NULL);
        FastPassStringUtils.DefaultTextWatcher textWatcher = new FastPassStringUtils.DefaultTextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change, so the clear button stays hidden while the text is
                // set from code.
                showClearButton(false);
            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // The listener goes on editText, so taps on the field itself trigger it.
        editText.setOnClickListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        editText.setOnFocusChangeListener(onFocusChangeListener);
    }
}
