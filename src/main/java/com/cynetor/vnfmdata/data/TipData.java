/*
 * Parses tip choices from JSON: each TipDetail reads a cent amount and display text, and
 * TipDetail.List builds one detail per array entry.
 */
package com.cynetor.vnfmdata.data;

import com.cynetor.vncoredata.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TipData {

	public static class TipDetail {

		int m_AmountInCents = 0;
		String m_TipDisplay = "";
		

		/**
		 * A null json keeps the defaults of 0 cents and an empty display string, while a present
		 * object passes null as the default for tip_display.
		 */
		public TipDetail( JSONObject json ) {
			if( json != null ) {
				m_AmountInCents = Utils.JSON.optInt(json, "tip_amount_in_cents", 0);
				m_TipDisplay = Utils.JSON.optString(json, "tip_display", null);
			}
		}

		public int getAmmountInCents() {
			return m_AmountInCents;
		}

		public String getTipDisplay() {
			return m_TipDisplay;
		}
		
		//
		// Setters
		public void setAmountInCents( int tipAmountInCents ) {
			m_AmountInCents = tipAmountInCents;
		}

		//
		// List
		public static class List extends ArrayList<TipDetail> {

			// Members
			private static final long serialVersionUID = 1L;

			// Constructor
			protected List( JSONArray list ) {
				load(list);
			}

			// Methods
			protected void load( JSONArray list ) {
				// Reset our list
				clear();

				// Our total number of elements
				int numElements = 0;
				if( list != null ) {
					numElements = list.length();
				}

				// Add each element in our list
				for( int i = 0; i < numElements; i++ ) {
					// Entries that are not objects are not skipped: optJSONObject gives null,
					// which becomes a default TipDetail, so the list length always equals the
					// array length.
					TipDetail nd = new TipDetail(list.optJSONObject(i));
					add(nd);
				}
			}

			/**
			 * A null array gives null rather than an empty list.
			 */
			public static List fromJSON( JSONArray list ) {
				return (list != null) ? new List(list) : null;
			}

		}
		
	}

}
