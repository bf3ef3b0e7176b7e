/*
 * Carries one page of inbox messages and its total count, exposed through Paginable so a paging
 * adapter can read it.
 */
package com.evtetec.messaging.mobile.android.lib.model.inbox;

import com.evtetec.messaging.mobile.android.lib.model.Paginable;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guest's inbox messages.
 */
public class InboxPage implements Paginable<InboxMessage> {
    /**
     * Starts as an empty list before the page is filled.
     */
    public List<InboxMessage> records = new ArrayList<InboxMessage>();
    public boolean hasMoreRecords;
    public int totalRecords;

    @Override
    public final List<InboxMessage> getRecords() {
        return records;
    }

    @Override
    public final boolean hasMoreRecords() {
        return hasMoreRecords;
    }
}
