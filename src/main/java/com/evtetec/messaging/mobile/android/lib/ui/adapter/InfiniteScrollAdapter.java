package com.evtetec.messaging.mobile.android.lib.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.Paginable;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;

/**
 * List adapter that loads its items page by page: the next page is fetched when the last loaded
 * row is shown, until the service answers that no more records follow. The owner loads the first
 * page with {@link #loadNextPage()}.
 */
public abstract class InfiniteScrollAdapter<T> extends ArrayAdapter<T> {

	private boolean loading;
	private boolean hasMoreRecords = true;

	public InfiniteScrollAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position == getCount() - 1) {
			loadNextPage();
		}
		return getCustomView(position, convertView, parent);
	}

	/**
	 * Builds the row of the item at position.
	 */
	public abstract View getCustomView(int position, View convertView, ViewGroup parent);

	/**
	 * Fetches the page that starts at the given offset into the loaded items.
	 */
	protected abstract void fetchPage(int page, Callback<Paginable<T>> callback);

	/**
	 * Fetches the page after the loaded items; does nothing while one is loading or after the last
	 * page.
	 */
	public final void loadNextPage() {
		if (loading || !hasMoreRecords) {
			return;
		}
		loading = true;
		fetchPage(getCount(), new Callback<Paginable<T>>() {
			@Override
			public void onSuccess(Paginable<T> page) {
				loading = false;
				hasMoreRecords = page.hasMoreRecords();
				addAll(page.getRecords());
			}

			@Override
			public void onFailure(UmError error) {
				loading = false;
				UmLog.warning("loading a page failed: %s", error != null ? error.getMessage() : "");
			}
		});
	}
}
