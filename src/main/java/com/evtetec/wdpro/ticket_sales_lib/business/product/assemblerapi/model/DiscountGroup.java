/*
 * Models one discount group entry and parses it from JSON. The deserializer reads four string
 * members and the numDays integer array into a Builder, then builds the immutable DiscountGroup.
 * Any failure while reading, such as a missing member, a wrong type or an empty numDays array, is
 * logged and turned into a null result instead of an exception, so callers must handle null.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Class represents the discount groups
 */
public final class DiscountGroup implements Serializable {

    private static final long serialVersionUID = 1L;
    /*
     * yyyy-MM-dd
     */
    public final String startDateTime;

    /*
     * YYYY-MM-DD
     */
    public final String displayDate;

    /*
     * A string that indicates the adult key to "display price" in the display prices object.
     */
    public final String displayPriceId;

    /*
     * A string that indicates the key to "price grid" in the priceGrids object
     */
    public final String priceGridId;

    /*
     * The number of days available for extra days.
     */
    public final ImmutableList<Integer> numDays;

    /**
     * constructor
     *
     * @param builder
     */
    public DiscountGroup(final Builder builder) {
        // numDays is an ImmutableList, so sharing the builder's reference does not expose a
        // mutable list.
        this.startDateTime = builder.startDateTime;
        this.displayDate = builder.displayDate;
        this.displayPriceId = builder.displayPriceId;
        this.priceGridId = builder.priceGridId;
        this.numDays = builder.numDays;
    }

    /**
     * Holder for parsed values. The constructor reads it as it is, without checking for nulls.
     */
    static final class Builder {
        String startDateTime;
        String displayDate;
        String displayPriceId;
        String priceGridId;
        ImmutableList<Integer> numDays;
    }

    /**
     * @return the gson deserializer.
     */
    public static Object getDeserializer() {

        return new JsonDeserializer() {

            @Override
            public DiscountGroup deserialize(final JsonElement json,
                                             final Type typeOfT,
                                             final JsonDeserializationContext context) throws JsonParseException {
                return deserializeDiscountGroup(
                        json
                );
            }

            private DiscountGroup deserializeDiscountGroup(final JsonElement json) throws JsonParseException {

                DiscountGroup discountGroup = null;
                Builder builder = new Builder();
                try {
                    final JsonObject groupObject = json.getAsJsonObject();
                    // get returns null for a missing member, which causes a NullPointerException;
                    // the catch below turns that into a null result.
                    builder.startDateTime = groupObject.get("startDateTime").getAsString();
                    builder.displayDate = groupObject.get("displayDate").getAsString();
                    builder.displayPriceId = groupObject.get("displayPriceId").getAsString();
                    builder.priceGridId = groupObject.get("priceGridId").getAsString();
                    // Each element must be a number. For example, [1, 2, 3] becomes the list 1, 2,
                    // 3 in the same order, while a non-numeric element makes getAsInt throw.
                    final JsonArray numDays = groupObject.get("numDays").getAsJsonArray();
                    ImmutableList.Builder<Integer> ngBuilder = new ImmutableList.Builder<>();

                    for(JsonElement number : numDays) {
                        ngBuilder.add(number.getAsInt());
                    }

                    builder.numDays = ngBuilder.build();

                    // An empty array is rejected, but the throw is inside the try. The catch below
                    // handles it like any other error, so the caller sees null, not this
                    // exception.
                    if (builder.numDays.isEmpty()) {
                        throw new JsonParseException("no number of days available!");
                    }
                    discountGroup = new DiscountGroup(builder);

                } catch (final Exception e) {
                    // Catches every Exception, logs it, and falls through with discountGroup still
                    // null.
                    DLog.e(e, "Failed to get serialized annotation for DiscountGroup");
                }
                return discountGroup;
            }
        };
    }
}
