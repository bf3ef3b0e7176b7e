/*
 * Saves, loads and deletes a BookingApiSession for each order form id. A session is
 * Java-serialized, Base64-encoded and kept as text under a key built from the form id, all in one
 * private preferences file. A missing or unreadable entry reads as null, and a failed write is
 * only logged, so callers must handle a session that is not there.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.inject.Inject;

/**
 * Keeps each order form's booking session in private preferences, so a checkout survives the app
 * being closed between its steps.
 */
public class BookingApiSessionStore {

	/**
	 * The file is named after the session class, so all forms' sessions share one preferences file
	 * and are told apart only by key.
	 */
	private static final String SESSION_STORE_NAME = BookingApiSession.class.getName();

	private final Context context;

	@Inject
	public BookingApiSessionStore(final Context appContext) {
		this.context = appContext;
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(SESSION_STORE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return the session of the form, or null when none is stored or it cannot be read back
	 */
	public BookingApiSession readApiSession(final long orderFormId) {
		final String stored = getPreferences().getString(getKey(orderFormId), null);
		if (stored == null) {
			return null;
		}
		try {
			final ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)));
			try {
				// Any failure here, including bytes that no longer match the class, ends in the
				// catch below and reads as null.
				return (BookingApiSession) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			DLog.e(e, "session can not be restored");
			return null;
		}
	}

	public void writeApiSession(final long orderFormId, final BookingApiSession session) {
		Preconditions.checkNotNull(session, "session == null");
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(session);
			out.close();
			// commit writes synchronously before returning, so the stored session is on disk
			// before the next checkout step runs.
			getPreferences().edit().putString(getKey(orderFormId), Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			DLog.e(e, "session can not be stored");
		}
	}

	public void deleteAPISession(final long orderFormId) {
		getPreferences().edit().remove(getKey(orderFormId)).commit();
	}

	private static String getKey(final long orderFormId) {
		// Form id 42 gives the key BookingApiSessionStore42.
		return BookingApiSessionStore.class.getSimpleName() + orderFormId;
	}
}
