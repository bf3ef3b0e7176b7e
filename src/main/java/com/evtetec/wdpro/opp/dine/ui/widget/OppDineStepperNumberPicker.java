/*
 * Restyles the base stepper after its constructor has inflated the views and wired the listeners.
 * It hides the display text, clears the container's end alignment, swaps the plus and minus
 * images, and replaces the number switcher's text views with heavy-typeface ones at a fixed size
 * and color.
 */
package com.evtetec.wdpro.opp.dine.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.wdpro.avenir_everywhere.AvenirEverywhere;
import com.evtetec.wdpro.opp.dine.R;

/**
 * Stepper number picker styled for OppDine.
 */
public class OppDineStepperNumberPicker extends StepperNumberPicker {

  public OppDineStepperNumberPicker(final Context context) {
    super(context);
    setupLayout(context);
  }

  /**
   * Instantiates a new Opp Number Picker.
   * 
   * @param context
   * @param attrs
   */
  public OppDineStepperNumberPicker(final Context context, final AttributeSet attrs) {
    // The base constructor runs first, parsing attrs and inflating the views, so setupLayout
    // always finds them in place.
    super(context, attrs);
    setupLayout(context);
  }

  /**
   * Instantiates a new Opp Number Picker.
   * 
   * @param context
   * @param attrs
   * @param defStyle
   */
  public OppDineStepperNumberPicker(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    setupLayout(context);
  }

  private void setupLayout(final Context context) {

    displayText.setVisibility(View.GONE);
    // change for our layout
    RelativeLayout.LayoutParams layoutParams =
        (android.widget.RelativeLayout.LayoutParams) stepperContainerView.getLayoutParams();
    // An anchor of 0 clears any ALIGN_PARENT_END rule on the stepper container.
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
    stepperContainerView.setLayoutParams(layoutParams);
    requestLayout();

    // override button images with OppDine buttons
    plusButton.setImageResource(R.drawable.opp_dine_btn_blue_add);

    minusButton.setImageResource(R.drawable.opp_dine_btn_blue_subtract);

    // override minimum width and text styled for OppDine
    final Typeface typeface = AvenirEverywhere.getHeavyTypeFace();

    TextSwitcher numberTextSwitcher = getNumberTextView();
    numberTextSwitcher.setMinimumWidth(context.getResources().getDimensionPixelSize(
        R.dimen.opp_dine_cart_item_qty_text_switcher_min_width));

    // A ViewSwitcher holds at most two children and setFactory adds two, so the base class's pair
    // must be removed first. Any text they showed is dropped with them.
    numberTextSwitcher.removeAllViews();
    numberTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        TextView myText = new TextView(getContext());
        myText.setGravity(Gravity.CENTER);
        myText.setTypeface(typeface);
        // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
        // time.
        myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_20));
        myText.setTextColor(context.getResources().getColor(R.color.sb_NB));
        return myText;
      }
    });
    requestLayout();
  }
}
