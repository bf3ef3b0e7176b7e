package com.evtetec.messaging.mobile.android.lib.model;

import java.util.List;

/**
 * One page of records answered by the service, and whether more follow it.
 */
public interface Paginable<T> {

    List<T> getRecords();

    boolean hasMoreRecords();
}
