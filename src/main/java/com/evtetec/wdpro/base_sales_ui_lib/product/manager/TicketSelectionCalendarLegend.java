/*
 * Value holder for one calendar legend entry: the tier's display name, its starting price, and a
 * background drawable chosen from the tier. A static EnumMap links every TicketTierName to a
 * wrapped drawable id. A second static list holds four drawables in a fixed order. Both structures
 * are built once, when the class loads.
 */
package com.evtetec.wdpro.base_sales_ui_lib.product.manager;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * <p>
 * Pojo to plumb data necessary to populate TicketSelectionCalendarLegend. Also maps tiers to drawable resources.
 * </p>
 */
public final class TicketSelectionCalendarLegend {

    private final ResourceBundle resourceBundle;

    public final String tierName;

    public final Price startingFromPrice;

    public TicketSelectionCalendarLegend(TicketTierName tier, String tierName, Price startingFromPrice) {
        // EnumMap.get returns null for a null tier or for an unmapped tier, and in that case
        // resourceBundle stays null.
        resourceBundle = TICKET_TIER_NAME_TO_RESOURCE_ID_MAP.get(tier);
        this.tierName = tierName;
        this.startingFromPrice = startingFromPrice;
    }

    private static final EnumMap<TicketTierName, ResourceBundle> TICKET_TIER_NAME_TO_RESOURCE_ID_MAP;
    static {
        EnumMap<TicketTierName, ResourceBundle> map = Maps.newEnumMap(TicketTierName.class);
        map.put(TicketTierName.VALUE,
                new ResourceBundle(R.drawable.ts_value_legend_background_selector));
        map.put(TicketTierName.REGULAR,
                new ResourceBundle(R.drawable.ts_regular_legend_background_selector));
        map.put(TicketTierName.PEAK,
                new ResourceBundle(R.drawable.ts_peak_legend_background_selector));
        // Unlike the three tiers above it, DISABLED gets a plain background instead of a selector
        // drawable.
        map.put(TicketTierName.DISABLED, new ResourceBundle(
                R.drawable.ts_value_legend_background));
        // The map's keys can only be TicketTierName constants, so the map has as many entries as
        // the enum has constants only if every constant is mapped. For example, adding a fifth
        // tier without a put here leaves the size at 4 against 5 values. The class then fails to
        // load, and the first use of it throws.
        if (TicketTierName.values().length != map.size()) {
            throw new IllegalStateException(
                    "Not all tiers are mapped for resources.");
        }

        TICKET_TIER_NAME_TO_RESOURCE_ID_MAP = map;
    }

    private static final List<ResourceBundle> DATED_TICKETS_RESOURCE_LIST;
    static {
        // The order is fixed: the value, regular and peak selectors, then the unavailable
        // background.
        List<ResourceBundle> list = new ArrayList<ResourceBundle>();
        list.add(new ResourceBundle(R.drawable.ts_value_legend_background_selector));
        list.add(new ResourceBundle(R.drawable.ts_regular_legend_background_selector));
        list.add(new ResourceBundle(R.drawable.ts_peak_legend_background_selector));
        list.add(new ResourceBundle(R.drawable.ts_unavailable_legend_background));
        DATED_TICKETS_RESOURCE_LIST = list;
    }

    private static final class ResourceBundle {
        /**
         * Boxed Integer holding an Android drawable resource id.
         */
        private final Integer drawableResourceId;

        /**
         * @param drawableResourceId
         *            drawable resource ID
         */
        private ResourceBundle(Integer drawableResourceId) {
            this.drawableResourceId = drawableResourceId;
        }
    }

}
