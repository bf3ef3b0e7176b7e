package com.evtetec.wdpro.dine.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.wdpro.dine.ui.R;

/**
 * Number picker that animates the number when the user clicks the plus and minus buttons to change it.
 */
public class DisneyNumberPicker extends RelativeLayout {

  public Button mMinusButton;
  public Button mPlusButton;
  TextSwitcher mNumberTextView;
  private TextView mDisplayText;

  /**
   * Durations in milliseconds.
   */
  private static final int FADE_ANIMATION_DURATION = 800;
  private static final int ZOOM_ANIMATION_DURATION = 300;
  private static final int SLIDE_ANIMATION_DURATION = 150;

  private static final int DEFAULT_VALUE = 0;
  private static final float NORMAL_SCALE = 1f;
  private static final float STARTING_ANIMATION_VALUE = 0f;
  private static final float ENDING_ANIMATION_VALUE = 1f;

  private int mMinValue = 0;
  /**
   * Unbounded until setMaxValueSupported is called. The check before incrementing keeps the value
   * from passing this.
   */
  int mMaxValue = Integer.MAX_VALUE;
  int mCurrentValue;

  private static final Property<View, Float> PROPERTY_NAME = View.ALPHA;

  Animation mPlusIn;
  Animation mPlusOut;
  Animation mMinusIn;
  Animation mMinusOut;

  PlusButtonClickListener mPlusButtonClickListener;
  MinusButtonClickListener mMinusButtonClickListener;

  public DisneyNumberPicker(final Context context) {
    super(context);
    createNumberPickerView(context);
  }

  public DisneyNumberPicker(final Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    createNumberPickerView(context);
  }

  public DisneyNumberPicker(final Context context, AttributeSet attrs) {
    super(context, attrs);
    createNumberPickerView(context);
  }

