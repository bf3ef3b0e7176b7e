/*
 * Maps each known discount group type to the list of product instances given for it in a JSON
 * object. The deserializer walks the object's members, keeps those whose names
 * DiscountGroupType.findById recognizes, and hands each value to the Gson context as a
 * ProductInstanceList. Unknown names are dropped without error. Instances are created only by this
 * deserializer.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model;

import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map of discount groups to their product instances
 */
final class DiscountGroupMap extends HashMap<DiscountGroupType, DiscountGroupMap.ProductInstanceList> {

    /**
     * A concrete subclass keeps the generic element type, ProductInstance, visible to Gson when
     * the value is deserialized through the context.
     */
    static class ProductInstanceList extends ArrayList<ProductInstance> {
    }

    private DiscountGroupMap() {
    }

    /**
     * @return the gson deserializer.
     */
    static Object getDeserializer() {

        return new JsonDeserializer() {
            @Override
            public Object deserialize(final JsonElement json,
                                      final Type typeOfT,
                                      final JsonDeserializationContext context) throws JsonParseException {

                final DiscountGroupMap discountGroupMap = new DiscountGroupMap();
                final JsonObject dgRoot = json.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entries = dgRoot.entrySet();
                for (Map.Entry<String, JsonElement> entry : entries) {
                    DiscountGroupType discountGroupType = DiscountGroupType.findById(entry.getKey());
                    if (null != discountGroupType) {
                        // If two member names resolve to the same type, the later member's list
                        // replaces the earlier one. A JSON null value is stored as a null list.
                        discountGroupMap.put(discountGroupType,
                                context.deserialize(entry.getValue(),
                                        ProductInstanceList.class));
                    }
                }
                return discountGroupMap;
            }
        };
    }

}
