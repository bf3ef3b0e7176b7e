/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.QueryEnumerator. The served library stores
 * through its own native SQLite build, which has no Java build for every machine the tests run on
 * (none for Linux Arm), so a plain in-memory document store stands in for it (see Database).
 */
package com.couchbase.lite;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The rows of one query run, in order. Each iterator() starts again from the first row.
 */
public final class QueryEnumerator implements Iterator<QueryRow>, Iterable<QueryRow> {

    private final List<QueryRow> rows;
    private int next;

    QueryEnumerator(List<QueryRow> rows) {
        this.rows = rows;
    }

    @Override
    public boolean hasNext() {
        return next < rows.size();
    }

    @Override
    public QueryRow next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return rows.get(next++);
    }

    @Override
    public Iterator<QueryRow> iterator() {
        return new QueryEnumerator(rows);
    }
}
