/*
 * A selectable day-count option that shows a number of days and either a starting-from price or a
 * policy text. The constructor inflates the layout and caches its views. The two text setters
 * choose which content shows, and setSelected restyles the texts and animates the price and
 * background scales. The public price layout and starting-from text are also used outside this
 * class, for example by PriceLayoutShowListener.
 */
package com.evtetec.wdpro.ticket_sales_ui.views;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.ticket_sales_ui.R;

/**
 * Custom radio button for selecting a number of days. It shows the number of days and either the
 * minimum price per day or a policy text.
 */
public final class CustomRadioButtonNumberOfDaysSelection extends LinearLayout {

    /**
     * Scale targets: the background shrinks to zero when unselected, and the price grows 2 percent
     * past normal when selected.
     */
    private static final float NORMAL_SCALE = 1.0f;
    private static final float ZERO_SCALE = 0.0f;
    private static final float ZOOM_SCALE = 1.02f;
    private static final float PRICE_ANIMATION_TRANSLATION = 75.0f;
    private static final int SCALE_ANIMATION_DURATION = 150;
    private static final int PRICE_ANIMATION_DURATION = 250;
    public TextView startingFromText;
    public LinearLayout priceLayout;
    private TextView minimumTextPricePerDay;
    private TextView daysNumberTextView;
    private View numberOfDaysBackground;

    public CustomRadioButtonNumberOfDaysSelection(Context context) {
        super(context, null);
        View view = LayoutInflater.from(context).inflate(R.layout.ticket_sales_custom_radio_button_ticket_sales, this,
                true);
        daysNumberTextView = (TextView) view.findViewById(R.id.number_of_days_text_view);
        minimumTextPricePerDay = (TextView) view.findViewById(R.id.minimum_price_per_day_text_view);
        startingFromText = (TextView) view.findViewById(R.id.starting_from_text_view);
        priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
        numberOfDaysBackground = view.findViewById(R.id.number_of_days_background);
    }

    public final void setNumberOfDays(String text) {
        daysNumberTextView.setText(text);
    }

    public final void setMinimumTextPricePerDay(Spanned text) {
        minimumTextPricePerDay.setText(text);
        startingFromText.setVisibility(VISIBLE);
    }

    /**
     * The policy reuses the starting-from text view and hides the whole price layout;
     * setMinimumTextPricePerDay shows that text again but leaves the price layout's visibility as
     * it is.
     */
    public final void setPolicyText(String text) {
        startingFromText.setText(text);
        priceLayout.setVisibility(GONE);
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        // Each animation starts from the view's current scale and runs 150 ms. Selecting shows the
        // background at full size and zooms the price to 1.02; unselecting collapses the
        // background to 0 and returns the price to 1.0.
        if (selected) {
            startingFromText.setTextAppearance(getContext(), R.style.Avenir_Roman_C2_D);
            minimumTextPricePerDay.setTextAppearance(getContext(), R.style.Avenir_Roman_H4_D_Bold);
            priceLayout.animate().scaleX(ZOOM_SCALE).scaleY(ZOOM_SCALE).setDuration(SCALE_ANIMATION_DURATION);
            numberOfDaysBackground.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE)
                    .setDuration(SCALE_ANIMATION_DURATION);
        } else {
            startingFromText.setTextAppearance(getContext(), R.style.Avenir_Roman_C3_G);
            minimumTextPricePerDay.setTextAppearance(getContext(), R.style.Avenir_Roman_B2_G);
            priceLayout.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(SCALE_ANIMATION_DURATION);
            numberOfDaysBackground.animate().scaleX(ZERO_SCALE).scaleY(ZERO_SCALE)
                    .setDuration(SCALE_ANIMATION_DURATION);
        }
    }
}
