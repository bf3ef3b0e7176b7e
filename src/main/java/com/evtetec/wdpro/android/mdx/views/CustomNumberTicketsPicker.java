/*
 * A counter for a number of tickets between zero and a settable maximum. It is shown in a
 * TextSwitcher that slides the new number in from the right on plus and from the left on minus.
 * The plus and minus handlers change numOfTicketsSelected by one, update the text and recompute
 * both buttons' enabled states. setValue sets the count directly when it is within the maximum. On
 * creation the whole view fades in, and when the fade ends both buttons animate to normal scale.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.mdx.wdw.google.R;

public class CustomNumberTicketsPicker extends LinearLayout {

    private static final int SLIDE_ANIMATION_DURATION = 150;
    private static final int FADE_ANIMATION_DURATION = 800;
    private static final int ZOOM_ANIMATION_DURATION = 300;
    private static final float NORMAL_SCALE = 1.0f;
    private static final int MIN_NUMBER_OF_TICKETS_SUPPORTED = 0;
    
    private int numOfTicketsSelected = MIN_NUMBER_OF_TICKETS_SUPPORTED;
    /**
     * Stays 0 until set. Both the plus handler and setValue compare against it, so with a maximum
     * of 0 plus does nothing.
     */
    private int maxNumOfTicketsSupported;
    private Button minusButton;
    private Button plusButton;
    private TextSwitcher contentTextView;
    private TextView ageRangeTextView;
    private Animation plusIn;
    private Animation plusOut;
    private Animation minusIn;
    private Animation minusOut;

    public CustomNumberTicketsPicker(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot true, so the picker itself hosts the layout and the returned
        // view is this.
        final View view = LayoutInflater.from(context).inflate(R.layout.custom_number_tickets_picker, this, true);

        minusButton = (Button) view.findViewById(R.id.minus_button);
        plusButton = (Button) view.findViewById(R.id.plus_button);
        contentTextView = (TextSwitcher) view.findViewById(R.id.content_text_view);
        ageRangeTextView = (TextView) view.findViewById(R.id.ticket_age_range);
        
        // The factory supplies the TextViews the switcher alternates between; each is centered and
        // styled the same way, so a swap changes only the number.
        contentTextView.setFactory(new ViewSwitcher.ViewFactory() {
         
         @Override
         public View makeView() {
             TextView myText = new TextView(context);
             myText.setGravity(Gravity.CENTER);
             myText.setTextAppearance(context, R.style.Text_LargeNumberPicker_Dark);
             return myText;
         }
     });
        
        // Plus slides new digits in from the right and old ones out to the left. Minus uses the
        // platform's opposite slides. All four are cut to 150 ms.
        plusIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        plusOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
        minusIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        minusOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);
        minusIn.setDuration(SLIDE_ANIMATION_DURATION);
        minusOut.setDuration(SLIDE_ANIMATION_DURATION);
        plusIn.setDuration(SLIDE_ANIMATION_DURATION);
        plusOut.setDuration(SLIDE_ANIMATION_DURATION);
        // The click handlers are attached before the fade starts, so the buttons respond while the
        // view is still fading in.
        addButtonListeners();
        // Fades the whole picker from transparent to opaque over 800 ms. The buttons' 300 ms scale
        // animation starts only when the fade ends.
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f);
        fadeIn.setDuration(FADE_ANIMATION_DURATION);
        fadeIn.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startButtonsAnimation();
            }
        });
        
        fadeIn.start();
    }

    /**
     * Attaches the watcher to every child the switcher holds, since either child may show the next
     * number. Call it after construction, once the factory has created the children.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        for (int i = 0; i < contentTextView.getChildCount(); i ++) {
            final TextView textView = (TextView) contentTextView.getChildAt(i);
            textView.addTextChangedListener(textWatcher);
        }
    }

    public int getValue(){
    	return numOfTicketsSelected;
    }
    
    /**
     * Values above the maximum are ignored, and the count and text stay unchanged. For example,
     * with a maximum of 4, setValue(5) does nothing, while setValue(2) shows 2 and enables both
     * buttons. The switcher uses whatever animations the last click assigned, or none before any
     * click.
     */
    public void setValue(int value){
        if(value <= maxNumOfTicketsSupported) {
            contentTextView.setText(String.valueOf(value));
            numOfTicketsSelected = value;
            setMinusButtonState();
            setPlusButtonState();
        }
    }

    public void setMaxNumberOfTicketsSupported(int numTicketsSupported) {
        maxNumOfTicketsSupported = numTicketsSupported;
    }

    public void setAgeRange(String ageRange) {
        ageRangeTextView.setText(ageRange);
    }

    private void addButtonListeners() {
    	minusButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Guarded at zero so clicking never takes the count below it. The animations are
                // set before setText because setText runs the transition. For example, 3 becomes 2
                // with a left-to-right slide, and plus is enabled again if it had been at the
                // maximum.
                if (numOfTicketsSelected > MIN_NUMBER_OF_TICKETS_SUPPORTED) {
                    contentTextView.setInAnimation(minusIn);
                    contentTextView.setOutAnimation(minusOut);
                    numOfTicketsSelected --;
                    contentTextView.setText(String.valueOf(numOfTicketsSelected));
                    setPlusButtonState();
                    setMinusButtonState();
                }
                
            }
        });

        plusButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Stops at the maximum. With a maximum of 4, a click at 3 shows 4 and disables
                // plus, so further clicks do not get here.
                if (numOfTicketsSelected < maxNumOfTicketsSupported) {
                    contentTextView.setInAnimation(plusIn);
                    contentTextView.setOutAnimation(plusOut);
                    numOfTicketsSelected ++;
                    contentTextView.setText(String.valueOf(numOfTicketsSelected));
                    setPlusButtonState();
                    setMinusButtonState();
                }
            }
        });
    }

    /**
     * ViewPropertyAnimator starts on its own, so no start call is needed.
     */
    private void startButtonsAnimation() {
	    minusButton.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
        plusButton.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
    }
    
    /**
     * Plus is enabled only while the count is below the maximum.
     */
    private void setPlusButtonState() {
        if (numOfTicketsSelected < maxNumOfTicketsSupported) {
            plusButton.setEnabled(true);
        } else {
            plusButton.setEnabled(false);
        }

    }
    
    /**
     * Minus is disabled at zero or below and enabled above zero.
     */
    private void setMinusButtonState() {
        if (numOfTicketsSelected <= MIN_NUMBER_OF_TICKETS_SUPPORTED) {
            minusButton.setEnabled(false);
        } else {
            minusButton.setEnabled(true);
        }
    }
}
