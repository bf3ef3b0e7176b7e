/*
 * Base for cursor loaders: loadInBackground is redeclared abstract, so each subclass must supply
 * its own cursor query.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.utils;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

public abstract class GenericCursorLoader extends CursorLoader {

	public GenericCursorLoader(Context context) {
		super(context);
	}
	
	@Override
	public abstract Cursor loadInBackground();
}
