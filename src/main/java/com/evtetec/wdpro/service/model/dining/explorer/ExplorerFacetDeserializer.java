/*
 * Gson deserializer that reads a JSON object whose members each hold an array, turning every
 * member into one facet entry: the member name becomes the facet name and the array becomes its
 * list of untyped values, collected by an ExplorerDiningAvailabilityFacets.Builder and returned by
 * build.
 */
package com.evtetec.wdpro.service.model.dining.explorer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ExplorerFacetDeserializer implements JsonDeserializer<ExplorerDiningAvailabilityFacets> {
	
	@Override
	public final ExplorerDiningAvailabilityFacets deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		final JsonObject jsonObject = json.getAsJsonObject();
		final ExplorerDiningAvailabilityFacets.Builder facetsBuilder = new ExplorerDiningAvailabilityFacets.Builder();
	    final Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
	    if(!entries.isEmpty()) {
	      for(Map.Entry<String, JsonElement> entry : entries) {
	        List facetValues = context.deserialize(entry.getValue(), new TypeToken<List<Object>>(){}.getType());
	        facetsBuilder.addFacet(entry.getKey(), facetValues);
	      }
	      
	    }
		// An empty root object yields facets with an empty map.
		return facetsBuilder.build();
		
		
	}

}
