package com.evtetec.wdpro.android.mdx.dashboard.model;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants;
import com.evtetec.wdpro.park.dashboard.models.ImageCardItem;

/**
 * The dashboard card of the merchandise shop: its image, the shop's name for the analytics and the animation
 * shown over the image.
 */
public final class MerchandiseCardItem extends ImageCardItem {

	/**
	 * The shop's name, sent as the asset of a tap.
	 */
	public final String assetName;

	public final String heroAnimationUrl;

	public MerchandiseCardItem(String title, String subtitle, String imageUrl, String assetName, String heroAnimationUrl) {
		super(title, subtitle, imageUrl);
		this.assetName = assetName;
		this.heroAnimationUrl = heroAnimationUrl;
	}

	@Override
	public int getViewType() {
		return DashboardViewTypeConstants.MERCHANDISE_CARD_SECTION;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && TextUtils.equals(assetName, ((MerchandiseCardItem) o).assetName)
				&& TextUtils.equals(heroAnimationUrl, ((MerchandiseCardItem) o).heroAnimationUrl);
	}

	@Override
	public int hashCode() {
		return TextUtils.isEmpty(title) ? 0 : title.hashCode();
	}
}
