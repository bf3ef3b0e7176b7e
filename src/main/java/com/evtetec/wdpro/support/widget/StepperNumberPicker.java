package com.evtetec.wdpro.support.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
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

import com.evtetec.wdpro.support.R;

/**
 * Custom Number Picker which has two buttons(plus and minus) to switch the number value.
 */
public class StepperNumberPicker extends RelativeLayout {

	/**
	 * Starts at 0; setDefaultValue changes it without updating the text or the buttons until
	 * setValue runs.
	 */
	int currentValue;

	private static final int DEFAULT_VALUE = 0;

	int maxValue = Integer.MAX_VALUE;

	private int minValue = DEFAULT_VALUE;

	private static final int FADE_ANIMATION_DURATION = 800;

	private static final int ZOOM_ANIMATION_DURATION = 300;

	private static final int SLIDE_ANIMATION_DURATION = 150;

	private static final float ENDING_ANIMATION_VALUE = 1.0f;

	private static final float STARTING_ANIMATION_VALUE = 0.0f;

	private static final float NORMAL_SCALE = 1.0f;

	private static final Property<View, Float> PROPERTY_NAME = View.ALPHA;

	Animation plusIn, plusOut, minusIn, minusOut;

	private Button minusButton;

	private Button plusButton;

	TextSwitcher numberTextView;

	private TextView displayText;

	MinusButtonClickListener minusButtonClickListener;

	PlusButtonClickListener plusButtonClickListener;

	public interface MinusButtonClickListener {

		void onMinusButtonClicked();
	}

	public interface PlusButtonClickListener {

		void onPlusButtonClicked();
	}

	public StepperNumberPicker(Context context) {
		super(context);
		createNumberPickerView(context);
	}

	public StepperNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		createNumberPickerView(context);
	}

	public StepperNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		createNumberPickerView(context);
	}

	/**
	 * Inflates number picker view, sets up the button listeners and starts the fade-in animation.
	 * 
	 * @param context
	 *            to inflate the view.
	 */
	private void createNumberPickerView(final Context context) {
		final View root = LayoutInflater.from(context).inflate(R.layout.stepper_number_picker, this, true);
		minusButton = (Button) root.findViewById(R.id.minus_button);
		plusButton = (Button) root.findViewById(R.id.plus_button);
		numberTextView = (TextSwitcher) root.findViewById(R.id.content_text_view);
		displayText = (TextView) root.findViewById(R.id.display_text);

		numberTextView.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView myText = new TextView(context);
				myText.setGravity(Gravity.CENTER);
				myText.setTextAppearance(context, R.style.Avenir_Roman_LargeNumberPicker);
				return myText;
			}
		});

		plusIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
		plusOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
		minusIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
		minusOut = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right);

		// Overrides the durations from the animation resources, so every slide takes 150 ms.
		minusIn.setDuration(SLIDE_ANIMATION_DURATION);
		minusOut.setDuration(SLIDE_ANIMATION_DURATION);
		plusIn.setDuration(SLIDE_ANIMATION_DURATION);
		plusOut.setDuration(SLIDE_ANIMATION_DURATION);

		minusButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Decrements only while the value is above minValue, which also decides whether the
				// minus button is enabled.
				if (currentValue > minValue) {
					// The animations must be set before setText, since the switcher applies them
					// on the switch; minus slides right, plus slides left.
					numberTextView.setInAnimation(minusIn);
					numberTextView.setOutAnimation(minusOut);
					currentValue--;
					numberTextView.setText(String.valueOf(currentValue));
					setPlusButtonState();
					setMinusButtonState();
				}
				// The listener fires on every click, even when the value was already at its bound
				// and didn't change.
				if (minusButtonClickListener != null) {
					minusButtonClickListener.onMinusButtonClicked();
				}
			}
		});

		plusButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The check against maxValue keeps the increment from overflowing; the default
				// maxValue, Integer.MAX_VALUE, is never passed.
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

		// Fade-in animation, followed by resetting the scale of the buttons and the number
		ObjectAnimator objAnim = ObjectAnimator
				.ofFloat(this, PROPERTY_NAME, STARTING_ANIMATION_VALUE, ENDING_ANIMATION_VALUE);
		objAnim.setDuration(FADE_ANIMATION_DURATION);
		objAnim.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// After the 800 ms fade, the buttons and the number return to normal scale over
				// 300 ms.
				minusButton.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
				plusButton.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
				numberTextView.animate().scaleX(NORMAL_SCALE).scaleY(NORMAL_SCALE).setDuration(ZOOM_ANIMATION_DURATION);
				// Shows the value stored by setDefaultValue before the fade ended and syncs both
				// button states.
				setValue(currentValue == 0 ? DEFAULT_VALUE : currentValue);
			}
		});
		objAnim.start();

	}

	/**
	 * If {@code currentValue} is equal to the {@code maxValue} plus button is disabled.
	 */
	final void setPlusButtonState() {
		plusButton.setEnabled(currentValue < maxValue);
	}

	/**
	 * If {@code currentValue} is equal to the {@code minValue} minus button is disabled.
	 */
	final void setMinusButtonState() {
		minusButton.setEnabled(currentValue > minValue);
	}

	public int getValue() {
		return currentValue;
	}

	/**
	 * Shows the value and sets it as {@code currentValue} if it isn't greater than {@code maxValue}.
	 * 
	 * @param value
	 *            the new value.
	 */
	public void setValue(int value) {
		// Values above maxValue are dropped without any change; there's no lower bound check.
		if (value <= maxValue) {
			numberTextView.setText(String.valueOf(value));
			currentValue = value;
			setMinusButtonState();
			setPlusButtonState();
		}
	}

	/**
	 * Sets the {@code currentValue} to the defaultValue parameter
	 */
	public void setDefaultValue(int defaultValue) {
		currentValue = defaultValue;
	}

	/**
	 * Sets a max value for the plus button interaction.
	 */
	public void setMaxValueSupported(int maxValueSupported) {
		// Doesn't clamp currentValue or refresh the plus button; that happens on the next setValue
		// or click.
		this.maxValue = maxValueSupported;
	}

	/**
	 * Sets a min value for the minus button interaction.
	 */
	public void setMinValueSupported(int minValueSupported) {
		// Doesn't refresh the minus button until the next setValue or click.
		this.minValue = minValueSupported;
	}

	/**
	 * Sets text to be shown behind the scrolling numbers
	 */
	public void setDisplayText(String text) {
		displayText.setText(text);
	}

	/**
	 * Gets the displayText.
	 * 
	 * @return {@link TextView} to be shown behind the scrolling numbers in the {@link StepperNumberPicker}
	 */
	public TextView getDisplayText() {
		return displayText;
	}

	public TextSwitcher getNumberTextView() {
		return numberTextView;
	}

	public void setPlusButtonClickListener(PlusButtonClickListener plusButtonClickListener) {
		this.plusButtonClickListener = plusButtonClickListener;
	}

	public void setMinusButtonClickListener(MinusButtonClickListener minusButtonClickListener) {
		this.minusButtonClickListener = minusButtonClickListener;
	}
}
