/*
 * Gson deserializer that turns a JSON object into an ExplorerDiningAvailability: each member
 * becomes one ExplorerDiningAvailableTimeWrapper holding the member name as facility id and its
 * availableTimes array as the times, added to a Builder in the order Gson iterates the members.
 */
package com.evtetec.wdpro.service.model.dining.explorer;

import com.google.gson.JsonArray;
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

public final class ExplorerDiningAvailabilityDeserializer implements JsonDeserializer<ExplorerDiningAvailability> {
	private static final String AVAILABLE_TIMES_KEY = "availableTimes";
	 
	@Override
	public final ExplorerDiningAvailability deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// Throws if the root or any member value is not a JSON object; an empty root gives an
		// availability with an empty list.
		final JsonObject jsonObject = json.getAsJsonObject();
		 final ExplorerDiningAvailability.Builder explorerDiningAvailabilityBuilder = new ExplorerDiningAvailability.Builder();
		final Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
		if (!entries.isEmpty()) {
			for (Map.Entry<String, JsonElement> entry : entries) {
				JsonArray arr = entry.getValue().getAsJsonObject().getAsJsonArray(AVAILABLE_TIMES_KEY);
				// The untyped list type makes Gson map each time entry to its default Java form,
				// for example a nested object to a map and a number to a Double.
				List availableTimeList = context.deserialize(arr, new TypeToken<List<Object>>(){}.getType());
				ExplorerDiningAvailableTimeWrapper availableTimeWrapper = new ExplorerDiningAvailableTimeWrapper(entry.getKey(), availableTimeList);
				explorerDiningAvailabilityBuilder.addAvailableTime(availableTimeWrapper);
			}

		}
		return explorerDiningAvailabilityBuilder.build();
	}

}
