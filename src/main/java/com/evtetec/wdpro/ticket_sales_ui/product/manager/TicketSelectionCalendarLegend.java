/*
 * Pairs a calendar legend's drawable with a tier label and a starting-from price. The public
 * constructor picks the drawable by TicketTierName through a static EnumMap. The factory methods
 * instead index a fixed list of four drawables for dated tickets, whose last slot is kept for the
 * unavailable legend. Both static tables are built once, at class load.
 */
package com.evtetec.wdpro.ticket_sales_ui.product.manager;

import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public final class TicketSelectionCalendarLegend {

	private static final EnumMap<TicketTierName, ResourceBundle> TICKET_TIER_NAME_TO_RESOURCE_ID_MAP;

	static {
		final EnumMap<TicketTierName, ResourceBundle> aMap = Maps.newEnumMap(TicketTierName.class);
		// Three tiers map to selector drawables, while DISABLED reuses the value tier's plain
		// background.
		aMap.put(TicketTierName.VALUE, new ResourceBundle(R.drawable.ts_value_legend_background_selector));
		aMap.put(TicketTierName.REGULAR, new ResourceBundle(R.drawable.ts_regular_legend_background_selector));
		aMap.put(TicketTierName.PEAK, new ResourceBundle(R.drawable.ts_peak_legend_background_selector));
		aMap.put(TicketTierName.DISABLED, new ResourceBundle(R.drawable.ts_value_legend_background));

		// Fails class loading if a TicketTierName constant has no map entry, so every tier
		// resolves to a drawable in the constructor.
		if (TicketTierName.values().length != aMap.size()) {
			throw new IllegalStateException("Not all tiers are mapped for resources.");
		}

		TICKET_TIER_NAME_TO_RESOURCE_ID_MAP = aMap;
	}

	private static final List<ResourceBundle> DATED_TIKETS_RESOURCE_LIST;

	static {
		// Order matters: indices 0 to 2 are selectable colors for dated tickets and index 3 is the
		// unavailable background.
		final List<ResourceBundle> aList = new ArrayList<>();
		aList.add(new ResourceBundle(R.drawable.ts_value_legend_background_selector));
		aList.add(new ResourceBundle(R.drawable.ts_regular_legend_background_selector));
		aList.add(new ResourceBundle(R.drawable.ts_peak_legend_background_selector));
		aList.add(new ResourceBundle(R.drawable.ts_unavailable_legend_background));

		DATED_TIKETS_RESOURCE_LIST = aList;
	}

	public static final class ResourceBundle {
		public final Integer drawableResourceId;

		private ResourceBundle(final Integer drawableResourceId) {
			this.drawableResourceId = drawableResourceId;
		}
	}

	public final ResourceBundle resourceBundle;
	public final String tierName;
	public final Price startingFromPrice;

	public TicketSelectionCalendarLegend(final TicketTierName name, final String tierName, final Price startingFromPrice) {
		this.resourceBundle = TICKET_TIER_NAME_TO_RESOURCE_ID_MAP.get(name);
		this.tierName = tierName;
		this.startingFromPrice = startingFromPrice;
	}

	/**
	 * Private, so callers must go through the factories, which check the index range first; an
	 * index outside the list would make List.get throw IndexOutOfBoundsException.
	 */
	private TicketSelectionCalendarLegend(final int datedTicketColorIndex, final String tierName, final Price startingFromPrice) {
		this.resourceBundle = DATED_TIKETS_RESOURCE_LIST.get(datedTicketColorIndex);
		this.tierName = tierName;
		this.startingFromPrice = startingFromPrice;
	}

	public static TicketSelectionCalendarLegend createDatedTicketCalendarLegend(final int datedTicketColorIndex, final String tierName, final Price startingFromPrice) {
		// The last entry is reserved for the unavailable legend
		if (datedTicketColorIndex < 0 || datedTicketColorIndex >= DATED_TIKETS_RESOURCE_LIST.size() - 1) {
			// With four entries, valid indices are 0, 1 and 2; both 3 and -1 return null instead
			// of throwing, so callers must handle null.
			return null;
		}
		return new TicketSelectionCalendarLegend(datedTicketColorIndex, tierName, startingFromPrice);
	}

	public static TicketSelectionCalendarLegend createUnavailableDatedTicketLegend() {
		// Uses the reserved last index with no tier name or price, so both of those fields are
		// null in this legend.
		return new TicketSelectionCalendarLegend(DATED_TIKETS_RESOURCE_LIST.size() - 1, null, null);
	}
}
