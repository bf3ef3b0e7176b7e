package com.evtetec.wdpro.ticket_sales_ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.wdpro.ticket_sales_ui.R;
import com.google.common.base.Preconditions;

/**
 * Custom Toggle Button.
 */
public class CustomToggleButton extends LinearLayout {

	private TextView subHeaderTextView;
	/**
	 * Not set by the constructor. It must be set through the setter before either button is
	 * clicked, because both click handlers call it.
	 */
	private CustomToggleButtonActions customToggleButtonActionsListener;
	private RadioButton toggleButtonRight;
	public RadioButton toggleButtonLeft;
	private TextView headerTextView;

	public CustomToggleButton(final Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.ticket_sales_custom_toggle_button, this, true);


		toggleButtonLeft = (RadioButton) view.findViewById(R.id.toggle_button_left);
		toggleButtonRight = (RadioButton) view.findViewById(R.id.toggle_button_right);
		headerTextView = (TextView) view.findViewById(R.id.toggle_header);
		subHeaderTextView = (TextView) view.findViewById(R.id.toggle_subheader);

		// Reads the header, subheader, button texts and initial selection from the XML attributes.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomToggleButton, 0, 0);

		try {
			headerTextView.setText(a.getString(R.styleable.CustomToggleButton_headerText));
			subHeaderTextView.setText(a.getString(R.styleable.CustomToggleButton_subheaderText));
			toggleButtonLeft.setText(a.getString(R.styleable.CustomToggleButton_leftButtonText));
			toggleButtonRight.setText(a.getString(R.styleable.CustomToggleButton_rightButtonText));

			boolean leftButtonSelected = a.getBoolean(R.styleable.CustomToggleButton_leftButtonSelected, false);
			boolean rightButtonSelected = a.getBoolean(R.styleable.CustomToggleButton_rightButtonSelected, false);
			// Both buttons marked selected throws IllegalArgumentException during inflation.
			// Neither selected is allowed and leaves both unchecked.
			Preconditions.checkArgument(!leftButtonSelected || !rightButtonSelected, "Only one button can be selected at the same time");

			toggleButtonLeft.setChecked(leftButtonSelected);
			toggleButtonRight.setChecked(rightButtonSelected);
		} finally {
			// Recycled in finally, so the array is returned even when the check above throws.
			a.recycle();
		}

		// The click checks the left button before the listener is told, so the listener sees it
		// already checked.
		toggleButtonLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleButtonLeft.setChecked(true);
				customToggleButtonActionsListener.onToggleButtonLeftSelected();
			}
		});

		// The click checks the right button before the listener is told, so the listener sees it
		// already checked.
		toggleButtonRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleButtonRight.setChecked(true);
				customToggleButtonActionsListener.onToggleButtonRightSelected();
			}
		});

	}

	/**
	 * Interface definition for custom toggle button actions,
	 * a callback to be invoked when a button view is clicked.
	 */
	public interface CustomToggleButtonActions {
		/**
		 * Called when the toggle button on the left is selected.
		 */
		void onToggleButtonLeftSelected();

		/**
		 * Called when the toggle button on the right is selected.
		 */
		void onToggleButtonRightSelected();
	}

	/**
	 * Set CustomToggleButtonActions implementation for this Toggle.
	 *
	 * @param customToggleButtonActionsListener custom toggle button actions implementation.
	 */
	public void setCustomToggleButtonActionsListener(CustomToggleButtonActions customToggleButtonActionsListener) {
		// The click handlers read this field at click time, so replacing it takes effect on the
		// next click.
		this.customToggleButtonActionsListener = customToggleButtonActionsListener;
	}

	/**
	 * Set the header text for toggle button, this is optional.
	 *
	 * @param headerTextRes custom header text string resource
	 */
	public void setHeaderText(@StringRes int headerTextRes) {
		headerTextView.setText(headerTextRes);
	}

	/**
	 * Set the subheader text for toggle button, this is optional.
	 *
	 * @param stringRes string resource for subheader
	 */
	public void setSubheaderText(@StringRes int stringRes) {
		subHeaderTextView.setText(stringRes);
	}

	/**
	 * Set the left button text.
	 *
	 * @param stringRes string resource for left button text
	 */
	public void setToggleButtonLeftText(@StringRes int stringRes) {
		toggleButtonLeft.setText(stringRes);
	}

	/**
	 * Set the right button text.
	 *
	 * @param stringRes string resource for right button text
	 */
	public void setToggleButtonRightText(@StringRes int stringRes) {
		toggleButtonRight.setText(stringRes);
	}

	/**
	 * Set the header text for toggle button, this is optional.
	 *
	 * @param headerText custom header text string
	 */
	public void setHeaderText(final CharSequence headerText){
		headerTextView.setText(headerText);
	}

	/**
	 * Set the subheader text for toggle button, this is optional.
	 *
	 * @param subheaderText custom subheader text string
	 */
	public void setSubheaderText(final CharSequence subheaderText){
		subHeaderTextView.setText(subheaderText);
	}

	/**
	 * Set the left button text.
	 *
	 * @param toggleButtonLeftText left button text
	 */
	public void setToggleButtonLeftText(final CharSequence toggleButtonLeftText) {
		toggleButtonLeft.setText(toggleButtonLeftText);
	}

	/**
	 * Set the right button text.
	 *
	 * @param toggleButtonRightText right button text
	 */
	public void setToggleButtonRightText(final CharSequence toggleButtonRightText) {
		toggleButtonRight.setText(toggleButtonRightText);
	}

}
