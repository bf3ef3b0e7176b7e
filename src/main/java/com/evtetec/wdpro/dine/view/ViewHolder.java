package com.evtetec.wdpro.dine.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds the child views of a view and keeps them in the view's tag, so later lookups of the same
 * id skip the view tree.
 */
public final class ViewHolder {

	private ViewHolder() {
	}

	/**
	 * @return the child with the id, or null when the view has none
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag(com.evtetec.wdpro.dine.ui.R.id.dine_view_holder_tag);
		if (viewHolder == null) {
			viewHolder = new SparseArray<>();
			view.setTag(com.evtetec.wdpro.dine.ui.R.id.dine_view_holder_tag, viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
