/*
 * Turns the float-label text field into a tap target. The inner edit text cannot take focus, its
 * clear button stays hidden even as the text changes, and click listeners set on this view are
 * passed to the edit text.
 */
package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;

/**
 * An implementation of a floating label field.
 */
public class FloatLabelClickableText extends AbstractFloatLabelTextField {

  public FloatLabelClickableText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected final void initialize() {
    super.initialize();
    showClearButton(false);
    // Without focus the keyboard cannot open, so the text is set only from code while taps still
    // reach the edit text.
    editText.setFocusable(false);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // No handling needed here
      }

      @Override
      public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Runs on every text change, so the clear button hidden in initialize stays hidden after
        // the text is set.
        showClearButton(false);
      }

      @Override
      public final void afterTextChanged(final Editable s) {
        // No handling needed here
      }
    });
  }

  @Override
  public void setOnClickListener(final View.OnClickListener listener) {
    // Goes to the inner edit text instead of this container, so taps on the field itself trigger
    // the listener.
    editText.setOnClickListener(listener);
  }
}
