/*
 * Presents a Couchbase Lite query as a read-only list of objects of type E, loaded on first read.
 * Every list read (get, size and the iterators) first calls load(), which runs the query once,
 * synchronously, while no elements are held yet. After that, the list changes only through the
 * live query, which runs while at least one listener is registered. Each live-query event replaces
 * the element list and then notifies the listeners. Rows are parsed only while the expiration
 * document exists with properties, and isSuccess reports whether that check passed on the last
 * read. Serialization keeps the listeners, elements, class and success flag but drops the query.
 */
package com.evtetec.wdpro.dash.couchbase;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Document;
import com.couchbase.lite.LiveQuery;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.evtetec.wdpro.dash.ChangeListener;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.dlog.DLog;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An implementation of result that handles the query against couchbase. This result implementation will always use the
 * same instance of Result for all DB operations and replication changes, transforming them into POJOs.
 * 
 */
public final class CBResultList<E> extends AbstractList<E> implements Result<E> {

    /**
     * Shared by every instance. Conversion goes from maps straight to fields, so the target
     * classes need no getters or setters.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        // Document properties that have no matching field are ignored instead of failing the
        // conversion.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // Auto-detection is turned off for every accessor kind and then turned back on for fields
        // of any visibility, so private fields are filled and methods are ignored.
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    }

    private List<ChangeListener<Result<E>>> listeners = new ArrayList<ChangeListener<Result<E>>>();
    /**
     * The whole list is swapped by the live-query callback, so readers copy the reference into a
     * local first (as get and size do). The null check and the later use then see the same list.
     */
    private volatile List<E> elements;
    private LiveQuery liveQuery;
    private Class<E> clazz;
    private AtomicBoolean queryRunning;
    private AtomicBoolean isSuccess;
    private DocumentDeserializer<E> deserializer;

    public CBResultList(final Query query, final Class<E> clazz) {
        this.clazz = clazz;
        liveQuery = query.toLiveQuery();
        liveQuery.addChangeListener(new LiveQuery.ChangeListener() {
            @Override
            public final void changed(final LiveQuery.ChangeEvent event) {
                // The list is replaced before the listeners run, so each listener reads the new
                // rows from this object.
                elements = readIfNotExpired(event.getRows());
                // The listeners are copied under the lock, so a listener can add or remove
                // listeners during onChange without disturbing this loop, and the lock is not held
                // while outside code runs.
                List<ChangeListener<Result<E>>> snapshot;
                synchronized (listeners) {
                    snapshot = new ArrayList<ChangeListener<Result<E>>>(listeners);
                }
                for (ChangeListener<Result<E>> listener : snapshot) {
                    listener.onChange(CBResultList.this);
                }
                DLog.d("DASH - Elements set and listeners notified");
            }
        });
        queryRunning = new AtomicBoolean(false);
        isSuccess = new AtomicBoolean(false);
    }

    @Override
    public final void addChangeListener(ChangeListener<Result<E>> changeListener) {
        synchronized (listeners) {
            listeners.add(changeListener);
        }
        DLog.d("DASH - Listener was added in CBResultList");
        // Only the first listener starts the live query; later ones only join the list. After
        // deserialization liveQuery is null, so the query is never started.
        if (!queryRunning.get() && liveQuery != null) {
            liveQuery.start();
            queryRunning.set(true);
            DLog.d("DASH - LiveQuery started");
        }
    }

    @Override
    public final void removeChangeListener(ChangeListener<Result<E>> changeListener) {
        synchronized (listeners) {
            listeners.remove(changeListener);
        }
        DLog.d("DASH - Listener was removed in CBResultList");
        // Removing the last listener stops the live query; a new listener starts it again through
        // addChangeListener.
        if (listeners.isEmpty() && liveQuery != null) {
            liveQuery.stop();
            queryRunning.set(false);
            DLog.d("DASH - LiveQuery stopped");
        }
    }

    @Override
    public final void load() {
        // An empty list is not null, so a successful load happens only once. A failed run leaves
        // elements null and the next read tries again.
        if (elements == null) {
            if (liveQuery != null) {
                try {
                    long startTime = System.nanoTime();
                    QueryEnumerator queryEnumerator = liveQuery.run();
                    long currentTime = System.nanoTime();
                    // Elapsed nanoseconds divided by 1,000,000 gives milliseconds; for example,
                    // 42,500,000 ns is logged as "42".
                    DLog.d("keys: %s, startKey: %s, endKey: %s, time: %s", liveQuery.getKeys() != null ? liveQuery
                        .getKeys() : null, liveQuery.getStartKey(), liveQuery.getEndKey(),
                        String.valueOf((currentTime - startTime) / 1000000));

                    elements = readIfNotExpired(queryEnumerator);
                } catch (CouchbaseLiteException e) {
                    isSuccess.set(false);
                    e.printStackTrace();
                }
            } else {
                // Reached when the object was deserialized without elements, because readObject
                // never restores the query.
                throw new IllegalStateException("The liveQuery of the CBResultList is null");
            }
        }
    }

