/*
 * A selectable option that shows a number of days and a minimum price per day. Selection is shown
 * by scaling. Selecting enlarges the price block to 1.2 and grows the day-number background to
 * full size. Deselecting returns the price to normal size and shrinks the background to nothing.
 * startPriceAnimation slides the price block up and fades it in after a delay the caller gives,
 * making it visible when the fade begins. hidePriceTextViews removes it from the layout.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;

public class CustomRadioButtonNumberOfDaysSelection extends LinearLayout {

    /**
     * Distance in pixels below its rest position from which the price block starts sliding up.
     */
    private static final float PRICE_ANIMATION_TRANSLATION = 75.0F;
    private static final int PRICE_ANIMATION_DURATION = 250;
    private static final int SCALE_ANIMATION_DURATION = 150;
    private static final float NORMAL_SCALE = 1.0f;
    private static final float ZERO_SCALE = 0;
    private static final float ZOOM_SCALE = 1.2f;

    private View numberOfDaysBackground;
    private TextView daysNumberTextView;
    private TextView minimumTextPricePerDay;
    private LinearLayout priceLayout;
    
    public CustomRadioButtonNumberOfDaysSelection(final Context context, AttributeSet attrs) {
    	
        super(context, attrs);
        final View view = LayoutInflater.from(context).inflate(R.layout.custom_radio_button_ticket_sales, this, true);

        daysNumberTextView = (TextView) view.findViewById(R.id.number_of_days_text_view);
        minimumTextPricePerDay = (TextView) view.findViewById(R.id.minimum_price_per_day_text_view);
        priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
        numberOfDaysBackground = view.findViewById(R.id.number_of_days_background);
    }
    
    public void setNumberOfDays(String numberOfDays){
    	daysNumberTextView.setText(numberOfDays);
    }
    
    public void setMinimumTextPricePerDay(Spanned minimumPricePerDay){
    	minimumTextPricePerDay.setText(minimumPricePerDay);
    }
    
    public void hidePriceTextViews(){
    	priceLayout.setVisibility(View.GONE);
    }
    
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // super runs first so the selected state is updated before the animations start. Each
        // branch animates both views over 150 ms, and a new call takes over from any animation
        // still running on the same view.
        if (selected) {
            priceLayout.animate().scaleX(ZOOM_SCALE).scaleY(ZOOM_SCALE).setDuration(SCALE_ANIMATION_DURATION);
            numberOfDaysBackground.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(SCALE_ANIMATION_DURATION);
        } else {
            priceLayout.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(SCALE_ANIMATION_DURATION);
            numberOfDaysBackground.animate().scaleX(ZERO_SCALE).scaleY(ZERO_SCALE).setDuration(SCALE_ANIMATION_DURATION);
        }
    }
    
    public void startPriceAnimation(long delay) {
        // The slide has no start delay but the fade does, so they overlap only in part. With a
        // delay of 100, the slide runs from 0 to 250 ms and the fade from 100 to 350 ms.
        final ObjectAnimator slideUp = ObjectAnimator.ofFloat(priceLayout, View.TRANSLATION_Y, PRICE_ANIMATION_TRANSLATION, 0.0f);
        slideUp.setDuration(PRICE_ANIMATION_DURATION);

        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(priceLayout, View.ALPHA, 0.0f, 1.0f);
        fadeIn.setStartDelay(delay);
        fadeIn.setDuration(PRICE_ANIMATION_DURATION);

        // Visibility is switched on when the fade starts, which also undoes an earlier
        // hidePriceTextViews call.
        fadeIn.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                priceLayout.setVisibility(View.VISIBLE);
            }

        });


        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeIn, slideUp);
        animatorSet.start();
    }
}
