/*
 * Builds screen-reader text for an annual pass card that has a front face and a back face. On
 * every bind, the row container is excluded from accessibility. Only when the accessibility
 * manager is enabled does it join the visible text of a fixed set of fields on each face into one
 * description. The front text goes through an ItemInGroupDescriptionBuilder with the shared group
 * provider and a prefix. The back text ends with a select label. Each face's result is passed to
 * AccessibilityUtil.addButtonSuffix.
 */
package com.evtetec.wdpro.apcommerce.ui.accessibility.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.apcommerce.ui.model.CardItemViewHolder;
import com.evtetec.wdpro.apcommerce.ui.views.AnnualPassCardBackView;
import com.evtetec.wdpro.apcommerce.ui.views.AnnualPassCardFrontView;
import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;
import com.evtetec.wdpro.support.accessibility.ItemInGroupDescriptionBuilder;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public final class AnnualPassAccessibilityAdapter implements AccessibilityDelegateAdapter {
	/**
	 * Given once in the constructor and handed to the front-face ItemInGroupDescriptionBuilder on
	 * each bind.
	 */
	private GroupAccessibilityProvider<AnnualPassItem> accessibilityProvider;

	@Override
	public void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder, RecyclerViewType data) {
		CardItemViewHolder holder = (CardItemViewHolder) viewHolder;
		AnnualPassItem item = (AnnualPassItem) data;
		// Only the row view itself is excluded; its child card faces can still be reported to
		// accessibility services.
		holder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		Context context = holder.itemView.getContext();
		AccessibilityUtil accessibilityUtil = AccessibilityUtil.getInstance(context);
		// With accessibility services off, the method stops here after hiding the row and builds
		// no descriptions.
		if (accessibilityUtil.accessibilityManager.isEnabled()) {
			AnnualPassCardFrontView annualPassCardFrontView = holder.frontCardView;

			// The order of this list sets the order of the parts in the joined front text: name,
			// admission days, payment, subtotal, discount.
			List<TextView> listTextViewWithContentDescription = new ArrayList<>();
			listTextViewWithContentDescription.add(annualPassCardFrontView.name);
			listTextViewWithContentDescription.add(annualPassCardFrontView.admissionDays);
			listTextViewWithContentDescription.add(annualPassCardFrontView.paymentDescription);
			listTextViewWithContentDescription.add(annualPassCardFrontView.subtotalPrice);
			listTextViewWithContentDescription.add(annualPassCardFrontView.discountPercentage);

			ContentDescriptionBuilder contentDescription = new ContentDescriptionBuilder(context);

			for (TextView textView : listTextViewWithContentDescription) {
				// Null fields, and fields that are INVISIBLE or GONE, are skipped, so only fields
				// on screen add text.
				if (textView != null && textView.getVisibility() == View.VISIBLE) {
					// A field's own non-empty content description is used in preference to its
					// displayed text; an empty or null description falls back to the text.
					if (textView.getContentDescription() != null &&
							!Strings.isNullOrEmpty(textView.getContentDescription().toString())) {
						contentDescription.appendWithSeparator(textView.getContentDescription().toString());
					} else {
						contentDescription.appendWithSeparator(textView.getText().toString());
					}
				}
			}

			// The item and the shared provider go to the builder along with the prefix string and
			// the joined field text as the suffix; build then produces the final front text.
			ItemInGroupDescriptionBuilder<AnnualPassItem, GroupAccessibilityProvider<AnnualPassItem>> textThemedFront = new ItemInGroupDescriptionBuilder<>(
					accessibilityProvider, item);
			textThemedFront.prefix = context.getString(R.string.ap_commerce_change_pass_item_accessibility);
			textThemedFront.suffix = contentDescription.toString();

			AccessibilityUtil.addButtonSuffix(holder.frontCardView, textThemedFront.build(context), 0);

			final AnnualPassCardBackView annualPassCardBackView = holder.backCardView;

			List<TextView> listTextViewBackCardWithContentDescription = new ArrayList<>();
			listTextViewBackCardWithContentDescription.add(annualPassCardBackView.name);
			listTextViewBackCardWithContentDescription.add(annualPassCardBackView.admissionDays);
			listTextViewBackCardWithContentDescription.add(annualPassCardBackView.disclaimersPolicies);
			listTextViewBackCardWithContentDescription.add(annualPassCardBackView.paymentDescription);
			listTextViewBackCardWithContentDescription.add(annualPassCardBackView.subtotalPrice);
			listTextViewBackCardWithContentDescription.add(annualPassCardBackView.discountPercentage);

			ContentDescriptionBuilder contentDescriptionBack = new ContentDescriptionBuilder(context);

			// Unlike the front, the back always uses each field's displayed text, ignores content
			// descriptions, and also includes the disclaimers field.
			for (TextView textView : listTextViewBackCardWithContentDescription) {
				if (textView != null && textView.getVisibility() == View.VISIBLE) {
					contentDescriptionBack.appendWithSeparator(textView.getText().toString());
				}
			}
			// The select label is appended after all field text, so it always comes last on the
			// back face.
			contentDescriptionBack.appendWithSeparator(R.string.ap_select_label);

			AccessibilityUtil.addButtonSuffix(annualPassCardBackView, contentDescriptionBack.toString(), 0);
		}
	}

	public AnnualPassAccessibilityAdapter(GroupAccessibilityProvider<AnnualPassItem> accessibilityProvider) {
		this.accessibilityProvider = accessibilityProvider;
	}
}
