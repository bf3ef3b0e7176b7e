/*
 * Data holder for a global search result: a list of activities, each exposing only an id, plus
 * error and message strings; activities starts as an empty list.
 */
package com.evtetec.wdpro.android.mdx.models;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearch {
//Data Holder for Global Search 
	private List<Activity> activities = new ArrayList<Activity>();
	private String error;
	private String message;
	
	public List<Activity> getActivities() {
		return activities;
	}
	
	public String getError() {
		return error;
	}
	
	public String getMessage() {
		return message;
	}
	
	/**
	 * Non-static inner class whose toString returns its id, so it displays as that id.
	 */
	public class Activity {
		private String id;
		
		public String getId() {
			return id;
		}

		@Override
		public String toString() {
			return id;
		}
	}
}