    @Override
    public final boolean isSuccess() {
        return isSuccess.get();
    }

    private List<E> readIfNotExpired(final Iterator<QueryRow> iterator) {
        List<E> elements = new ArrayList<E>();
        // The expiration document gates all results. If it is missing or has no properties, the
        // rows are not parsed, an empty list is returned and the success flag is cleared.
        Document document = liveQuery.getDatabase().getDocument(Result.EXPIRATION_DOCUMENT);
        if (document != null && document.getProperties() != null) {
            elements = parse(iterator);
            isSuccess.set(true);
        } else {
            isSuccess.set(false);
        }
        return elements;
    }

    private List<E> parse(final Iterator<QueryRow> iterator) {
        E element;
        List<E> elements = new ArrayList<E>();
        while (iterator.hasNext()) {
            QueryRow queryRow = iterator.next();
            String documentId = queryRow.getDocumentId();
            // Rows with no id, and the expiration document itself, never become elements.
            if (documentId == null || Result.EXPIRATION_DOCUMENT.equals(documentId)) {
                continue;
            }

            Document document = queryRow.getDocument();
            if (document == null) {
                continue;
            }

            Map<String, Object> json = document.getProperties();

            try {
                if (deserializer == null) {
                    Object value;
                    // A view query that emits a value is converted from that value. Otherwise, for
                    // example for an all-documents query with no view, the whole property map is
                    // converted.
                    if (liveQuery.getView() != null && queryRow.getValue() != null) {
                        value = queryRow.getValue();
                    } else {
                        value = json;
                    }
                    if (value != null) {
                        // convertValue throws IllegalArgumentException when the value does not fit
                        // clazz; the catch below logs it and skips only this row.
                        element = mapper.convertValue(value, clazz);
                    } else {
                        continue;
                    }
                    elements.add(element);
                } else {
                    if (json != null) {
                        // With a deserializer set, each row whose document has properties adds
                        // every element the deserializer returns.
                        List<E> deserializedElements = deserializer.deserialize();
                        elements.addAll(deserializedElements);
                    }
                }
            } catch (IllegalArgumentException e) {
                DLog.e(e, "Failed to deserialize object");
            }
        }
        return elements;
    }

    /**
     * Returns an iterator over a set of elements of type T.
     * Also calls load
     * @return an Iterator.
     */
    @Override
    public final Iterator<E> iterator() {
        // AbstractList's iterator reads through size() and get(), which also call load(); once
        // elements are set, those calls do nothing.
        load();
        return super.iterator();
    }

    /**
     * Returns a list iterator of the elements in this list (in proper sequence).
     * Also calls load
     * @return a list iterator of the elements in this list (in proper sequence)
     */
    @Override
    public final ListIterator<E> listIterator() {
        load();
        return super.listIterator();
    }

    /**
     * Returns a list iterator of the elements in this list (in proper
     * sequence), starting at the specified position in this list.
     * Also calls load
     * @param index - index of first element to be
     *            returned from the list iterator (by a call to the
     *            <code>next</code> method)
     * @return a list iterator of the elements in this list (in proper
     *         sequence), starting at the specified position in this list
     */

    @Override
    public final ListIterator<E> listIterator(int index) {
        load();
        return super.listIterator(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final E get(int index) {
        load();
        List<E> current = elements;
        if (current == null) {
            // With no elements loaded, every index is out of range, the same as for an empty list.
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
        }
        return current.get(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int size() {
        load();
        List<E> current = elements;
        return current == null ? 0 : current.size();
    }

    /**
     * Writes the fields in a fixed order that readObject must read back in the same order. The
     * live query, deserializer and mapper are not written.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(listeners);
        out.writeObject(elements);
        out.writeObject(clazz);
        out.writeObject(isSuccess);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        listeners = (List<ChangeListener<Result<E>>>) in.readObject();
        elements = (List<E>) in.readObject();
        clazz = (Class<E>) in.readObject();
        isSuccess = (AtomicBoolean) in.readObject();
        // A fresh, not-running flag. Because liveQuery stays null, adding a listener does not
        // start a query, and load throws if elements came back null.
        queryRunning = new AtomicBoolean(false);
        // liveQuery is left null
    }

    private static final long serialVersionUID = -5552732948097759488L;
}
