/*
 * Restyles the stepper number picker from each constructor. The display text gets the heavy font.
 * The number switcher is rebuilt with a factory that makes centered number views in the light
 * font.
 */
package com.evtetec.wdpro.dine.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.Typefaces;
import com.evtetec.wdpro.support.widget.StepperNumberPicker;

/**
 * StepperNumberPicker that enforces the dine-specific style and fonts on its display text and number views.
 */
public class DineStepperNumberPicker extends StepperNumberPicker {

  public DineStepperNumberPicker(Context context) {
    super(context);
    setDineSpecificFonts(context);
  }

  public DineStepperNumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    setDineSpecificFonts(context);
  }

  public DineStepperNumberPicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setDineSpecificFonts(context);
  }

  private void setDineSpecificFonts(final Context context) {
    final Typeface numericTypeface = Typefaces.get(context, "fonts/avenir-85-heavy-latin-1.ttf");
    // The appearance is applied first so that the explicit typeface set next is the one kept.
    getDisplayText().setTextAppearance(getContext(), R.style.sb_H3D);
    getDisplayText().setTypeface(numericTypeface);
    // J-:OFF
    getNumberTextView().removeAllViews();
    // The children are cleared just before this because a ViewSwitcher holds at most two children
    // and setFactory adds two new ones from the factory.
    getNumberTextView().setFactory(
                            new ViewSwitcher.ViewFactory() {
// Creates the number views with the light dine font
                              @Override
                              public final View makeView() {
                                  // Each call builds a fresh view, and the switcher calls the
                                  // factory once for each child it adds.
                                  TextView myText = new TextView(DineStepperNumberPicker.this.getContext());
                                  myText.setGravity(Gravity.CENTER);
                                  final Typeface numericTypeface = Typefaces.get(context,
                                                                          "fonts/avenir-35-light-latin-1.ttf");
                                  // As with the display text, the style goes on before the light
                                  // typeface so that the typeface wins.
                                  myText.setTextAppearance(getContext(), R.style.sb_dine_party_size_number_view);
                                  myText.setTypeface(numericTypeface);
                                  return myText;
                                  }
                          });
  //J-:ON
  }
}
