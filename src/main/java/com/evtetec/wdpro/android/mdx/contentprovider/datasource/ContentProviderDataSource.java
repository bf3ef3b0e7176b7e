package com.evtetec.wdpro.android.mdx.contentprovider.datasource;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.evtetec.wdpro.dlog.DLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Implements the raw LoaderCallbacks type, so loader results arrive as Object and are cast to
 * Cursor before being handed on.
 */
@SuppressWarnings("rawtypes")
public final class ContentProviderDataSource implements LoaderManager.LoaderCallbacks, DataProvider {

    private static final String TAG = "ContentProviderDataSource";

    @SuppressWarnings("rawtypes")
    private static WeakHashMap<LoadersCallback, Integer> sTracker = new WeakHashMap<LoadersCallback, Integer>();

    private static int sNextLoaderId = 1;

    /**
     * Keys of the arguments {@link #delete(Bundle)} takes.
     */
    public static final String ARG_SELECTION = "selection";
    public static final String ARG_SELECTION_ARGS = "selectionArgs";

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
    @Override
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

    public void setSelection(String selection) {
        mSelection = selection;
    }

    public void setSelectionArgs(String[] selectionArgs) {
        mSelectionArgs = selectionArgs;
    }

    /**
     * Loads through the activity's loader manager, so the cursor reaches the callback on the main
     * thread once loaded. Each callback keeps its own loader id, and a new query for the same
     * callback restarts its loader. A context that is not a FragmentActivity has no loader manager:
     * the query then runs at once and the cursor goes straight to the callback.
     */
    @Override
    public final void query(LoadersCallback callbacks) {
        mLoadersCallback = callbacks;
        if (mContext instanceof FragmentActivity) {
            Integer loaderId;
            synchronized (sTracker) {
                loaderId = sTracker.get(callbacks);
                if (loaderId == null) {
                    loaderId = sNextLoaderId++;
                    sTracker.put(callbacks, loaderId);
                }
            }
            ((FragmentActivity) mContext).getSupportLoaderManager().restartLoader(loaderId, null, this);
        } else if (callbacks != null) {
            callbacks.onLoadFinished(query());
        }
    }

    /**
     * Updates the rows the selection matches, and inserts the values when none matched.
     *
     * @return the number of rows written
     */
    @Override
    public int save(ContentValues values) {
        int rows = update(values);
        if (rows == 0 && insert(values)) {
            rows = 1;
        }
        return rows;
    }

    @Override
    public boolean insert(ContentValues values) {
        return mContext.getContentResolver().insert(mUri, values) != null;
    }

    @Override
    public int update(ContentValues values) {
        return mContext.getContentResolver().update(mUri, values, mSelection, mSelectionArgs);
    }

    @Override
    public int bulkSave(ContentValues[] entities) {
        return mContext.getContentResolver().bulkInsert(mUri, entities);
    }

    /**
     * Deletes the rows the selection matches; the arguments may carry "selection" and
     * "selectionArgs" that replace them for this call.
     */
    @Override
    public int delete(Bundle args) {
        String selection = mSelection;
        String[] selectionArgs = mSelectionArgs;
        if (args != null && args.containsKey(ARG_SELECTION)) {
            selection = args.getString(ARG_SELECTION);
            selectionArgs = args.getStringArray(ARG_SELECTION_ARGS);
        }
        return mContext.getContentResolver().delete(mUri, selection, selectionArgs);
    }

    /**
     * Applies the operations in one batch on the provider of this data source's URI.
     *
     * @return the number of operations applied, or 0 when the batch failed
     */
    @Override
    public int applyBatch(ArrayList<Parcelable> ops) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (Parcelable op : ops) {
            operations.add((ContentProviderOperation) op);
        }
        try {
            return mContext.getContentResolver().applyBatch(mUri.getAuthority(), operations).length;
        } catch (RemoteException e) {
            DLog.e(e, "Batch failed on %s", mUri);
        } catch (OperationApplicationException e) {
            DLog.e(e, "Batch failed on %s", mUri);
        }
        return 0;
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
        LoadersCallback callback = callbackFor(loader.getId());
        if (callback != null) {
            callback.onLoadFinished((Cursor) cursor);
        }
    }

    @SuppressWarnings("rawtypes")
    private static LoadersCallback callbackFor(int loaderId) {
        synchronized (sTracker) {
            for (Map.Entry<LoadersCallback, Integer> entry : sTracker.entrySet()) {
                if (entry.getValue() != null && entry.getValue() == loaderId) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.support.v4.content.Loader)
     */
    @Override
    public final void onLoaderReset(Loader loader) {

        LoadersCallback callback = callbackFor(loader.getId());
        if (callback != null) {
            /* @formatter:off */
            callback.onLoaderReset();
            /* @formatter:on */
        }
    }
}
