/*
 * Counter widget that shows an integer in a TextSwitcher between minus and plus buttons. Clicks
 * step the value by one within the bounds mMinValue and mMaxValue, animate the number sliding in
 * the direction of the change, and enable or disable each button at its bound. On creation the
 * whole view fades in, after which the buttons and number are scaled to normal size and setValue
 * repaints the current value. That means a value stored with setDefaultValue before the fade ends
 * is the one shown.
 */
package com.evtetec.wdpro.android.mdx.dine.view_components;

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

import com.evtetec.wdpro.park.R;

public class DisneyNumberPicker extends RelativeLayout {

	private static final float NORMAL_SCALE = 1.0f;
	private static final int ZOOM_ANIMATION_DURATION = 300;
	private static final int FADE_ANIMATION_DURATION = 800;
	private static final float STARTING_ANIMATION_VALUE = 0.0f;
	private static final float ENDING_ANIMATION_VALUE = 1.0f;
	private static final int SLIDE_ANIMATION_DURATION = 150;
	private static final int DEFAULT_VALUE = 0;

	public Button mMinusButton;
	public Button mPlusButton;
	TextSwitcher mNumberTextView;
	private TextView mDisplayText;
	/**
	 * Holds the displayed number; setDefaultValue can change it without repainting.
	 */
	int mCurrentValue;
	/**
	 * The minus button's lower bound; setValue does not enforce it.
	 */
	private int mMinValue = DEFAULT_VALUE;
	/**
	 * Starts at Integer.MAX_VALUE, so without setMaxValueSupported the plus button never disables.
	 */
	int mMaxValue = Integer.MAX_VALUE;
	Animation mPlusOut;
	Animation mPlusIn;
	Animation mMinusIn;
	Animation mMinusOut;
	private static final Property<View, Float> PROPERTY_NAME = View.ALPHA;

	PlusButtonClickListener mPlusButtonClickListener;
	MinusButtonClickListener mMinusButtonClickListener;

	public DisneyNumberPicker(Context context) {
		super(context);
		createNumberPickerView(context);
	}

