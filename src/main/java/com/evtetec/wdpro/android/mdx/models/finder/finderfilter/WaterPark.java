/*
 * Lists water parks as Property constants, each with a label resource, a full facility id ending
 * in ";entityType=water-park" and a filter icon. findByFullId maps an id string back to its
 * constant.
 */
package com.evtetec.wdpro.android.mdx.models.finder.finderfilter;

import com.google.common.base.Optional;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.facilityui.model.Property;

public enum WaterPark implements Property {

	TYPHOON_LAGOON(R.string.typhoon_lagoon_label, "80007981;entityType=water-park", R.drawable.ic_disney_typhoon_lagoon_filter),
	BLIZZARD_BEACH(R.string.blizzard_beach_label, "80007834;entityType=water-park", R.drawable.ic_disney_blizzard_beach_filter);

	private String facilityId;
	private int iconResourceId;
	private int nameResourceId;

	private WaterPark(final int nameResourceId, final String facilityId, final int iconResourceId) {
		this.facilityId = facilityId;
		this.iconResourceId = iconResourceId;
		this.nameResourceId = nameResourceId;
	}

	public final int getIconId() {
		return this.iconResourceId;
	}

	@Override
	public final String getFacilityId() {
		return this.facilityId;
	}

	@Override
	public final int getNameResourceId() {
		return this.nameResourceId;
	}

	/**
	 * The WaterPark whose full id (with its entity type) equals the given one, ignoring case.
	 */
	public static Optional<WaterPark> findByFullId(final String fullId) {
		for (WaterPark item : values()) {
			// Case is ignored and the first match returns at once. Null or unknown ids, such as
			// one without the entity-type suffix, give Optional.absent().
			if (item.getFacilityId().equalsIgnoreCase(fullId)) {
				return Optional.of(item);
			}
		}
		return Optional.absent();
	}
}
