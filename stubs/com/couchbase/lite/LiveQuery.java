/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.LiveQuery. The served library stores
 * through its own native SQLite build, which has no Java build for every machine the tests run on
 * (none for Linux Arm), so a plain in-memory document store stands in for it (see Database).
 * Listeners are called on the thread that started the query or committed the change.
 */
package com.couchbase.lite;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

/**
 * A query that runs again after each change of its database and tells its listeners whenever its
 * rows differ from the last ones they were given (and once when it starts).
 */
public final class LiveQuery extends Query {

    public interface ChangeListener {
        void changed(ChangeEvent event);
    }

    /**
     * The rows of one run.
     */
    public static final class ChangeEvent {
        private final QueryEnumerator rows;

        ChangeEvent(QueryEnumerator rows) {
            this.rows = rows;
        }

        public QueryEnumerator getRows() {
            return rows;
        }
    }

    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Database.ChangeListener databaseListener = new Database.ChangeListener() {
        @Override
        public void changed(Database.ChangeEvent event) {
            update();
        }
    };
    private List<QueryRow> rows;
    private boolean running;

    LiveQuery(Query query) {
        super(query);
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Runs the query and follows the database's changes until {@link #stop()}.
     */
    public void start() {
        synchronized (this) {
            if (running) {
                return;
            }
            running = true;
        }
        getDatabase().addChangeListener(databaseListener);
        update();
    }

    /**
     * Stops following the changes; a later start tells the listeners of the rows again.
     */
    public void stop() {
        synchronized (this) {
            running = false;
            rows = null;
        }
        getDatabase().removeChangeListener(databaseListener);
    }

    private synchronized void update() {
        if (!running) {
            return;
        }
        List<QueryRow> newRows;
        try {
            newRows = rows();
        } catch (CouchbaseLiteException e) {
            Database.LOG.log(Level.WARNING, "Live query failed", e);
            return;
        }
        if (newRows.equals(rows)) {
            return;
        }
        rows = newRows;
        for (ChangeListener listener : listeners) {
            listener.changed(new ChangeEvent(new QueryEnumerator(newRows)));
        }
    }
}