	public DisneyNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		createNumberPickerView(context);
	}

	public DisneyNumberPicker(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		createNumberPickerView(context);
	}

	private void createNumberPickerView(final Context context) {
		// Inflates with attachToRoot true, so the returned view is this layout and the
		// findViewById lookups search its new children.
		final View view = LayoutInflater.from(context).inflate(R.layout.disney_number_picker, this, true);
		mMinusButton = (Button) view.findViewById(R.id.minus_button);
		mPlusButton = (Button) view.findViewById(R.id.plus_button);
		mNumberTextView = (TextSwitcher) view.findViewById(R.id.content_text_view);
		mDisplayText = (TextView) view.findViewById(R.id.display_text);
		// The TextSwitcher swaps between two TextViews built by this factory, so every number gets
		// the same centered large style.
		mNumberTextView.setFactory(new ViewSwitcher.ViewFactory() {

			public View makeView() {
				TextView myText = new TextView(context);
				myText.setGravity(Gravity.CENTER);
				myText.setTextAppearance(context, R.style.Text_LargeNumberPicker_Dark);
				return myText;
			}
		});
		// Plus slides the new number in from the right and the old one out to the left; minus does
		// the reverse, so the motion follows the direction of the change.
		mPlusIn = AnimationUtils.loadAnimation(context,
				com.evtetec.wdpro.dine.ui.R.anim.slide_in_right);
		mPlusOut = AnimationUtils.loadAnimation(context,
				R.anim.slide_out_left);
		mMinusIn = AnimationUtils.loadAnimation(context,
				android.R.anim.slide_in_left);
		mMinusOut = AnimationUtils.loadAnimation(context,
				android.R.anim.slide_out_right);

		// All four slide animations are shortened to 150 ms so quick repeated taps keep up.
		mMinusIn.setDuration(SLIDE_ANIMATION_DURATION);
		mMinusOut.setDuration(SLIDE_ANIMATION_DURATION);
		mPlusIn.setDuration(SLIDE_ANIMATION_DURATION);
		mPlusOut.setDuration(SLIDE_ANIMATION_DURATION);

		// In and out animations are set before setText because the switcher applies whatever
		// animations are current when the text changes.
		mMinusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decrementing stops at mMinValue, which also drives the button's enabled state in
				// setMinusButtonState.
				if (mCurrentValue > mMinValue) {
					mNumberTextView.setInAnimation(mMinusIn);
					mNumberTextView.setOutAnimation(mMinusOut);
					mCurrentValue--;
					mNumberTextView.setText(String.valueOf(mCurrentValue));
					setPlusButtonState();
					setMinusButtonState();
				}
				// Called on every tap, even when the value is already at the minimum and did not
				// change.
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

				// Called on every tap, even when the value is already at the maximum and did not
				// change.
				if (mPlusButtonClickListener != null) {
					mPlusButtonClickListener.onPlusButtonClicked();
				}
			}
		});

		// Fades this whole view from alpha 0 to 1 over 800 ms, starting as soon as the view is
		// built.
		ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this, PROPERTY_NAME, STARTING_ANIMATION_VALUE, ENDING_ANIMATION_VALUE);
		alphaAnimation.setDuration(FADE_ANIMATION_DURATION);
		alphaAnimation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// These run after the fade ends and scale the buttons and number to 1.0 over 300
				// ms, restoring any scale set on them earlier.
				mMinusButton.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
				mPlusButton.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
				mNumberTextView.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
				// Routes the current value through setValue so the displayed text and both button
				// states match it.
				setValue(mCurrentValue == 0 ? 0 : mCurrentValue);
			}
		});
		alphaAnimation.start();
	}

	void setPlusButtonState() {
		// Example: with max 5, value 5 disables plus and value 4 enables it.
		mPlusButton.setEnabled(mCurrentValue < mMaxValue);
	}

	void setMinusButtonState() {
		mMinusButton.setEnabled(mCurrentValue > mMinValue);
	}

	public int getValue() {
		return mCurrentValue;
	}

	public void setValue(int value) {
		// Only the upper bound is checked. With max 10, setValue(12) changes nothing, while
		// setValue(-3) with min 0 is accepted and the minus button is disabled.
		if (value <= mMaxValue) {
			mNumberTextView.setText(String.valueOf(value));
			mCurrentValue = value;

			setMinusButtonState();
			setPlusButtonState();
		}
	}

	/**
	 * Sets the current value without updating the displayed number or the button states.
	 * @param defaultValue
	 */
	public void setDefaultValue(int defaultValue) {
		this.mCurrentValue = defaultValue;
	}

	public void setMaxValueSupported(int maxValueSupported) {
		// Button states are not refreshed here; they update on the next setValue or click.
		this.mMaxValue = maxValueSupported;
	}

	public void setMinValueSupported(int minValueSupported) {
		// As with the maximum, the minus button's state waits for the next setValue or click.
		this.mMinValue = minValueSupported;
	}

	public void setDisplayText(String text) {
		this.mDisplayText.setText(text);
	}

	public TextView getDisplayText() {
		return this.mDisplayText;
	}

	public TextSwitcher getNumberTextView(){
		return this.mNumberTextView;
	}

	public void setPlusButtonClickListener(PlusButtonClickListener plusButtonClickListener) {
		mPlusButtonClickListener = plusButtonClickListener;
	}

	public void setMinusButtonClickListener(MinusButtonClickListener minusButtonClickListener) {
		mMinusButtonClickListener = minusButtonClickListener;
	}

	/**
	 * Loads the drawable with the theme-aware overload on Lollipop and later. It then applies
	 * setBackground on releases newer than JELLY_BEAN and setBackgroundDrawable on older ones.
	 */
	public final void setViewBackground(final View view, final int resDrawableId) {

		final Drawable drawable;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			drawable = getContext().getResources().getDrawable(resDrawableId, null);
		}
		else {
			drawable = getContext().getResources().getDrawable(resDrawableId);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		}
		else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Notified after each plus tap, once any change of value has been applied.
	 */
	public interface PlusButtonClickListener {
		void onPlusButtonClicked();
	}

	public interface MinusButtonClickListener {
		void onMinusButtonClicked();
	}
}
