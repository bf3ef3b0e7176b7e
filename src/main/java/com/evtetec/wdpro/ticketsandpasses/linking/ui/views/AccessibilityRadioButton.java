/*
 * Radio button whose spoken output replaces the platform's checked-state announcement with a
 * description built from its label, a tab label, its position in its group and its selection
 * state.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.ticketsandpasses.linking.R;

/**
 * Custom radio button for Accessibility control.
 */
public class AccessibilityRadioButton extends RadioButton {

	public AccessibilityRadioButton(final Context context) {
		super(context);
	}

	public AccessibilityRadioButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public AccessibilityRadioButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		// Not checkable, so services do not announce the checked state on their own;
		// getContentDescription speaks it instead.
		info.setCheckable(false);
		// Reporting this class name rather than RadioButton's keeps services from applying the
		// standard radio button role to the node.
		info.setClassName(AccessibilityRadioButton.class.getName());
	}

	@Override
	public CharSequence getContentDescription() {
		Context context = getContext();
		ContentDescriptionBuilder contentDescription = new ContentDescriptionBuilder(context);
		contentDescription.append(getText().toString());
		contentDescription.appendWithSeparator(R.string.tickets_and_passes_tab_label);
		// The parent must be a RadioGroup or the cast throws; the position is 1-based, so in a
		// four-button group the child at index 2 reads as 3, then the of-suffix, then 4.
		contentDescription.appendWithSeparator(String.valueOf(((RadioGroup) getParent()).indexOfChild(this) + 1));
		contentDescription.append(R.string.accessibility_of_suffix);
		contentDescription.append(String.valueOf(((RadioGroup) getParent()).getChildCount()));
		contentDescription.appendWithSeparator(getContentDescriptionAppend());

		return contentDescription.toString();
	}

	/**
	 * Picks the selected string when checked and a different resource string otherwise.
	 */
	private String getContentDescriptionAppend() {
		return this.isChecked() ? getContext().getString(R.string.accessibility_selected)
				: getContext().getString(R.string.word_plus_white_space);
	}

}
