package com.evtetec.wdpro.android.mdx.contentprovider.datasource;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.util.WeakHashMap;

/**
 * Implements the raw LoaderCallbacks type, so loader results arrive as Object and are cast to
 * Cursor before being handed on.
 */
@SuppressWarnings("rawtypes")
public final class ContentProviderDataSource implements LoaderManager.LoaderCallbacks {

    private static final String TAG = "ContentProviderDataSource";

    @SuppressWarnings("rawtypes")
    private static WeakHashMap<LoadersCallback, Integer> sTracker = new WeakHashMap<LoadersCallback, Integer>();

    private String[] mProjections;
    public String mSelection;
    public String[] mSelectionArgs;
    private String mSortOrder;
    private Context mContext;
    private Uri mUri;
    @SuppressWarnings("rawtypes")
    private LoadersCallback mLoadersCallback;
    private boolean ascendingOrder;

    public ContentProviderDataSource(Context context, Uri uri) {
        mContext = context;
        mUri = uri;
        ascendingOrder = true;
    }

    /**
     * Runs synchronously on the calling thread. The resolver may return null, and whoever gets the
     * cursor must close it.
     */
    public final Cursor query() {
        String sortOrder = mSortOrder;
        if (sortOrder != null) {
            // The direction is appended only when a sort column is set, so "name" becomes "name
            // DESC". A null sort order is passed through and the provider's default order applies.
            sortOrder += ascendingOrder ? " ASC" : " DESC";
        }
        return mContext.getContentResolver().query(mUri, mProjections, mSelection, mSelectionArgs,
                sortOrder);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The loader receives mSortOrder as it is; the ascending flag is applied only by query().
        return new CursorLoader(mContext, mUri, mProjections, mSelection, mSelectionArgs, mSortOrder);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.app.LoaderManager.LoaderCallbacks#onLoadFinished(android
     * .support.v4.content.Loader, java.lang.Object)
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onLoadFinished(Loader loader, Object cursor) {

        // Without a registered callback, the loaded cursor is not handed to anyone.
        if (mLoadersCallback != null) {
            mLoadersCallback.onLoadFinished((Cursor) cursor);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.support.v4.content.Loader)
     */
    @Override
    public final void onLoaderReset(Loader loader) {

        if (mLoadersCallback != null) {
            /* @formatter:off */
            mLoadersCallback.onLoaderReset();
            /* @formatter:on */
        }
    }
}
