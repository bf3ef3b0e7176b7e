/*
 * An ArrayAdapter whose rows are inflated from a layout resource and then filled by a pluggable
 * Renderer. The renderer also decides, through isSelectable, whether each row is enabled. getView
 * inflates only when no recycled view is given, calls the optional OnRenderListener, then hands
 * the view and item to the current renderer. Drop-down rows reuse getView until
 * setDropDownViewResource records a separate layout. After that they are inflated from that layout
 * and drawn by the drop-down renderer.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;

import java.util.List;

/**
 * Base ArrayAdapter that draws its rows with a Renderer.
 */
public class BaseRendererArrayAdapter<T> extends ArrayAdapter<T> {

    private int mLayoutResourceId;
    /**
     * -1 marks that no drop-down layout has been set; getDropDownView checks for it to fall back
     * to getView.
     */
    private int mDropDownLayoutResourceId = -1;
    private Renderer<T> renderer;
    private Renderer<T> mDropDownRenderer;
    private OnRenderListener<T> mOnRenderListener;

    public BaseRendererArrayAdapter(Context context, int layoutResourceId, Renderer<T> renderer) {
        super(context, layoutResourceId);
        this.mLayoutResourceId = layoutResourceId;
        this.renderer = renderer;
        // Drop-down rows share the main renderer until setDropDownRenderer replaces it.
        this.mDropDownRenderer = renderer;
    }

    public BaseRendererArrayAdapter(Context context, int layoutResourceId, Renderer<T> renderer, List<T> objects) {
        this(context, layoutResourceId, renderer);
        super.clear();
        // Each add may notify on its own; the single notifyDataSetChanged after the loop makes
        // sure views refresh once the list is complete.
        for (T obj : objects) {
            this.add(obj);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        super.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a fresh row is inflated; a recycled convertView is reused as is, so the renderer
        // must overwrite every field it sets.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(mLayoutResourceId, parent, false);
        }
        if (renderer != null) {
            // The listener may switch the renderer for this item before it is drawn.
            if (mOnRenderListener != null) {
                mOnRenderListener.onRenderItem(position, getItem(position), view);
            }

            renderer.render(getContext(), view, getItem(position));
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        T item = getItem(position);

        boolean isEnabled = true;
        if (renderer != null) {
            // With no renderer every row is enabled; otherwise the main renderer decides,
            // drop-down rows included.
            isEnabled = renderer.isSelectable(item, position);
        }

        return isEnabled;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view;
        if (mDropDownLayoutResourceId == -1) {
            view = getView(position, convertView, parent);
        } else {
            view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(mDropDownLayoutResourceId, parent, false);
            }
            // The count check keeps getItem from being asked for a position past the end of the
            // list.
            if (mDropDownRenderer != null && position < getCount()) {
                mDropDownRenderer.render(getContext(), view, getItem(position));
            }
        }

        return view;
    }

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        // Recording the id here is what moves getDropDownView from getView onto the separate
        // drop-down path.
        mDropDownLayoutResourceId = resource;
    }

    /**
     * The renderer that draws the rows from now on.
     */
    public void setRenderer(Renderer<T> renderer) {
        this.renderer = renderer;
    }

    /**
     * The renderer that draws the drop-down rows (once a drop-down layout is set).
     */
    public void setDropDownRenderer(Renderer<T> dropDownRenderer) {
        this.mDropDownRenderer = dropDownRenderer;
    }

    public void setOnRenderListener(OnRenderListener<T> onRenderListener) {
        this.mOnRenderListener = onRenderListener;
    }

    /**
     * Appends the items and refreshes the views once.
     */
    public void addItems(List<T> items) {
        // ArrayAdapter.notifyDataSetChanged turns auto-notify back on, so later add or remove
        // calls notify again.
        setNotifyOnChange(false);
        addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Told of each row just before it is drawn.
     */
    public interface OnRenderListener<T> {
        void onRenderItem(int index, T object, View convertView);
    }
}
