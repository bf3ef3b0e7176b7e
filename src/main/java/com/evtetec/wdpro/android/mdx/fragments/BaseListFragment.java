/*
 * Base fragment that shows a list of items drawn by a subclass-supplied Renderer. Once the view
 * exists, onViewCreated finds the ListView, clears any adapter, runs the beforeSettingAdapter
 * hook, and then chooses an adapter. It picks a cursor adapter when the renderer's generic
 * superclass is parameterized with Cursor, and otherwise an array adapter over getList(). mList
 * and mAdapter are the shared state. setListAdapter may be called before the ListView exists, and
 * _ensureList attaches the pending adapter later. Loader callbacks swap cursors only into a cursor
 * adapter, and onDestroyView drops both references so the next view starts fresh.
 */
package com.evtetec.wdpro.android.mdx.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererCursorAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.LoadersCallback;
import com.evtetec.wdpro.dlog.DLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment implements LoadersCallback {

    public ListView mList;
    public ListAdapter mAdapter;
    private final Handler mHandler = new Handler();
    /**
     * Runs through mHandler after _ensureList, so focus is requested on a later message rather
     * than during setup. onDestroyView removes it, so it never runs against a null mList.
     */
    private final Runnable mRequestFocus = new Runnable() {
        public void run() {
            mList.focusableViewAvailable(mList);
        }
    };
    private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            onListItemClick((ListView) parent, v, position, id);
        }
    };

    public abstract Renderer<T> getItemRenderer();

    public abstract int getListItemResId();

    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    /**
     * The default null is treated as an empty list by setupListView, so a subclass with no items
     * need not override this.
     */
    public List<T> getList() {
        return null;
    }

    protected void beforeSettingAdapter(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so it is not attached here. The fragment
        // framework adds the returned view to the container itself.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This order matters. _ensureList throws if the view or a ListView is missing, and
        // setListAdapter(null) discards any adapter it just re-attached. Together they guarantee
        // setupListView starts from an empty list.
        _ensureList();
        setListAdapter(null);
        beforeSettingAdapter(view, savedInstanceState);
        setupListView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending focus request that would otherwise touch mList after it is set to
        // null. Nulling mList makes the next _ensureList search the new view again.
        mHandler.removeCallbacks(mRequestFocus);
        mList = null;
        mAdapter = null;
        super.onDestroyView();
    }

    public void onListItemClick(ListView l, View v, int position, long id) {

    }

    private void setupListView() {
        Renderer<T> renderer = getItemRenderer();
        if (renderer != null) {
            // Try to guess whether Cursor or List backed renderer has its type argument
            // specified.  Note: if we can't figure it out we treat the data as a List.
            Type baseType =  renderer.getClass();
            Type listTypeArgument = null;
            // Walks up the class chain until getGenericSuperclass returns something that is not a
            // plain Class. For example, with R2 extends R1 and R1 extends SomeRenderer<Cursor>,
            // the walk goes R2 to R1 to SomeRenderer<Cursor>, and the first type argument is
            // Cursor. If no superclass is parameterized, the walk ends at Object's null superclass
            // and the data is treated as a List.
            while (baseType instanceof Class) {
                baseType = ((Class<?>) baseType).getGenericSuperclass();
            }
            if (baseType instanceof ParameterizedType) {
                listTypeArgument = ((ParameterizedType)baseType).getActualTypeArguments()[0];
            }

            // We need to either use a CursorAdapter or ArrayAdapter
            ListAdapter adapter;
            // This is an identity comparison with Cursor.class. A type argument that is a Cursor
            // subtype or a type variable therefore falls through to the array adapter.
            if (listTypeArgument == Cursor.class) {
                adapter = new BaseRendererCursorAdapter(getActivity(), getListItemResId(), (Renderer<Cursor>) renderer);
            } else {
                List<T> list = getList();
                if (list == null) {
                    list = Collections.emptyList();
                }
                adapter = new BaseRendererArrayAdapter<T>(getActivity(), getListItemResId(), renderer, list);
            }
            setListAdapter(adapter);
        } else {
            DLog.d("Renderer is null.  It is required to bind listview items to either cursor or object");
        }
    }

    /**
     * Calls _ensureList first, so this throws IllegalStateException before the view exists. A null
     * argument rebuilds the adapter from the renderer, and a non-null adapter is installed as
     * given.
     */
    public final void forceSetupListView(ListAdapter adapter) {
        _ensureList();
        if (adapter == null) {
            if ( isVisible() || mList != null) {
                setupListView();
            }
        } else {
            setListAdapter(adapter);
        }
    }

    /**
     * Before the ListView exists, this only stores the adapter. _ensureList attaches it once the
     * list is found.
     */
    public void setListAdapter(ListAdapter a) {
        mAdapter = a;
        if (mList != null) {
            mList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    @Deprecated
    public final void onLoadFinished(Cursor data) {
        // swapCursor hands the new cursor to the adapter and returns the old one without closing
        // it. With an array adapter, the cursor is ignored.
        if (mAdapter != null && mAdapter instanceof CursorAdapter) {
            ((CursorAdapter) mAdapter).swapCursor(data);
        }
    }

    @Override
    @Deprecated
    public final void onLoaderReset() {
        // Swapping in null releases the adapter's hold on a cursor that the loader is about to
        // invalidate.
        if (getCursorAdapter() != null) {
            getCursorAdapter().swapCursor(null);
        }
    }

    public ListView getListView() {
        _ensureList();
        return mList;
    }

    @SuppressWarnings("unchecked")
    public ArrayAdapter<T> getArrayAdapter() {
        // The element type T is not checked at runtime. A non-array adapter yields null.
        return mAdapter instanceof ArrayAdapter ? (ArrayAdapter<T>) mAdapter : null;
    }

    /**
     * The view shown in place of an empty list, when the layout has one.
     */
    protected ViewGroup getEmptyContainer() {
        // Returns null before the view is created and after it is destroyed. A view with that id
        // that is not a ViewGroup throws ClassCastException.
        return getView() == null ? null : (ViewGroup) getView().findViewById(R.id.container_no_match);
    }

    private CursorAdapter getCursorAdapter() {
        return mAdapter instanceof CursorAdapter ? (CursorAdapter) mAdapter : null;
    }

    /**
     * Idempotent: once mList is set, it returns at once. The lookup accepts either a root view
     * that is itself a ListView or a descendant with android.R.id.list. Any other layout throws.
     */
    public final void _ensureList() {
        if (mList != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        if (root instanceof ListView) {
            mList = (ListView) root;
        } else {
            View rawListView = root.findViewById(android.R.id.list);
            if (rawListView == null) {
                throw new RuntimeException(
                        "Your content must have a ListView whose id attribute is " + "'android.R.id.list'");
            }
            if (!(rawListView instanceof ListView)) {
                throw new RuntimeException(
                        "Content has view with id attribute 'android.R.id.list' " + "that is not a ListView class");
            }
            mList = (ListView) rawListView;
        }
        // An adapter set while mList was null is re-applied here. mAdapter is cleared first and
        // then set again by setListAdapter, which also attaches it to the list.
        if (mAdapter != null) {
            ListAdapter adapter = mAdapter;
            mAdapter = null;
            setListAdapter(adapter);
        }
        // Every row click is routed to onListItemClick with the ListView as the parent.
        mList.setOnItemClickListener(mOnClickListener);
        mHandler.post(mRequestFocus);
    }
}
