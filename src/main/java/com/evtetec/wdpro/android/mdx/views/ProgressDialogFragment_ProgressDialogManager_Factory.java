/*
 * Dagger factory held as a single enum constant, whose get() creates a new ProgressDialogManager
 * on every call.
 */
package com.evtetec.wdpro.android.mdx.views;

import dagger.internal.Factory;

public enum ProgressDialogFragment_ProgressDialogManager_Factory implements Factory {
	INSTANCE;

	@Override
	public final Object get() {
		return new ProgressDialogFragment.ProgressDialogManager();
	}

	public static Factory<ProgressDialogFragment.ProgressDialogManager> create() {
		return INSTANCE;
	}
}
