/*
 * Builds an accessibility description only when it is asked for, from an optional prefix, the
 * item's position and its group's size (both asked of the provider for the stored view type), then
 * an optional suffix.
 */
package com.evtetec.wdpro.support.accessibility;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class ItemInGroupDescriptionBuilder<T extends RecyclerViewType, G extends GroupAccessibilityProvider<T>>
		implements LazyContentDescriptionProvider {

	private GroupAccessibilityProvider<T> provider;
	private T viewType;

	public String prefix;
	public String suffix;

	public ItemInGroupDescriptionBuilder(G providerG, T type) {
		provider = providerG;
		viewType = type;
	}

	/**
	 * The prefix and suffix are public fields, so assign them before calling; the position part is
	 * appended on every call, and a new builder is made each time.
	 */
	public final String build(Context context) {
		ContentDescriptionBuilder builder = new ContentDescriptionBuilder(context);
		return builder.appendWithSeparator(prefix)
				.appendPosition(provider.positionInGroup(viewType), provider.size(viewType))
				.appendWithSeparator(suffix).toString();
	}

	@Override
	public final String getDescription(Context context) {
		return build(context);
	}

}
