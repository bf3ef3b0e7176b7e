package com.evtetec.wdpro.android.mdx.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * Gives the back key to the fragments of an activity before the activity handles it.
 */
public final class BackPressedUtils {

	private BackPressedUtils() {
	}

	/**
	 * Asks the topmost visible fragment of the activity that is a {@link BackPressedListener} to handle the
	 * back key.
	 *
	 * @return what that fragment answered, false when there is none
	 */
	public static boolean isFragmentBackKeyHandled(FragmentActivity activity) {
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		if (fragments == null) {
			return false;
		}
		for (int i = fragments.size() - 1; i >= 0; i--) {
			Fragment fragment = fragments.get(i);
			if (fragment != null && fragment.isVisible() && fragment instanceof BackPressedListener) {
				return ((BackPressedListener) fragment).onBackPressed();
			}
		}
		return false;
	}
}
