/*
 * Keeps TOS API sessions in a private SharedPreferences file, one entry per order form id. Reads
 * and writes go through SharedPreferenceUtility. Both catch and log any exception, so callers see
 * a failed read as null and never learn of a failed write. clear empties the whole file at once.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TosApiSession;
import com.evtetec.wdpro.ticket_sales_ui.utils.SharedPreferenceUtility;
import com.google.common.base.Preconditions;

/**
 * Object responsible for storing {@link TosApiSession} objects locally.
 *
 */
public class TosApiSessionStore {

  /**
   * The file name comes from TosApiSession's class name, so every instance of this store works on
   * the same file.
   */
  private static final String SESSION_STORE_NAME = TosApiSession.class.getName();

  private Context context;

  public TosApiSessionStore(Context appContext) {
    this.context = appContext;
  }

  final SharedPreferences getPreferences() {
    return context.getSharedPreferences(SESSION_STORE_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Try to read api session in local storage
   * @param orderFormId
   * @return A not-null TOS API session in case it exists in storage, null otherwise.
   */
  @Nullable
  public final TosApiSession readApiSession(long orderFormId)  {
    // Left null if the read throws; the exception is logged and not passed on.
    TosApiSession tosApiSession = null;
    try {
      tosApiSession = (TosApiSession) SharedPreferenceUtility.getObject(getPreferences(), getKey(orderFormId));
    } catch (Exception e) {
      DLog.e("object can not be restored", e);
    }
    return tosApiSession;
  }

  public final void writeApiSession(long orderFormId, @NonNull TosApiSession tosApiSession) {
    // A null session fails here with a NullPointerException before anything is stored.
    Preconditions.checkNotNull(tosApiSession, "session == null");
    try {
      SharedPreferenceUtility.putObject(getPreferences(), getKey(orderFormId), tosApiSession);
    } catch (Exception e) {
      DLog.e("object can not be added", e);
    }
  }

  /**
   * Drops every stored session.
   */
  public final void clear() {
    // commit writes synchronously on the calling thread before returning.
    getPreferences().edit().clear().commit();
  }

  private static String getKey(long orderFormId) {
    // Prefixes the id with this class's simple name, so id 42 maps to the key
    // "TosApiSessionStore42".
    return TosApiSessionStore.class.getSimpleName() + String.valueOf(orderFormId);
  }
}
