/*
 * Builds the spoken description for a selectable passholder row and for its change-pass button.
 * The row text runs in this order: full name, a suffix when this is the logged user, product name,
 * end date while unchecked, a checkbox role when enabled, and the checked state. Only enabled rows
 * get the group announcement built from the shared GroupAccessibilityProvider. Only rows with
 * showChangePass get a button description, which names either the logged user or the guest.
 */
package com.evtetec.wdpro.apcommerce.ui.accessibility.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.adapters.landing.SelectablePassholderDelegateAdapter.SelectablePassholderViewHolder;
import com.evtetec.wdpro.apcommerce.ui.model.SelectablePassholderItem;
import com.evtetec.wdpro.commons.adapter.AccessibilityDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;
import com.evtetec.wdpro.support.accessibility.ItemInGroupDescriptionBuilder;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

public final class SelectablePassHolderAccessibilityAdapter implements AccessibilityDelegateAdapter {
	/**
	 * Set once in the constructor and reused for the group announcement of every enabled row.
	 */
	private GroupAccessibilityProvider<SelectablePassholderItem> accessibilityProvider;

	@Override
	public void onBindViewHolderAccessibility(RecyclerView.ViewHolder viewHolder, RecyclerViewType data) {
		SelectablePassholderViewHolder holder = (SelectablePassholderViewHolder) viewHolder;
		SelectablePassholderItem item = (SelectablePassholderItem) data;
		Context context = holder.itemView.getContext();
		boolean isLoggedUser = item.getPassHolder().loggedUser;
		final ContentDescriptionBuilder contentDescriptionBuilder =
				new ContentDescriptionBuilder(context)
						.append(item.getPassHolder().getFullName());
		if (isLoggedUser) {
			contentDescriptionBuilder.append(R.string.ap_renew_landing_me_accessibility_suffix);
		}
		contentDescriptionBuilder.appendWithSeparator(item.getProductInstanceName());
		// The end date is included only for unchecked rows; a checked row goes straight on to the
		// checkbox role and state.
		if (!item.checked) {
			contentDescriptionBuilder.appendWithSeparator(context.getString(R.string.ap_renew_pass_expire_date_title,
					item.endDate));
		}
		if (item.enabled) {
			contentDescriptionBuilder.appendWithSeparator(R.string.accessibility_checkbox);
		}
		// The checked state is always appended, even for disabled rows, which get no checkbox
		// role. For example, a disabled, unchecked guest row gives name, product, end date,
		// unchecked.
		contentDescriptionBuilder.appendWithSeparator(
				item.checked ? R.string.accessibility_checkbox_checked : R.string.accessibility_checkbox_unchecked);
		holder.itemView.setContentDescription(contentDescriptionBuilder.toString());
		// Disabled rows skip the group announcement and keep only the plain content description
		// set above.
		if (item.enabled) {
			final ItemInGroupDescriptionBuilder<SelectablePassholderItem, GroupAccessibilityProvider<SelectablePassholderItem>> elementInGroup = new ItemInGroupDescriptionBuilder<>(accessibilityProvider, item);
			AccessibilityUtil.getInstance(context).announceAccessibilityWithDelegates(
					holder.itemView, elementInGroup);
		}
		if (item.showChangePass) {
			ContentDescriptionBuilder changePassContentDescription = new ContentDescriptionBuilder(context);
			String changePassContent;
			// The logged user gets a fixed string, while a guest's full name is formatted into the
			// guest string.
			if (isLoggedUser) {
				changePassContentDescription.append(R.string.change_pass_logged_user_accessibility_name);
			} else {
				changePassContentDescription.append(context.getString(R.string.change_pass_guest_accessibility_name,
						item.getPassHolder().getFullName()));
			}
			changePassContent = changePassContentDescription.toString();
			AccessibilityUtil.addButtonSuffix(holder.changePass, changePassContent, 0);
		}
	}

	public SelectablePassHolderAccessibilityAdapter(GroupAccessibilityProvider<SelectablePassholderItem> accessibilityProvider) {
		this.accessibilityProvider = accessibilityProvider;
	}
}
