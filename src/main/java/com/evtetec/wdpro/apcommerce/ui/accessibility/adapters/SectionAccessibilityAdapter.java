/*
 * Describes a section header row to accessibility services. On bind, it sets the row's content
 * description from the section's text resource and makes the row not clickable. The text uses the
 * plural form with the item count when the count is visible, and the plain string otherwise. It
 * then registers a lazily built announcement. That announcement puts the count as a number when
 * the count is not shown, followed by a plural suffix chosen by count visibility.
 */
package com.evtetec.wdpro.apcommerce.ui.accessibility.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.LazyContentDescriptionProvider;
import com.evtetec.wdpro.support.section.Section;
import com.evtetec.wdpro.support.section.SectionAdapter;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

public final class SectionAccessibilityAdapter implements AccessibilityDelegateAdapter {
	/**
	 * Plural resource ids for the announcement suffix; section.countVisible decides which one
	 * applies.
	 */
	int suffixWhenCountGone;
	int suffixWhenCountVisible;

	@Override
	public void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder, RecyclerViewType data) {
		SectionAdapter.SectionViewHolder holder = (SectionAdapter.SectionViewHolder) viewHolder;
		final Section section = (Section) data;
		Context context = holder.itemView.getContext();
		ContentDescriptionBuilder contentDescriptionBuilder =
				new ContentDescriptionBuilder(context);
		Resources res = context.getResources();
		int size = section.size();
		// Example: with countVisible true and 3 items, getQuantityString picks the plural form for
		// 3 and formats 3 into it; with countVisible false the plain string carries no count.
		String sectionContentDescription = section.countVisible ?
				res.getQuantityString(section.textResId, size, size) : res.getString(section.textResId);
		contentDescriptionBuilder.appendWithSeparator(sectionContentDescription);

		holder.itemView.setContentDescription(contentDescriptionBuilder.toString());
		holder.itemView.setClickable(false);
		AccessibilityUtil accessibilityUtil = AccessibilityUtil.getInstance(context);
		accessibilityUtil.announceAccessibilityWithDelegates(holder.itemView, new LazyContentDescriptionProvider() {
			@Override
			public String getDescription(Context context) {
				int suffixRes = section.countVisible ? suffixWhenCountVisible : suffixWhenCountGone;
				ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
				// When the count is hidden on screen, the number is added here, for example "3"
				// before the suffix. The size is read when the description is requested, not at
				// bind time.
				if (!section.countVisible) {
					String numberText = String.valueOf(section.size());
					builder.appendWithSeparator(numberText);
				}
				builder.append(context.getResources().getQuantityString(suffixRes, section.size()));
				return builder.toString();
			}
		});
	}

	/**
	 * The arguments come in the order visible suffix, then gone suffix, the reverse of the field
	 * declarations.
	 */
	public SectionAccessibilityAdapter(int suffixWhenCountVisible, int suffixWhenCountGone) {
		this.suffixWhenCountGone = suffixWhenCountGone;
		this.suffixWhenCountVisible = suffixWhenCountVisible;
	}
}
