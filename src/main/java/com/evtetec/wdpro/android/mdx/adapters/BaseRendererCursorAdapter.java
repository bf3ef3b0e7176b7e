/*
 * A CursorAdapter that inflates one layout per new row and fills it by passing the view and the
 * cursor to a Renderer. It starts with no cursor, so rows appear only once a cursor is supplied
 * through CursorAdapter's cursor-swapping methods.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;

/**
 * Base generic adapter for cursors.
 */
public final class BaseRendererCursorAdapter extends CursorAdapter {
	private MdxApplication application;
	private int mLayoutResource;
	private OnRenderListener mOnRenderListener;
	private Renderer<Cursor> mRenderer;

	public interface OnRenderListener {
	}

	public BaseRendererCursorAdapter(Context context, int layoutResource,
			Renderer<Cursor> renderer) {
		super(context, null);
		mLayoutResource = layoutResource;
		// The application context must be an MdxApplication, or this cast throws
		// ClassCastException.
		application = (MdxApplication) context.getApplicationContext();
		mRenderer = renderer;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View newView = LayoutInflater.from(context).inflate(mLayoutResource, parent, false);
		return newView;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		if (mRenderer != null) {
			// CursorAdapter has already moved the cursor to the row being bound, so the renderer
			// reads that row.
			mRenderer.render(context, view, cursor);
		}
	}
}
