/*
 * Static helpers for card views: one inflates a label and value row and adds it to a container,
 * and one sets a TextView's text or hides it when there is nothing to show.
 */
package com.evtetec.wdpro.my_plans_ui.decorator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Strings;

public final class ViewHolderUtils {

	public static void addAttribute(ViewGroup itineraryTimeAttributesContainer, Context context, String attributeName, String attributeValue) {
		itineraryTimeAttributesContainer.addView(createCardExtraItem(context, attributeName, attributeValue));
	}

	public static View createCardExtraItem(Context context, String attributeName, String attributeValue) {
		// Passing a null root means the layout's root layout_ attributes are not applied until the
		// view is added to a parent.
		View view = LayoutInflater.from(context).inflate(R.layout.view_my_plans_card_itinerary_items_extras, null);
		TextView tvAttribute = (TextView) view.findViewById(R.id.tv_itinerary_card_attribute);
		TextView tvAttributeValue = (TextView) view.findViewById(R.id.tv_itinerary_card_attribute_value);
		tvAttribute.setText(attributeName);
		tvAttributeValue.setText(attributeValue);
		return view;
	}

	public static void setText(TextView labelTextView, String labelText) {
		// Null or empty text hides the view with GONE so it takes no space; the old text is left
		// in place and is not cleared.
		if (!Strings.isNullOrEmpty(labelText)) {
			labelTextView.setText(labelText);
			labelTextView.setVisibility(View.VISIBLE);
		} else {
			labelTextView.setVisibility(View.GONE);
		}
	}

}
