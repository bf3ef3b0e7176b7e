/*
 * Carries one page of BU lists, exposed through Paginable for paged loading.
 */
package com.evtetec.messaging.mobile.android.lib.model.list;

import com.evtetec.messaging.mobile.android.lib.model.Paginable;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of BU lists.
 */
public class BuListPage implements Paginable<BuList> {
    public List<BuList> records = new ArrayList<BuList>();
    /**
     * False on the last page; InfiniteScrollAdapter stops fetching once it reads false.
     */
    public boolean hasMoreRecords;

    @Override
    public final List<BuList> getRecords() {
        return records;
    }

    @Override
    public final boolean hasMoreRecords() {
        return hasMoreRecords;
    }
}
