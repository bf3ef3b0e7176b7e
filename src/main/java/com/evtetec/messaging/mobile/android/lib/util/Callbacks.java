package com.evtetec.messaging.mobile.android.lib.util;

import com.evtetec.messaging.mobile.android.lib.manager.Callback;

public class Callbacks {

	private Callbacks() { }

	/**
	 * Hands on a callback as a callback of a subtype of its result, e.g. a
	 * Callback&lt;Paginable&lt;BuList&gt;&gt; as a Callback&lt;BuListPage&gt;: every result the
	 * cast callback receives is one the original accepts.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Callback<T> cast(Callback<? super T> callback) {
		return (Callback<T>) callback;
	}
}
