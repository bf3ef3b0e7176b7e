package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;

/**
 * This class is a base simple cursor adapter. It also handles initializing the application.
 */
public class BaseSimpleCursorAdapter extends SimpleCursorAdapter {

	/**
	 * Taken from the context's application context. That object must be an MdxApplication, or the
	 * constructor throws ClassCastException.
	 */
	protected MdxApplication application;

	public BaseSimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		application = (MdxApplication) context.getApplicationContext();
	}
}
