/*
 * Deserializes a JSON product entry into a PriceGridItem holding product type, category, store,
 * destination, discount group, availability date and a map of PriceGrid entries keyed by
 * PriceGridKey. Scalar fields go into a Builder first, then each priceGrid array element is handed
 * to the Gson context as a PriceGrid and indexed by a key that mixes item-level and grid-level
 * fields. Grids failing with JsonParseException are logged and skipped, while missing required
 * fields or an empty grid map reject the whole item.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductType;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public final class PriceGridItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private final TicketProductType ticketProductType;
    private final String productTypeName;
    public final ProductCategoryType productCategoryType;
    private final String type;
    private final String storeId;
    private final DestinationId destinationId;
    private final DiscountGroupType discountGroupType;
    private final Calendar availDate;
    /**
     * Holds the Builder's HashMap instance itself, since the constructor assigns it without making
     * a copy.
     */
    public final Map<PriceGridKey, PriceGrid> priceGridMap;

    private PriceGridItem(final Builder builder) {
        this.ticketProductType = builder.ticketProductType;
        this.productTypeName = builder.productTypeName;
        this.productCategoryType = builder.productCategoryType;
        this.type = builder.type;
        this.storeId = builder.storeId;
        this.destinationId = builder.destinationId;
        this.discountGroupType = builder.discountGroupType;
        this.availDate = builder.availDate;
        this.priceGridMap = builder.priceGridMap;
    }

    public static Object getDeserializer() {
        return new JsonDeserializer<PriceGridItem>() {
            @Override
            public PriceGridItem deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                    throws JsonParseException {
                return deserializePriceGridItem(json, context);
            }

            private PriceGridItem deserializePriceGridItem(JsonElement json, JsonDeserializationContext context)
                    throws com.google.gson.JsonParseException {
                JsonObject rootObject = json.getAsJsonObject();
                final Builder builder = new Builder();
                builder.ticketProductType = new TicketProductType(rootObject.get("productTypeId").getAsString());
                builder.productTypeName = rootObject.get("productTypeName").getAsString();
                // The category is fixed to THEME_PARK_DATED_TICKETS for every item, whatever the
                // JSON contains.
                builder.productCategoryType =
                        ProductCategoryType.THEME_PARK_DATED_TICKETS;
                builder.type = rootObject.get("type").getAsString();
                builder.storeId = rootObject.get("storeId").getAsString();
                builder.destinationId = new DestinationId(rootObject.get("destinationId").getAsString());
                // A null from findById is caught only by the required-field check after the grid
                // loop.
                builder.discountGroupType = DiscountGroupType.findById(rootObject.get("discountGroupId").getAsString());

                String availDateString = rootObject.get("availDate").getAsString();
                // Calendar.getInstance uses the default time zone and locale, and setTime then
                // replaces its current instant with the parsed one.
                final Calendar availDate = Calendar.getInstance();
                try {
                    // The string must match yyyy-MM-dd; a ParseException is rethrown as
                    // JsonParseException so callers see a Gson parse failure.
                    Date parsedAvailDate = new Time().createFormatter("yyyy-MM-dd").parse(availDateString);
                    availDate.setTime(parsedAvailDate);
                } catch (ParseException e) {
                    throw new JsonParseException("Could not parse the date");
                }

                builder.availDate = availDate;
                JsonArray jsonPriceGrid = rootObject.get("priceGrid").getAsJsonArray();
                builder.priceGridMap = Maps.newHashMap();
                for (JsonElement gridElement : jsonPriceGrid) {
                    try {
                        PriceGrid priceGrid = context.deserialize(gridElement, PriceGrid.class);
                        // The key joins this item's ticketProductType and discountGroupType with
                        // the grid's ageGroup, numDays and addOns, so grids within one item are
                        // told apart only by those grid fields, and a later grid with an equal key
                        // replaces the earlier one in the HashMap.
                        PriceGridKey priceGridKey = new PriceGridKey(builder.ticketProductType, priceGrid.ageGroup,
                                priceGrid.numDays, priceGrid.addOns, builder.discountGroupType);
                        builder.priceGridMap.put(priceGridKey, priceGrid);

                    } catch (JsonParseException e) {
                        DLog.d(e, "Can not parce price grid element");
                    }
                }

                // An item whose grids all failed ends up with an empty map and is rejected here,
                // as are items lacking store, product type, destination or discount group.
                if (builder.priceGridMap.isEmpty() || builder.storeId == null
                        || builder.ticketProductType == null || builder.productCategoryType == null
                        || builder.destinationId == null || builder.discountGroupType == null) {
                    throw new JsonParseException(String.format("Error while parsing PriceGridItem. Required fields " +
                                    "priceGridMap[%s], " +
                                    "storeId[%s]," +
                                    "ticketProductType[%s], " +
                                    "productCategoryType[%s], " +
                                    "destinationId[%s], " +
                                    "discountGroupType[%s]", builder.priceGridMap, builder.storeId,
                            builder.ticketProductType, builder.productCategoryType, builder.destinationId,
                            builder.discountGroupType));
                }

                return new PriceGridItem(builder);
            }
        };
    }

    /**
     * Package-visible mutable holder whose field references PriceGridItem takes over without
     * further checks.
     */
    static final class Builder {
        TicketProductType ticketProductType;
        String productTypeName;
        ProductCategoryType productCategoryType;
        String type;
        String storeId;
        DestinationId destinationId;
        DiscountGroupType discountGroupType;
        Calendar availDate;
        Map<PriceGridKey, PriceGrid> priceGridMap;
    }
}
