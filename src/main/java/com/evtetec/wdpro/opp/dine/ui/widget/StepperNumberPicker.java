/*
 * Compound stepper that shows an integer in a TextSwitcher between a minus and a plus ImageButton.
 * A tap within bounds changes currentValue by one and slides the new number in with an animation
 * for that direction. It then refreshes both buttons' enabled state from minValue and maxValue and
 * notifies the matching listener. Construction can fade the whole view in, then scale the controls
 * to 1 and show currentValue through setValue; otherwise it does both at once. Most fields are
 * package-private, and OppDineStepperNumberPicker uses that to restyle the views after this
 * constructor runs.
 */
package com.evtetec.wdpro.opp.dine.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Property;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.wdpro.opp.dine.R;

/**
 * Number Picker for Android
 */
public class StepperNumberPicker extends RelativeLayout {

  private static final float ENDING_ANIMATION_VALUE = 1.f;
  private static final float NORMAL_SCALE = 1.f;
  private static final float STARTING_ANIMATION_VALUE = 0.f;
  /**
   * Durations in milliseconds for the initial fade, the control scale-up and each number slide.
   */
  private static final int FADE_ANIMATION_DURATION = 800;
  private static final int ZOOM_ANIMATION_DURATION = 300;
  private static final int SLIDE_ANIMATION_DURATION = 150;
  private static final Property<View, Float> PROPERTY_NAME = View.ALPHA;
  private static final int DEFAULT_VALUE = 0;

  private int minValue = DEFAULT_VALUE;
  /**
   * Upper bound checked by the plus tap and both value setters. It defaults to Integer.MAX_VALUE,
   * and the increment only runs while currentValue < maxValue, so it cannot overflow.
   */
  int maxValue = Integer.MAX_VALUE;
  ImageButton minusButton;
  ImageButton plusButton;
  /**
   * The value shown and returned by getValue. It changes only through taps and the setters below.
   */
  int currentValue;
  TextSwitcher numberTextView;
  Animation minusIn;
  Animation plusIn;
  Animation minusOut;
  Animation plusOut;
  PlusButtonClickListener plusButtonClickListener;
  MinusButtonClickListener minusButtonClickListener;
  TextView displayText;
  View stepperContainerView;
  /**
   * Read by createNumberPickerView, so parseAttributeSet must run before it. It stays true when no
   * AttributeSet is given.
   */
  private boolean showInitialAnimation = true;

  public interface PlusButtonClickListener {
    void onPlusButtonClicked();
  }

  public interface MinusButtonClickListener {
    void onMinusButtonClicked();
  }

  public StepperNumberPicker(final Context context) {
    super(context);
    createNumberPickerView(context);
  }

  /**
   * Instantiates a new stepper number picker.
   * 
   * @param context
   * @param attrs
   */
  public StepperNumberPicker(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    parseAttributeSet(context, attrs);
    createNumberPickerView(context);
  }

  /**
   * Instantiates a new stepper number picker.
   * 
   * @param context
   * @param attrs
   * @param defStyle
   */
  public StepperNumberPicker(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    parseAttributeSet(context, attrs);
    createNumberPickerView(context);
  }

