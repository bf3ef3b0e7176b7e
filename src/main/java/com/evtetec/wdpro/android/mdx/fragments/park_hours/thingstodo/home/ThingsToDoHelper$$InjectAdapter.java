package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding Binding} for instances of {@link ThingsToDoHelper}
 * 
 */
public final class ThingsToDoHelper$$InjectAdapter extends Binding<ThingsToDoHelper> implements Provider<ThingsToDoHelper> {
	/** Public Constructor. */
	public ThingsToDoHelper$$InjectAdapter() {
		// Dagger 1 provide and members keys. false marks the binding as not singleton, so each
		// get() builds a new helper.
		super("com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.ThingsToDoHelper", "members/com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.ThingsToDoHelper", false, ThingsToDoHelper.class);
	}

	/** {@inheritDoc} returns the fully configured instance. */
	@Override
	public ThingsToDoHelper get() {
		// The constructor takes no dependencies and there are no members to inject.
		ThingsToDoHelper result = new ThingsToDoHelper();
		return result;
	}

}
