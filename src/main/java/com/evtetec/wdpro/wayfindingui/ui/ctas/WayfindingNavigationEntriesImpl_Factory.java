/*
 * A single enum constant serves as the factory, yet each get call still builds a new
 * WayfindingNavigationEntriesImpl.
 */
package com.evtetec.wdpro.wayfindingui.ui.ctas;

import dagger.internal.Factory;

public enum WayfindingNavigationEntriesImpl_Factory implements Factory {

    INSTANCE;

    @Override
    public final Object get() {
        return new WayfindingNavigationEntriesImpl();
    }

    public static Factory<WayfindingNavigationEntriesImpl> create() {
		return INSTANCE;
	}
}
