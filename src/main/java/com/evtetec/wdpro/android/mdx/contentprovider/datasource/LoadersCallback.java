package com.evtetec.wdpro.android.mdx.contentprovider.datasource;

import android.database.Cursor;

/**
 * Generic data source callbacks.
 */
public interface LoadersCallback {

	/**
	 * Calls when the {@link Cursor} load is finished
	 * 
	 * @param cursor
	 */
	public void onLoadFinished(Cursor cursor);

	/**
	 * Calls when the {@link Cursor} load is unloaded
	 */

	public void onLoaderReset();
}
