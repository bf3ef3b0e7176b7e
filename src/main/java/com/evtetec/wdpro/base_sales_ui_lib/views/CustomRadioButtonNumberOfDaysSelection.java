/*
 * A selectable option for a number of days, showing a title, a minimum price per day and a
 * "starting from" label. setMinimumTextPricePerDay and setPolicyText are alternative fillings: the
 * first shows the label beside the price, the second puts policy text into that label and hides
 * the price block. setSelected swaps the text styles. It also scales the price block to 102% and
 * grows the background from nothing to full size, and reverses both when deselected.
 * startingFromText and priceLayout are public so ShowPriceLayoutListener can show the price block
 * when an animation starts.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;

/**
 * This extended layout view can be selected and therefore displays an animation of selected. It has
 * a number of days or text for the Title, a minimum price per day
 * and "Starting from" text for that price.
 */
public final class CustomRadioButtonNumberOfDaysSelection extends LinearLayout {

    private static final float ZERO_SCALE = 0.0f;
    private static final float NORMAL_SCALE = 1.0f;
    private static final float ZOOM_SCALE = 1.02f;
    private static final int SCALE_ANIMATION_DURATION = 150;
    private static final int PRICE_ANIMATION_DURATION = 250;
    private static final float PRICE_ANIMATION_TRANSLATION = 75f;

    private TextView daysNumberTextView;
    private TextView minimumTextPricePerDay;
    public TextView startingFromText;
    public LinearLayout priceLayout;
    private View numberOfDaysBackground;

    public CustomRadioButtonNumberOfDaysSelection(Context context) {
        // This is the only constructor, and it passes no attributes, so the view is built in code.
        super(context, null);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ticket_sales_custom_radio_button_ticket_sales, this, true);

        daysNumberTextView = (TextView) view.findViewById(R.id.number_of_days_text_view);
        minimumTextPricePerDay = (TextView) view.findViewById(R.id.minimum_price_per_day_text_view);
        startingFromText = (TextView) view.findViewById(R.id.starting_from_text_view);
        priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
        numberOfDaysBackground = view.findViewById(R.id.number_of_days_background);
    }

    public final void setNumberOfDays(String numberOfDays) {
        daysNumberTextView.setText(numberOfDays);
    }

    /**
     * This does not touch priceLayout's visibility, so once setPolicyText has hidden the price
     * block, this call will not show it again.
     */
    public final void setMinimumTextPricePerDay(Spanned minimumTextPricePerDay) {
        this.minimumTextPricePerDay.setText(minimumTextPricePerDay);
        startingFromText.setVisibility(View.VISIBLE);
    }

    /**
     * The same label that normally reads "starting from" carries the policy text here.
     */
    public final void setPolicyText(String policyText) {
        startingFromText.setText(policyText);
        priceLayout.setVisibility(View.GONE);
    }

    @Override
    public final void setSelected(boolean selected) {
        // The superclass runs first, so the selected state and any state-based drawables are
        // updated before the styles and animations below.
        super.setSelected(selected);
        if(selected) {
            startingFromText.setTextAppearance(getContext(), R.style.Avenir_Roman_C2_D);
            minimumTextPricePerDay.setTextAppearance(getContext(), R.style.Avenir_Roman_H4_D_Bold);
            // ViewPropertyAnimator starts from the current scale. If the option is deselected
            // halfway through, a background at about 0.5 shrinks back to 0 within 150 ms rather
            // than jumping.
            priceLayout.animate().scaleX(ZOOM_SCALE).scaleY(ZOOM_SCALE).setDuration(SCALE_ANIMATION_DURATION);
            numberOfDaysBackground.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(SCALE_ANIMATION_DURATION);
        } else {
            startingFromText.setTextAppearance(getContext(), R.style.Avenir_Roman_C3_G);
            minimumTextPricePerDay.setTextAppearance(getContext(), R.style.Avenir_Roman_B2_G);
            priceLayout.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(SCALE_ANIMATION_DURATION);
            // At zero scale the background still takes its layout space; it just draws nothing.
            numberOfDaysBackground.animate().scaleX(ZERO_SCALE).scaleY(ZERO_SCALE).setDuration(SCALE_ANIMATION_DURATION);
        }
    }
}