  /**
   * parse attributes from xml
   * 
   * @param context
   * @param attrs
   */
  private void parseAttributeSet(final Context context, final AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepperNumberPicker);
    // parse showInitialAnim property
    showInitialAnimation = typedArray.getBoolean(R.styleable.StepperNumberPicker_showInitialAnim, true);
    typedArray.recycle();
  }

  /**
   * inflate stepper views, get references to UI elements and start initial animation
   * 
   * @param context
   */
  private void createNumberPickerView(final Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.opp_dine_stepper_number_picker, this, true);

    minusButton = (ImageButton) view.findViewById(R.id.minus_button);
    plusButton = (ImageButton) view.findViewById(R.id.plus_button);
    numberTextView = (TextSwitcher) view.findViewById(R.id.content_text_view);
    displayText = (TextView) view.findViewById(R.id.display_text);
    stepperContainerView = view.findViewById(R.id.stepper_container);

    // The factory builds each of the switcher's two text views with the large number style.
    numberTextView.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        TextView myText = new TextView(context);
        myText.setGravity(Gravity.CENTER);
        myText.setTextAppearance(context, R.style.Avenir_Roman_LargeNumberPicker);
        return myText;
      }
    });

    // load animations
    plusIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
    plusOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
    minusIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
    minusOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);

    // set slide animation durations
    minusIn.setDuration(SLIDE_ANIMATION_DURATION);
    minusOut.setDuration(SLIDE_ANIMATION_DURATION);
    plusIn.setDuration(SLIDE_ANIMATION_DURATION);
    plusOut.setDuration(SLIDE_ANIMATION_DURATION);

    // set click listeners
    minusButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(final View v) {
        // The decrement stops at 0 here, while setMinusButtonState disables the button at or below
        // minValue, and a disabled button gets no taps. So taps never go below the larger of 0 and
        // minValue.
        if (currentValue > 0) {
          // Setting this pair before setText makes the switch use it. The plus tap sets its own
          // pair, so each tap picks its own direction.
          numberTextView.setInAnimation(minusIn);
          numberTextView.setOutAnimation(minusOut);
          currentValue--;
          numberTextView.setText(String.valueOf(currentValue));
          setPlusButtonState();
          setMinusButtonState();
        }
        // The listener is called on every tap, even when the value did not change.
        if (minusButtonClickListener != null) {
          minusButtonClickListener.onMinusButtonClicked();
        }
      }
    });
    plusButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(final View v) {
        if (currentValue < maxValue) {
          numberTextView.setInAnimation(plusIn);
          numberTextView.setOutAnimation(plusOut);
          currentValue++;
          numberTextView.setText(String.valueOf(currentValue));
          setPlusButtonState();
          setMinusButtonState();
        }
        if (plusButtonClickListener != null) {
          plusButtonClickListener.onPlusButtonClicked();
        }
      }
    });

    if (showInitialAnimation) {
      // Fade animation
      ObjectAnimator fadeAnimation =
          ObjectAnimator.ofFloat(this, PROPERTY_NAME, STARTING_ANIMATION_VALUE, ENDING_ANIMATION_VALUE);
      fadeAnimation.setDuration(FADE_ANIMATION_DURATION);
      fadeAnimation.addListener(new AnimatorListenerAdapter() {
        // Grow animation
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          // start animations
          minusButton.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
          plusButton.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
          numberTextView.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
          // set the current value
          int finalValue = currentValue == DEFAULT_VALUE ? DEFAULT_VALUE : currentValue;
          // Because setValue runs only when the fade ends, a setDefaultValue call made right after
          // construction still appears.
          setValue(finalValue);
        }
      });
      fadeAnimation.start();
    } else {
      // no initial animation
      minusButton.setScaleX(NORMAL_SCALE);
      minusButton.setScaleY(NORMAL_SCALE);
      plusButton.setScaleX(NORMAL_SCALE);
      plusButton.setScaleY(NORMAL_SCALE);
      numberTextView.setScaleX(NORMAL_SCALE);
      numberTextView.setScaleY(NORMAL_SCALE);

      // Without the fade, setValue runs inside the constructor, so a later setDefaultValue is not
      // shown until the next setValue or tap.
      setValue(currentValue);
    }
  }

  /**
   * Sets the enabled state of the plus button
   */
  final void setPlusButtonState() {
    boolean isEnabled = currentValue < maxValue;
    plusButton.setEnabled(isEnabled);
  }

  /**
   * Sets the enabled state of the minus button
   */
  final void setMinusButtonState() {
    boolean isEnabled = currentValue > minValue;
    minusButton.setEnabled(isEnabled);
  }

  /**
   * get current value of the stepper
   * 
   * @return
   */
  public int getValue() {
    return currentValue;
  }

  /**
   * set current value of the stepper
   * 
   */
  public void setValue(int value) {
    // Values above maxValue are ignored, leaving the value and text unchanged. There is no
    // lower-bound check, so values below minValue are accepted.
    if (value > maxValue) {
      return;
    }
    // setText plays the switcher's current in and out animations, which after any tap are that
    // tap's slides.
    numberTextView.setText(String.valueOf(value));
    currentValue = value;
    setMinusButtonState();
    setPlusButtonState();
  }

  /**
   * set current value of the stepper without animation
   */
  public void setValueWithoutAnimation(int value) {
    if (value > maxValue) {
      return;
    }
    // setCurrentText replaces the shown text with no in or out animation.
    numberTextView.setCurrentText(String.valueOf(value));
    currentValue = value;
    setMinusButtonState();
    setPlusButtonState();
  }

  /**
   * set default value
   * 
   * @param defaultValue
   */
  public void setDefaultValue(int defaultValue) {
    // Only the field changes. The text and button states update at the next setValue, at the end
    // of the initial fade, or on a tap.
    currentValue = defaultValue;
  }

  /**
   * set max value supported
   * 
   * @param maxValueSupported
   */
  public void setMaxValueSupported(int maxValueSupported) {
    // Neither bound setter clamps currentValue or refreshes the buttons. That waits for the next
    // tap or setValue.
    maxValue = maxValueSupported;
  }

  /**
   * set min value supported
   */
  public void setMinValueSupported(int minValueSupported) {
    minValue = minValueSupported;
  }

  /**
   * set display text
   * 
   * @param text
   */
  public void setDisplayText(String text) {
    displayText.setText(text);
  }

  /**
   * get display text
   */
  public TextView getDisplayText() {
    return displayText;
  }

  /**
   * get number text switcher
   */
  public TextSwitcher getNumberTextView() {
    return numberTextView;
  }

  /**
   * set Plus Button listener
   * 
   * @param plusButtonClickListener
   */
  public void setPlusButtonClickListener(PlusButtonClickListener plusButtonClickListener) {
    this.plusButtonClickListener = plusButtonClickListener;
  }

  /**
   * set Minus Button listener
   * 
   * @param minusButtonClickListener
   */
  public void setMinusButtonClickListener(MinusButtonClickListener minusButtonClickListener) {
    this.minusButtonClickListener = minusButtonClickListener;
  }

}
