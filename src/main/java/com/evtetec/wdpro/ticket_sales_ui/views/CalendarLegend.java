/*
 * A calendar legend entry: a name row with an icon frame, plus a value text. The constructor
 * inflates the layout and caches the four child views that every setter writes to directly. Text
 * and icon setters accept a value or a resource id, and the accessibility and selection overrides
 * push the legend's state down to its children.
 */
package com.evtetec.wdpro.ticket_sales_ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.ticket_sales_ui.R;

/**
 * View that represents a legend of the calendar. It has a name, a value and an icon.
 */
public final class CalendarLegend extends FrameLayout {

	private TextView legendNameTextView;
	private TextView legendValueTextView;
	public FrameLayout legendIcon;
	private LinearLayout layoutLegendNameWithIcon;


	@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
	public CalendarLegend(Context context) {
		super(context, null);
		// Inflating with attachToRoot true adds the layout's children to this legend and returns
		// the legend itself, so the lookups below search those children.
		View view = LayoutInflater.from(context).inflate(R.layout.ticket_sales_calendar_legend, this, true);
		legendNameTextView = (TextView) view.findViewById(R.id.legend_name_text_view);
		legendValueTextView = (TextView) view.findViewById(R.id.legend_value_text_view);
		legendIcon = (FrameLayout) view.findViewById(R.id.legend_icon);
		layoutLegendNameWithIcon = (LinearLayout) view.findViewById(R.id.layout_legend_name_with_icon);

	}

	public final void setLegendValue(CharSequence value) {
		legendValueTextView.setText(value);
	}

	public final void setLegendValue(@StringRes int value) {
		setLegendValue(getContext().getString(value));
	}

	public final void setLegendName(CharSequence name) {
		legendNameTextView.setText(name);
	}

	public final void setLegendName(@StringRes int name) {
		setLegendName(getContext().getString(name));
	}

	/**
	 * Set legend icon's drawable
	 *
	 * @param drawable icon's drawable
	 */
	@SuppressWarnings("deprecation")
	public final void setLegendIcon(Drawable drawable) {
		// setBackground exists only from Jelly Bean, so older versions use the deprecated
		// setBackgroundDrawable; both replace the icon frame's background.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			legendIcon.setBackgroundDrawable(drawable);
		} else {
			legendIcon.setBackground(drawable);
		}
	}

	public final void setLegendIcon(@DrawableRes int id) {
		legendIcon.setBackgroundResource(id);
	}

	public final void setLegendValueVisibility(int visibility) {
		legendValueTextView.setVisibility(visibility);
	}

	public final void setLegendNameTextAppearance(int resid){
		legendNameTextView.setTextAppearance(getContext(), resid);
	}

	/**
	 * Set the legend value text appearance
	 *
	 * @param textAppearanceResId style resource with the text appearance
	 */
	public final void setLegendValueTextAppearance(int textAppearanceResId) {
		legendValueTextView.setTextAppearance(getContext(), textAppearanceResId);
	}

	/**
	 * Set the legend value and legend icon's gravity
	 *
	 * @param gravity value to set. e.g. {@link Gravity#CENTER}
	 */
	public final void setLegendValueGravity(int gravity) {
		// The casts require both views to sit in a LinearLayout, or a ClassCastException is
		// thrown; the params are changed in place, so the new gravity applies at the next layout
		// pass.
		LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) layoutLegendNameWithIcon
				.getLayoutParams();
		LinearLayout.LayoutParams valueLayoutParams = (LinearLayout.LayoutParams) legendValueTextView.getLayoutParams();
		iconLayoutParams.gravity = gravity;
		valueLayoutParams.gravity = gravity;
	}

	@Override
	public final void setImportantForAccessibility(int mode) {
		// The same mode goes to the legend and its four children, so accessibility services see
		// them or skip them together.
		super.setImportantForAccessibility(mode);
		legendNameTextView.setImportantForAccessibility(mode);
		legendValueTextView.setImportantForAccessibility(mode);
		legendIcon.setImportantForAccessibility(mode);
		layoutLegendNameWithIcon.setImportantForAccessibility(mode);
	}

	@Override
	public final void setSelected(boolean selected) {
		super.setSelected(selected);
		// Only the icon frame receives the selected state, so a state-dependent icon background
		// follows the legend's selection.
		legendIcon.setSelected(selected);
	}
}
