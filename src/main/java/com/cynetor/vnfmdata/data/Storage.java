/*
 * Singleton over Settings that stores three dietary preference flags and a record of which orders
 * were health-tracked. initInstance must run before getInstance returns non-null, and later calls
 * keep the first context. Tracked order uuids live as one underscore-joined string under
 * health_tracked_orders. The dietary getters return false when the context is null, while the
 * setters write regardless.
 */
package com.cynetor.vnfmdata.data;

import android.app.Application;

import com.cynetor.vncoredata.data.Settings;
import com.cynetor.vncoredata.utils.Utils;
import com.cynetor.vncoredata.utils.CyneTorLog;

public class Storage {

	// Members
	private static Storage instance = null;
	private Application context;

	// Constructor
	protected Storage( Application context ) {
		this.context = context;
	}

	public static Storage initInstance( Application context ) {
		if( instance == null ) {
			instance = new Storage(context);
		}

		return instance;
	}

	public static Storage getInstance() {
		return instance;
	}

	public boolean isOrderHealthTracked( Order order ) {
		String allUuids = Settings.getInstance().getString("health_tracked_orders", "");
		// The stored string begins with "_", so split yields an empty first element, e.g. "_a_b"
		// gives ["", "a", "b"].
		String[] arrayUuids = allUuids.split("_");

		if( (arrayUuids != null) && (arrayUuids.length > 0) ) {
			for( int i = 0; i < arrayUuids.length; ++i ) {
				if( Utils.Str.equals(arrayUuids[i], order.getOrderUuid()) ) {
					return true;
				}
			}
		}

		return false;
	}

	public void markOrderAsHealthTracked( Order order ) {
		String allUuids = Settings.getInstance().getString("health_tracked_orders", "");
		// Appends without checking for duplicates, so marking an order twice stores its uuid
		// twice, and isOrderHealthTracked still answers true.
		allUuids += "_" + order.getOrderUuid();

		Settings.getInstance().putString("health_tracked_orders", allUuids);
	}

	public void setFit( boolean fit ) {
		Settings.getInstance().putBoolean("fit", fit);
	}

	public boolean isFit() {
		return !haveContext() ? false : Settings.getInstance().getBoolean("fit");
	}

	public void setVegan( boolean vegan ) {
		Settings.getInstance().putBoolean("vegan", vegan);
	}

	public boolean isVegan() {
		return !haveContext() ? false : Settings.getInstance().getBoolean("vegan");
	}

	public void setVegetarian( boolean vegetarian ) {
		Settings.getInstance().putBoolean("vegetarian", vegetarian);
	}

	public boolean isVegetarian() {
		return !haveContext() ? false : Settings.getInstance().getBoolean("vegetarian");
	}

	private boolean haveContext() {
		if( context == null ) {
			CyneTorLog.e(this, "Context == null");
			return false;
		}

		return true;
	}

}
