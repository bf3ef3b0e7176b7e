package com.evtetec.wdpro.ticket_sales_managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evtetec.wdpro.base_sales_ui_lib.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiSession;
import com.google.common.base.Preconditions;

/**
 * Object responsible for storing {@link BookingApiSession} objects locally, one per order form.
 */
public class BookingApiSessionStore {

    /**
     * The preferences file is named after BookingApiSession's fully qualified class name.
     */
    private static final String SESSION_STORE_NAME = BookingApiSession.class.getName();

    private final Context context;

    public BookingApiSessionStore(Context appContext) {
        this.context = appContext;
    }

    /**
     * Every stored session is an entry of these preferences.
     */
    public final SharedPreferences getPreferences() {
        return context.getSharedPreferences(SESSION_STORE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the session stored for the form, or null when there is none or it cannot be read
     */
    @Nullable
    public final BookingApiSession readApiSession(long orderFormId) {
        return readApiSession(getKey(orderFormId));
    }

    /**
     * @return the session stored under a key of the preferences, or null
     */
    @Nullable
    public final BookingApiSession readApiSession(String key) {
        BookingApiSession session = null;
        try {
            session = (BookingApiSession) SharedPreferenceUtility.getObject(getPreferences(), key);
        } catch (Exception e) {
            DLog.e(e, "object can not be restored");
        }
        return session;
    }

    public final void writeApiSession(long orderFormId, @NonNull BookingApiSession session) {
        Preconditions.checkNotNull(session, "session == null");
        try {
            SharedPreferenceUtility.putObject(getPreferences(), getKey(orderFormId), session);
        } catch (Exception e) {
            DLog.e(e, "object can not be added");
        }
    }

    public final void removeSession(long orderFormId) {
        getPreferences().edit().remove(getKey(orderFormId)).commit();
    }

    public final void clear() {
        getPreferences().edit().clear().commit();
    }

    private static String getKey(long orderFormId) {
        return BookingApiSessionStore.class.getSimpleName() + String.valueOf(orderFormId);
    }
}
