/*
 * A ticket-count picker: a TextSwitcher shows the count between minus and plus buttons, with an
 * age-range label. The count lives in numOfTicketsSelected, which MinusButtonClickListener and
 * PlusButtonClickListener change directly once setClickListeners installs them. Each listener
 * first sets the matching slide animations on the switcher, so the number slides one way on an
 * increase and the other way on a decrease. The listeners change the count only while the clicked
 * button is enabled, so callers keep it in range through setPlusButtonState and
 * setMinusButtonState. Spoken labels are built from the current count and range text and are
 * refreshed only when updateContentDescription runs.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.wdpro.base_sales_ui_lib.R;

/**
 * A Custom View in the shape of a picker to select a number of tickets for the age range specified.
 */
public class CustomNumberTicketsPicker extends LinearLayout {

    private static final float ZERO_SCALE = 0.0f;
    private static final float NORMAL_SCALE = 1.0f;
    private static final int FADE_ANIMATION_DURATION = 200;
    private static final int SLIDE_ANIMATION_DURATION = 150;
    private static final int ZOOM_ANIMATION_DURATION = 300;
    private static final int CONTENT_TEXT_VIEW_EMS = 2;

    /**
     * These are package-visible or public so that the click and animation listeners in this
     * package can reach the buttons, the switcher and the animations directly.
     */
    public Button minusButton, plusButton;
    public TextSwitcher contentTextView;
    private TextView ageRangeTextView;

    public TextWatcher textWatcher;
    /**
     * Outside the click listeners, only initializeValue sets this.
     */
    int numOfTicketsSelected;

    Animation plusIn, plusOut;
    Animation minusIn, minusOut;

    public CustomNumberTicketsPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ticket_sales_custom_number_tickets_picker, this, true);
        minusButton = (Button) view.findViewById(R.id.minus_button);
        plusButton = (Button) view.findViewById(R.id.plus_button);
        contentTextView = (TextSwitcher) view.findViewById(R.id.content_text_view);
        ageRangeTextView = (TextView) view.findViewById(R.id.ticket_age_range);
        // The TextSwitcher calls this factory for the two child views it alternates between. Each
        // child is a centered TextView at least two ems wide, so a one-digit count does not shrink
        // it.
        contentTextView.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView myText = new TextView(context);
                // The switcher is a FrameLayout, so its children need FrameLayout parameters.
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                myText.setLayoutParams(layoutParams);
                myText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                myText.setTextAppearance(context, R.style.Avenir_Roman_LargeNumberPicker);
                myText.setMinEms(CONTENT_TEXT_VIEW_EMS);

                return myText;
            }
        });

        // The plus pair comes from this library's resources and the minus pair from the platform's
        // slide animations. All four are then cut to 150 ms.
        plusIn = AnimationUtils.loadAnimation(context, R.anim.ts_slide_in_right);
        plusOut = AnimationUtils.loadAnimation(context, R.anim.ts_slide_out_left);

        minusIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        minusOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);

        minusIn.setDuration(SLIDE_ANIMATION_DURATION);
        minusOut.setDuration(SLIDE_ANIMATION_DURATION);
        plusIn.setDuration(SLIDE_ANIMATION_DURATION);
        plusOut.setDuration(SLIDE_ANIMATION_DURATION);
    }

    public int getValue() {
        return numOfTicketsSelected;
    }

    /**
     * TextSwitcher.setText plays whichever in and out animations are currently set. Before any
     * click none are set, but after a click a reset slides in the direction of the last click.
     * This updates neither the button states nor the content descriptions.
     */
    public final void initializeValue(int value) {
        this.numOfTicketsSelected = value;
        contentTextView.setText(String.valueOf(value));
    }

    public void setRangeText(CharSequence range) {
        ageRangeTextView.setText(range);
    }

    public void setPlusButtonState(boolean enabled) {
        plusButton.setEnabled(enabled);
    }

    public void setMinusButtonState(boolean enabled) {
        minusButton.setEnabled(enabled);
    }

    /**
     * Call this after the count or the range text changes, or the spoken labels keep their old
     * values.
     */
    public final void updateContentDescription() {
        setPlusMinusButtonContentDescription(minusButton,
                getResources().getString(R.string.ticket_sales_cd_decrease));
        setPlusMinusButtonContentDescription(plusButton,
                getResources().getString(R.string.ticket_sales_cd_increase));
    }

    private void setPlusMinusButtonContentDescription(Button button, String key) {

        // The count both picks the plural form and fills it, so 1 gives the singular form and 3
        // the plural.
        String quantity = getResources().getQuantityString(R.plurals.tickets, getValue(), getValue());
        // The range text has the hyphen resource replaced with the through resource, so a screen
        // reader speaks words where the label shows a dash.
        String age = ageRangeTextView.getText().toString()
                .replaceAll(getContext().getString(R.string.ticket_sales_cd_hyphen),
                        getContext().getString(R.string.ticket_sales_cd_through));

        // The arguments go in this order: the increase or decrease word, the spoken range, the
        // count as digits, then the plural phrase.
        String txt = getResources().getString(R.string.ticket_sales_cd_plus_minus_button, key, age,
                Integer.toString(getValue()), quantity);
        button.setContentDescription(txt);
    }

    /**
     * Makes the plus and minus buttons change the count; delegate, which may be null, runs after
     * each change.
     */
    public final void setClickListeners(final View.OnClickListener delegate) {
        // New listener objects replace any that an earlier call installed.
        minusButton.setOnClickListener(new MinusButtonClickListener(this, delegate));
        plusButton.setOnClickListener(new PlusButtonClickListener(this, delegate));
    }

    /**
     * Grows the plus and minus buttons from wherever their scale is to a little past full size,
     * then back to full size.
     */
    public final void animateOpen() {
        // Only the minus animator carries the reset listener. When its 300 ms grow ends, both
        // buttons shrink back to 1.0 over another 300 ms, so one open takes about 600 ms.
        minusButton.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).setListener(new ButtonScaleResetListener(this));
        plusButton.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300);
    }
}
