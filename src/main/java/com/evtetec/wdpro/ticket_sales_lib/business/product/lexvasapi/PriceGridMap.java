/*
 * Deserializes a JSON object into a String-keyed HashMap of PriceGridItem values by passing the
 * root object, the Gson context, the value class and a new empty PriceGridMap to
 * JsonUtils.populateMapFromJson and returning what that call returns.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi;

import com.evtetec.wdpro.ticket_sales_lib.utils.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PriceGridMap extends HashMap<String, PriceGridItem> {

    public static Object getDeserializer() {
        return new JsonDeserializer<PriceGridMap>() {
            @Override
            public PriceGridMap deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                    throws JsonParseException {
                PriceGridMap priceGridMap = new PriceGridMap();
                // getAsJsonObject throws if the root is not a JSON object.
                JsonObject jsonRoot = json.getAsJsonObject();
                return JsonUtils.populateMapFromJson(jsonRoot, context, PriceGridItem.class, priceGridMap);
            }
        };
    }

}
