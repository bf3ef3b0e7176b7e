/*
 * Holds a query created from a view, plus key, range, prefetch and prefix settings that callers
 * read and apply themselves.
 */
package com.evtetec.wdpro.facility.dao;

import com.couchbase.lite.Query;
import com.couchbase.lite.View;

public final class CBQueryBuilder {
    Query query;
    String startKeyQuery;
    String endKeyQuery;
    Object[] keys;
    boolean prefetch;
    int prefixMatchLevel;

    public CBQueryBuilder(View view) {
        this.query = view.createQuery();
    }
}
