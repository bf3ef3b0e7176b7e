package com.evtetec.wdpro.commons;

import android.view.View;
import android.view.ViewGroup;

/**
 * Defines some improved ui operations/actions.
 * 
 */
public final class ViewUtil {

	/**
	 * Enables/Disables view that are instance of one of the given class, recursively (for ViewGroup). <br>
	 * WARNING : it can be a problem if there are expert implementations of {@link View} : it could break the UI...
	 * 
	 * @param root
	 * @param enable
	 * @param classToEnable
	 */
	public static void enableUI(ViewGroup root, boolean enable, Class<?>... classToEnable) {
		// A null root does nothing.
		if (root == null) {
			return;
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			View view = root.getChildAt(i);
			// Subclasses match through isAssignableFrom; the break stops a view from being set
			// twice.
			for (Class<?> clazz : classToEnable) {
				if (clazz.isAssignableFrom(view.getClass())) {
					view.setEnabled(enable);
					break;
				}
			}
			// Recurses into every child group, matched or not, so nested matching views change
			// too.
			if (view instanceof ViewGroup) {
				enableUI((ViewGroup) view, enable, classToEnable);
			}
		}
	}
}
