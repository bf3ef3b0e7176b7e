/*
 * Parses a nutrition JSON object into dietary label names and a list of nutrient rows. The
 * constructor reads the labels object through getLabels and the nutritional_values array through
 * NutritionDetail.List.fromJSON, which builds one NutritionDetail per array entry holding display
 * text and optional Google Fit sync fields.
 */
package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NutritionData extends FMBaseType implements Serializable {

	public java.util.List<String>                       labels = new ArrayList<String>();
	public NutritionDetail.List                         nutritionDetails;

	/**
	 * jsonData must be non-null; when nutritional_values is absent nutritionDetails ends up null,
	 * whereas labels becomes an empty list.
	 */
	public NutritionData(JSONObject jsonData) {
		this.labels = getLabels(jsonData.optJSONObject("labels"));
		this.nutritionDetails = NutritionDetail.List.fromJSON(jsonData.optJSONArray("nutritional_values"));
	}

	private java.util.List<String> getLabels(JSONObject labelsData) {

		java.util.List<String> result = new ArrayList<String>();
		Iterator keys;
		String key;
		Object keyData;

		try {
			if (labelsData != null) {
				keys = labelsData.keys();
				while (keys.hasNext()) {
					key = (String)keys.next();
					keyData = labelsData.get(key);

					// Only values that are boolean true count: {"vegan": true, "gluten_free":
					// false, "halal": "yes"} gives ["vegan"].
					if (keyData instanceof Boolean) {
						if ((boolean)keyData) {
							result.add(key);
						}
					}
				}
			}
		}
		catch (JSONException e) {
			// After an error, the labels gathered up to that point are still returned.
			e.printStackTrace();
		}

		return result;
	}

	public static class NutritionDetail implements Serializable
	{

		public String                       displayName;
		public String                       displayValue;
		public String                       gfIdentifierName;
		public String                       gfIdentifierUnit;
		public double												gfIdentifierValue;

		public NutritionDetail(JSONObject jsonData) {

			this.displayName = Utils.JSON.optString(jsonData, "name", null);
			this.displayValue = Utils.JSON.optString(jsonData, "display", null);

			JSONObject googleFitData = jsonData.optJSONObject("sync_google_fit");
			// Without a sync_google_fit object the Google Fit fields keep their defaults of null,
			// null and 0.0.
			if (googleFitData != null) {
				this.gfIdentifierName = Utils.JSON.optString(googleFitData, "name", null);
				this.gfIdentifierUnit = Utils.JSON.optString(googleFitData, "unit", null);
				this.gfIdentifierValue = Utils.JSON.optDouble(googleFitData, "value", 0);
			}
		}

		public static class List extends	ArrayList<NutritionDetail>	{
			private static final long serialVersionUID = 1L;

			protected List(JSONArray list) {
				this.load(list);
			}

			protected void load(JSONArray list) {
				
				this.clear();
				
				// A null array gives zero iterations, although fromJSON never passes null here.
				int arraySize = (list != null) ? list.length() : 0;

				int index;
				NutritionDetail nd;

				for (index = 0; index < arraySize; index++){
					nd = new NutritionDetail(list.optJSONObject(index));
					this.add(nd);
				}
			}

			protected static List fromJSON(JSONArray list) {
				return (list != null) ? new List(list) : null;
			}

		}
	}
}
