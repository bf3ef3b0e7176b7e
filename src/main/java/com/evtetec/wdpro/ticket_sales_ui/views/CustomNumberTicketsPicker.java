package com.evtetec.wdpro.ticket_sales_ui.views;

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

import com.evtetec.wdpro.ticket_sales_ui.R;

/**
 * Custom number picker for tickets. It has a (-) Minus button to decrease the tickets quantity, a contentTextView
 * showing the selected number of tickets, a (+) Plus button to increase the tickets quantity and an age range text.
 */
public class CustomNumberTicketsPicker extends LinearLayout {

	public TextSwitcher contentTextView;
	public Button minusButton;
	public Button plusButton;
	private TextView ageRangeTextView;
	public TextWatcher textWatcher;
	private static final int SLIDE_ANIMATION_DURATION = 150;
	private static final float NORMAL_SCALE = 1.0f;
	private static final float ZERO_SCALE = 0.0f;
	/**
	 * Package-private so the plus and minus click listeners change it directly. No bounds are kept
	 * here; the range is held only by enabling or disabling the buttons.
	 */
	int numOfTicketsSelected;
	private static final int ZOOM_ANIMATION_DURATION = 300;
	private static final int FADE_ANIMATION_DURATION = 200;

	Animation plusIn;

	Animation plusOut;

	Animation minusIn;

	Animation minusOut;

	public CustomNumberTicketsPicker(final Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.ticket_sales_custom_number_tickets_picker,
				this, true);
		minusButton = (Button) view.findViewById(R.id.minus_button);
		plusButton = (Button) view.findViewById(R.id.plus_button);
		contentTextView = (TextSwitcher) view.findViewById(R.id.content_text_view);
		ageRangeTextView = (TextView) view.findViewById(R.id.ticket_age_range);


		// The switcher builds its text views through this factory, so every displayed number gets
		// the same gravity and large number style.
		contentTextView.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView myText = new TextView(context);
				myText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				myText.setTextAppearance(context, R.style.Avenir_Roman_LargeNumberPicker);

				return myText;
			}
		});


		// Plus slides the number in from the right and out to the left, and minus does the
		// reverse. All four slides are set to 150 ms.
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
	 * Sets the count without running the click delegates or refreshing the button content
	 * descriptions.
	 */
	public final void initializeValue(int value) {
		numOfTicketsSelected = value;
		contentTextView.setText(String.valueOf(numOfTicketsSelected));
	}

	public void setRangeText(CharSequence rangeText) {
		ageRangeTextView.setText(rangeText);
	}

	/**
	 * Sets plus button state
	 *
	 * @param plusButtonState boolean to enable or disable the button.
	 */
	public void setPlusButtonState(boolean plusButtonState) {
		plusButton.setEnabled(plusButtonState);
	}

	/**
	 * Sets minus button state
	 *
	 * @param minusButtonState boolean to enable or disable the button.
	 */
	public void setMinusButtonState(boolean minusButtonState) {
		minusButton.setEnabled(minusButtonState);
	}

	/**
	 * Must be called again after the count or the age range text changes, since both go into each
	 * button's description.
	 */
	public final void updateContentDescription() {
		String decreaseTicketQuantityButtonCD = getResources().getString(R.string.ticket_sales_cd_decrease);
		setPlusMinusButtonContentDescription(minusButton, decreaseTicketQuantityButtonCD);

		String increaseTicketQuantityButtonCD = getResources().getString(R.string.ticket_sales_cd_increase);
		setPlusMinusButtonContentDescription(plusButton, increaseTicketQuantityButtonCD);
	}


	private void setPlusMinusButtonContentDescription(Button button, String buttonAction) {
		// Each match of the hyphen string resource is replaced by the "through" resource.
		// replaceAll reads the hyphen string as a regular expression.
		String ageRange = ageRangeTextView.getText().toString().replaceAll(getContext().getString(R.string.ticket_sales_cd_hyphen), getContext().getString(R.string.ticket_sales_cd_through));
		// The tickets plural is chosen by the current count, so 1 and 3 can take different forms.
		String decreaseTicketQuantityButtonCD = getResources().getString(R.string.ticket_sales_cd_plus_minus_button, buttonAction, ageRange, Integer.toString(getValue()), getResources().getQuantityString(R.plurals.tickets,getValue(), getValue()));
		button.setContentDescription(decreaseTicketQuantityButtonCD);
	}

    /**
     * Makes the plus and minus buttons change the count; delegate, which may be null, runs after
     * each change.
     */
    public final void setClickListeners(final View.OnClickListener delegate) {
        minusButton.setOnClickListener(new MinusClickListener(this, delegate));
        plusButton.setOnClickListener(new PlusClickListener(this, delegate));
    }

    /**
     * Grows the plus and minus buttons from wherever their scale is to a little past full size,
     * then back to full size.
     */
    public final void animateOpen() {
        minusButton.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).setListener(new ScaleResetListener(this));
        plusButton.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300);
    }
}