  /**
   * Construction starts an 800 ms fade-in right away. Only when it ends do the buttons zoom to
   * normal scale and the current value get written to the switcher.
   */
  private void createNumberPickerView(final Context context) {
    // Inflate the layout for this widget
    final View view = LayoutInflater.from(context).inflate(R.layout.disney_number_picker, this, true);
    // retrieve the plus and minus properly
    mMinusButton = (Button) view.findViewById(R.id.minus_button);
    mPlusButton = (Button) view.findViewById(R.id.plus_button);
    mNumberTextView = (TextSwitcher) view.findViewById(R.id.content_text_view);
    mDisplayText = (TextView) view.findViewById(R.id.display_text);
    // Initialize the view on the number picker.
    mNumberTextView.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        TextView myText = new TextView(context);
        myText.setGravity(Gravity.CENTER);
        myText.setTextAppearance(context, R.style.Text_LargeNumberPicker_Dark);
        return myText;
      }
    });

    // Load animations
    mPlusIn = AnimationUtils.loadAnimation(context, R.anim.dine_slide_in_right);
    mPlusOut = AnimationUtils.loadAnimation(context, R.anim.dine_slide_out_left);
    mMinusIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
    mMinusOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);

    // Setup the animation times
    mMinusIn.setDuration(SLIDE_ANIMATION_DURATION);
    mMinusOut.setDuration(SLIDE_ANIMATION_DURATION);
    mPlusIn.setDuration(SLIDE_ANIMATION_DURATION);
    mPlusOut.setDuration(SLIDE_ANIMATION_DURATION);

    // setup on click listeners for when the user clicks on the minus and plus buttons
    mMinusButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The floor here is mMinValue, which also decides whether the button is enabled.
        if (mCurrentValue > mMinValue) {
          mNumberTextView.setInAnimation(mMinusIn);
          mNumberTextView.setOutAnimation(mMinusOut);
          mCurrentValue--;
          mNumberTextView.setText(String.valueOf(mCurrentValue));
          setPlusButtonState();
          setMinusButtonState();
        }

        // The listener is told about every click, even when the value did not change.
        if (mMinusButtonClickListener != null) {
          mMinusButtonClickListener.onMinusButtonClicked();
        }
      }
    });
    mPlusButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mCurrentValue < mMaxValue) {
          mNumberTextView.setInAnimation(mPlusIn);
          mNumberTextView.setOutAnimation(mPlusOut);
          mCurrentValue++;
          mNumberTextView.setText(String.valueOf(mCurrentValue));
          setPlusButtonState();
          setMinusButtonState();
        }
        // As with minus, this fires even when the value is already at max.
        if (mPlusButtonClickListener != null) {
          mPlusButtonClickListener.onPlusButtonClicked();
        }
      }
    });

    // Setup fade animation to introduce the view on load
    final ObjectAnimator fadeInAnimator =
        ObjectAnimator.ofFloat(this, PROPERTY_NAME, STARTING_ANIMATION_VALUE, ENDING_ANIMATION_VALUE);
    fadeInAnimator.setDuration(FADE_ANIMATION_DURATION);
    fadeInAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Once the fade animation is over show the animation zoom for the two buttons and the content.
        mMinusButton.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
        mPlusButton.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
        mNumberTextView.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);

        // This amounts to setValue(mCurrentValue). It is what first shows a value set through
        // setDefaultValue and sets both button states.
        setValue(mCurrentValue == DEFAULT_VALUE ? DEFAULT_VALUE : mCurrentValue);
      }
    });

    fadeInAnimator.start();
  }

  final void setPlusButtonState() {
    mPlusButton.setEnabled(mCurrentValue < mMaxValue);
  }

  final void setMinusButtonState() {
    mMinusButton.setEnabled(mCurrentValue > mMinValue);
  }

  /**
   * @return returns the value of the current selector.
   */
  public int getValue() {
    return mCurrentValue;
  }

  /**
   * @param value setup the value of the text view. It will be ignored if the value is greater than max value
   */
  public void setValue(int value) {
    // Values above max are ignored. There is no lower check, so a value below mMinValue is stored
    // and only disables minus.
    if (value <= mMaxValue) {
      mNumberTextView.setText(String.valueOf(value));
      mCurrentValue = value;

      setMinusButtonState();
      setPlusButtonState();

    }
  }

  /**
   * setup the default value for the number picker.
   *
   * @param defaultValue
   */
  public void setDefaultValue(int defaultValue) {
    // Only stores the value. The text and buttons catch up on the next setValue or when the
    // fade-in ends.
    mCurrentValue = defaultValue;
  }

  /**
   * Set the max value that the Number picker supports.
   *
   * @param maxValue
   */
  public void setMaxValueSupported(int maxValue) {
    // Neither clamps mCurrentValue nor refreshes the buttons. Call setValue afterwards to bring
    // them in line.
    mMaxValue = maxValue;
  }

  /**
   * Set the min value that the Number picker supports.
   *
   * @param minValue
   */
  public void setMinValueSupported(int minValue) {
    mMinValue = minValue;
  }

  public void setDisplayText(String text) {
    mDisplayText.setText(text);
  }

  public TextView getDisplayText() {
    return mDisplayText;
  }

  public TextSwitcher getNumberTextView() {
    return mNumberTextView;
  }

  public void setPlusButtonClickListener(PlusButtonClickListener listener) {
    mPlusButtonClickListener = listener;
  }

  public void setMinusButtonClickListener(MinusButtonClickListener listener) {
    mMinusButtonClickListener = listener;
  }

  public interface PlusButtonClickListener {
    void onPlusButtonClicked();
  }

  public interface MinusButtonClickListener {
    void onMinusButtonClicked();
  }

  public final void setViewBackground(View view, int resDrawableId) {
    Drawable background;
    // getDrawable with a theme needs API 21, and setBackground is used only above API 16. Older
    // devices take the deprecated calls.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      background = getContext().getResources().getDrawable(resDrawableId, null);
    } else {
      background = getContext().getResources().getDrawable(resDrawableId);
    }
    if (Build.VERSION.SDK_INT > 16) {
      view.setBackground(background);
    } else {
      //noinspection deprecation
      view.setBackgroundDrawable(background);
    }
  }

}
