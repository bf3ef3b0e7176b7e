/*
 * Gson deserializer that turns a JSON value into a DataFacilityType. It reads the element as a
 * string and looks that string up with DataFacilityType.get.
 */
package com.evtetec.wdpro.android.mdx.db;

import com.evtetec.wdpro.android.mdx.sync.dto.FacilityDTO.DataFacilityType;
import com.evtetec.wdpro.dlog.DLog;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EntityTypeEnumAdapter implements JsonDeserializer<DataFacilityType> {

    /* (non-Javadoc)
     * @see com.google.gson.JsonDeserializer#deserialize(com.google.gson.JsonElement, java.lang.reflect.Type, com.google.gson.JsonDeserializationContext)
     */
    @Override
    public DataFacilityType deserialize(JsonElement json, Type classOfT,
            JsonDeserializationContext context) throws JsonParseException {

        // A missing element is logged and rejected with JsonParseException, so the lookup never
        // receives null.
        if (json == null) {
            DLog.e("type is missing");
            throw new JsonParseException("json is null");
        }
        // The lookup's result is returned as is.
        DataFacilityType entityType = DataFacilityType.get(json.getAsString());
        return entityType;

    }

}
